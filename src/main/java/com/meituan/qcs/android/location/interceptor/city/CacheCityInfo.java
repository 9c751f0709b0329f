package com.meituan.qcs.android.location.interceptor.city;

/**
 * A CityInfo kept from an earlier run, with the time it was saved.
 */
public class CacheCityInfo extends CityInfo {
    private long saveTime;

    public CacheCityInfo() {
    }

    public CacheCityInfo(CityInfo info, long saveTime) {
        super(info == null ? null : info.getCityId(), info == null ? null : info.getCityName(), info == null ? null : info.getCityCode());
        this.saveTime = saveTime;
    }

    public long getSaveTime() {
        return saveTime;
    }
}

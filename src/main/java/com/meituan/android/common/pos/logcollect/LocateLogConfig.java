/*
 * Holds the app id, uuid and city id passed to init, set once in the constructor with no setters;
 * toString formats them as, for example, "appid:7 uuid:abc cityid:10".
 */
package com.meituan.android.common.pos.logcollect;

public class LocateLogConfig {

    private int appId;
    private String uuid;
    private String cityId;

    public LocateLogConfig(int appId, String uuid, String cityId) {
        this.appId = appId;
        this.cityId = cityId;
        this.uuid = uuid;
    }

    public int getAppId() {
        return appId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCityId() {
        return cityId;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(128);
        result.append("appid:").append(appId).append(" uuid:").append(uuid).append(" cityid:")
                .append(cityId);
        return result.toString();
    }
}

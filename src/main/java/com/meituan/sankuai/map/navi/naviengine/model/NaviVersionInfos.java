package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Versions of the engine and of the data it runs on.
 */
@Keep
public class NaviVersionInfos {
    private String engineVersion;
    private String dataVersion;

    public NaviVersionInfos(String engineVersion, String dataVersion) {
        this.engineVersion = engineVersion;
        this.dataVersion = dataVersion;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}

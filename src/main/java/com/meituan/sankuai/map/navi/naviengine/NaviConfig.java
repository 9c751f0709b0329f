package com.meituan.sankuai.map.navi.naviengine;

/**
 * Settings the engine is started with: the kind of navigation, where it may write files, whether
 * it speaks itself, and the average speed (m/s) used for time estimates.
 */
public class NaviConfig {
    private int naviType;
    private String filePath;
    private boolean ttsFree;
    private float defaultSpeed = 10f;

    public int getNaviType() {
        return naviType;
    }

    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isTtsFree() {
        return ttsFree;
    }

    public void setTtsFree(boolean ttsFree) {
        this.ttsFree = ttsFree;
    }

    public float getDefaultSpeed() {
        return defaultSpeed;
    }
}

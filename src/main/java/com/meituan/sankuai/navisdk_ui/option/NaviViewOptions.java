package com.meituan.sankuai.navisdk_ui.option;

/**
 * How the navigation view looks and behaves: which default buttons show, whether and after how
 * long (ms) the camera locks back onto the car after the user moved the map, and the enlarged
 * crossing's styles and shape.
 */
public class NaviViewOptions {
    private boolean autoLockCar = true;
    private int autoLockCarTime = 8000;
    private boolean defaultLayoutVisible = true;
    private boolean mapUnity;
    private boolean trafficButtonVisible = true;
    private boolean refreshButtonVisible = true;
    private String customVectorCrossBackgroundStylePath;
    private String customVectorCrossRoadStylePath;
    private boolean updateCustomStylePathWithAnimation;
    private float vectorCrossWidthHeightRatio = 1.5f;

    public NaviViewOptions() {
    }

    public NaviViewOptions(NaviViewOptions other) {
        this.autoLockCar = other.autoLockCar;
        this.autoLockCarTime = other.autoLockCarTime;
        this.defaultLayoutVisible = other.defaultLayoutVisible;
        this.mapUnity = other.mapUnity;
        this.trafficButtonVisible = other.trafficButtonVisible;
        this.refreshButtonVisible = other.refreshButtonVisible;
        this.customVectorCrossBackgroundStylePath = other.customVectorCrossBackgroundStylePath;
        this.customVectorCrossRoadStylePath = other.customVectorCrossRoadStylePath;
        this.updateCustomStylePathWithAnimation = other.updateCustomStylePathWithAnimation;
        this.vectorCrossWidthHeightRatio = other.vectorCrossWidthHeightRatio;
    }

    public boolean isAutoLockCar() { return autoLockCar; }
    public NaviViewOptions setAutoLockCar(boolean v) { autoLockCar = v; return this; }
    public int getAutoLockCarTime() { return autoLockCarTime; }
    public boolean isDefaultLayoutVisible() { return defaultLayoutVisible; }
    public boolean isMapUnity() { return mapUnity; }
    public boolean isTrafficButtonVisible() { return trafficButtonVisible; }
    public NaviViewOptions setTrafficButtonVisible(boolean v) { trafficButtonVisible = v; return this; }
    public boolean isRefreshButtonVisible() { return refreshButtonVisible; }
    public NaviViewOptions setRefreshButtonVisible(boolean v) { refreshButtonVisible = v; return this; }
    public String getCustomVectorCrossBackgroundStylePath() { return customVectorCrossBackgroundStylePath; }
    public String getCustomVectorCrossRoadStylePath() { return customVectorCrossRoadStylePath; }
    public boolean isUpdateCustomStylePathWithAnimation() { return updateCustomStylePathWithAnimation; }
    public float getVectorCrossWidthHeightRatio() { return vectorCrossWidthHeightRatio; }
}

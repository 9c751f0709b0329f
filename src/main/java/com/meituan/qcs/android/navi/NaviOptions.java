package com.meituan.qcs.android.navi;

/**
 * 导航选项。
 */
public class NaviOptions {
    /**
     * 未到终点前多少米内算作到达。
     */
    public int arriveRadius = 50;
    /**
     * 估算行驶时间所用的平均车速（米/秒）。
     */
    public float averageSpeed = 8.3f;
    /**
     * 导航时是否开启路况图层。
     */
    public boolean trafficEnabled = true;
    /**
     * 算路场景：接乘客或送乘客；为空时不区分。
     */
    public com.meituan.qcs.android.navi.base.enums.NaviScene naviScene;

    public void setNaviScene(com.meituan.qcs.android.navi.base.enums.NaviScene naviScene) {
        this.naviScene = naviScene;
    }
}

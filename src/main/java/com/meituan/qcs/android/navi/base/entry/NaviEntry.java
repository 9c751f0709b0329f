package com.meituan.qcs.android.navi.base.entry;

/**
 * The trip navigation is for: order id and scene.
 */
public class NaviEntry {
    public String orderId;
    public int scene;

    public NaviEntry() {
    }

    public NaviEntry(String orderId, int scene) {
        this.orderId = orderId;
        this.scene = scene;
    }
}

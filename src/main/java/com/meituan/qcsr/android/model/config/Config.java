/*
 * Holds app settings that Gson fills by matching each @SerializedName key to a field, and the
 * getters only read those fields back. A key missing from the JSON leaves the Java default (0,
 * false or null), except pollNewOrderEnabled, which has its own initializer.
 */
package com.meituan.qcsr.android.model.config;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class Config {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 定位时间间隔
     */
    @SerializedName("location_interval")
    public int location_interval;

    /**
     * 菜单
     */
    @SerializedName("menu")
    public Menu menu;


    /**
     * 线路规划超时时间
     */
    @SerializedName("routePlanTimeOut")
    public int routePlanTimeOut;

    /**
     * 弱GPS时间间隔，单位毫秒(ms)
     */
    @SerializedName("gpsWeakInterval")
    public long gpsWeakInterval;

    /**
     * 拉新订单时间间隔
     */
    @SerializedName("pollNewOrderInterval")
    public long pollNewOrderInterval;

    @SerializedName("openOrderModeSwitch")
    public boolean openOrderModeSwitch;

    /**
     * Gson builds this object through its implicit no-arg constructor, so this initializer runs
     * first: polling stays on when the key is absent, and only an explicit false turns it off.
     */
    @SerializedName("pollNewOrderEnabled")
    public boolean pollNewOrderEnabled = true;

    @SerializedName("consumerHotLine")
    public String consumerHotLine;

    /**
     * 180 * 1000 = 180000 ms (three minutes), in the same millisecond unit as gpsWeakInterval.
     */
    public static final long DEFAULT_GPS_WEAK_INTERVAL = 180 * 1000;

    public String getConsumerHotLine() {
        return consumerHotLine;
    }

    public long getGpsWeakInterval() {
        return gpsWeakInterval;
    }

    /**
     * This getter and getLocation_interval both return the same location_interval field.
     */
    public int getLocationInterval() {
        return location_interval;
    }

    public int getLocation_interval() {
        return location_interval;
    }

    public Menu getMenu() {
        return menu;
    }


    public long getPollNewOrderInterval() {
        return pollNewOrderInterval;
    }

    public int getRoutePlanTimeOut() {
        return routePlanTimeOut;
    }
}

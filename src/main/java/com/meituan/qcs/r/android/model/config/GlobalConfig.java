/*
 * Gson model of the server's global settings: feature switches, polling and upload intervals,
 * distance thresholds and a nested MenuConfig. Gson builds the object through the implicit
 * no-argument constructor, so field initializers act as defaults and only keys present in the JSON
 * overwrite them. Several Java names differ from their JSON keys, such as openOrderDirectSwitch
 * read from openDirectOrder. Only the SerializedName value has to match the server, so a field can
 * be renamed but that string cannot change.
 */
package com.meituan.qcs.r.android.model.config;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 问题描述：服务端动态配置数据
 */
public class GlobalConfig {

    /**
     * Static, so Gson neither reads nor writes it when handling the config.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as an empty MenuConfig when the key is absent, but an explicit JSON null replaces it
     * with null, so callers must still check it as the annotation says.
     */
    @SerializedName("menu")
    @Nullable
    public MenuConfig menu = new MenuConfig();

    @SerializedName("showHeatMap")
    public boolean showHeatMap;

    @SerializedName("showGPSWeak")
    public boolean showGPSWeak;

    /**
     * 距离乘客上车点多少米开始计算附近是否能够叫车
     */
    @SerializedName("farFromBeginPoint")
    public int farFromBeginPoint;

    /**
     * 距离乘客终点多少米开始计算附近是否能够叫车
     */
    @SerializedName("farFromEndPoint")
    public int farFromEndPoint;

    /**
     * 服务端推送定位时间间隔
     */
    @SerializedName("location_interval")
    public int location_interval = 60 * 1000;

    /**
     * 轮询服务端查询规划路径超时时间
     */
    @SerializedName("routePlanTimeOut")
    public int routePlanTimeOut = 300;

    /**
     * 打开直接接单功能开关
     */
    @SerializedName("openDirectOrder")
    public boolean openOrderDirectSwitch;

    /**
     * 专车接单设置直接接单功能开关
     */
    @SerializedName("openOrderModeSwitch")
    public boolean openOrderModeSwitch;

    /**
     * 重置目的地次数
     */
    @SerializedName("directOrderSettingTimes")
    public int directOrderSettingTimes = 3;

    /**
     * 对地铁单子是否展示
     */
    @SerializedName("trainOrderShow")
    public boolean trainOrderShow = false;

    /**
     * 轮询查询司机状态的间隔
     */
    @SerializedName("pollWorkStatusInterval")
    public int pollWorkStatusInterval = 30;
    /**
     * 轮询分配单的间隔
     */
    @SerializedName("pollAssignOrderInterval")
    public int pollAssignOrderInterval = 30;
    /**
     * Defaults to true here, while HornConfig's field under the same key defaults to false; each
     * class keeps its own default until the JSON sets a value.
     */
    @SerializedName("enableXPolling")
    public boolean enableXPolling = true;

    @SerializedName("enableOldLocation")
    public boolean enableOldLocation = true;

    @SerializedName("uploadLocationType")
    public int uploadLocationType = 1;

    @SerializedName("setDriverRestInterval")
    public int setDriverRestInterval = 15; // 如果阻塞15分钟还没休息，则也休息

    @SerializedName("disableWatchdog")
    public boolean disableWatchdog = true;

    @SerializedName("isChatEnable")
    public boolean isChatEnable = false;

    @SerializedName("reportCustomerComplainEvent")
    public boolean reportCustomerComplainEvent = false;

    /**
     * 灰度开关
     */
    @SerializedName("newSupportTestMTLocationUpload")
    public boolean newSupportTestMTLocationUpload = false;

    /**
     * 智能客服开关
     */
    @SerializedName("intelligentCustomerService")
    public boolean intelligentCustomerService = false;

    /**
     * 司机reach端展示状态异常提示
     */
    @SerializedName("showExceptionStatusTips")
    public boolean showExceptionStatusTips = false;
    /**
     * 司机reach端展示状态异常按钮
     */
    @SerializedName("showExceptionStatusEntry")
    public boolean showExceptionStatusEntry = false;

    /**
     * 位置异常上报开关
     */
    @SerializedName("lbsFeedBack")
    public boolean lbsFeedBack = false;

    /**
     * map id
     */
    @SerializedName("mapId")
    public int mapId = 1;

    /**
     * No initializer, so it is null unless the server sends a consumerHotLine string.
     */
    @SerializedName("consumerHotLine")
    public String consumerHotLine;
}

/*
 * Gson model of the menu entry switches nested in GlobalConfig. Fields without initializers are
 * false when their key is absent, the same value that customServiceEntry sets explicitly.
 */
package com.meituan.qcs.r.android.model.config;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class MenuConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 司机招募
     */
    @SerializedName("driverRecruitment")
    public boolean driverRecruitment;
    /**
     * 推荐有奖
     */
    @SerializedName("recommendedPrizes")
    public boolean recommendedPrizes;
    /**
     * 激励任务
     */
    @SerializedName("rewardActivity")
    public boolean rewardActivity;
    /**
     * 客服入口
     */
    @SerializedName("customServiceEntry")
    public boolean customServiceEntry = false;
}

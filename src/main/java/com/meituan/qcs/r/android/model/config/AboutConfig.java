/*
 * Gson model for the About page entries: a list of options, each pairing a display name with a
 * url. The list has no initializer, so it stays null when the JSON lacks aboutOptions.
 */
package com.meituan.qcs.r.android.model.config;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 问题描述：
 * 我的-关于页面文案清单
 */
public class AboutConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("aboutOptions")
    public List<AboutOptionsBean> aboutOptions;

    public static class AboutOptionsBean {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * name : 隐私政策
         */

        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
    }
}

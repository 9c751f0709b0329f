package com.meituan.qcs.r.module.homepage.interfaces;

import android.content.Context;

/**
 * How the home page tells the app that one of its pages is opened.
 */
public interface IActivityRouter {

    /**
     * @param context the opening context
     * @param page    name of the page
     * @param info    what the page shows (e.g. its url); may be null
     */
    void openActivity(Context context, String page, String info);
}

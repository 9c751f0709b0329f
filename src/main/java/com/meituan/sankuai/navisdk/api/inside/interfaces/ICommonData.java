package com.meituan.sankuai.navisdk.api.inside.interfaces;

import android.content.Context;

import com.meituan.sankuai.navisdk.api.inside.adapter.CloudData;
import com.meituan.sankuai.navisdk.api.inside.model.NaviGlobalSettings;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;

/**
 * What the adapter layer reads about the SDK's state: its context and settings, which app it runs
 * in, and the navigation under way.
 */
public interface ICommonData {

    Context getApplicationContext();

    NaviGlobalSettings getNaviGlobalSettings();

    boolean isMapApp();

    boolean isOpenSDK();

    boolean isNavigating();

    /**
     * @return the route being navigated (or the selected one before start), or null
     */
    NaviPath getCurrentNaviPath();

    /**
     * @return the car's last location matched onto the route, or null before the first one
     */
    NaviLocation getLastMatchLocation();

    /**
     * @return the cloud (horn) configuration, never null
     */
    CloudData getCloudData();
}

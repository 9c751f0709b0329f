package com.meituan.sankuai.navisdk.api.inside.adapter;

import android.content.Context;

import com.meituan.android.common.pos.PosLocation;
import com.meituan.sankuai.navisdk.api.inside.interfaces.ICommonData;
import com.meituan.sankuai.navisdk.api.inside.model.NaviGlobalSettings;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;

/**
 * The SDK's shared state. Readers get it from the navigator; only the holder of its
 * CommonDataEditor (registered in the call manager at init) writes it.
 */
public class CommonData implements ICommonData {

    private volatile Context mApplicationContext;
    private volatile NaviGlobalSettings mNaviGlobalSettings = new NaviGlobalSettings();
    private volatile boolean mIsMapApp;
    private volatile boolean mOpenSDK;
    private volatile boolean mNavigating;
    private volatile NaviPath mCurrentNaviPath;
    private volatile NaviLocation mLastMatchLocation;
    private volatile PosLocation mLastFusedLocation;
    private final CloudData mCloudData = new CloudData();

    @Override
    public Context getApplicationContext() {
        return mApplicationContext;
    }

    @Override
    public NaviGlobalSettings getNaviGlobalSettings() {
        return mNaviGlobalSettings;
    }

    @Override
    public boolean isMapApp() {
        return mIsMapApp;
    }

    @Override
    public boolean isOpenSDK() {
        return mOpenSDK;
    }

    @Override
    public boolean isNavigating() {
        return mNavigating;
    }

    @Override
    public NaviPath getCurrentNaviPath() {
        return mCurrentNaviPath;
    }

    @Override
    public NaviLocation getLastMatchLocation() {
        return mLastMatchLocation;
    }

    /**
     * The cloud (horn) configuration, filled by HornManager.
     */
    @Override
    public CloudData getCloudData() {
        return mCloudData;
    }

    /**
     * Writes the CommonData it was made for.
     */
    public static class CommonDataEditor {
        private final CommonData mCommonData;

        public CommonDataEditor(CommonData commonData) {
            this.mCommonData = commonData;
        }

        public CommonData getCommonData() {
            return mCommonData;
        }

        public void setApplicationContext(Context context) {
            mCommonData.mApplicationContext = context == null ? null
                    : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }

        public void setNaviGlobalSettings(NaviGlobalSettings settings) {
            if (settings != null) {
                mCommonData.mNaviGlobalSettings = settings;
            }
        }

        public void setIsMapApp(boolean isMapApp) {
            mCommonData.mIsMapApp = isMapApp;
        }

        public void setOpenSDK(boolean openSDK) {
            mCommonData.mOpenSDK = openSDK;
        }

        public void setNavigating(boolean navigating) {
            mCommonData.mNavigating = navigating;
        }

        public void setCurrentNaviPath(NaviPath naviPath) {
            mCommonData.mCurrentNaviPath = naviPath;
        }

        public void setLastMatchLocation(NaviLocation location) {
            mCommonData.mLastMatchLocation = location;
        }

        /**
         * The newest result of the fused locate engine.
         */
        public void setLastFusedLocation(PosLocation location) {
            mCommonData.mLastFusedLocation = location;
        }
    }
}

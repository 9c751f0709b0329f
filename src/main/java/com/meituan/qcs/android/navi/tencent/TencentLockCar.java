/*
 * Carries out car locking on the Tencent navigation view: a requested map mode is turned into a
 * Tencent NaviMode, and following and car locking are switched on or off with it. realLockCar
 * reads the view's settings, caches them in naviViewSetting and picks the mode; applyNaviMode
 * pushes that mode to the view, and reset undoes the overview state left behind. Overview handling
 * writes TencentNaviViewSetting.savedNaviMode, a static field, so every settings instance sees the
 * change. The code casts naviView to TencentNaviView and the navigator to TencentNavigator.
 */
package com.meituan.qcs.android.navi.tencent;

import com.meituan.qcs.android.navi.NaviLogger;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.lockcar.BaseLockCar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.tencent.map.navi.car.NaviMode;

public class TencentLockCar extends BaseLockCar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True for the 2D and 3D modes and false for both overview modes; applyNaviMode copies it into
     * the following and car-locked flags.
     */
    public boolean isHeadingUp;
    /**
     * Settings cached by realLockCar so that reset can clear their overview flag; null before the
     * first lock gets this far and after reset.
     */
    public TencentNaviViewSetting naviViewSetting;

    /**
     * Asks the navigator to refresh the car position only while navigation is active and isRunning
     * is false; a missing view is only reported. The cast throws ClassCastException if the
     * navigator is not a TencentNavigator.
     */
    @Override
    public void refreshCarStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ac8eb111995e4913e11f2d8299f98bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ac8eb111995e4913e11f2d8299f98bb");
        } else if (this.naviView != null) {
            Navigator navigator = this.naviView.getNavigator();
            if (navigator != null && navigator.isNavigating() && !this.isRunning) {
                ((TencentNavigator) navigator).refreshCarPosition(true);
            }
        } else {
            Statistic.param("mNaviView", "null").monitor(getClass(), "refreshCarStatus", "null_check");
        }
    }

    @Override
    public void realLockCar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7da7d5f2537f3efa009892eae1b55179", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7da7d5f2537f3efa009892eae1b55179");
            return;
        }
        NaviLogger.log("TencentLockCar realLockCar mIsLocked = " + this.isLocked + ", mIsRunning = " + this.isRunning);
        // Every branch below needs both the view and its settings, so if either is missing the
        // call ends after reporting which one was null.
        if (this.naviView == null || this.naviView.getNaviViewSetting() == null) {
            Statistic.param("mNaviView", "is " + this.naviView).param("NaviViewSetting", "is ".concat(String.valueOf(this.naviView != null ? this.naviView.getNaviViewSetting() : "null"))).monitor(getClass(), "realLockCar", "null_check");
            return;
        }
        this.naviViewSetting = (TencentNaviViewSetting) this.naviView.getNaviViewSetting();
        NaviMapMode mode = this.naviViewSetting.getMapMode();
        // A forced lock overrides overview: the mode becomes 3D and savedNaviMode becomes the 3D
        // heading-up mode. Outside overview, the setting's own mode is kept.
        if (this.isForceLock) {
            // leaving overview: fall back to the 3D heading-up mode
            if (this.naviViewSetting.isOverview) {
                mode = NaviMapMode.NAVIGATION_3D;
                TencentNaviViewSetting.savedNaviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
            }
        } else if (this.naviViewSetting.isOverview && !this.naviViewSetting.isEnableReset) {
            // Without force, an overview with reset disabled must stay as it is, so the call stops
            // after recording both flags.
            Statistic.param("isOverview", "is " + this.naviViewSetting.isOverview).param("mEnableReset", "is " + this.naviViewSetting.isEnableReset).monitor(getClass(), "realLockCar", "status_check");
            return;
        }
        // Each case sets isHeadingUp before applyNaviMode because that method reads the field;
        // swapping the two lines would push the previous value. E.g. NAVIGATION_2D gives north-up
        // 2D with following and car lock on, and OVERVIEW gives the overview mode with both off.
        switch (mode) {
            case NAVIGATION_2D:
                this.isHeadingUp = true;
                applyNaviMode(NaviMode.MODE_2DMAP_TOWARDS_NORTH);
                return;
            case NAVIGATION_3D:
                this.isHeadingUp = true;
                applyNaviMode(NaviMode.MODE_3DCAR_TOWARDS_UP);
                return;
            case OVERVIEW:
                this.isHeadingUp = false;
                applyNaviMode(NaviMode.MODE_OVERVIEW);
                return;
            case REMAINING:
                this.isHeadingUp = false;
                applyNaviMode(NaviMode.MODE_REMAINING_OVERVIEW);
                return;
            default:
                // Any other mode changes nothing on the view and is only reported.
                Statistic.param("Mode", "is " + mode).monitor(getClass(), "realLockCar", "default");
                return;
        }
    }

    /**
     * Sets the Tencent mode first, then copies isHeadingUp into the setting's following and
     * car-locked flags; with no view nothing changes.
     */
    private void applyNaviMode(NaviMode naviMode) {
        Object[] objArr = {naviMode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3ef36ed21713f8427e69a7c99aa31cdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3ef36ed21713f8427e69a7c99aa31cdb");
        } else if (this.naviView != null) {
            ((TencentNaviView) this.naviView).setNaviMode(naviMode);
            // Relies on the view still returning the settings that realLockCar checked for null.
            this.naviView.getNaviViewSetting().setFollowing(this.isHeadingUp);
            this.naviView.getNaviViewSetting().setCarLocked(this.isHeadingUp);
        } else {
            Statistic.param("mNaviView", "null").monitor(getClass(), "setNaviMode", "null_check");
        }
    }

    @Override
    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0508fb36715e4b3ea720ffc6a9946c9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0508fb36715e4b3ea720ffc6a9946c9b");
            return;
        }
        // The base reset runs first. Then, if a lock cached settings that are in overview,
        // savedNaviMode returns to 3D heading-up; the overview flag is cleared and the cache
        // dropped, so the next realLockCar reads fresh settings.
        super.reset();
        if (this.naviViewSetting != null) {
            if (this.naviViewSetting.isOverview) {
                TencentNaviViewSetting.savedNaviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
            }
            this.naviViewSetting.isOverview = false;
            this.naviViewSetting = null;
        }
    }

    @Override
    public void unlockCar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3571bfecfb84672f47d278ebe1d1d4ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3571bfecfb84672f47d278ebe1d1d4ec");
            return;
        }
        super.unlockCar();
        // Integer division truncates: a bounceTime of 2500 ms becomes 2 seconds, and anything
        // under 1000 ms becomes 0.
        if (this.naviView != null) {
            // bounce time is kept in milliseconds, the view takes seconds
            ((TencentNaviView) this.naviView).setBounceTime((int) (this.bounceTime / 1000L));
        } else {
            Statistic.param("mNaviView", "null").monitor(getClass(), "unlockCar", "null_check");
        }
    }

}

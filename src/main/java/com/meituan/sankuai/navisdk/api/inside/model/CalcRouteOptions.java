/*
 * Holds the settings for one custom route calculation: a travel mode, an integer route preference
 * called strategy, and optional driver-side options. Each static build method fixes one mode
 * (driving, riding or walking) and passes it with the strategy to a shared private helper. That
 * helper constructs the object, then sets the strategy. Every guarded method first asks PatchProxy
 * whether a replacement is registered on changeQuickRedirect; if one is, that replacement's result
 * is used and the method's own body is skipped.
 */
package com.meituan.sankuai.navisdk.api.inside.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;

import org.jetbrains.annotations.NotNull;

/**
 * 自定义算路
 *
 */
public class CalcRouteOptions {
    /**
     * Static hook handed to every PatchProxy check in this class, so it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable, so callers can change the mode after construction without going through
     * a build method.
     */
    public NaviRouteMode naviRouteMode;
    /**
     * Route preference, 0 after construction until setStrategy runs; for example, new
     * CalcRouteOptions(mode) on its own yields strategy 0.
     */
    private int strategy;
    private DriverRouteOption driverRouteOption;

    public CalcRouteOptions(NaviRouteMode naviRouteMode) {
        // When a replacement is registered it runs instead, and the two assignments below are
        // skipped.
        if (PatchProxy.isSupport(new Object[]{naviRouteMode}, this, changeQuickRedirect, false,
                "bfcf9d2264e324f5294752b37088e5ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviRouteMode}, this, changeQuickRedirect, false,
                    "bfcf9d2264e324f5294752b37088e5ee");
            return;
        }
        this.strategy = 0;
        this.naviRouteMode = naviRouteMode;
    }

    /**
     * 创建算路属性
     *
     * @param strategy 算路偏好
     * @return 算路属性
     */
    public static CalcRouteOptions buildDrivingOptions(int strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, null, changeQuickRedirect, true,
                "bc43513d6ec3362ccc3928c261691d5d", 4611686018427387904L)) {
            return (CalcRouteOptions) PatchProxy.accessDispatch(new Object[]{strategy}, null, changeQuickRedirect,
                    true, "bc43513d6ec3362ccc3928c261691d5d");
        }
        // Example: buildDrivingOptions(2) gives mode Driving, strategy 2 and a null driver option.
        return getCalcRouteOptions(strategy, NaviRouteMode.Driving);
    }

    /**
     * 创建算路属性
     *
     * @param strategy 算路偏好
     * @return 算路属性
     */
    public static CalcRouteOptions buildRideOptions(int strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, null, changeQuickRedirect, true,
                "3aff74ee2d799956858a8febade6f70b", 4611686018427387904L)) {
            return (CalcRouteOptions) PatchProxy.accessDispatch(new Object[]{strategy}, null, changeQuickRedirect,
                    true, "3aff74ee2d799956858a8febade6f70b");
        }
        getCalcRouteOptions(strategy, NaviRouteMode.Riding);
        return getCalcRouteOptions(strategy, NaviRouteMode.Riding);
    }

    /**
     * 创建算路属性
     *
     * @param strategy 算路偏好
     * @return 算路属性
     */
    public static CalcRouteOptions buildWalkOptions(int strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, null, changeQuickRedirect, true,
                "a796736a5048742c011c3cca952ec2a0", 4611686018427387904L)) {
            return (CalcRouteOptions) PatchProxy.accessDispatch(new Object[]{strategy}, null, changeQuickRedirect,
                    true, "a796736a5048742c011c3cca952ec2a0");
        }
        // The strategy is passed through unchecked, so any int is accepted here and in the other
        // build methods.
        return getCalcRouteOptions(strategy, NaviRouteMode.Walking);
    }

    @NotNull
    private static CalcRouteOptions getCalcRouteOptions(int strategy, NaviRouteMode naviRouteMode) {
        if (PatchProxy.isSupport(new Object[]{strategy, naviRouteMode}, null, changeQuickRedirect, true,
                "05eec5be8e66cd8283260bdc1feddb45", 4611686018427387904L)) {
            return (CalcRouteOptions) PatchProxy.accessDispatch(new Object[]{strategy, naviRouteMode}, null,
                    changeQuickRedirect, true, "05eec5be8e66cd8283260bdc1feddb45");
        }
        // Constructing first means the constructor's default of 0 is replaced on the next line by
        // the caller's strategy.
        CalcRouteOptions options = new CalcRouteOptions(naviRouteMode);
        options.setStrategy(strategy);
        return options;
    }

    /**
     * 获取算路偏好
     */
    public int getStrategy() {
        return strategy;
    }

    /**
     * 设置算路偏好
     */
    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    /**
     * 获取司机端算路属性
     */
    public DriverRouteOption getDriverRouteOption() {
        // Null until setDriverRouteOption is called.
        return driverRouteOption;
    }

    /**
     * 设置司机端算路属性
     */
    public void setDriverRouteOption(DriverRouteOption driverRouteOption) {
        // Stores the reference as given, so later changes to that DriverRouteOption object are
        // seen through this instance.
        this.driverRouteOption = driverRouteOption;
    }
}

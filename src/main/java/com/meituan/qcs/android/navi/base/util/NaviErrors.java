/*
 * Factory methods that pair an ErrorCodes constant with a fixed or caller-supplied message and
 * return a new NaviError on every call.
 */
package com.meituan.qcs.android.navi.base.util;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.base.consistant.ErrorCodes;
import com.meituan.qcs.android.navi.base.entry.NaviError;

/**
 * NaviError 可用的错误信息
 */
public final class NaviErrors {

    @NonNull
    public static NaviError unknownError() {
        // Uses the global code -1001, not the route-level UNKNOWN_ERROR_CODE 30100.
        return new NaviError(ErrorCodes.NAVI_SDK_UNKNOWN_ERROR_CODE, "navi_sdk unknown error");
    }

    @NonNull
    public static NaviError naviDestroyedError() {
        // Uses -1010, not NAVIGATOR_DESTROYED_CODE 31000, which has its own English message.
        return new NaviError(ErrorCodes.NAVI_INSTANCE_DESTROYED_CODE, "导航实例已销毁");
    }

    @NonNull
    public static NaviError customError(String msg) {
        // The message is passed through as given, with no check.
        return new NaviError(ErrorCodes.CUSTOM_ERROR_CODE, msg);
    }

    @NonNull
    public static NaviError invalidStateError(String msg) {
        return new NaviError(ErrorCodes.INVALID_STATE_CODE, msg);
    }
    
    @NonNull
    public static NaviError frequentCallError() {
        // Uses -202 rather than ROUTE_TOO_FREQUENT_CODE 30003.
        return new NaviError(ErrorCodes.CALCULATE_API_TOO_FREQUENT_CODE, "调用算路接口太频繁");
    }

    @NonNull
    public static NaviError initFailedError() {
        return new NaviError(ErrorCodes.NAVI_INIT_FAILURE_CODE, "导航初始化失败");
    }

    public static NaviError sdkError(String msg) {
        return new NaviError(ErrorCodes.SDK_ERROR_CODE, msg);
    }

    @NonNull
    public static NaviError searchFailedError() {
        return new NaviError(ErrorCodes.SEARCH_ROUTE_FAILURE_CODE, "search route failure");
    }

    @NonNull
    public static NaviError create(int errCode, String errMsg) {
        // Accepts any code, including values not defined in ErrorCodes.
        return new NaviError(errCode, errMsg);
    }

}

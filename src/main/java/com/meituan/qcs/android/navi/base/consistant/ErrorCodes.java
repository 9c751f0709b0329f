/*
 * Holds the int error codes and message strings used by navigation code, grouped by range. Global
 * codes run from -1001 to -1010, initialization and call-state codes from -201 to -204, and
 * route-calculation result codes from 30001 upward, most with a matching message. All are
 * compile-time constants, so callers compare by value. NaviErrors builds NaviError objects from
 * several of them.
 */
package com.meituan.qcs.android.navi.base.consistant;

/**
 * 错误码
 */
public final class ErrorCodes {

    // 全局错误码 -1000 以下
    /**
     * 导航SDK 未知错误码
     */
    public static final int NAVI_SDK_UNKNOWN_ERROR_CODE = -1001;

    /**
     * 自定义错误码
     */
    public static final int CUSTOM_ERROR_CODE = -1002;

    /**
     * 搜索路线失败码
     */
    public static final int SEARCH_ROUTE_FAILURE_CODE = -1003;

    /**
     * 实例已被销毁
     */
    public static final int NAVI_INSTANCE_DESTROYED_CODE = -1010;

    /**
     * Part of the global group below -1000, next to SEARCH_ROUTE_FAILURE_CODE (-1003). New global
     * codes must avoid every value from -1001 to -1010.
     */
    public static final int ROUTE_PLAN_ERROR_CODE = -1004;

    /**
     * The codes -1005 to -1009 carry only their number in the name, and the value is their sole
     * identifier, so each must stay unique.
     */
    public static final int ROUTE_ERROR_CODE_1005 = -1005;

    public static final int ROUTE_ERROR_CODE_1006 = -1006;

    public static final int ROUTE_ERROR_CODE_1007 = -1007;

    public static final int ROUTE_ERROR_CODE_1008 = -1008;

    public static final int ROUTE_ERROR_CODE_1009 = -1009;


    // 初始化错误码 -200 以下
    /**
     * 导航初始化失败错误码
     */
    public static final int NAVI_INIT_FAILURE_CODE = -201;

    /**
     * 调用算路接口太频繁码
     */
    public static final int CALCULATE_API_TOO_FREQUENT_CODE = -202;

    /**
     * SDK 错误码
     */
    public static final int SDK_ERROR_CODE = -203;

    /**
     * 调用接口状态错误码
     */
    public static final int INVALID_STATE_CODE = -204;

    // 路线算路结果码
    /**
     * 路线算路返回为 null
     */
    public static final int RETURN_ROUTE_NULL_CODE = 30001;

    /**
     * 路线算路返回为 null message
     */
    public static final String RETURN_ROUTE_NULL_MESSAGE = "return route is null";

    /**
     * 路线全部被过滤为 null
     */
    public static final int AFTER_FILTER_ROUTE_NULL_CODE = 30002;

    /**
     * 路线全部被过滤为 null
     */
    public static final String AFTER_FILTER_ROUTE_NULL_MESSAGE = "after filter route is null";

    /**
     * 路线算路请求太频繁
     */
    public static final int ROUTE_TOO_FREQUENT_CODE = 30003;
    /**
     * 路线算路请求太频繁 message
     */
    public static final String CALCULATE_TOO_FREQUENT_MESSAGE = "calculate route call too frequent";
    /**
     * 算路接口其未知错误
     */
    public static final int UNKNOWN_ERROR_CODE = 30100;
    /**
     * 算路接口其未知错误 message
     */
    public static final String UNKNOWN_ERROR_MESSAGE = "unknown error";

    /**
     * Unlike the route result messages above, this message has no paired int code in this class.
     */
    public static final String START_ROUTE_FAILURE_MESSAGE = "发起算路失败";

    /**
     * 导航实例已销毁
     */
    public static final int NAVIGATOR_DESTROYED_CODE = 31000;
    /**
     * 导航实例已销毁
     */
    public static final String NAVIGATOR_DESTROYED_MESSAGE = "navigator has been destroyed";

    /**
     * 选择的路线为 null
     */
    public static final int CHOOSE_ROUTE_NULL_CODE = 31001;
    /**
     * 选择的路线为 null message
     */
    public static final String CHOOSE_ROUTE_NULL_MESSAGE = "choose route is null";


}

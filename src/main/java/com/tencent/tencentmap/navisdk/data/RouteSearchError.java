package com.tencent.tencentmap.navisdk.data;

/**
 * Why a route search failed.
 */
public class RouteSearchError {
    public static final int NO_START = 1;
    public static final int NO_DESTINATION = 2;

    public int errorCode;
    public String errorMsg;

    public RouteSearchError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}

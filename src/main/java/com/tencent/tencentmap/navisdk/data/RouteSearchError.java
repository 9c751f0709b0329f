package com.tencent.tencentmap.navisdk.data;

/**
 * Why a route search failed.
 */
public class RouteSearchError {
    public static final int NO_START = 1;
    public static final int NO_DESTINATION = 2;

    public int errorCode;
    public String errorMsg;
    /** The same code and message under the names the on-road screen logs, with the kind and source. */
    public int code;
    public int type;
    public String errorMessage;
    public String domain;

    public RouteSearchError() {
    }

    public RouteSearchError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.code = errorCode;
        this.errorMessage = errorMsg;
    }
}

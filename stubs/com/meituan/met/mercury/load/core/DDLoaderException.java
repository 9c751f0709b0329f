/*
 * Stand-in for the dynamic-resource loader's failure: which resource, and an error code.
 */
package com.meituan.met.mercury.load.core;

public class DDLoaderException extends Exception {
    /** No resource server can be reached. */
    public static final int ERR_UNAVAILABLE = 1;

    private final String resourceName;
    private final int errCode;

    public DDLoaderException(String resourceName, int errCode, String message) {
        super(message);
        this.resourceName = resourceName;
        this.errCode = errCode;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getErrCode() {
        return errCode;
    }
}

/* Stand-in for the MSS (object storage) SDK's Error: the code and message of a service error answer. */
package com.meituan.android.mss.model;

public class Error {
    public String code;
    public String message;

    public Error(String code, String message) {
        this.code = code;
        this.message = message;
    }
}

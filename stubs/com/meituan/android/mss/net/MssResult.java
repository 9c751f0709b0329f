/* Stand-in for the MSS (object storage) SDK's MssResult: the HTTP status of a successful request. */
package com.meituan.android.mss.net;

public class MssResult {
    public int statusCode;

    public MssResult(int statusCode) {
        this.statusCode = statusCode;
    }
}

package com.meituan.android.common.performance.data;

/**
 * The answer of the performance service to an upload.
 */
public class ReportResponse {
    public static class Result {
        public int code;
        public String msg;
    }
}

/*
 * Callback that receives either a numeric code with four integer values or a string key/value
 * pair.
 */
package com.meituan.rtmp.base.report;

public interface ReportCallback {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;

    void onReport(int code, int firstValue, int secondValue, int thirdValue, int fourValue);

    void onReport(String key, String value);
}

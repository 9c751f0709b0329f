package com.meituan.qcs.android.dynamic.error;

/**
 * Details a server sends with an error: what to show and where to go.
 */
public class ErrorData {
    public String title;
    public String content;
    public String url;
}

package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.retrofit.Error;

import java.util.Map;

/**
 * The server's answer to a verification request: status 1 with data, or status 0 with an error.
 */
public class YodaResult {
    public int status;
    public Map<String, Object> data;
    public Error error;
}

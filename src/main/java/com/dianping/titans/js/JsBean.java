package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * One call from a page: the bridge method name and its arguments (e).
 */
public class JsBean {
    public final String method;
    public final JSONObject e;

    public JsBean(String method, JSONObject args) {
        this.method = method;
        this.e = args == null ? new JSONObject() : args;
    }
}

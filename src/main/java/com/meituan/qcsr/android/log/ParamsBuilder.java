package com.meituan.qcsr.android.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON text of a log record's parameters: put(key, value) in order, then build().
 */
public class ParamsBuilder {

    private final JSONObject params = new JSONObject();

    public ParamsBuilder put(String key, Object value) {
        try {
            params.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // Only a NaN or infinite number is refused; that parameter is left out.
        }
        return this;
    }

    public String build() {
        return params.toString();
    }
}

package com.sankuai.xm.base;

import org.json.JSONObject;

/**
 * A JSON POST to the IM server's HTTP side, and who hears its answer.
 */
public class JsonRequest {
    /** Hears the answer: the body as JSON, or a failure code. */
    public interface Callback {
        void onSuccess(JSONObject response);

        void onFailure(int code, String message);
    }

    public final String url;
    public final JSONObject params;
    public final Callback callback;

    public JsonRequest(String url, JSONObject params, Callback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }
}

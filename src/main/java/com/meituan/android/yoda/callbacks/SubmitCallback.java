package com.meituan.android.yoda.callbacks;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends a captcha's answer (the user's encrypted gesture) to the server and tells the callback:
 * passed with the response code, or the server's error. Answers after the screen is gone are
 * dropped.
 */
public class SubmitCallback {

    /** Confirm type of the gesture (nine-diagram) captcha. */
    public static final int TYPE_NINE_DIAGRAM = 103;

    private final Activity activity;
    private final VerifyCallback callback;
    private final String behavior;
    private final String action;
    private final int type;

    public SubmitCallback(Activity activity, VerifyCallback callback, String behavior, String action) {
        this(activity, callback, behavior, action, TYPE_NINE_DIAGRAM);
    }

    protected SubmitCallback(Activity activity, VerifyCallback callback, String behavior, String action, int type) {
        this.activity = activity;
        this.callback = callback;
        this.behavior = behavior;
        this.action = action;
        this.type = type;
    }

    public void submit(String requestCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("behavior", behavior);
        NetworkClient.getInstance().verify(activity, type, action, requestCode, params, null, new DataCallback<YodaResult>() {
            @Override
            public void onSuccess(String code, @NonNull YodaResult data) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (data.status == 1 && data.data != null && data.data.get("response_code") != null) {
                    callback.onYodaResponse(code, String.valueOf(data.data.get("response_code")));
                } else {
                    callback.onError(code, data.error != null ? data.error : new Error(Error.CODE_NETWORK, null));
                }
            }

            @Override
            public void onError(String code, @NonNull Error error) {
                if (activity != null && !activity.isFinishing()) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /** Builds what the gesture captcha sends: the points, their count, places, sizes and times. */
    public static class SubmitRequestBuilder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public SubmitRequestBuilder setMoveCount(int count) {
            values.put("moveCount", count);
            return this;
        }

        public SubmitRequestBuilder setPoints(float[][] points) {
            values.put("points", points);
            return this;
        }

        public SubmitRequestBuilder setViewLocation(int x, int y) {
            values.put("viewLocation", new int[]{x, y});
            return this;
        }

        public SubmitRequestBuilder setRootLocation(int x, int y) {
            values.put("rootLocation", new int[]{x, y});
            return this;
        }

        public SubmitRequestBuilder setViewSize(float width, float height) {
            values.put("viewSize", new float[]{width, height});
            return this;
        }

        public SubmitRequestBuilder setRootSize(int width, int height) {
            values.put("rootSize", new int[]{width, height});
            return this;
        }

        public SubmitRequestBuilder setTimes(long initTime, long startTime) {
            values.put("initTime", initTime);
            values.put("startTime", startTime);
            return this;
        }

        public String build() {
            return new Gson().toJson(values);
        }
    }
}

package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.google.gson.Gson;
import com.meituan.android.yoda.interfaces.VerifyCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Sends a finished slide (its encrypted trail) to the server, as {@link SubmitCallback} does for
 * the slider.
 */
public class SliderVerifier extends SubmitCallback {

    /** Confirm type of the slider. */
    public static final int TYPE_SLIDER = 71;

    public SliderVerifier(Activity activity, VerifyCallback callback, String behavior, String action) {
        super(activity, callback, behavior, action, TYPE_SLIDER);
    }

    public void verify(String requestCode) {
        submit(requestCode);
    }

    /** Builds what the slider sends: its size and place, the times, the counts and the trails. */
    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setSliderSize(float width, float height) {
            values.put("width", width);
            values.put("height", height);
            return this;
        }

        public Builder setScreenPosition(float x, float y) {
            values.put("x", x);
            values.put("y", y);
            return this;
        }

        public Builder setTimes(long startTime, long downTime) {
            values.put("startTime", startTime);
            values.put("downTime", downTime);
            return this;
        }

        public Builder setSlideCount(int count) {
            values.put("slideCount", count);
            return this;
        }

        public Builder setTimeoutCount(int count) {
            values.put("timeoutCount", count);
            return this;
        }

        public Builder setTrails(Queue<List<float[]>> trails) {
            values.put("trails", trails == null ? new ArrayList<>() : new ArrayList<>(trails));
            return this;
        }

        public String build() {
            return new Gson().toJson(values);
        }
    }
}

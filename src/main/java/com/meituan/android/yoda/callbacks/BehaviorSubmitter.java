package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.google.gson.Gson;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.widget.tool.Point;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the taps of the image selection captcha (encrypted), as {@link SubmitCallback} does for
 * that captcha.
 */
public class BehaviorSubmitter extends SubmitCallback {

    /** Confirm type of the image selection captcha. */
    public static final int TYPE_IMAGE_SELECTION = 130;

    public BehaviorSubmitter(Activity activity, VerifyCallback callback, String behavior, String action) {
        super(activity, callback, behavior, action, TYPE_IMAGE_SELECTION);
    }

    /** Builds what the captcha sends: sizes and places of the views, times, count, taps and trails. */
    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setViewSize(int rootWidth, int rootHeight, int viewWidth, int viewHeight) {
            values.put("rootSize", new int[]{rootWidth, rootHeight});
            values.put("viewSize", new int[]{viewWidth, viewHeight});
            return this;
        }

        public Builder setLocations(int[] rootLocation, int[] viewLocation) {
            values.put("rootLocation", rootLocation);
            values.put("viewLocation", viewLocation);
            return this;
        }

        public Builder setTimes(long verifyStartTime, long firstClickTime, long enterTime) {
            values.put("verifyStartTime", verifyStartTime);
            values.put("firstClickTime", firstClickTime);
            values.put("enterTime", enterTime);
            return this;
        }

        public Builder setVerifyCount(int count) {
            values.put("verifyCount", count);
            return this;
        }

        public Builder setMode(String mode) {
            values.put("mode", mode);
            return this;
        }

        public Builder setTrails(List<Point> trails) {
            values.put("trails", trails == null ? new ArrayList<>() : new ArrayList<>(trails));
            return this;
        }

        public Builder setClicks(List<Point> clicks) {
            values.put("clicks", clicks == null ? new ArrayList<>() : new ArrayList<>(clicks));
            return this;
        }

        public String build() {
            return new Gson().toJson(values);
        }
    }
}

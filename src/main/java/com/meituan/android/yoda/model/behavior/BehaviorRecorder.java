package com.meituan.android.yoda.model.behavior;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Records how the user types into a verification field (when each change happened and how long the
 * input was then), for the risk check that goes with the answer.
 */
public final class BehaviorRecorder {

    private static final Map<View, List<long[]>> RECORDS = new WeakHashMap<>();

    private BehaviorRecorder() {
    }

    public static synchronized void record(View view, String input) {
        if (view == null) {
            return;
        }
        List<long[]> list = RECORDS.get(view);
        if (list == null) {
            list = new ArrayList<>();
            RECORDS.put(view, list);
        }
        list.add(new long[]{SystemClock.uptimeMillis(), input == null ? 0 : input.length()});
    }
}

package com.meituan.sankuai.navisdk_ui.guide.cross;

import android.os.SystemClock;

import com.meituan.sankuai.navisdk.shild.whiteboard.Whiteboard;
import com.meituan.sankuai.navisdk.utils.NaviLog;

/**
 * Times how long a crossing view takes to load and tells the debug panel ("cross_debug_load_time"
 * on the whiteboard, in ms).
 */
public class CrossDebugHelper {
    private long mLoadStart = -1;

    public void onVectorCrossLoadStart(Whiteboard whiteboard) {
        mLoadStart = SystemClock.elapsedRealtime();
    }

    public void onVectorCrossLoadFinish(Whiteboard whiteboard) {
        if (mLoadStart < 0) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - mLoadStart;
        mLoadStart = -1;
        if (NaviLog.ON()) {
            NaviLog.d("CrossDebugHelper", "vector cross loaded in " + cost + " ms");
        }
        if (whiteboard != null) {
            whiteboard.queryMessage("cross_debug_load_time", cost);
        }
    }
}

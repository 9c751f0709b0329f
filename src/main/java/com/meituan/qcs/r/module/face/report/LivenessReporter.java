package com.meituan.qcs.r.module.face.report;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;

/** Statistics of the liveness page: created, shown, left by back, destroyed. */
public class LivenessReporter {

    private static final String CID = "c_face_liveness_check";

    private Activity page;

    public void onPageCreate(Activity activity) {
        this.page = activity;
    }

    public void onPageStart(Activity activity) {
        this.page = activity;
        StaticsHelper.report("pv", CID, "", null);
    }

    /** Nothing is sent once the page is destroyed. */
    public void onPageBack() {
        if (page != null) {
            StaticsHelper.report("mc", CID, "b_face_back", null);
        }
    }

    public void onPageDestroy() {
        this.page = null;
    }
}

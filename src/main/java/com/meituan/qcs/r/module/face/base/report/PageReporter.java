package com.meituan.qcs.r.module.face.base.report;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;

/** Statistics of a face check page: its page view and the back press that leaves it. */
public class PageReporter {

    private static final String CID = "c_face_liveness";

    private Activity page;

    public void attach(Activity activity) {
        this.page = activity;
    }

    public void detach() {
        this.page = null;
    }

    public void resetPageName(Activity activity) {
        this.page = activity;
        StaticsHelper.report("pv", CID, "", null);
    }

    /** Nothing is sent once the page is detached. */
    public void reportBack() {
        if (page != null) {
            StaticsHelper.report("mc", CID, "b_face_back", null);
        }
    }
}

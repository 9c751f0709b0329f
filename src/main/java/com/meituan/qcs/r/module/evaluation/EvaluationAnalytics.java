package com.meituan.qcs.r.module.evaluation;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;

import java.util.HashMap;
import java.util.Map;

/** Statistics of the evaluation page: page view, tag clicks, rating changes, blacklist ticks. */
public class EvaluationAnalytics {

    private static final String CID = "c_U2NQn";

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

    public void trackTagClick(String tagName, String orderId) {
        Map<String, Object> values = new HashMap<>();
        values.put("tag", tagName);
        values.put("order_id", orderId);
        StaticsHelper.report("mc", CID, "b_evaluation_tag", values);
    }

    public void trackRatingChange(int rating, String orderId) {
        Map<String, Object> values = new HashMap<>();
        values.put("rating", rating);
        values.put("order_id", orderId);
        StaticsHelper.report("mc", CID, "b_evaluation_rating", values);
    }

    public void trackBlacklistCheck() {
        StaticsHelper.report("mc", CID, "b_evaluation_blacklist", null);
    }
}

package com.meituan.qcs.r.module.evaluation.api;

import android.content.Context;
import android.content.Intent;

/** Opens the evaluation page of an order (Flutter or native), optionally with a preset rating. */
public interface EvaluationRouter {

    void showEvaluation(Context context, String orderId);

    void showEvaluation(Context context, String orderId, int starCount);

    Intent getEvaluationIntent(Context context, String orderId);

    Intent getEvaluationIntent(Context context, String orderId, int starCount);
}

package com.meituan.qcs.r.module.evaluation.api;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.qcs.r.module.bean.order.OrderInfo;

/** Puts the inline rating card of an order into a page, or takes it out. */
public interface EvaluationView {

    /** Told when the driver finished rating the order. */
    interface EvaluationListener {
        void onEvaluated(String orderId, int rating);
    }

    void showEvaluationView(Fragment parentFragment, int containerViewId, OrderInfo orderInfo,
                            @Nullable EvaluationListener listener);

    void showEvaluationView(FragmentActivity activity, int containerViewId, OrderInfo orderInfo,
                            @Nullable EvaluationListener listener);

    void removeEvaluationView(Fragment parentFragment);

    void removeEvaluationView(FragmentActivity activity);
}

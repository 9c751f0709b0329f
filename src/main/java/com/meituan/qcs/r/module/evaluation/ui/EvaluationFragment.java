package com.meituan.qcs.r.module.evaluation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationInfo;
import com.meituan.qcs.r.module.evaluation.R;
import com.meituan.qcs.r.module.evaluation.api.EvaluationView;
import com.meituan.qcs.r.module.widgets.CustomRatingBar;

/**
 * The inline rating card of a finished order: picking stars opens the evaluation page with that
 * rating; when the page returns a result the card shows it (read-only) and the listener is told.
 */
public class EvaluationFragment extends BaseFragment implements CustomRatingBar.OnRatingChangeListener {

    static final int REQUEST_EVALUATE = 0x1e5;
    private static final String ARG_ORDER = "extra_order_info";

    @Nullable
    private OrderInfo orderInfo;
    @Nullable
    private EvaluationView.EvaluationListener listener;
    private CustomRatingBar ratingBar;

    public static EvaluationFragment newInstance(OrderInfo orderInfo) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER, orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.evaluation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (orderInfo == null && getArguments() != null) {
            orderInfo = (OrderInfo) getArguments().getSerializable(ARG_ORDER);
        }
        ratingBar = (CustomRatingBar) view.findViewById(R.id.rb_evaluation_bar);
        ratingBar.setOnRatingChangeListener(this);
    }

    public void updateOrderInfo(OrderInfo info) {
        this.orderInfo = info;
    }

    public void setListener(@Nullable EvaluationView.EvaluationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRatingChanged(float rating, boolean fromUser) {
        if (!fromUser || orderInfo == null) {
            return;
        }
        EvaluationActivity.startForResult(this, REQUEST_EVALUATE, orderInfo.orderId, (int) Math.ceil(rating));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EVALUATE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        EvaluationInfo info = (EvaluationInfo) data.getSerializableExtra(EvaluationActivity.EXTRA_EVALUATION_INFO);
        if (info == null) {
            return;
        }
        if (ratingBar != null) {
            ratingBar.setRating(info.rating);
            ratingBar.setIndicator(true);
        }
        if (listener != null) {
            listener.onEvaluated(orderInfo == null ? null : orderInfo.orderId, info.rating);
        }
    }
}

package com.meituan.qcs.r.neworder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.neworder.report.OrderReportListener;

/**
 * The reward labels of an order card, one text each. Each label shown is reported as "label_show"
 * with its text.
 */
public class OrderLabelsView extends LinearLayout {

    public OrderLabelsView(Context context) {
        this(context, null);
    }

    public OrderLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The same as {@link #bindOrder}. */
    public void bindLabels(AcceptableOrder order, OrderReportListener listener) {
        bindOrder(order, listener);
    }

    public void bindOrder(AcceptableOrder order, OrderReportListener listener) {
        removeAllViews();
        if (order == null || order.rewardLabel == null || order.rewardLabel.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (String label : order.rewardLabel) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setPadding(0, 0, 16, 0);
            addView(view);
            if (listener != null) {
                listener.onReport("label_show", label);
            }
        }
    }
}

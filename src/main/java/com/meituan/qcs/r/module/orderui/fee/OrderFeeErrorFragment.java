package com.meituan.qcs.r.module.orderui.fee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.orderui.R;

/** Shown instead of the fees when they could not be loaded: the server's message. */
public class OrderFeeErrorFragment extends BaseFragment {

    private static final String ARG_ORDER = "extra_order_info";

    @Nullable
    private OrderInfo orderInfo;
    private TextView messageView;

    public static OrderFeeErrorFragment newInstance(OrderInfo orderInfo) {
        OrderFeeErrorFragment fragment = new OrderFeeErrorFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER, orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_ui_fragment_fee_error, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = (TextView) view.findViewById(R.id.tv_fee_error);
        if (orderInfo == null && getArguments() != null) {
            orderInfo = (OrderInfo) getArguments().getSerializable(ARG_ORDER);
        }
        bind();
    }

    public void updateOrderInfo(OrderInfo info) {
        this.orderInfo = info;
        bind();
    }

    private void bind() {
        if (messageView != null && orderInfo != null && orderInfo.orderInfoFailMessage != null) {
            messageView.setText(orderInfo.orderInfoFailMessage);
        }
    }
}

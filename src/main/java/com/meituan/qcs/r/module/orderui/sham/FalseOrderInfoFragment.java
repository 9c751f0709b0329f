package com.meituan.qcs.r.module.orderui.sham;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.FalseOrderInfo;
import com.meituan.qcs.r.module.orderui.R;

/** The notice on an order judged false: title and explanation. */
public class FalseOrderInfoFragment extends BaseFragment {

    private static final String ARG_INFO = "extra_false_order_info";

    @Nullable
    private FalseOrderInfo info;
    private TextView titleView;
    private TextView contentView;

    public static FalseOrderInfoFragment newInstance(FalseOrderInfo info) {
        FalseOrderInfoFragment fragment = new FalseOrderInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_ui_fragment_false_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.tv_false_order_title);
        contentView = (TextView) view.findViewById(R.id.tv_false_order_content);
        if (info == null && getArguments() != null) {
            info = (FalseOrderInfo) getArguments().getSerializable(ARG_INFO);
        }
        bind();
    }

    public void updateFalseOrderInfo(FalseOrderInfo falseOrderInfo) {
        this.info = falseOrderInfo;
        bind();
    }

    private void bind() {
        if (titleView != null && info != null) {
            titleView.setText(info.title);
            contentView.setText(info.content);
        }
    }
}

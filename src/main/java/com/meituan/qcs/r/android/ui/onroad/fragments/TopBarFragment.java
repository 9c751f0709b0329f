package com.meituan.qcs.r.android.ui.onroad.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.ui.base.BaseFragment;

/**
 * 行程顶栏：出发地、目的地、乘客评分和拨打乘客电话按钮。
 */
public class TopBarFragment extends BaseFragment implements View.OnClickListener {

    /** 联系乘客方式：2 只能发消息，3 电话和消息，5 电话（号码可见）。 */
    public static final int CHAT_TYPE_MESSAGE = 2;
    public static final int CHAT_TYPE_PHONE_AND_MESSAGE = 3;
    public static final int CHAT_TYPE_PHONE = 5;

    protected TextView beginPlaceView;
    protected TextView endPlaceView;
    protected ImageView callPassengerButton;
    protected TextView evaluationScoreView;

    protected OrderInfo orderInfo;
    protected String chatOrderId;
    protected int chatType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beginPlaceView = (TextView) view.findViewById(R.id.tv_begin_place);
        endPlaceView = (TextView) view.findViewById(R.id.tv_end_place);
        callPassengerButton = (ImageView) view.findViewById(R.id.iv_call_passenger);
        evaluationScoreView = (TextView) view.findViewById(R.id.tv_evaluation_score);
        if (callPassengerButton != null) {
            // 没有号码之前不能拨打
            callPassengerButton.setEnabled(false);
            callPassengerButton.setOnClickListener(this);
        }
        if (orderInfo != null) {
            updateOrderInfo(orderInfo);
        }
    }

    /**
     * 显示订单的出发地、目的地和乘客评分。视图未创建时先记下，创建后再显示。
     */
    public void updateOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        if (orderInfo == null || getView() == null) {
            return;
        }
        TravelInfo travelInfo = orderInfo.getTravelInfo();
        if (travelInfo != null) {
            if (beginPlaceView != null) {
                beginPlaceView.setText(travelInfo.departure);
            }
            if (endPlaceView != null) {
                endPlaceView.setText(travelInfo.destination);
            }
        }
        if (callPassengerButton != null) {
            callPassengerButton.setEnabled(canCall());
        }
        if (evaluationScoreView != null) {
            if (TextUtils.isEmpty(orderInfo.customerStar)) {
                evaluationScoreView.setVisibility(View.GONE);
            } else {
                evaluationScoreView.setVisibility(View.VISIBLE);
                evaluationScoreView.setText(orderInfo.customerStar);
            }
        }
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        updateOrderInfo(orderInfo);
    }

    /**
     * 设置联系乘客的方式，决定能否拨打电话。
     */
    public void initChat(String orderId, int chatType) {
        this.chatOrderId = orderId;
        this.chatType = chatType;
        if (callPassengerButton != null) {
            callPassengerButton.setEnabled(canCall());
        }
    }

    public void loadOrder(String orderId, int chatType) {
        initChat(orderId, chatType);
    }

    public void refresh(String orderId, int chatType) {
        initChat(orderId, chatType);
    }

    public void bindOrder(String orderId, int chatType) {
        initChat(orderId, chatType);
    }

    /** 底部面板展开时显示顶栏。 */
    public void onPanelShown() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /** 底部面板收起时隐藏顶栏。 */
    public void onPanelHidden() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    boolean canCall() {
        return orderInfo != null && !TextUtils.isEmpty(orderInfo.getPassengerPhone()) && chatType != CHAT_TYPE_MESSAGE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_call_passenger && canCall() && getActivity() != null) {
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfo.getPassengerPhone())));
            } catch (ActivityNotFoundException ignored) {
                // 设备不能拨号
            }
        }
    }
}

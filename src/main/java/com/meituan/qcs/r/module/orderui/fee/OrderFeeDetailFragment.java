package com.meituan.qcs.r.module.orderui.fee;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.orderui.listener.BillCheckListener;
import com.meituan.qcs.r.module.orderui.listener.FeeDetailListener;

/**
 * The fee view of a finished order in the history: the paid state and total of
 * {@link FeeBaseFragment}; opening the bill is reported as a fee-detail click.
 */
public class OrderFeeDetailFragment extends FeeBaseFragment {

    @Nullable
    private FeeDetailListener feeDetailListener;

    public static OrderFeeDetailFragment newInstance(OrderInfo orderInfo) {
        OrderFeeDetailFragment fragment = new OrderFeeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(orderInfoArgKey, orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFeeDetailListener(@Nullable final FeeDetailListener listener) {
        this.feeDetailListener = listener;
        setListener(listener == null ? null : new BillCheckListener() {
            @Override
            public void onCheckBill() {
                listener.onFeeDetailClick();
            }
        });
    }

    public void updateOrderInfo(OrderInfo info) {
        bindOrderInfo(info);
    }
}

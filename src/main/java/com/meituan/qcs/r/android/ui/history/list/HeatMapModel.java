package com.meituan.qcs.r.android.ui.history.list;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.model.order.HistoryOrder;

/**
 * The list rows' "press for money" button: asks the list's presenter to remind the passenger of
 * the unpaid order.
 */
final class HeatMapModel implements HistoryListAdapter.PressForMoneyListener {

    private final HistoryOrderListActivity activity;

    private HeatMapModel(HistoryOrderListActivity activity) {
        this.activity = activity;
    }

    static HistoryListAdapter.PressForMoneyListener create(HistoryOrderListActivity activity) {
        return new HeatMapModel(activity);
    }

    @Override
    public void onPressForMoney(@Nullable HistoryOrder order) {
        if (order != null && activity.presenter != null) {
            activity.presenter.pressForMoney(order.orderId);
        }
    }
}

package com.meituan.qcs.r.android.ui.history.list;

/**
 * Runs once the list is laid out: starts the first pull-down refresh, which loads page 1.
 */
final class HeatMapPresenterImpl implements Runnable {

    private final HistoryOrderListActivity activity;

    private HeatMapPresenterImpl(HistoryOrderListActivity activity) {
        this.activity = activity;
    }

    static Runnable create(HistoryOrderListActivity activity) {
        return new HeatMapPresenterImpl(activity);
    }

    @Override
    public void run() {
        if (activity.recyclerView != null) {
            activity.recyclerView.setRefreshing();
        }
    }
}

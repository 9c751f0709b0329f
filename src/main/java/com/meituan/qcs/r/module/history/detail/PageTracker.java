package com.meituan.qcs.r.module.history.detail;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;

import java.util.HashMap;
import java.util.Map;

/** Statistics of the history pages: page views and the clicks on orders and tools. */
public final class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    private String page = "";

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        page = activity.getClass().getName();
    }

    public void detach() {
        page = "";
    }

    public void resetPageName(Activity activity) {
        page = activity.getClass().getName();
        StaticsHelper.report("pv", page, "", null);
    }

    private void click(String bid, String orderId) {
        Map<String, Object> values = new HashMap<>();
        if (orderId != null) {
            values.put("order_id", orderId);
        }
        StaticsHelper.report("mc", page, bid, values);
    }

    public void trackOrderClick(String orderId) {
        click("b_history_order", orderId);
    }

    public void trackIm() {
        click("b_history_im", null);
    }

    public void trackCustomerService() {
        click("b_history_customer_service", null);
    }

    public void trackCall() {
        click("b_history_call", null);
    }

    public void trackPullBlack() {
        click("b_history_pull_black", null);
    }

    public void trackBlacklistConfirm() {
        click("b_history_blacklist_confirm", null);
    }

    public void trackBlacklistCancel() {
        click("b_history_blacklist_cancel", null);
    }

    public void trackMenuClick(String orderId) {
        click("b_history_menu", orderId);
    }

    public void trackFeeDetailClick(String orderId) {
        click("b_history_fee_detail", orderId);
    }

    public void trackPressForMoneyClick(String orderId) {
        click("b_history_press_for_money", orderId);
    }
}

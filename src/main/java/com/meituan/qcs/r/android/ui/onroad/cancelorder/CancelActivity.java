/*
 * Shows the screen where a driver picks a reason and cancels an ongoing order. onCreate reads the
 * order id and status from the launching intent, builds a CancelPresenter that loads the reasons,
 * and registers with GoingOrderManager for changes to that order. The presenter answers through
 * showLoading, showCancelReasons or showLoadError. Reason buttons route clicks to selectReason,
 * which records the chosen text and code and enables the cancel button; onClick checks that choice
 * before sending the cancel request through the presenter's repository. Each method first asks
 * PatchProxy.isSupport and, when it answers true, hands the call to PatchProxy.accessDispatch
 * instead of running its own body.
 */
package com.meituan.qcs.r.android.ui.onroad.cancelorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.analytics.AnalyticsReporter;
import com.meituan.qcs.r.android.log.LogParams;
import com.meituan.qcs.r.android.model.order.CancelReason;
import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.order.goingorder.GoingOrder;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.StatusLayout;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.qcs.r.module.widgets.WordCountEditView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消订单界面
 */
public class CancelActivity extends BaseActivity implements View.OnClickListener, GoingOrder.GoingOrderListener, CancelContract.CancelView {
    /**
     * orderId
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * Key for the order status extra; onCreate reads it with a default of 0, so a launch without
     * it sees status 0.
     */
    private static final String EXTRA_ORDER_STATUS = "extra_order_status";
    /**
     * Passed to every PatchProxy check in this class; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WordCountEditView wordCountEdit;
    private LinearLayout cancelReasonGroup;
    private TextView guiltyTitle;
    private TextView guiltyReason;
    private TextView guiltyIssue;
    private View guiltyWrapper;
    private Button cancelOrderButton;
    /**
     * Text of the selected reason button, set by selectReason. onClick may overwrite it with the
     * typed text before sending. It is null until a reason is picked, and onClick rejects that
     * case through TextUtils.isEmpty.
     */
    private String cancelReason;
    /**
     * Code read from the selected button's tag and sent with the cancel request; stays 0 until a
     * reason is chosen.
     */
    private int reasonCode;
    /**
     * Last list passed to showCancelReasons. While it is null, the analytics events report duty as
     * false.
     */
    private CancelReasonList cancelReasonList;
    private StatusLayout pageView;
    String orderId;
    private int orderStatus;
    CancelPresenter presenter;
    /**
     * Only the PatchProxy check runs here; the fields get their values in onCreate and in the
     * presenter callbacks.
     */
    public CancelActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6b3703b96ade466a6176831a8046b91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6b3703b96ade466a6176831a8046b91", new Class[0], Void.TYPE);
        }
    }
    /**
     * 启动取消订单页面
     *
     * @param orderId     订单id
     * @param orderStatus 订单状态
     */
    public static void start(Activity activity, int requestCode, String orderId, int orderStatus) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(2), orderId, new Integer(orderStatus)}, null, changeQuickRedirect, true, "9953f37422a0b4f88abef988f6fc194e", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(2), orderId, new Integer(orderStatus)}, null, changeQuickRedirect, true, "9953f37422a0b4f88abef988f6fc194e", new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Packs the order id and status under the same keys that onCreate unpacks. The launch uses
        // request code 2, so the caller's onActivityResult receives code 2, with RESULT_OK after a
        // successful cancel.
        Intent intent = new Intent(activity, CancelActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_STATUS, orderStatus);
        activity.startActivityForResult(intent, 2);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2ce0d780b3359882c5e47db9a3a9d6b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2ce0d780b3359882c5e47db9a3a9d6b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // StatusLayout wraps the inflated layout so one page can switch between the loading,
        // content and error states used by showLoading, showCancelReasons and showLoadError.
        pageView = new StatusLayout(this, R.layout.activity_cancel, true);
        setContentView(pageView);
        // Looks up the child views inside the StatusLayout content; they have to be bound before
        // the presenter delivers reasons, because showCancelReasons writes into them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c8cc270e0af5a9b02428a8721fee04e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c8cc270e0af5a9b02428a8721fee04e", new Class[0], Void.TYPE);
        } else {
            cancelReasonGroup = (LinearLayout) findViewById(R.id.cancel_reason_group);
            guiltyTitle = (TextView) findViewById(R.id.tv_cancel_guilty);
            cancelOrderButton = (Button) findViewById(R.id.btn_cancel_order);
            wordCountEdit = (WordCountEditView) findViewById(R.id.v_word_count);
            guiltyReason = (TextView) findViewById(R.id.tv_cancel_guilty_reason);
            guiltyWrapper = findViewById(R.id.cancel_guilty_wrapper);
            guiltyIssue = (TextView) findViewById(R.id.tv_cancel_guilty_issue);
        }
        // getStringExtra gives null when the extra is absent, and that null orderId is then used
        // for loading, the listener key and analytics.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        orderStatus = getIntent().getIntExtra(EXTRA_ORDER_STATUS, 0);
        presenter = new CancelPresenter(this, new CancelModel());
        // Results come back asynchronously through the CancelView callbacks on this activity.
        presenter.loadCancelReasons(orderId);
        // The registration is keyed by orderId and removed in onDestroy with the same key;
        // onOrderChanged receives the updates.
        GoingOrderManager.getInstance().addListener(orderId, this);
    }
    @Override
    public final void initTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, changeQuickRedirect, false, "f7bd7c940e2417fefdead6217a1136ad", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, changeQuickRedirect, false, "f7bd7c940e2417fefdead6217a1136ad", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.initTitleBar(titleBar);
        // Enables the back arrow and sets the cancel-order title on top of the base title bar
        // setup.
        titleBar.setBackEnabled(true).setTitle(R.string.cancel_order);
    }
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0976a8badce2f67b05d69b1d68dc697d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0976a8badce2f67b05d69b1d68dc697d", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Reports a page view on every stop. The event carries the order status, the duty flag and
        // the start and end times supplied by BaseActivity.
        long startTime = getStartTime();
        long endTime = getEndTime();
        int status = orderStatus;
        String id = orderId;
        int duty = 0;
        // duty becomes 1 only when the loaded list has responsibility 1. For example,
        // responsibility 0, or no list loaded yet, reports duty as false.
        if (cancelReasonList != null && cancelReasonList.responsibility == 1) {
            duty = 1;
        }
        if (PatchProxy.isSupport(new Object[]{new Integer(status), id, new Byte((byte) duty), new Long(startTime), new Long(endTime)}, null, AnalyticsHelper.changeQuickRedirect, true, "83f55953c63cc641cf10cda5f02488f9", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), id, new Byte((byte) duty), new Long(startTime), new Long(endTime)}, null, AnalyticsHelper.changeQuickRedirect, true, "83f55953c63cc641cf10cda5f02488f9", new Class[]{Integer.TYPE, String.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // Builds the event parameters by hand and reports them under the page bid, keyed by
            // the order id.
            Map<String, Object> map = new HashMap<>();
            map.put("driver_id", AnalyticsHelper.getDriverId());
            map.put("position_city_id", AnalyticsHelper.getCityId());
            map.put("status", status);
            map.put("duty", duty != 0);
            map.put("start_time", startTime);
            map.put("end_time", endTime);
            AnalyticsReporter.reportPageView("b_iw0ajvz8", id, map);
        }
    }
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99ccddfbf9f12f4bc26afa6df02550d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99ccddfbf9f12f4bc26afa6df02550d5", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Undoes the presenter link made in onCreate, then removes the GoingOrderManager listener
        // with the same orderId key used by addListener.
        if (presenter != null) {
            presenter.detachView(this);
        }
        GoingOrderManager.getInstance().removeListener(orderId, this);
    }
    @Override
    public void setPresenter(BasePresenter presenter) {
    }
    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "453574f9c5d35c018a60439c6ec4260b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "453574f9c5d35c018a60439c6ec4260b", new Class[0], Void.TYPE);
        } else {
            // Switches the StatusLayout to its loading state while the presenter fetches reasons.
            pageView.showLoading();
        }
    }
    @Override
    public final void showCancelReasons(CancelReasonList cancelReasonList) {
        if (PatchProxy.isSupport(new Object[]{cancelReasonList}, this, changeQuickRedirect, false, "9ba81fd6d76ebe399e3a51c4ba4bbeeb", 4611686018427387904L, new Class[]{CancelReasonList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cancelReasonList}, this, changeQuickRedirect, false, "9ba81fd6d76ebe399e3a51c4ba4bbeeb", new Class[]{CancelReasonList.class}, Void.TYPE);
            return;
        }
        // Switches to content before filling the views, and keeps the list so later analytics can
        // read its responsibility flag.
        pageView.showContent();
        this.cancelReasonList = cancelReasonList;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b5eaef29c45cfc5bc30a9b23717d2ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b5eaef29c45cfc5bc30a9b23717d2ff", new Class[0], Void.TYPE);
        } else {
            // The liability panel is hidden when cancelLiabilityNew is missing or its liabCode is
            // 9. Otherwise liabCode 2 picks the driver title and the red color, and every other
            // code picks the passenger title and the primary color.
            if (cancelReasonList.cancelLiabilityNew == null || cancelReasonList.cancelLiabilityNew.liabCode == 9) {
                guiltyWrapper.setVisibility(View.GONE);
            } else {
                guiltyWrapper.setVisibility(View.VISIBLE);
                boolean isDriverGuilty = cancelReasonList.cancelLiabilityNew.liabCode == 2;
                // A server-supplied title wins; the string resources are used only when title is
                // null or empty.
                if (TextUtils.isEmpty(cancelReasonList.cancelLiabilityNew.title)) {
                    guiltyTitle.setText(isDriverGuilty ? getString(R.string.cancel_order_title_driver) : getString(R.string.cancel_order_title_passenger));
                } else {
                    guiltyTitle.setText(cancelReasonList.cancelLiabilityNew.title);
                }
                guiltyTitle.setTextColor(isDriverGuilty ? getResources().getColor(R.color.colorSecondaryRedNormal) : getResources().getColor(R.color.colorPrimary));
                // Subtitle and remarks are handled the same way: each view is hidden when its text
                // is null or empty, and shown with the text otherwise.
                if (TextUtils.isEmpty(cancelReasonList.cancelLiabilityNew.subtitle)) {
                    guiltyReason.setVisibility(View.GONE);
                } else {
                    guiltyReason.setVisibility(View.VISIBLE);
                    guiltyReason.setText(cancelReasonList.cancelLiabilityNew.subtitle);
                }
                if (TextUtils.isEmpty(cancelReasonList.cancelLiabilityNew.remarks)) {
                    guiltyIssue.setVisibility(View.GONE);
                } else {
                    guiltyIssue.setVisibility(View.VISIBLE);
                    guiltyIssue.setText(cancelReasonList.cancelLiabilityNew.remarks);
                }
            }
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a9e6a607e5701bbf75b428c9491d024", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a9e6a607e5701bbf75b428c9491d024", new Class[0], Void.TYPE);
            } else if (cancelReasonList != null && cancelReasonList.cancelReasonList != null) {
                for (CancelReason cancelReason : cancelReasonList.cancelReasonList) {
                    if (cancelReason != null && !TextUtils.isEmpty(cancelReason.reason)) {
                        // Inflated without a parent, then added to the group below.
                        Button button = (Button) getLayoutInflater().inflate(R.layout.widget_cancel_reason, null);
                        // The reason code travels in the tag; selectReason casts it back to int to
                        // fill reasonCode.
                        button.setTag(cancelReason.code);
                        button.setText(cancelReason.reason);
                        button.setBackgroundColor(getResources().getColor(R.color.transparent));
                        // Each button gets its own ReasonClickListener built with this activity,
                        // and that listener feeds clicks into selectReason.
                        button.setOnClickListener(PatchProxy.isSupport(new Object[]{this}, null, ReasonClickListener.changeQuickRedirect, true, "3b36e168e932b7a80ca67eccb97dd226", 4611686018427387904L, new Class[]{CancelActivity.class}, View.OnClickListener.class)
                                ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{this}, null, ReasonClickListener.changeQuickRedirect, true, "3b36e168e932b7a80ca67eccb97dd226", new Class[]{CancelActivity.class}, View.OnClickListener.class)
                                : new ReasonClickListener(this));
                        // Buttons are appended to whatever the group already holds, and
                        // selectReason treats every child of the group as a reason button.
                        cancelReasonGroup.addView(button);
                    }
                }
            }
        }
    }
    @Override
    public final void showLoadError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "9c161cbbeccfa2b2687d597846ff39c1", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "9c161cbbeccfa2b2687d597846ff39c1", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // Shows the error message with a retry listener created from this activity, replacing the
        // loading state.
        pageView.showError(apiException.msg, RetryClickListener.create(this));
    }
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7b11d0a6c7522dabaa5b087f0e008665", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7b11d0a6c7522dabaa5b087f0e008665", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Handles three views: the rules link, the cancel button and the keep-order button.
        switch (view.getId()) {
            case R.id.tv_cancel_rules: {
                int status = orderStatus;
                String id = orderId;
                int duty = 0;
                // Same duty rule as in onStop: true only when responsibility is 1.
                if (cancelReasonList != null && cancelReasonList.responsibility == 1) {
                    duty = 1;
                }
                if (PatchProxy.isSupport(new Object[]{new Integer(status), id, new Byte((byte) duty)}, null, AnalyticsHelper.changeQuickRedirect, true, "2606ab25ae5a02954e38b52e8b4dcfa7", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(status), id, new Byte((byte) duty)}, null, AnalyticsHelper.changeQuickRedirect, true, "2606ab25ae5a02954e38b52e8b4dcfa7", new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("driver_id", AnalyticsHelper.getDriverId());
                    map.put("position_city_id", AnalyticsHelper.getCityId());
                    map.put("status", status);
                    map.put("duty", duty != 0);
                    AnalyticsReporter.reportClick("b_90mjbax9", id, map);
                }
                // Opens the cancel rules page from the configured server URL after the click is
                // reported.
                WebViewActivity.start(this, Constants.ServerUrls.getCancelRulesUrl());
                break;
            }
            case R.id.btn_cancel_order: {
                int status = orderStatus;
                String id = orderId;
                int duty = 0;
                if (cancelReasonList != null && cancelReasonList.responsibility == 1) {
                    duty = 1;
                }
                // The event records the selected button text as cancel_code. It is read before the
                // typed text may replace cancelReason further down.
                String reason = cancelReason;
                if (PatchProxy.isSupport(new Object[]{new Integer(status), id, new Byte((byte) duty), reason}, null, AnalyticsHelper.changeQuickRedirect, true, "6972d593af21a3497b1cf946a65e0624", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(status), id, new Byte((byte) duty), reason}, null, AnalyticsHelper.changeQuickRedirect, true, "6972d593af21a3497b1cf946a65e0624", new Class[]{Integer.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("driver_id", AnalyticsHelper.getDriverId());
                    map.put("position_city_id", AnalyticsHelper.getCityId());
                    map.put("status", status);
                    map.put("duty", duty != 0);
                    map.put("cancel_code", reason);
                    AnalyticsReporter.reportClick("b_t16j3uur", id, map);
                }
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53b20cd864ea096fa377e23a743cab72", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53b20cd864ea096fa377e23a743cab72", new Class[0], Void.TYPE);
                    return;
                } else {
                    // With no reason selected, the button shows a toast and sends nothing.
                    if (TextUtils.isEmpty(cancelReason)) {
                        ToastUtils.show(this, R.string.on_road_toast_plz_choose_reason);
                        return;
                    }
                    // The editor is visible only after the "其他原因" reason was picked. checkInput
                    // result 1 shows the empty-reason toast and result 2 the invalid-reason toast,
                    // and both stop here. Any other result, for example 0, replaces cancelReason
                    // with the typed text.
                    if (wordCountEdit.getVisibility() == View.VISIBLE) {
                        int checkResult = wordCountEdit.checkInput();
                        if (checkResult == 1) {
                            ToastUtils.show(this, R.string.on_road_toast_reason_empty);
                            return;
                        } else if (checkResult == 2) {
                            ToastUtils.show(this, R.string.on_road_toast_reason_invalid);
                            return;
                        } else {
                            cancelReason = wordCountEdit.getText();
                        }
                    }
                    // The request carries orderId, reasonCode and the final text. In the free-text
                    // case the code stays that of the selected button, while the text is what the
                    // driver typed.
                    if (presenter != null) {
                        CancelPresenter cancelPresenter = presenter;
                        String cancelOrderId = orderId;
                        int code = reasonCode;
                        String cancelText = cancelReason;
                        if (PatchProxy.isSupport(new Object[]{cancelOrderId, new Integer(code), cancelText}, cancelPresenter, CancelPresenter.changeQuickRedirect, false, "ba44f22821a81a02c13c29f15ac9d9dc", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{cancelOrderId, new Integer(code), cancelText}, cancelPresenter, CancelPresenter.changeQuickRedirect, false, "ba44f22821a81a02c13c29f15ac9d9dc", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        } else if (cancelPresenter.repository != null && cancelPresenter.view != null) {
                            cancelPresenter.subscription = cancelPresenter.repository.cancelOrder(cancelOrderId, code, cancelText).subscribe(new CancelRequestCallback(cancelPresenter, (Activity) cancelPresenter.view));
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
            }
            // Closes the page without calling setResult, so the caller receives the default
            // RESULT_CANCELED.
            case R.id.btn_not_cancel_order:
                finish();
                return;
        }
    }
    @Override
    public final void onCancelSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91eb25520298e2d6d6a94f1f446c4518", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91eb25520298e2d6d6a94f1f446c4518", new Class[0], Void.TYPE);
            return;
        }
        // Logs the successful cancel with code 0 before telling the driver.
        QcsLogger.d("CancelOrder", new LogParams().put("orderId", orderId).put("code", (Object) 0).build());
        ToastUtils.show(this, R.string.cancel_order_success);
        // setResult has to come before finish so that the caller's onActivityResult sees
        // RESULT_OK.
        MainActivity.startWithWorkStatus(this, true);
        setResult(Activity.RESULT_OK);
        // Drops the cancelled order from GoingOrderManager before the page closes.
        GoingOrderManager.getInstance().clearOrder(orderId);
        finish();
    }
    @Override
    public final void onCancelFailed(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "c2f4b8ed92f45f60f2c1ef30cec5c84a", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "c2f4b8ed92f45f60f2c1ef30cec5c84a", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // The exception is logged only when present, but the failure toast always shows. The page
        // stays open, so the driver can press cancel again.
        if (apiException != null) {
            QcsLogger.d("CancelOrder", new LogParams().put("orderId", orderId).build(), apiException);
        }
        ToastUtils.show(this, R.string.cancel_order_failed);
    }
    @Override
    public final void onOrderChanged(@NonNull GoingOrder goingOrder) {
        if (PatchProxy.isSupport(new Object[]{goingOrder}, this, changeQuickRedirect, false, "5c413b6346662fd8c646b0b0b3c3fd70", 4611686018427387904L, new Class[]{GoingOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goingOrder}, this, changeQuickRedirect, false, "5c413b6346662fd8c646b0b0b3c3fd70", new Class[]{GoingOrder.class}, Void.TYPE);
        } else if (goingOrder.getOrderStatus().isFinished()) {
            finish();
        }
    }
    /**
     * 取消订单原因的点击事件
     */
    public static void selectReason(CancelActivity cancelActivity, View v) {
        if (PatchProxy.isSupport(new Object[]{v}, cancelActivity, changeQuickRedirect, false, "5f0c7f25f3807fb7abb96a5e8f9fee02", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, cancelActivity, changeQuickRedirect, false, "5f0c7f25f3807fb7abb96a5e8f9fee02", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Compares every child to the clicked view's index. For example, clicking the second of
        // three buttons gives index 1: button 1 gets the primary color and the checked icon, while
        // buttons 0 and 2 get the normal color and icon.
        int selectedIndex = cancelActivity.cancelReasonGroup.indexOfChild(v);
        for (int i = 0; i < cancelActivity.cancelReasonGroup.getChildCount(); i++) {
            Button button = (Button) cancelActivity.cancelReasonGroup.getChildAt(i);
            button.setTextColor(cancelActivity.getResources().getColor(i == selectedIndex ? R.color.colorPrimary : R.color.textColorPrimary));
            Drawable rightIcon = cancelActivity.getResources().getDrawable(i == selectedIndex ? R.drawable.ic_checkbox_checked : R.drawable.ic_cancel_order_reason_btn_normal);
            // setCompoundDrawables does not size the drawable itself, so the bounds are set from
            // its minimum size first.
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            button.setCompoundDrawables(null, null, rightIcon, null);
            if (selectedIndex == i) {
                // Only the clicked button writes the reason text and code, so these fields always
                // match the highlighted button.
                cancelActivity.cancelReason = button.getText().toString();
                cancelActivity.reasonCode = (int) button.getTag();
            }
        }
        // Exact text comparison: only the reason labelled "其他原因" opens the free-text editor.
        if (cancelActivity.cancelReason.equals("其他原因")) {
            cancelActivity.wordCountEdit.setVisibility(View.VISIBLE);
        } else {
            cancelActivity.wordCountEdit.setVisibility(View.GONE);
            // Clearing the editor prevents text typed for an earlier "其他原因" choice from carrying
            // over to a later one.
            cancelActivity.wordCountEdit.setText("");
            if (PatchProxy.isSupport(new Object[0], cancelActivity, changeQuickRedirect, false, "e008a2d11b3475f5fe4f8e23d34bb278", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], cancelActivity, changeQuickRedirect, false, "e008a2d11b3475f5fe4f8e23d34bb278", new Class[0], Void.TYPE);
            } else {
                // Hides the soft keyboard once the editor is gone. Any exception is only printed,
                // and the selection still completes.
                try {
                    InputMethodManager imm = (InputMethodManager) cancelActivity.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(cancelActivity.getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The cancel button is enabled, and its text color set, once any reason has been chosen;
        // onClick still checks the reason before sending.
        cancelActivity.cancelOrderButton.setTextColor(Color.parseColor("#333333"));
        cancelActivity.cancelOrderButton.setEnabled(true);
    }
}

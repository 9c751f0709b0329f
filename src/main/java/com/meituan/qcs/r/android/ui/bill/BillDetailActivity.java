/*
 * Shows the bill for a finished order and lets the driver either keep working or go offline. start
 * packs the OrderInfo into the Intent, and onCreate reads it back into orderInfo and hands it to
 * the top bar, evaluation and fee-detail fragments before starting the shared LoadingManager.
 * Continuing stops the loading indicator and asks the server for the rest state, then in either
 * outcome calls watchDirectOrder, whose status is spoken through SoundManager before the page
 * returns to MainActivity. Going offline returns straight to MainActivity, and onStop reports a
 * page view with the shown time span. Each method first checks PatchProxy.isSupport and, when it
 * reports support, hands the call to accessDispatch instead of running its own body.
 */
package com.meituan.qcs.r.android.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.loading.LoadingManager;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.sound.SoundMessage;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.base.ActivityParams;
import com.meituan.qcs.r.android.ui.evaluation.EvaluationFragment;
import com.meituan.qcs.r.android.ui.onroad.fragments.ToolsDialogFragment;
import com.meituan.qcs.r.android.ui.onroad.fragments.TopBarFragment;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.ui.workbench.MainActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity : 订单账单
 */
public class BillDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to every PatchProxy check in this class; the method bodies below run only when that
     * check reports no support.
     */
    public static ChangeQuickRedirect redirector;

    /**
     * Order being billed, read from the "extra_info" extra in onCreate; the click handlers and
     * onStop read it, and most of them check it for null first.
     */
    private OrderInfo orderInfo;

    public BillDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "", new Class[0], Void.TYPE);
        }
    }

    /**
     * Opens the bill page for an order. The whole OrderInfo goes in as "extra_info", which
     * onCreate reads back, and its id is added separately as "order_id"; orderInfo must not be
     * null because getOrderId is called on it.
     */
    public static void start(Activity oldActivity, OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{oldActivity, orderInfo}, null, redirector, true, "", 4611686018427387904L, new Class[]{Activity.class, OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldActivity, orderInfo}, null, redirector, true, "", new Class[]{Activity.class, OrderInfo.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(oldActivity, BillDetailActivity.class);
        intent.putExtra("extra_info", orderInfo);
        intent.putExtra("order_id", orderInfo.getOrderId());
        oldActivity.startActivity(intent);
    }

    /**
     * Fetches the driver's direct-order status for the current location and, whether the request
     * succeeds or fails, ends by leaving for MainActivity in online mode. The request runs on the
     * IO scheduler, results arrive on the main thread, and the stream is bound to the DESTROY
     * event, so callbacks stop once the activity is destroyed.
     */
    public static void watchDirectOrder(BillDetailActivity activity) {
        if (PatchProxy.isSupport(new Object[0], activity, redirector, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], activity, redirector, false, "", new Class[0], Void.TYPE);
        } else {
            // getCurrentLocation must return a location here, since its longitude and latitude are
            // read directly.
            QcsLocation qcsLocation = LocationUtils.getCurrentLocation();
            Observable observable = ApiClient.getInstance().create(IRiderService.class).listenDirectOrder(qcsLocation.getLongitude(), qcsLocation.getLatitude()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            observable.subscribe(new ApiSubscriber<DirectOrderStatus>() {
                public static ChangeQuickRedirect redirector;

                @Override
                public final void onSuccess(DirectOrderStatus data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, redirector, false, "", 4611686018427387904L, new Class[]{DirectOrderStatus.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, redirector, false, "", new Class[]{DirectOrderStatus.class}, Void.TYPE);
                        return;
                    }
                    // Order matters: the global driver state is updated first, the status is
                    // spoken next, and only then does the page close.
                    DriverStateManager.getInstance().updateDirectOrderStatus(data);
                    BillDetailActivity.showDirectOrderStatus(activity, data);
                    BillDetailActivity.finishToMain(activity, true);
                }

                @Override
                public final void onError(ApiException e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, redirector, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, redirector, false, "", new Class[]{ApiException.class}, Void.TYPE);
                        return;
                    }
                    // A failed status request still returns to MainActivity online, so continuing
                    // ends on the main page even without a status.
                    BillDetailActivity.finishToMain(activity, true);
                }
            });
        }
    }

    /**
     * Speaks a message only when the driver currently has a direct order; a null status, or one
     * with isCurrentInDirectOrder false, plays nothing. The text is the continue-work prefix
     * followed by either the cleared-address string or the existing-order string filled with
     * directOrderDestination.
     */
    public static void showDirectOrderStatus(BillDetailActivity activity, DirectOrderStatus orderStatus) {
        String clearMessage;
        if (PatchProxy.isSupport(new Object[]{orderStatus}, activity, redirector, false, "", 4611686018427387904L, new Class[]{DirectOrderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderStatus}, activity, redirector, false, "", new Class[]{DirectOrderStatus.class}, Void.TYPE);
            return;
        }
        if (orderStatus != null && orderStatus.isCurrentInDirectOrder) {
            String beginString = activity.getString(R.string.bill_detail_continue_work_on);
            if (orderStatus.isDirectOrderAddressCleared) {
                clearMessage = beginString + activity.getString(R.string.bill_detail_clear_direct_order);
            } else {
                clearMessage = beginString + activity.getString(R.string.bill_detail_exist_direct_order, orderStatus.directOrderDestination);
            }
            SoundMessage.SoundMessageBuilder msgBuilder = new SoundMessage.SoundMessageBuilder();
            msgBuilder.speCode = 301;
            SoundMessage soundMessage = msgBuilder.setText(2, clearMessage).build();
            SoundManager.getInstance().play(soundMessage);
        }
    }

    /**
     * Called from both watchDirectOrder callbacks to return to MainActivity in online mode.
     */
    public static void finishToMain(BillDetailActivity activity, boolean z) {
        activity.exitToMain(true);
    }

    /**
     * Opens MainActivity with the given online flag, closes this page, then clears the in-order
     * flag in DriverStateManager. isOnline is true after continuing to work and false after going
     * offline.
     */
    private void exitToMain(boolean isOnline) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOnline ? (byte) 1 : (byte) 0)}, this, redirector, false, "", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOnline ? (byte) 1 : (byte) 0)}, this, redirector, false, "", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        MainActivity.start(this, isOnline);
        finish();
        DriverStateManager.getInstance().setInOrder(false);
    }

    /**
     * The superclass defaults are applied first, so the bill title and the hidden navigation
     * button set below override them.
     */
    @Override
    public final void configureToolbar(ActivityParams actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, redirector, false, "", 4611686018427387904L, new Class[]{ActivityParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, redirector, false, "", new Class[]{ActivityParams.class}, Void.TYPE);
            return;
        }
        super.configureToolbar(actionBarConfig);
        actionBarConfig.titleRes = R.string.bill_detail_title;
        actionBarConfig.showNavigation = false;
    }

    // Back navigation is disabled on this page.
    @Override
    public void onBackPressed() {
    }

    /**
     * Handles the four buttons of the page; any other view id falls to the default case and does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirector, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirector, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            // Continue: reports the click with driver id, city id and order status when orderInfo
            // is known, then requests the rest state and watches for a direct order.
            case R.id.btn_continue_work:
                if (orderInfo != null) {
                    int orderStatus = orderInfo.orderStatus;
                    String orderId = orderInfo.orderId;
                    if (PatchProxy.isSupport(new Object[]{new Integer(orderStatus), orderId}, null, ReportParams.redirector, true, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(orderStatus), orderId}, null, ReportParams.redirector, true, "", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("driver_id", ReportParams.getDriverId());
                        map.put("position_city_id", ReportParams.getCityId());
                        map.put("status", orderStatus);
                        EventReporter.reportClickWithParams("", orderId, map);
                    }
                }
                if (PatchProxy.isSupport(new Object[0], this, redirector, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, redirector, false, "", new Class[0], Void.TYPE);
                    return;
                }
                // The loading indicator started in onCreate is stopped before the rest request is
                // sent.
                LoadingManager.getInstance().stop();
                // setDriverRest(2) is sent on the IO scheduler, delivered on the main thread and
                // bound to DESTROY, like the status request.
                Observable observable = ApiClient.getInstance().create(IRiderService.class).setDriverRest(2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY));
                observable.subscribe(new ApiSubscriber<Object>() {
                    public static ChangeQuickRedirect redirector;

                    @Override
                    public final void onSuccess(Object data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, redirector, false, "", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, redirector, false, "", new Class[]{Object.class}, Void.TYPE);
                        } else {
                            // On success the flow moves on to the direct-order check, which then
                            // returns to MainActivity.
                            BillDetailActivity.watchDirectOrder(BillDetailActivity.this);
                        }
                    }

                    @Override
                    public final void onError(ApiException e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, redirector, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, redirector, false, "", new Class[]{ApiException.class}, Void.TYPE);
                            return;
                        }
                        // On failure the error is shown as a toast, but the flow still moves on to
                        // the direct-order check, so the driver leaves the page either way.
                        ToastUtil.showError(BillDetailActivity.this, e);
                        BillDetailActivity.watchDirectOrder(BillDetailActivity.this);
                    }
                });
                return;
            // Check bill: reports the click with the order id and opens the bill URL built from
            // that id in WebViewActivity.
            case R.id.btn_check_bill:
                EventReporter.reportClick("", orderInfo.orderId);
                WebViewActivity.start(this, Constants.BillUrlBuilder.build(orderInfo.orderId));
                return;
            // Go offline: sends the same click report as continue, then returns to MainActivity
            // with isOnline false, skipping the rest request and the direct-order check.
            case R.id.btn_work_off:
                if (orderInfo != null) {
                    int orderStatus = orderInfo.orderStatus;
                    String orderId = orderInfo.orderId;
                    if (PatchProxy.isSupport(new Object[]{new Integer(orderStatus), orderId}, null, ReportParams.redirector, true, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(orderStatus), orderId}, null, ReportParams.redirector, true, "", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("driver_id", ReportParams.getDriverId());
                        map.put("position_city_id", ReportParams.getCityId());
                        map.put("status", orderStatus);
                        EventReporter.reportClickWithParams("", orderId, map);
                    }
                }
                exitToMain(false);
                return;
            // Menu: shows the tools dialog for this order, created with 13 as its second argument,
            // under the tag "tools_dialog".
            case R.id.iv_menu:
                ToolsDialogFragment.newInstance(orderInfo, 13).show(getSupportFragmentManager(), "tools_dialog");
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirector, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirector, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The content view must be set before the fragments are looked up, because they are found
        // by id in this inflated layout.
        setContentView(R.layout.activity_bill_detail);
        // orderInfo comes from the "extra_info" extra written by start; the fragment calls below
        // dereference it, so the page needs that extra.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_info");
        OrderInfo orderInfo = this.orderInfo;
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, redirector, false, "", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, redirector, false, "", new Class[]{OrderInfo.class}, Void.TYPE);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Each fragment is found by id and given the order: the top bar gets the full
            // OrderInfo and loads by id with 3 as second argument, evaluation gets the id, and the
            // fee detail binds the whole order.
            TopBarFragment topBarFragment = (TopBarFragment) fragmentManager.findFragmentById(R.id.fragment_top_bar);
            topBarFragment.setOrderInfo(orderInfo);
            topBarFragment.loadOrder(orderInfo.orderId, 3);
            ((EvaluationFragment) fragmentManager.findFragmentById(R.id.fragment_id_evaluation)).setOrderId(orderInfo.orderId);
            ((OrderFeeDetailFragment) fragmentManager.findFragmentById(R.id.fragment_order_fee_detail)).bindOrder(orderInfo);
        }
        // Loading starts here and is stopped either when continuing to work or in onDestroy.
        LoadingManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Stopping here covers the case where the page closes without the continue button having
        // stopped the indicator.
        LoadingManager.getInstance().stop();
    }

    /**
     * Reports a page view each time the page stops, but only if an order is known.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (orderInfo != null) {
            // startTime and stopTime are inherited fields, not set in this class; they are sent as
            // start_time and end_time.
            long startTime = this.startTime;
            long endTime = this.stopTime;
            int orderStatus = orderInfo.orderStatus;
            String orderId = orderInfo.orderId;
            if (PatchProxy.isSupport(new Object[]{new Integer(orderStatus), orderId, new Long(startTime), new Long(endTime)}, null, ReportParams.redirector, true, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(orderStatus), orderId, new Long(startTime), new Long(endTime)}, null, ReportParams.redirector, true, "", new Class[]{Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                // Page view report with the time span the page was shown
                Map<String, Object> map = new HashMap<>();
                map.put("driver_id", ReportParams.getDriverId());
                map.put("position_city_id", ReportParams.getCityId());
                map.put("status", orderStatus);
                map.put("start_time", startTime);
                map.put("end_time", endTime);
                EventReporter.reportPageView("", orderId, map);
            }
        }
    }
}

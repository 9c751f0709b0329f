/*
 * Lets the driver add highway, road-and-bridge, parking and other fees to a finished order and
 * confirm the bill with the server. onCreate reads the order id, initViews wires each fee input
 * fragment to one FeeUpdateHandler, and loadOrder fetches the order in the background through
 * OrderLoadTask, whose onPostExecute stores the order and fills the screen through showOrderInfo.
 * Each fee change is written into one of four fields and the displayed total is recomputed.
 * Sliding the unlock bar calls confirmBill, which sends the four fees; on success finishBilling
 * copies them into the order's PayInfo, opens BillDetailActivity and returns RESULT_OK to the
 * caller.
 */
package com.meituan.qcsr.android.ui.bill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.tracker.OrderTracker;
import com.meituan.qcsr.android.task.AsyncTaskBase;
import com.meituan.qcsr.android.task.TaskExecutors;
import com.meituan.qcsr.android.util.DialogHelper;
import com.meituan.qcsr.android.util.EventBusHelper;
import com.meituan.qcsr.android.util.PhoneUtils;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.model.order.PayInfo;
import com.meituan.qcsr.android.model.order.PriceShow;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.network.api.IOrderService;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.onroad.TopBarFragment;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.widget.SlideBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;

public class CheckBillActivity extends BaseActivity implements View.OnClickListener, TopBarFragment.ViewCreatedListener, SlideBar.SlideUnlockListener {
    /**
     * Checked at the start of each guarded method; while it is null every method runs its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ViewGroup feeContainer;
    private SlideBar unlockBar;
    private OrderInfo orderInfo;
    private TopBarFragment topBarFragment;
    private TextView totalFeesView;
    private TableLayout billDetailTable;
    private TextView clearInputView;
    private String orderId;
    private ProgressDialog progressDialog;

    /**
     * These hold the extra fees as last reported by each input fragment. They start at zero, are
     * added together in sumFees, and are sent unchanged by confirmBill.
     */
    private double highwayFee = 0.0;
    private double roadBridgeFee = 0.0;
    private double parkingFee = 0.0;
    private double otherFee = 0.0;
    /**
     * This is assigned by loadOrder and cancelled in onDestroy, so onDestroy depends on loadOrder
     * having run.
     */
    private OrderLoadTask orderLoadTask;

    private String formatFee(double fee) {
        // Formats a fee with the total_fee_precision format string; it is used for the base fee
        // alone in showOrderInfo and for the full sum inside total_fee_format in updateTotal.
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{new Double(fee)}, this, patchRedirect, false, 8077) ? (String) PatchProxy.accessDispatch(new Object[]{new Double(fee)}, this, patchRedirect, false, 8077) : String.format(getString(R.string.total_fee_precision), fee);

    }

    /**
     * onCreate reads the id stored under "extra_id"; startActivityForResult lets the caller
     * receive the RESULT_OK that finishBilling sets.
     */
    public static void start(Activity activity, String orderId, int requestCode) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{activity, orderId, new Integer(requestCode)}, null, patchRedirect, true, 8067)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, orderId, new Integer(requestCode)}, null, patchRedirect, true, 8067);
        } else {
            Intent intent = new Intent(activity, CheckBillActivity.class);
            intent.putExtra("extra_id", orderId);
            intent.putExtra("order_id", orderId);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Back presses are ignored, so this screen closes only through finishBilling after the server
     * accepts the bill.
     */
    @Override
    public void onBackPressed() {
    }

    private boolean isValidOrder(OrderInfo orderInfo) {
        // An order is valid when it is present, has a PayInfo and has a base fee of zero or more;
        // a base fee of -1 or a missing PayInfo makes OrderLoadTask.isInvalid return true.
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, 8069) ? (Boolean) PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, 8069) : orderInfo != null && orderInfo.payInfo != null && orderInfo.payInfo.getTotalFee() >= 0.0D;
    }

    private void clearAllInputs() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8070)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8070);
            return;
        }

        // This walks the same container children that initViews wired, looking up each
        // InputFeeFragment by its view id and clearing its input.
        for (int i = 0; i < feeContainer.getChildCount(); i++) {
            View child = feeContainer.getChildAt(i);
            InputFeeFragment feeFragment = (InputFeeFragment) getSupportFragmentManager().findFragmentById(child.getId());
            feeFragment.clearInput();
        }
    }

    private void showOrderInfo(OrderInfo orderInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, 8076)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderInfo}, this, patchRedirect, false, 8076);
            return;
        }
        // orderInfo and its PayInfo must be non-null; the first total shown is the base fee alone,
        // before any extra fee is counted.
        topBarFragment.showOrderInfo(orderInfo);
        totalFeesView.setText(formatFee(orderInfo.getPayInfo().totalFee));
        List<PriceShow> priceShowList = orderInfo.priceShowList;

        // Adds one table row per PriceShow, with the name on the left and the value on the right.
        // Rows are appended, so a second call would add to the existing rows; a null or empty list
        // leaves the table unchanged.
        if ((priceShowList != null) && priceShowList.size() > 0) {
            for (PriceShow priceShow : priceShowList) {
                TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.table_row_bill, null);
                TextView tv_bill_left = (TextView) row.findViewById(R.id.tv_bill_left);
                TextView tv_bill_right = (TextView) row.findViewById(R.id.tv_bill_right);
                tv_bill_left.setText(priceShow.name);
                tv_bill_right.setText(priceShow.value);
                billDetailTable.addView(row);
            }
        }
        // The order's status is turned into the OrderStatus enum and posted on the event bus for
        // its subscribers.
        OrderInfo.OrderStatus orderStatus = OrderInfo.OrderStatus.valueOf(orderInfo.orderStatus);
        EventBusHelper.getInstance().post(orderStatus);
    }

    private void loadOrder() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8071)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8071);
            return;
        }
        // The dialog is created only once and then reused; confirmBill changes only its message.
        if (progressDialog == null) {
            progressDialog = DialogHelper.createProgressDialog(this);
            progressDialog.setMessage(getString(R.string.check_bill));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        orderLoadTask = new OrderLoadTask();
        // Runs on TaskExecutors.EXECUTOR with 1000L as the task argument; the loaded order comes
        // back through onPostExecute.
        orderLoadTask.executeOnExecutor(TaskExecutors.EXECUTOR, 1000L);
    }

    private void initViews() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8074)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8074);
            return;
        }
        clearInputView = (TextView) findViewById(R.id.tv_clear_input);
        clearInputView.setOnClickListener(this);
        // This must run after setContentView and before loadOrder, because showOrderInfo uses
        // topBarFragment, totalFeesView and billDetailTable, which are assigned here.
        topBarFragment = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_top_bar);
        totalFeesView = (TextView) findViewById(R.id.tv_total_fees);
        billDetailTable = (TableLayout) findViewById(R.id.tl_bill_detail);
        unlockBar = (SlideBar) findViewById(R.id.unlock_bar);
        unlockBar.setSlideText(R.string.check_bill_unlock_label);
        unlockBar.setOnUnlockListener(this);
        // All fee fragments share one handler, which tells them apart by the view id passed to
        // onFeeChanged.
        FeeUpdateHandler listener = new FeeUpdateHandler();

        feeContainer = (ViewGroup) findViewById(R.id.ll_fragments_container);
        // Titles are matched to the children by position, so the array needs at least as many
        // entries as the container has children, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] stringArray = getResources().getStringArray(R.array.check_bill_titles);

        for (int i = 0; i < feeContainer.getChildCount(); i++) {
            View view = feeContainer.getChildAt(i);
            InputFeeFragment feeFragment = (InputFeeFragment) getSupportFragmentManager().findFragmentById(view.getId());
            // orderId has to be read from the intent already, which onCreate does before it calls
            // initViews.
            feeFragment.setReportPageId(orderId);
            feeFragment.setTitle(stringArray[i]);
            feeFragment.setFeeListener(listener);
        }
    }

    private double sumFees() {
        return highwayFee + roadBridgeFee + parkingFee + otherFee;
    }

    private void updateTotal() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8078)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8078);
            return;
        }
        // Before the order loads, only the extras count; after that the base fee is added. For
        // example, base 40 + highway 12.5 + parking 3 = 55.5, formatted by formatFee and then
        // wrapped in total_fee_format.
        double total = 0.0;
        total += sumFees();
        if (orderInfo != null) {
            PayInfo payInfo = orderInfo.getPayInfo();
            total += payInfo.getTotalFee();
        }
        totalFeesView.setText(getString(R.string.total_fee_format, formatFee(total)));
    }

    private void confirmBill() {
        ResponseCallback<Object> observer;

        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8080)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8080);
            return;
        }
        // Reuses the loading dialog when it exists, but switches its message to the confirming
        // text.
        if (progressDialog == null) {
            progressDialog = DialogHelper.createProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.check_bill_confirming_msg));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Both callbacks run on the main thread because of observeOn below, so they can touch
        // views directly.
        observer = new ResponseCallback<Object>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFailure(ApiError apiError) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{apiError}, this, patchRedirect, false, 8046)) {
                    PatchProxy.accessDispatchVoid(new Object[]{apiError}, this, patchRedirect, false, 8046);
                    return;
                }
                progressDialog.dismiss();
                Toast.makeText(CheckBillActivity.this, R.string.check_bill_error_msg, Toast.LENGTH_SHORT).show();
                // Moves the slide bar back to its start so the driver can slide again and retry.
                unlockBar.slideToStart();
            }

            @Override
            public void onSuccess(Object obj) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 8045)) {
                    PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 8045);
                    return;
                }
                progressDialog.dismiss();
                Toast.makeText(CheckBillActivity.this, R.string.check_bill_success_msg, Toast.LENGTH_SHORT).show();
                finishBilling();
            }
        };

        // Only the four extra fees are sent, not the total. bindUntilEvent drops any response that
        // arrives after DESTROY, and observeOn delivers the result on the main thread.
        ApiClient.getInstance().create(IOrderService.class).confirmOrderInfo(
                orderId,
                highwayFee,
                roadBridgeFee,
                parkingFee,
                otherFee)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void finishBilling() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8081)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8081);
            return;
        }

        // Once the server has accepted the bill, the order tracker is cleared and UNKNOWN status
        // is posted to event bus subscribers.
        OrderTracker.getInstance().clear();
        EventBusHelper.getInstance().post(OrderInfo.OrderStatus.UNKNOWN);

        // The confirmed extras are written into the loaded PayInfo so that BillDetailActivity,
        // which adds them to the base fee, shows the full total.
        PayInfo payInfo = this.orderInfo.getPayInfo();
        payInfo.setHighwayFee(highwayFee);
        payInfo.setRoadBridgeFee(roadBridgeFee);
        payInfo.setParkingFee(parkingFee);
        payInfo.setOtherFee(otherFee);

        BillDetailActivity.start(this, this.orderInfo);
        // This result reaches the activity that launched this screen through start with a request
        // code.
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    public void onUnlock() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8082)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8082);
        } else {
            // Sliding the bar to its end is the only path in this activity that reaches
            // confirmBill.
            confirmBill();
        }
    }

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, 8073)) {
            PatchProxy.accessDispatchVoid(new Object[]{builder}, this, patchRedirect, false, 8073);
            return;
        }
        builder.setBackVisible(false)
                .setTitle(R.string.title_check_bill);
    }

    @Override
    public void onClick(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 8079)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 8079);
            return;
        }
        // tv_clear_input is wired in initViews, and iv_call_passenger and iv_menu are wired in
        // onViewCreated; the last two do nothing until the order has loaded.
        switch (view.getId()) {
            case R.id.tv_clear_input:
                clearAllInputs();
                return;
            case R.id.iv_call_passenger:
                if (orderInfo != null) {
                    EventReporter.reportEvent("b_buXwU", orderInfo.orderId);
                    PhoneUtils.dial(this, orderInfo.passengerPhone);
                }
                return;
            case R.id.iv_menu:
                if (orderInfo == null) {
                    return;
                }
                EventReporter.reportEvent("b_QXya3", orderInfo.orderId);
                WebViewActivity.start(this, UrlConfig.MessageFormatter.getServiceUrl());
                return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 8068)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 8068);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qcsr_activity_check_bill);

        Intent intent = getIntent();
        // This is read before initViews, which passes it to every fee fragment; OrderLoadTask and
        // confirmBill use it later.
        orderId = intent.getStringExtra("extra_id");

        initViews();
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8072)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8072);
            return;
        }
        super.onDestroy();
        // Cancels the order load, which may still be running, and then closes any dialog left on
        // screen.
        orderLoadTask.cancel(true);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{contentView}, this, patchRedirect, false, 8075)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentView}, this, patchRedirect, false, 8075);
            return;
        }
        // The top bar passes in its own view; the menu icon gets the headset image, and both that
        // icon and the call-passenger icon send clicks to onClick.
        ImageView button = (ImageView) contentView.findViewById(R.id.iv_menu);
        button.setImageResource(R.drawable.ic_headset_mic_outline);
        button.setOnClickListener(this);

        View callPassengerView = contentView.findViewById(R.id.iv_call_passenger);
        callPassengerView.setOnClickListener(this);
    }

    /**
     * Receives each fragment's new fee and keeps the four fee fields and the displayed total in
     * step.
     */
    private class FeeUpdateHandler implements InputFeeFragment.FeeChangeListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onFeeChanged(int viewId, double fee) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(viewId), new Double(fee)}, this, patchRedirect, false, 8057)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(viewId), new Double(fee)}, this, patchRedirect, false, 8057);
            } else {
                // An unrecognised view id changes no field, but the clear link is still enabled
                // and the total is still recomputed.
                switch (viewId) {
                    case R.id.fragment_highway:
                        highwayFee = fee;
                        break;
                    case R.id.fragment_road_bridge:
                        roadBridgeFee = fee;
                        break;
                    case R.id.fragment_parking:
                        parkingFee = fee;
                        break;
                    case R.id.fragment_other:
                        otherFee = fee;
                        break;
                }
                clearInputView.setEnabled(true);
                updateTotal();
            }
        }
    }

    /**
     * Fetches the order off the main thread and hands the result to the activity in onPostExecute.
     */
    private class OrderLoadTask extends AsyncTaskBase {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Object load() throws IOException {
            return fetchOrderInfo();
        }

        public boolean isInvalid(OrderInfo orderInfo) {
            boolean isZero;

            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, 8047)) {
                isZero = (Boolean) PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, 8047);
            } else {
                isZero = isValidOrder(orderInfo);
                // isValidOrder is negated here, so true means the order is missing, has no
                // PayInfo, or has a negative base fee.
                isZero = !isZero;
            }
            return isZero;
        }

        @Override
        public boolean isInvalidResult(Object obj) {
            return isInvalid((OrderInfo) obj);
        }

        public OrderInfo fetchOrderInfo() throws IOException {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8048)) {
                return (OrderInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8048);
            } else {
                // execute blocks until the response arrives; this method is called from load, and
                // body gives the parsed order.
                return ApiClient.getInstance().create(IOrderService.class).getOrderInfoCall(orderId).execute().body();
            }
        }

        protected void onOrderLoaded(OrderInfo orderInfo) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, 8049)) {
                PatchProxy.accessDispatchVoid(new Object[]{orderInfo}, this, patchRedirect, false, 8049);
            } else {
                // The order is stored in the activity field before it is shown, so updateTotal,
                // onClick and finishBilling then see the loaded order.
                super.onPostExecute(orderInfo);
                progressDialog.dismiss();
                CheckBillActivity.this.orderInfo = orderInfo;
                CheckBillActivity.this.showOrderInfo(CheckBillActivity.this.orderInfo);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            onOrderLoaded((OrderInfo) result);
        }
    }
}

/*
 * Shows the cancel-order screen for one order: it loads the cancel reasons and liability details,
 * lets the driver pick a reason or type one, and sends the cancellation. onCreate reads the order
 * id and status from the intent, builds the views and starts the reason request. When that
 * succeeds, updateLiability fills the liability block and then addReasonButtons adds one button
 * per reason. Picking a button updates selectedReason and selectedReasonCode, which the confirm
 * handler validates and sends. The activity listens on the event bus between onCreate and
 * onDestroy so that a CancelOrderEvent closes it.
 */
package com.meituan.qcs.r.android.ui.onroad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.logger.LogUtil;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.log.ParamsBuilder;
import com.meituan.qcs.r.android.model.busevent.CancelOrderEvent;
import com.meituan.qcs.r.android.model.order.CancelReason;
import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ActivityApiCallback;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.state.DriverStateManager;
import com.meituan.qcs.r.android.ui.base.ActivityParams;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.ui.workbench.MainActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.android.widget.ActivityContentView;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.qcs.r.android.widget.WordCountEditView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class CancelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every method here starts with the same guard: when PatchProxy.isSupport reports a redirect
     * for the call, the arguments go to PatchProxy.accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActivityContentView contentView;
    private LinearLayout reasonGroup;
    private TextView guiltyText;
    private TextView guiltyReasonText;
    private TextView consequenceHasDutyText;
    private TextView consequenceNoDutyText;
    private Button confirmButton;
    private WordCountEditView wordCountEdit;
    /**
     * Stays null until the reason request succeeds. onStop and onClick check for null before
     * reading responsibility, so if the page stops before loading, the duty flag is reported as
     * false.
     */
    private CancelReasonList cancelReasonList;
    /**
     * Holds the label of the selected reason button. At confirm time it is replaced by the typed
     * text when the free-text box is visible.
     */
    private String selectedReason;
    /**
     * Holds the Integer tag of the selected reason button, which addReasonButtons set from
     * CancelReason.code.
     */
    private int selectedReasonCode;
    private String orderId;
    /**
     * Set to 0 when the intent has no status extra.
     */
    private int orderStatus;
    private View guiltyReasonWrapper;
    private View guiltyWrapper;

    public CancelActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    // The activity is always started with request code 2.
    public static void start(Activity activity, int requestCode, String str, int i) {
        if (PatchProxy.isSupport(new Object[]{activity, 2, str, Integer.valueOf(i)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, 2, str, Integer.valueOf(i)}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, CancelActivity.class);
        // These extra keys must match the ones onCreate reads back.
        intent.putExtra("extra_order_id", str);
        intent.putExtra("extra_order_status", i);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The content view wraps the layout and gives the loading, error and content states that
        // loadCancelReasons switches between.
        this.contentView = new ActivityContentView(this, R.layout.activity_cancel_reason, true);
        setContentView(this.contentView);
        // Views must be bound before loadCancelReasons, because its callbacks and the methods they
        // call use these fields.
        initViews();
        // The order id must be read before loadCancelReasons, because the reason request is keyed
        // by it.
        this.orderId = getIntent().getStringExtra("extra_order_id");
        this.orderStatus = getIntent().getIntExtra("extra_order_status", 0);
        loadCancelReasons();
        // Registration lets onOrderCancelEvent receive bus posts. onDestroy undoes it.
        EventBusHolder.getInstance().register(this);
    }

    @Override
    public final void configureToolbar(ActivityParams actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ActivityParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "", new Class[]{ActivityParams.class}, Void.TYPE);
            return;
        }
        super.configureToolbar(actionBarConfig);
        // Shows the back navigation and sets the cancel-order title.
        actionBarConfig.showNavigation = true;
        actionBarConfig.titleRes = R.string.cancel_order;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // startTime and stopTime are inherited from BaseActivity and are sent as the view's start
        // and end times.
        long j = this.startTime;
        long j2 = this.stopTime;
        int i = this.orderStatus;
        String str = this.orderId;
        // The duty flag is true only when the list has loaded and responsibility equals 1. Any
        // other value, or no list at all, gives false.
        boolean z = false;
        if (this.cancelReasonList != null) {
            if (this.cancelReasonList.responsibility == 1) {
                z = true;
            }
        }
        // Sends the page-view report, either through the ReportParams redirect or through the map
        // below.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), str, Byte.valueOf((byte) (z ? 1 : 0)), Long.valueOf(j), Long.valueOf(j2)}, null, ReportParams.changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), str, Byte.valueOf((byte) (z ? 1 : 0)), Long.valueOf(j), Long.valueOf(j2)}, null, ReportParams.changeQuickRedirect, true, "", new Class[]{Integer.TYPE, String.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("driver_id", ReportParams.getDriverId());
            map.put("position_city_id", ReportParams.getCityId());
            map.put("status", i);
            map.put("duty", z);
            map.put("start_time", j);
            map.put("end_time", j2);
            // Reports the page view against the order id, with driver, city, order status, duty
            // flag and the two times.
            EventReporter.reportPageView("", str, map);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Each id must exist in activity_cancel_reason. The casts assume the widget types shown.
        this.reasonGroup = (LinearLayout) findViewById(R.id.cancel_reason_group);
        this.guiltyText = (TextView) findViewById(R.id.tv_cancel_guilty);
        this.confirmButton = (Button) findViewById(R.id.btn_cancel_order);
        this.wordCountEdit = (WordCountEditView) findViewById(R.id.v_word_count);
        this.guiltyReasonText = (TextView) findViewById(R.id.tv_cancel_guilty_reason);
        this.guiltyReasonWrapper = findViewById(R.id.cancel_guilty_reason_wrapper);
        this.guiltyWrapper = findViewById(R.id.cancel_guilty_wrapper);
        this.consequenceHasDutyText = (TextView) findViewById(R.id.tv_cancel_consequence_has_duty);
        this.consequenceNoDutyText = (TextView) findViewById(R.id.tv_cancel_consequence_no_duty);
    }

    /**
     * Static helper that takes the activity as a parameter. Each reason button's click listener
     * calls it with the clicked view.
     */
    public static void onReasonSelected(CancelActivity cancelActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{view}, cancelActivity, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, cancelActivity, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Position of the clicked button among the group's children. The loop below repaints every
        // child against it.
        int indexOfChild = cancelActivity.reasonGroup.indexOfChild(view);
        for (int i = 0; i < cancelActivity.reasonGroup.getChildCount(); i++) {
            // The cast and the later Integer tag read assume that every child of reasonGroup was
            // added by addReasonButtons.
            Button button = (Button) cancelActivity.reasonGroup.getChildAt(i);
            // The selected button gets green text and the checked icon. All the others go back to
            // primary text and the normal icon, so only one looks selected.
            button.setTextColor(cancelActivity.getResources().getColor(i == indexOfChild ? R.color.textColorGreen : R.color.textColorPrimary));
            Drawable drawable = cancelActivity.getResources().getDrawable(i == indexOfChild ? R.drawable.ic_checkbox_checked : R.drawable.ic_cancel_order_reason_btn_normal);
            // setCompoundDrawables does not size the drawable, so its bounds are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(drawable, null, null, null);
            // For example, clicking the third button (index 2) stores that button's text and tag
            // code and overwrites any earlier choice.
            if (indexOfChild == i) {
                cancelActivity.selectedReason = button.getText().toString();
                cancelActivity.selectedReasonCode = ((Integer) button.getTag()).intValue();
            }
        }
        // An empty label shows the free-text box (0 is VISIBLE). Any other label hides it (8 is
        // GONE), clears its text and closes the keyboard.
        if (cancelActivity.selectedReason.equals("")) {
            cancelActivity.wordCountEdit.setVisibility(0);
        } else {
            cancelActivity.wordCountEdit.setVisibility(8);
            cancelActivity.wordCountEdit.setText("");
            if (PatchProxy.isSupport(new Object[0], cancelActivity, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], cancelActivity, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            } else {
                try {
                    // Hides the soft keyboard using the decor view's window token. Any exception
                    // is printed and ignored, so selection still finishes.
                    InputMethodManager inputMethodManager = (InputMethodManager) cancelActivity.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(cancelActivity.getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The confirm button is enabled once any reason has been picked.
        cancelActivity.confirmButton.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the confirm and rules views are handled. Clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.btn_cancel_order:
                // The click report is sent before validation, so it is recorded even when
                // validation below stops the cancellation.
                int i = this.orderStatus;
                String str = this.orderId;
                boolean z = true;
                if (this.cancelReasonList == null || this.cancelReasonList.responsibility != 1) {
                    z = false;
                }
                String reason = this.selectedReason;
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), str, Byte.valueOf((byte) (z ? 1 : 0)), reason}, null, ReportParams.changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), str, Byte.valueOf((byte) (z ? 1 : 0)), reason}, null, ReportParams.changeQuickRedirect, true, "", new Class[]{Integer.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("driver_id", ReportParams.getDriverId());
                    map.put("position_city_id", ReportParams.getCityId());
                    map.put("status", i);
                    map.put("duty", z);
                    // The selected label is reported under cancel_code. At this point it is still
                    // the button text, not the typed text.
                    map.put("cancel_code", reason);
                    EventReporter.reportClick("", str, map);
                }
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                    return;
                }
                // Nothing selected yet: a toast asks for a reason and no request is sent.
                if (TextUtils.isEmpty(this.selectedReason)) {
                    ToastUtil.show(this, R.string.on_road_toast_plz_choose_reason);
                    return;
                }
                // Typed text is validated only when the free-text box is showing.
                if (this.wordCountEdit.getVisibility() == 0) {
                    WordCountEditView wordCountEditView = this.wordCountEdit;
                    // 0: valid, 1: empty, 2: invalid
                    int validateResult;
                    if (PatchProxy.isSupport(new Object[0], wordCountEditView, WordCountEditView.patchRedirect, false, "", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                        validateResult = ((Integer) PatchProxy.accessDispatch(new Object[0], wordCountEditView, WordCountEditView.patchRedirect, false, "", new Class[0], Integer.TYPE)).intValue();
                    } else {
                        // The text is read straight from the inner edit field of
                        // WordCountEditView.
                        String input = wordCountEditView.editText.getText().toString();
                        if (TextUtils.isEmpty(input)) {
                            // Empty input marks the field with the error background and gives
                            // result 1.
                            wordCountEditView.editText.setBackgroundResource(R.drawable.bg_word_count_edit_error);
                            validateResult = 1;
                        } else if ((PatchProxy.isSupport(new Object[]{input}, wordCountEditView, WordCountEditView.patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)
                                ? !((Boolean) PatchProxy.accessDispatch(new Object[]{input}, wordCountEditView, WordCountEditView.patchRedirect, false, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue()
                                : !wordCountEditView.digitsPattern.matcher(input).matches())
                                && (PatchProxy.isSupport(new Object[]{input}, wordCountEditView, WordCountEditView.patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)
                                ? !((Boolean) PatchProxy.accessDispatch(new Object[]{input}, wordCountEditView, WordCountEditView.patchRedirect, false, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue()
                                : !wordCountEditView.letterPattern.matcher(input).matches())
                                && (PatchProxy.isSupport(new Object[]{input}, wordCountEditView, WordCountEditView.patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)
                                ? !((Boolean) PatchProxy.accessDispatch(new Object[]{input}, wordCountEditView, WordCountEditView.patchRedirect, false, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue()
                                : !wordCountEditView.symbolPattern.matcher(input).matches())) {
                            // This branch is reached only when the input fully matches none of the
                            // digit, letter and symbol patterns. For example, text that fully
                            // matches the digit pattern makes the first operand false, the &&
                            // stops there, and the result is 2.
                            validateResult = 0;
                        } else {
                            // Text that fully matches any one of the three patterns is marked with
                            // the error background and gives result 2.
                            wordCountEditView.editText.setBackgroundResource(R.drawable.bg_word_count_edit_error);
                            validateResult = 2;
                        }
                    }
                    if (validateResult == 1) {
                        ToastUtil.show(this, R.string.on_road_toast_reason_empty);
                        return;
                    }
                    if (validateResult == 2) {
                        ToastUtil.show(this, R.string.on_road_toast_reason_invalid);
                        return;
                    }
                    // The typed text replaces the button label as the reason sent to the server.
                    // The code still comes from the selected button.
                    this.selectedReason = this.wordCountEdit.getText();
                }
                // Sends the cancel request with the order id, reason code and reason text.
                // bindUntilEvent(DESTROY) drops the callbacks once the activity is destroyed, and
                // observeOn runs them on the main thread.
                ApiClient.getInstance().create(IOrderService.class).riderCancelOrder(this.orderId, this.selectedReasonCode, this.selectedReason).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityApiCallback<Object>(this) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final String getLoadingText() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], String.class)) {
                            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], String.class);
                        }
                        // Text shown by the callback's loading indicator while the request runs.
                        return CancelActivity.this.getString(R.string.cancel_order_progress_title);
                    }

                    @Override
                    public final void onSuccess(Object obj) {
                        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        // Logs success with code 0 for this order.
                        LogUtil.d("CancelOrder", new ParamsBuilder().put("orderId", CancelActivity.this.orderId).put("code", Integer.valueOf(0)).build());
                        ToastUtil.show(CancelActivity.this, R.string.cancel_order_success);
                        // After success, the app returns to MainActivity, the driver is set
                        // offline and OrderStatus.UNKNOWN is posted on the bus. Then the result 0
                        // (RESULT_CANCELED) is set and the page closes.
                        MainActivity.start(CancelActivity.this, true);
                        DriverStateManager.getInstance().setOnline(false);
                        EventBusHolder.getInstance().post(OrderStatus.UNKNOWN);
                        CancelActivity.this.setResult(0);
                        CancelActivity.this.finish();
                    }

                    @Override
                    public final void onFailure(ApiException apiException) {
                        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
                            return;
                        }
                        LogUtil.d("CancelOrder", new ParamsBuilder().put("orderId", CancelActivity.this.orderId).build(), apiException);
                        // On failure the page stays open with its current selection, so the driver
                        // can press confirm again.
                        ToastUtil.show(CancelActivity.this, R.string.cancel_order_failed);
                    }
                });
                return;
            case R.id.tv_cancel_rules:
                // The duty flag is worked out here the same way as for the confirm report.
                int i2 = this.orderStatus;
                String str2 = this.orderId;
                boolean z2 = true;
                if (this.cancelReasonList == null || this.cancelReasonList.responsibility != 1) {
                    z2 = false;
                }
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i2), str2, Byte.valueOf((byte) (z2 ? 1 : 0))}, null, ReportParams.changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i2), str2, Byte.valueOf((byte) (z2 ? 1 : 0))}, null, ReportParams.changeQuickRedirect, true, "", new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("driver_id", ReportParams.getDriverId());
                    map.put("position_city_id", ReportParams.getCityId());
                    map.put("status", i2);
                    map.put("duty", z2);
                    EventReporter.reportClick("", str2, map);
                }
                // After the report, the cancel rules open in a web view at the URL from
                // Constants.BillUrlBuilder.
                WebViewActivity.start(this, Constants.BillUrlBuilder.build());
                return;
            default:
                return;
        }
    }

    private void loadCancelReasons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The loading state stays until the request returns, when it is replaced by content or an
        // error view.
        this.contentView.showLoading();
        ApiClient.getInstance().create(IOrderService.class).getCancelReasonList(this.orderId).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onFailure(ApiException apiException) {
                if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
                    return;
                }
                // Retry loading when the error view is clicked.
                CancelActivity.this.contentView.showError(apiException.msg, view -> {
                    // The retry lambda has the same redirect guard before it reloads.
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                    } else {
                        CancelActivity.this.loadCancelReasons();
                    }
                });
            }

            @Override
            public final void onSuccess(Object obj) {
                // The response object is cast straight to CancelReasonList.
                CancelReasonList cancelReasonList = (CancelReasonList) obj;
                if (PatchProxy.isSupport(new Object[]{cancelReasonList}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{CancelReasonList.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{cancelReasonList}, this, changeQuickRedirect, false, "", new Class[]{CancelReasonList.class}, Void.TYPE);
                    return;
                }
                // Content is shown and the list is stored before updateLiability runs, because
                // updateLiability and addReasonButtons read the field.
                CancelActivity.this.contentView.showContent();
                CancelActivity.this.cancelReasonList = cancelReasonList;
                CancelActivity.this.updateLiability();
            }
        });
    }

    private void updateLiability() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Without liability data the whole liability block is hidden. Reason buttons are still
        // added below.
        if (this.cancelReasonList.cancelLiabilityNew == null) {
            this.guiltyWrapper.setVisibility(8);
        } else {
            // A liabCode of 2 selects the has-duty layout. Any other code selects the no-duty
            // layout.
            boolean z = this.cancelReasonList.cancelLiabilityNew.liabCode == 2;
            this.guiltyWrapper.setVisibility(0);
            TextView textView = this.guiltyText;
            textView.append(z ? "" : "");
            // The verdict text color follows the same has-duty or no-duty choice.
            this.guiltyText.setTextColor(getResources().getColor(z ? R.color.cancelOrderHasDutyTextColor : R.color.cancelOrderNoDutyTextColor));
            if (z) {
                this.consequenceHasDutyText.setVisibility(0);
                this.consequenceNoDutyText.setVisibility(8);
                // The remarks row appears only in the has-duty case and only when remarks are
                // non-empty.
                if (TextUtils.isEmpty(this.cancelReasonList.cancelLiabilityNew.remarks)) {
                    this.guiltyReasonWrapper.setVisibility(8);
                } else {
                    this.guiltyReasonWrapper.setVisibility(0);
                    TextView textView2 = this.guiltyReasonText;
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.cancelReasonList.cancelLiabilityNew.remarks);
                    textView2.setText(sb.toString());
                }
            } else {
                this.consequenceHasDutyText.setVisibility(8);
                this.consequenceNoDutyText.setVisibility(0);
                // The no-duty case always hides the remarks row.
                this.guiltyReasonWrapper.setVisibility(8);
            }
        }
        // Reason buttons are added after the liability block in both branches.
        addReasonButtons();
    }

    private void addReasonButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.cancelReasonList != null && this.cancelReasonList.cancelReasonList != null) {
            for (CancelReason cancelReason : this.cancelReasonList.cancelReasonList) {
                // Entries that are null or have empty reason text are skipped, so each button has
                // a non-empty label.
                if (!(cancelReason == null || TextUtils.isEmpty(cancelReason.reason))) {
                    Button button = (Button) getLayoutInflater().inflate(R.layout.widget_cancel_reason, null);
                    // The code stored as the tag is read back as an Integer in onReasonSelected.
                    button.setTag(Integer.valueOf(cancelReason.code));
                    button.setText(cancelReason.reason);
                    button.setBackgroundColor(getResources().getColor(R.color.transparent));
                    // Each button sends its clicks through onReasonSelected with itself as the
                    // view.
                    button.setOnClickListener(view -> onReasonSelected(this, view));
                    this.reasonGroup.addView(button);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Unregisters the bus subscription made in onCreate.
        EventBusHolder.getInstance().unregister(this);
    }

    @Subscribe
    public void onOrderCancelEvent(CancelOrderEvent cancelOrderEvent) {
        if (PatchProxy.isSupport(new Object[]{cancelOrderEvent}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{CancelOrderEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cancelOrderEvent}, this, changeQuickRedirect, false, "", new Class[]{CancelOrderEvent.class}, Void.TYPE);
            return;
        }
        finish();
    }
}

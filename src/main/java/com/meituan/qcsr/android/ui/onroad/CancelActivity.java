/*
 * Shows a cancel screen for one order and submits the cancellation. onCreate reads the order id
 * from the launching intent, binds the views and loads the cancel-reason data, with loading, error
 * and retry states handled by a LoadingLayout. On a successful load, showResponsibility renders
 * the responsibility label and the consequence text, then adds one button per fixed reason.
 * Tapping a reason highlights it, stores its text and enables the cancel button. submitCancel
 * sends the order id and the reason text, and on success hands control to the main screen and
 * finishes. While the activity is registered on the event bus, from onCreate to onDestroy, a
 * customer-service cancel event is passed to OrderCancelHandler.
 */
package com.meituan.qcsr.android.ui.onroad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.qcsr.android.model.order.CancelReasonList;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.network.ActionSubscriber;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.IOrderService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.qcsr.android.util.EventBusHelper;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.widget.LoadingLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;

public class CancelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; start() writes the order id under it and onCreate reads it back.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * Position in reasonGroup of the most recently tapped reason, written by selectReason; it is 0
     * before any tap.
     */
    private int selectedIndex = 0;
    LoadingLayout stateView;
    private TextView guiltyText;
    private TextView consequenceText;
    private LinearLayout reasonGroup;
    private Button cancelButton;

    /**
     * Holds the reason-list response from loadReasonList; showResponsibility reads its
     * responsibility field, so it must be set before that call.
     */
    CancelReasonList reasonList;

    private String orderId;
    /**
     * Text of the tapped reason button; it stays null until a reason is chosen, and submitCancel
     * refuses to send while it is empty.
     */
    private String selectedReason;
    /**
     * Static hook checked at the top of every method here: when it is non-null and
     * PatchProxy.isSupport accepts the method's numeric id, the call is forwarded through
     * PatchProxy and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{builder},
            this, changeQuickRedirect, false, 8506)) {
            PatchProxy.accessDispatchVoid(new Object[]{builder},
                this, changeQuickRedirect, false, 8506);
            return;
        }
        super.setupActionBar(builder);
        // Shows a back arrow and the cancel-order title.
        builder.setBackEnabled(true).setTitle(R.string.cancel_order);
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v},
            this, changeQuickRedirect, false, 8507)) {
            PatchProxy.accessDispatchVoid(new Object[]{v},
                this, changeQuickRedirect, false, 8507);
            return;
        }
        // Only the cancel button and the rules link are handled; clicks from any other view id do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_cancel_order:
                submitCancel();
                break;
            case R.id.tv_cancel_rules:
                // The rules page URL comes from the current UrlConfig and opens in
                // WebViewActivity.
                String url = UrlConfig.current.getCancelRulesUrl();
                WebViewActivity.start(this, url);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState},
            this, changeQuickRedirect, false, 8502)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState},
                this, changeQuickRedirect, false, 8502);
            return;
        }
        super.onCreate(savedInstanceState);
        // LoadingLayout wraps the activity_cancel layout so showLoading, hideLoading and showError
        // can switch states over it; setContentView must come before setupToolbar, whose
        // findViewById calls need the inflated views.
        stateView = new LoadingLayout(this, R.layout.activity_cancel, true);
        setContentView(stateView);
        setupToolbar();
        // Read before loadReasonList because the request is keyed by this id; it is null if the
        // launcher omitted the extra.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        loadReasonList();
        // Registration lets the @Subscribe method onOrderCancelEvent receive events; onDestroy
        // undoes it.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
            this, changeQuickRedirect, false, 8503)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                this, changeQuickRedirect, false, 8503);
            return;
        }
        super.onDestroy();
        // Unregistering stops the bus from holding and calling this destroyed activity.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Launches for a result, so the caller receives the outcome in onActivityResult under
     * requestCode; ToolsDialogFragment passes 2.
     */
    public static void start(Activity activity, int requestCode, String orderId) {
        // Static method, so the guard passes null as the instance and true as the static flag.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), orderId},
            null, changeQuickRedirect, true, 8501)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, new Integer(requestCode), orderId},
                null, changeQuickRedirect, true, 8501);
            return;
        }
        Intent intent = new Intent(activity, CancelActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Despite its name, this only binds the reason container, both text views and the cancel
     * button, and it must run after setContentView.
     */
    private void setupToolbar() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
            this, changeQuickRedirect, false, 8504)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                this, changeQuickRedirect, false, 8504);
            return;
        }
        reasonGroup = (LinearLayout) findViewById(R.id.cancel_reason_group);

        guiltyText = (TextView) findViewById(R.id.tv_cancel_guilty);
        consequenceText = (TextView) findViewById(R.id.tv_cancel_consequence);

        cancelButton = (Button) findViewById(R.id.btn_cancel_order);
    }

    /**
     * Click handler for each reason button: it recolors every child so only the tapped one is
     * highlighted. Example: with three buttons, tapping the second gives index 1; on the loop pass
     * i == 1 the button gets green text and a primary-color stroke and its text becomes
     * selectedReason, while i = 0 and i = 2 get primary text and a divider-color stroke.
     */
    private void selectReason(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view},
            this, changeQuickRedirect, false, 8510)) {
            PatchProxy.accessDispatchVoid(new Object[]{view},
                this, changeQuickRedirect, false, 8510);
            return;
        }
        int index = reasonGroup.indexOfChild(view);
        for (int i = 0; i < reasonGroup.getChildCount(); i++) {
            // Assumes every child is a Button whose background is a GradientDrawable, as the
            // buttons from addReasonButtons are expected to be; any other child type would throw
            // ClassCastException here or on the next cast.
            Button button = (Button) reasonGroup.getChildAt(i);
            button.setTextColor(getResources().getColor(
                i == index ? R.color.textColorGreen : R.color.textColorPrimary));
            GradientDrawable backgroundDrawable = (GradientDrawable) button.getBackground();
            // The stroke is 0.5dp, converted to pixels for this display.
            backgroundDrawable.setStroke(DensityUtils.dp2px(this, 0.5f),
                getResources().getColor(
                    i == index ? R.color.colorPrimary : R.color.background_divider));

            if (index == i) {
                selectedReason = button.getText().toString();
            }
        }
        selectedIndex = index;
        // The cancel button becomes enabled only after a first reason is picked.
        cancelButton.setEnabled(true);
    }

    /**
     * Shows the loading state and requests the reason list for orderId. bindUntilEvent(DESTROY)
     * ends the subscription when the activity is destroyed, and observeOn moves the callbacks to
     * the main thread because they touch views.
     */
    final void loadReasonList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
            this, changeQuickRedirect, false, 8505)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                this, changeQuickRedirect, false, 8505);
            return;
        }
        stateView.showLoading();
        ApiClient.getInstance().create(IOrderService.class).getCancelReasonList(orderId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<CancelReasonList>() {
                    @Override
                    public void onSuccess(CancelReasonList cancelReasonList) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cancelReasonList},
                            this, changeQuickRedirect, false, 8456)) {
                            PatchProxy.accessDispatchVoid(new Object[]{cancelReasonList},
                                this, changeQuickRedirect, false, 8456);
                            return;
                        }
                        stateView.hideLoading();
                        reasonList = cancelReasonList;
                        // Rendering waits until reasonList is assigned, because showResponsibility
                        // dereferences it.
                        showResponsibility();
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error},
                            this, changeQuickRedirect, false, 8457)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error},
                                this, changeQuickRedirect, false, 8457);
                            return;
                        }
                        // Shows the server message with a retry action that reruns loadReasonList
                        // from the loading state.
                        stateView.showError(error.message, () -> retryLoad());
                    }

                    // Declared inside the anonymous callback, so the guard's this is the callback
                    // rather than the activity.
                    final void retryLoad() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                            this, changeQuickRedirect, false, 8458)) {
                            PatchProxy.accessDispatchVoid(new Object[0],
                                this, changeQuickRedirect, false, 8458);
                            return;
                        }
                        loadReasonList();
                    }
                });
    }

    /**
     * A responsibility value of exactly 1 selects the red label and shows consequenceText; any
     * other value selects the green label and hides it. The label is appended, so any text already
     * in guiltyText stays in front of it.
     */
    final void showResponsibility() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
            this, changeQuickRedirect, false, 8508)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                this, changeQuickRedirect, false, 8508);
            return;
        }
        boolean reasonful = (this.reasonList.responsibility == 1);
        String cnf = reasonful ? "有责" : "无责";
        SpannableString spannableString = new SpannableString(cnf);
        int textColor = reasonful
                ? getResources().getColor(R.color.text_red)
                : getResources().getColor(R.color.textColorGreen);
        // The color span covers the whole label, from 0 to its length.
        spannableString.setSpan(new ForegroundColorSpan(textColor),
                0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        guiltyText.append(spannableString);
        consequenceText.setVisibility(reasonful ? View.VISIBLE : View.GONE);

        addReasonButtons();
    }

    /**
     * Creates one button for each of three fixed reason strings, not from reasonList. Each button
     * is inflated without a parent, so the layout root's layout_ attributes are not applied and
     * reasonGroup's default parameters are used when it is added.
     */
    private void addReasonButtons() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
            this, changeQuickRedirect, false, 8509)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                this, changeQuickRedirect, false, 8509);
            return;
        }
        for (String reason : Arrays.asList("车辆发生事故", "我不想送了", "其他原因")) {
            Button button = (Button) getLayoutInflater()
                    .inflate(R.layout.widget_cancel_reason, null);
            button.setText(reason);
            // The method reference sends reason clicks to selectReason rather than to onClick.
            button.setOnClickListener(this::selectReason);
            reasonGroup.addView(button);
        }
    }

    private void submitCancel() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
            this, changeQuickRedirect, false, 8511)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                this, changeQuickRedirect, false, 8511);
            return;
        }
        // Without a chosen reason, only a toast is shown and no request is made.
        if (TextUtils.isEmpty(selectedReason)) {
            Toast.makeText(this, R.string.on_road_toast_plz_choose_reason, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Sends the order id and the reason text to the order service; ActionSubscriber is given
        // this activity and a progress title string.
        ApiClient.getInstance().create(IOrderService.class)
                .riderCancelOrder(orderId, selectedReason)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionSubscriber<Object>(this,
                        getString(R.string.cancel_order_progress_title)) {

                    @Override
                    public void onSuccess(Object o) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o},
                            this, changeQuickRedirect, false, 8459)) {
                            PatchProxy.accessDispatchVoid(new Object[]{o},
                                this, changeQuickRedirect, false, 8459);
                            return;
                        }
                        // Logs the success event with code 0 for this order.
                        Logger.logEvent("CancelOrder",
                            new ParamsBuilder().put("orderId", orderId)
                                .put("code", 0).build());
                        Toast.makeText(getApplicationContext(), R.string.cancel_order_success,
                                Toast.LENGTH_SHORT).show();
                        // Success opens the main screen, marks the session offline, posts UNKNOWN
                        // status on the bus, then sets RESULT_CANCELED before finish so the
                        // launching activity receives that code in onActivityResult.
                        MainActivity.start(CancelActivity.this, true);
                        UserSession.getInstance().setOnline(false);
                        EventBusHelper.getInstance().post(OrderInfo.OrderStatus.UNKNOWN);
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error},
                            this, changeQuickRedirect, false, 8460)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error},
                                this, changeQuickRedirect, false, 8460);
                            return;
                        }
                        // Failure logs the event together with the error and only shows a toast;
                        // the activity stays open so the user can submit again.
                        Logger.logEvent("CancelOrder",new ParamsBuilder().put("orderId", orderId).build(), error);
                        Toast.makeText(getApplicationContext(), R.string.cancel_order_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Receives customer-service cancel events only while this activity is registered on the bus,
     * and passes the event message to OrderCancelHandler with this activity.
     */
    @Subscribe
    public void onOrderCancelEvent(GpsPoint.CustomerServiceCancelEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event},
            this, changeQuickRedirect, false, 8512)) {
            PatchProxy.accessDispatchVoid(new Object[]{event},
                this, changeQuickRedirect, false, 8512);
            return;
        }
        new OrderCancelHandler(this).handle(this, event.message);
    }
}

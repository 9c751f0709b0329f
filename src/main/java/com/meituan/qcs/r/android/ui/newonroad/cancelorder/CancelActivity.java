/*
 * Runs the cancel-order screen. onCreate reads the order id and status from the launching intent,
 * builds a CancelPresenter over a CancelRepository and asks it for cancel reasons while a
 * LoadingView wraps the layout. When reasons arrive, onReasonsLoaded shows the content, renders
 * the liability block and adds one button per reason. Tapping a button stores its text in
 * cancelCode and its tag in reasonCode, and submit passes these, or the typed text, to the
 * presenter, whose callbacks show toasts, return to MainActivity and set the result. Each method
 * except the empty setPresenter first offers its call to PatchProxy through patchRedirect and
 * skips its own body when that dispatch is taken.
 */
package com.meituan.qcs.r.android.ui.newonroad.cancelorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.log.ParamsBuilder;
import com.meituan.qcs.r.android.order.cancel.CancelContract;
import com.meituan.qcs.r.android.order.cancel.CancelResult;
import com.meituan.qcs.r.android.order.OrderManager;
import com.meituan.qcs.r.android.model.order.CancelReason;
import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.report.ReportHelper;
import com.meituan.qcs.r.android.ui.base.ActivityParams;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.base.BasePresenter;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.widget.LoadingView;
import com.meituan.qcs.r.android.widget.ToastUtils;
import com.meituan.qcs.r.android.widget.WordCountEditView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 取消订单页面
 */
public class CancelActivity extends BaseActivity implements View.OnClickListener,
        CancelContract.CancelView,
        ReasonPresenterContract.ReasonPresenterView {

    /**
     * Static redirect handed to every PatchProxy.isSupport check in this class; while isSupport
     * returns false, each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set from the "extra_order_id" extra in onCreate, then used to fetch reasons, to cancel, and
     * in every report and log call.
     */
    private String orderId;
    /**
     * Read from "extra_order_status" with a default of 0 when the extra is absent; it is only
     * passed on to ReportHelper.
     */
    private int orderStatus;
    private CancelPresenter cancelPresenter;
    private LinearLayout reasonGroup;
    /**
     * Null until onReasonsLoaded runs, which is why the click and onStop reports test it for null
     * before reading responsibility.
     */
    private CancelReasonList reasonList;
    /**
     * Holds the text of the selected reason button; submitCancel overwrites it with the typed text
     * when the editor is visible, and an empty or null value blocks submission.
     */
    private String cancelCode;
    /**
     * Integer tag of the selected button, which is CancelReason.code; stays 0 until a reason is
     * chosen.
     */
    private int reasonCode;
    private WordCountEditView wordCountEdit;
    private TextView guiltyText;
    private Button submitButton;
    private LoadingView loadingView;
    private TextView guiltyReasonText;
    private View guiltyReasonWrapper;
    private View guiltyWrapper;
    private TextView dutyConsequenceText;
    private TextView noDutyConsequenceText;

    public CancelActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    /**
     * Uses startActivityForResult so the caller receives setResult(-1), which is RESULT_OK, after
     * a successful or rejected cancel; onCreate reads the two extras back under the same keys.
     */
    public static void start(Activity activity, int request, String orderId, int orderStatus) {
        // The request code is always 2, whatever is passed in
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(2), orderId, new Integer(orderStatus)}, null, patchRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(2), orderId, new Integer(orderStatus)}, null, patchRedirect, true, "", new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, CancelActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_status", orderStatus);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // LoadingView inflates activity_cancel itself and becomes the content view, so initViews
        // must run after setContentView for findViewById to find the inflated children.
        this.loadingView = new LoadingView(this, R.layout.activity_cancel, true);
        setContentView(this.loadingView);
        initViews();
        this.orderId = getIntent().getStringExtra("extra_order_id");
        this.orderStatus = getIntent().getIntExtra("extra_order_status", 0);
        // The fetch needs orderId, so it runs only after the extras are read; its outcome arrives
        // in onReasonsLoaded or onLoadError.
        this.cancelPresenter = new CancelPresenter(this, new CancelRepository());
        this.cancelPresenter.fetchCancelReasons(this.orderId);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        this.reasonGroup = (LinearLayout) findViewById(R.id.cancel_reason_group);
        this.guiltyText = (TextView) findViewById(R.id.tv_cancel_guilty);
        this.submitButton = (Button) findViewById(R.id.btn_cancel_order);
        this.wordCountEdit = (WordCountEditView) findViewById(R.id.v_word_count);
        this.guiltyReasonText = (TextView) findViewById(R.id.tv_cancel_guilty_reason);
        this.guiltyReasonWrapper = findViewById(R.id.cancel_guilty_reason_wrapper);
        this.guiltyWrapper = findViewById(R.id.cancel_guilty_wrapper);
        this.dutyConsequenceText = (TextView) findViewById(R.id.tv_cancel_consequence_has_duty);
        this.noDutyConsequenceText = (TextView) findViewById(R.id.tv_cancel_consequence_no_duty);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // detachView stops presenter callbacks from reaching this destroyed activity; the null
        // check covers the case where onCreate's own body never assigned the presenter.
        if (this.cancelPresenter != null) {
            this.cancelPresenter.detachView(this);
        }
    }

    /**
     * Retry path given to the error view by onLoadError; repeats the onCreate fetch for the same
     * orderId.
     */
    private void loadReasons() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            this.cancelPresenter.fetchCancelReasons(this.orderId);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel_order:
                // The duty flag reported is reasonList.responsibility == 1, false before reasons
                // load, and cancelCode is reported before submitCancel validates it, so it may be
                // null.
                ReportHelper.reportCancelClick(this.orderStatus, this.orderId, this.reasonList != null && this.reasonList.responsibility == 1, this.cancelCode);
                submitCancel();
                return;
            case R.id.btn_not_cancel_order:
                // Finishing without setResult leaves the caller with the platform default
                // RESULT_CANCELED.
                finish();
                return;
            case R.id.tv_cancel_rules:
                ReportHelper.reportCancelRulesClick(this.orderStatus, this.orderId, this.reasonList != null && this.reasonList.responsibility == 1);
                // Opens the rules page in WebViewActivity at the URL held by
                // Constants.CancelRulesUrl.
                WebViewActivity.start(this, Constants.CancelRulesUrl.get());
                return;
            default:
                return;
        }
    }

    /**
     * Checks run in order: a reason must be selected, then, if the editor is visible (0 is
     * View.VISIBLE), validate() must return neither 1 nor 2. Example: a chosen reason with the
     * editor gone sends (orderId, reasonCode, button text); with the editor visible and validation
     * passing, the typed text is sent instead.
     */
    private void submitCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(this.cancelCode)) {
            ToastUtils.show(this, R.string.on_road_toast_plz_choose_reason);
            return;
        }
        if (this.wordCountEdit.getVisibility() == 0) {
            // 1: empty input, 2: invalid input
            int orderInfoByReasonCode = this.wordCountEdit.validate();
            if (orderInfoByReasonCode == 1) {
                ToastUtils.show(this, R.string.on_road_toast_reason_empty);
                return;
            } else if (orderInfoByReasonCode == 2) {
                ToastUtils.show(this, R.string.on_road_toast_reason_invalid);
                return;
            } else {
                // The typed text replaces cancelCode, so the free-text reason is what the
                // presenter sends, while reasonCode stays the selected button's tag.
                this.cancelCode = this.wordCountEdit.getText();
            }
        }
        if (this.cancelPresenter != null) {
            this.cancelPresenter.cancelOrder(this.orderId, this.reasonCode, this.cancelCode);
        }
    }

    @Override
    public final void onReasonsLoaded(CancelReasonList reasonList2) {
        if (PatchProxy.isSupport(new Object[]{reasonList2}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{CancelReasonList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reasonList2}, this, patchRedirect, false, "", new Class[]{CancelReasonList.class}, Void.TYPE);
            return;
        }
        this.loadingView.showContent();
        this.reasonList = reasonList2;
        showCancelLiability();
    }

    /**
     * With no cancelLiability the whole block is hidden (8 is View.GONE). liabCode 2 counts as
     * duty: red label and the duty consequence; any other code gives the primary color and the
     * no-duty consequence. Reason buttons are added at the end in all cases.
     */
    private void showCancelLiability() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        if (this.reasonList.cancelLiability == null) {
            this.guiltyWrapper.setVisibility(8);
        } else {
            this.guiltyWrapper.setVisibility(0);
            boolean hasDuty = this.reasonList.cancelLiability.liabCode == 2;
            String guiltyLabel = hasDuty ? "" : "";
            // append, not setText, so the label is added after the text the layout already holds.
            this.guiltyText.append(guiltyLabel);
            this.guiltyText.setTextColor(hasDuty ? getResources().getColor(R.color.colorSecondaryRedNormal)
                    : getResources().getColor(R.color.colorPrimary));
            if (hasDuty) {
                this.dutyConsequenceText.setVisibility(0);
                this.noDutyConsequenceText.setVisibility(8);
                // Even with duty, a disclaimerCount above zero shows the no-duty icon and the
                // has_no_duty consequence text. Example: liabCode 2 with disclaimerCount 1 gives
                // the icon plus that text; with 0 the icon is cleared and the has_duty text used.
                if (this.reasonList.disclaimerCount > 0) {
                    Drawable icon = getResources().getDrawable(R.drawable.ic_cancel_consequence_no_duty);
                    // setCompoundDrawables draws nothing without bounds, unlike the
                    // WithIntrinsicBounds variant, so bounds are set to the drawable's minimum
                    // size first.
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    this.guiltyText.setCompoundDrawables(null, null, icon, null);
                    this.dutyConsequenceText.setText(getString(R.string.on_road_cancel_consequence_has_no_duty));
                } else {
                    this.guiltyText.setCompoundDrawables(null, null, null, null);
                    this.dutyConsequenceText.setText(getString(R.string.on_road_cancel_consequence_has_duty));
                }
                // The description row appears only when liabDesc is non-empty.
                if (TextUtils.isEmpty(this.reasonList.cancelLiability.liabDesc)) {
                    this.guiltyReasonWrapper.setVisibility(8);
                } else {
                    this.guiltyReasonWrapper.setVisibility(0);
                    String guiltyReason = "" + this.reasonList.cancelLiability.liabDesc;
                    this.guiltyReasonText.setText(guiltyReason);
                }
            } else {
                // Without duty the icon is cleared and the description row hidden, whatever
                // liabDesc holds.
                this.guiltyText.setCompoundDrawables(null, null, null, null);
                this.dutyConsequenceText.setVisibility(8);
                this.noDutyConsequenceText.setVisibility(0);
                this.guiltyReasonWrapper.setVisibility(8);
                this.guiltyText.setCompoundDrawables(null, null, null, null);
            }
        }
        addReasonButtons();
    }

    @Override
    public final void onLoadError(ApiException throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            // Shows the ApiException message with a retry listener that calls loadReasons.
            this.loadingView.showError(throwable.msg, v -> loadReasons());
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    /**
     * Walks every child of reasonGroup, so each child must be a Button with an Integer tag, as
     * addReasonButtons creates; other children would fail the casts. The tapped index gets the
     * primary color and checked icon and supplies cancelCode and reasonCode, all others get the
     * normal look.
     */
    private void selectReason(View button) {
        if (PatchProxy.isSupport(new Object[]{button}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button}, this, patchRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Highlight the chosen reason and reset all others
        int reasonIndex = this.reasonGroup.indexOfChild(button);
        int idx = 0;
        while (idx < this.reasonGroup.getChildCount()) {
            Button reasonButton = (Button) this.reasonGroup.getChildAt(idx);
            reasonButton.setTextColor(getResources().getColor(idx == reasonIndex ? R.color.colorPrimary : R.color.textColorPrimary));
            Drawable icon = getResources().getDrawable(idx == reasonIndex ? R.drawable.ic_checkbox_checked : R.drawable.ic_cancel_order_reason_btn_normal);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            reasonButton.setCompoundDrawables(null, null, icon, null);
            if (reasonIndex == idx) {
                this.cancelCode = reasonButton.getText().toString();
                this.reasonCode = ((Integer) reasonButton.getTag()).intValue();
            }
            idx++;
        }
        // Branches on the chosen button's text: one branch shows the free-text editor, the other
        // hides it, clears earlier typed text so it cannot be sent, and hides the keyboard.
        if (this.cancelCode.equals("")) {
            this.wordCountEdit.setVisibility(0);
        } else {
            this.wordCountEdit.setVisibility(8);
            this.wordCountEdit.setText("");
            // A separate PatchProxy check gates only the keyboard hiding; the rest of the
            // selection still runs.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            } else {
                try {
                    // "input_method" is Context.INPUT_METHOD_SERVICE; the decor view's window
                    // token hides the keyboard whichever view has focus, and any exception is only
                    // printed so selection still completes.
                    InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Submit becomes enabled with dark text once any reason has been picked.
        this.submitButton.setTextColor(Color.parseColor("#333333"));
        this.submitButton.setEnabled(true);
    }

    /**
     * Null lists, null entries and reasons with empty text get no button. Each button carries its
     * code as an Integer tag, which selectReason unboxes. Buttons are appended, so existing
     * children of reasonGroup stay.
     */
    private void addReasonButtons() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.reasonList != null && this.reasonList.cancelReasonList != null) {
            for (CancelReason reason : this.reasonList.cancelReasonList) {
                if (!(reason == null || TextUtils.isEmpty(reason.reason))) {
                    Button reasonButton = (Button) getLayoutInflater().inflate(R.layout.widget_cancel_reason, null);
                    reasonButton.setTag(Integer.valueOf(reason.code));
                    reasonButton.setText(reason.reason);
                    // Transparent background so the shared reason layout shows no button fill.
                    reasonButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    reasonButton.setOnClickListener(v -> selectReason(v));
                    this.reasonGroup.addView(reasonButton);
                }
            }
        }
    }

    /**
     * Puts the LoadingView into its loading state; loadingView must already be set by onCreate.
     */
    public final void setupToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        this.loadingView.showLoading();
    }

    @Override
    public final void configureToolbar(ActivityParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ActivityParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, "", new Class[]{ActivityParams.class}, Void.TYPE);
            return;
        }
        // Fields are set after the super call so these values override its defaults: navigation
        // shown and the cancel_order title.
        super.configureToolbar(params);
        params.showNavigation = true;
        params.titleRes = R.string.cancel_order;
    }

    @Override
    public final void onCancelSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        QcsLogger.info("CancelOrder", new ParamsBuilder().put("orderId", this.orderId).put("code", 0).build());
        ToastUtils.show(this, R.string.cancel_order_success);
        MainActivity.startWithWorkStatus(this, true);
        setResult(-1);
        OrderManager.getInstance().refreshOrder();
        finish();
    }

    @Override
    public final void onCancelError(ApiException throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        QcsLogger.error("CancelOrder", new ParamsBuilder().put("orderId", this.orderId).build(), throwable);
        ToastUtils.show(this, R.string.cancel_order_failed);
    }

    @Override
    public final void onCancelResult(String status, CancelResult result) {
        if (PatchProxy.isSupport(new Object[]{status, result}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class, CancelResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, result}, this, patchRedirect, false, "", new Class[]{String.class, CancelResult.class}, Void.TYPE);
        } else if (result != null && result.getStatus().isFinished()) {
            finish();
        }
    }

    @Override
    public final void onCancelRejected(ApiException error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        if (error.getMessage() != null) {
            ToastUtils.show(this, error.getMessage());
        }
        MainActivity.startWithWorkStatus(this, true);
        setResult(-1);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        long startTime = this.startTime;
        long stopTime = this.stopTime;
        boolean hasDuty = this.reasonList != null && this.reasonList.responsibility == 1;
        ReportHelper.reportPageView(this.orderStatus, this.orderId, hasDuty, startTime, stopTime);
    }
}

/*
 * Shows the settled bill for a finished order and lets the driver return to work. start puts the
 * OrderInfo into the launching intent. onCreate sets the layout, then setupToolbar reads that
 * order into a field and passes it to the top bar and evaluation fragments, and showTotalFee adds
 * the extra fees to the base fee for display. The top bar calls onViewCreated with its view so its
 * menu icon is routed to onClick, which reports most clicks and then opens a web page or goes back
 * to the main screen. Every method except onBackPressed first offers its call to PatchProxy when
 * patchRedirect is set, and stops there if PatchProxy takes it.
 */
package com.meituan.qcsr.android.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.model.order.PayInfo;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.evaluation.EvaluationFragment;
import com.meituan.qcsr.android.ui.onroad.TopBarFragment;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener, TopBarFragment.ViewCreatedListener {
    /**
     * Checked at the start of each guarded method; while it is null every method runs its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView totalFeesView;
    private TextView paymentStatusView;
    private OrderInfo orderInfo;

    private void setupToolbar() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8060)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8060);
            return;
        }
        // The fragments are looked up in the layout set in onCreate, so this must run after
        // setContentView; registering this activity as listener is what gets onViewCreated called
        // back.
        TopBarFragment topBarFragment = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_top_bar);
        topBarFragment.setListener(this);
        EvaluationFragment evaluationFragment = (EvaluationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_id_evaluation);
        paymentStatusView = (TextView) findViewById(R.id.tv_payment_status);
        totalFeesView = (TextView) findViewById(R.id.tv_total_fees);
        // This is the order put under "extra_info" by start; it must be non-null, because orderId
        // is read from it just below and in the reporting branches of onClick.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_info");
        topBarFragment.showOrderInfo(orderInfo);
        evaluationFragment.showPending(orderInfo.orderId);
    }

    /**
     * Puts the order under "extra_info" for setupToolbar and its id under "order_id"; orderInfo
     * must be non-null because getOrderId is called on it.
     */
    public static void start(Activity activity, OrderInfo orderInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{activity, orderInfo}, null, patchRedirect, true, 8058)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, orderInfo}, null, patchRedirect, true, 8058);
        } else {
            Intent intent = new Intent(activity, BillDetailActivity.class);
            intent.putExtra("extra_info", orderInfo);
            intent.putExtra("order_id", orderInfo.getOrderId());
            activity.startActivity(intent);
        }
    }

    /**
     * readyToWork is true from the continue-work button and false from the work-off button; the
     * session's active-order flag is cleared after this screen is finished.
     */
    private void returnToWork(boolean readyToWork) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(readyToWork)}, this, patchRedirect, false, 8065)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(readyToWork)}, this, patchRedirect, false, 8065);
        } else {
            MainActivity.start(this, readyToWork);
            finish();

            UserSession.getInstance().setOrderActive(false);
        }
    }

    private void showTotalFee() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8061)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8061);
            return;
        }

        // Starting from zero makes the screen show 0 when the order or its PayInfo is missing;
        // otherwise the base fee plus the four extras is shown, e.g. 50 base + 10 highway + 0
        // road-bridge + 5 parking + 0 other = 65, formatted with total_fee_precision.
        double totalFee = 0.0;
        if (this.orderInfo != null && this.orderInfo.getPayInfo() != null) {
            PayInfo payInfo = this.orderInfo.getPayInfo();
            totalFee = totalFee + payInfo.getTotalFee() + payInfo.getHighwayFee() + payInfo.getRoadBridgeFee() + payInfo.getParkingFee() + payInfo.getOtherFee();
        }

        totalFeesView.setText(getString(R.string.total_fee_precision, totalFee));
    }

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, 8062)) {
            PatchProxy.accessDispatchVoid(new Object[]{builder}, this, patchRedirect, false, 8062);
            return;
        }
        super.setupActionBar(builder);
        // The back arrow is hidden, in line with onBackPressed doing nothing.
        builder.setTitle(R.string.bill_detail_title)
                .setBackVisible(false);
    }

    /**
     * Back presses are ignored, so the only exits are the work-off and continue-work buttons,
     * which both go through returnToWork.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 8064)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 8064);
            return;
        }
        // Every case except iv_menu reports the click with the order id before acting; iv_menu is
        // the top bar icon wired in onViewCreated.
        switch (view.getId()) {
            case R.id.btn_check_bill:
                EventReporter.reportClick("b_iETQv", orderInfo.orderId);
                WebViewActivity.start(this, UrlConfig.MessageFormatter.getBillUrl(orderInfo.orderId));
                break;
            case R.id.btn_work_off:
                EventReporter.reportClick("b_BnLnU", orderInfo.orderId);
                returnToWork(false);
                break;
            case R.id.btn_continue_work:
                EventReporter.reportClick("b_lWCdt", orderInfo.orderId);
                returnToWork(true);
                break;
            case R.id.iv_menu:
                WebViewActivity.start(this, UrlConfig.MessageFormatter.getServiceUrl());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 8059)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 8059);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qcsr_activity_bill_detail);

        // setupToolbar must come first because it assigns orderInfo and totalFeesView, which
        // showTotalFee reads.
        setupToolbar();
        showTotalFee();
    }

    @Override
    public void onViewCreated(View contentView) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{contentView}, this, patchRedirect, false, 8063)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentView}, this, patchRedirect, false, 8063);
            return;
        }
        // The top bar passes in its own view; its menu icon gets the headset image and its clicks
        // go to the iv_menu case of onClick.
        ImageView button = (ImageView) contentView.findViewById(R.id.iv_menu);
        button.setImageResource(R.drawable.ic_headset_mic_outline);
        button.setOnClickListener(this);
    }
}

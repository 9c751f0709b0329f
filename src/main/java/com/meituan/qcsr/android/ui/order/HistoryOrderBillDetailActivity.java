/*
 * Shows the fee breakdown of one order. The order arrives as a serialized HistoryOrder in the
 * launching intent. Its total is written to a text view, and its fee list is handed to
 * HistoryOrderBillDetailAdapter, which feeds a vertical RecyclerView. onCreate builds the views
 * and the adapter first, then reads the order, then fills them, because the filling step writes
 * into both. Each method first offers its call to PatchProxy through redirectPatch and runs its
 * own body only when that is null or the call is not supported.
 */
package com.meituan.qcsr.android.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.HistoryOrder;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.util.Constants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 账单明细页面
 */
public class HistoryOrderBillDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect redirectPatch;
    private TextView totalCostView;

    /**
     * Null until loadOrderFromIntent finds the extra. If the intent has no such extra it stays
     * null, and setupToolbar then fills in nothing.
     */
    private HistoryOrder order;
    private HistoryOrderBillDetailAdapter billDetailAdapter;

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{builder}, this, redirectPatch, false, 8176)) {
            PatchProxy.accessDispatchVoid(new Object[]{builder}, this, redirectPatch, false, 8176);
        } else {
            builder.setTitle(R.string.history_order_scan_bill_detail).setBackEnabled(true);
        }
    }

    /**
     * Only the pricing-rules view is handled; a click on any other view does nothing.
     */
    public void onClick(View v) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{v}, this, redirectPatch, false, 8179)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, redirectPatch, false, 8179);
        } else {
            if (v.getId() == R.id.tv_pricing_rules) {
                WebViewActivity.start(this, Constants.Urls.getPricingRulesUrl());
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectPatch, false, 8178)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, redirectPatch, false, 8178);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_history_order_bill_detail);
            totalCostView = (TextView) findViewById(R.id.tv_total_cost);

            RecyclerView rvBillDetail = (RecyclerView) findViewById(R.id.rv_bill_detail);
            rvBillDetail.setLayoutManager(new LinearLayoutManager(this));
            billDetailAdapter = new HistoryOrderBillDetailAdapter();
            rvBillDetail.setAdapter(billDetailAdapter);

            // Must come after the adapter is created and before setupToolbar, because setupToolbar
            // reads order and writes into both totalCostView and billDetailAdapter.
            loadOrderFromIntent();
            setupToolbar();
        }
    }

    private void setupToolbar() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8180)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8180);
        } else {
            if (order != null) {
                String totalCost = order.money;
                // A null or empty amount leaves whatever text the layout already gives the view.
                if (!TextUtils.isEmpty(totalCost)) {
                    totalCostView.setText(totalCost);
                }
                // The adapter only keeps the list reference, so the change has to be announced
                // here for any rows to appear.
                billDetailAdapter.setFeeDetails(order.feeDetailList);
                billDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadOrderFromIntent() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8181)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8181);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Serializable serializable = intent.getSerializableExtra("history_order");
                // A missing key gives null, which leaves order unset; a value of another
                // Serializable type under this key throws ClassCastException here.
                order = (HistoryOrder) serializable;
            }
        }
    }
}

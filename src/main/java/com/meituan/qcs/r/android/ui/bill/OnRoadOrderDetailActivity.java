/*
 * Shows the on-road detail page of one order. A static starter builds an Intent carrying either a
 * serialized OrderInfo or just an order id, plus a source type, and onCreate reads those extras
 * back. With an id, the order is looked up among GoingOrderManager's orders, and the resulting
 * OrderInfo feeds configView, which fills the top bar and tools fragments declared in the layout.
 * The activity then listens for updates of that order id until onDestroy removes the listener, and
 * closes itself once an update reports the order canceled. Each method except start first asks
 * PatchProxy whether a patch on quickRedirect applies and, if so, hands the call to it instead of
 * running its own body.
 */
package com.meituan.qcs.r.android.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.order.goingorder.GoingOrder;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.onroad.fragments.TopBarFragment;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnRoadOrderDetailActivity extends BaseActivity implements GoingOrder.GoingOrderListener {
    private static final String TAG = OnRoadOrderDetailActivity.class.getSimpleName();

    /**
     * The order shown; replaced by the manager's copy when the page is opened by id.
     */
    private OrderInfo orderInfo;
    /**
     * Key for both registerListener in onCreate and unregisterListener in onDestroy, so it must
     * not change in between or the listener stays registered.
     */
    private String orderId;
    /**
     * Where the page was opened from; -1 when the intent lacks the extra. Only 0, 1 and 2 select a
     * tool status in configView.
     */
    private int sourceType;

    /**
     * Patch hook read by every PatchProxy guard in this class; when no patch covers a method, that
     * method's own body runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    public OnRoadOrderDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9dc3d62d9aa3e44d210c59cd3d36f8e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9dc3d62d9aa3e44d210c59cd3d36f8e7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sends the whole OrderInfo, which onCreate reads back with getSerializableExtra, so the page
     * renders from this snapshot without a manager lookup.
     */
    public static void startWithOrderInfo(Activity activity, OrderInfo orderInfo, int sourceType) {
        if (PatchProxy.isSupport(new Object[]{activity, orderInfo, sourceType}, null, quickRedirect, true, "eefbff3eaa4aae4be3d6d53f32eec36a", 4611686018427387904L, new Class[]{Activity.class, OrderInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, orderInfo, sourceType}, null, quickRedirect, true, "eefbff3eaa4aae4be3d6d53f32eec36a", new Class[]{Activity.class, OrderInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent starter = new Intent(activity, OnRoadOrderDetailActivity.class);
        starter.putExtra("extra_order_info", orderInfo);
        starter.putExtra("extra_source_type", sourceType);
        activity.startActivity(starter);

    }

    /** 同 {@link #startWithOrderInfo}。 */
    public static void start(Activity activity, OrderInfo orderInfo, int sourceType) {
        startWithOrderInfo(activity, orderInfo, sourceType);
    }

    /**
     * Sends only the id, so onCreate must find the order in GoingOrderManager, and only orders the
     * manager currently holds can be shown this way.
     */
    public static void startWithOrderId(Activity activity, String orderId, int sourceType) {
        if (PatchProxy.isSupport(new Object[]{activity, orderId, sourceType}, null, quickRedirect, true, "779971c19807863c7cbc09460a18490b", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, orderId, sourceType}, null, quickRedirect, true, "779971c19807863c7cbc09460a18490b", new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent starter = new Intent(activity, OnRoadOrderDetailActivity.class);
        starter.putExtra("extra_order_id", orderId);
        // The passed source type is stored here, so configView picks the tool status for pages
        // opened by id from it.
        starter.putExtra("extra_source_type", sourceType);
        activity.startActivity(starter);
    }

    @Override
    public final void configureTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, quickRedirect, false, "25f799f1461bd63336d3d8ba7168dafc", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, quickRedirect, false, "25f799f1461bd63336d3d8ba7168dafc", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.configureTitleBar(titleBar);
        titleBar.setTitle(R.string.on_road_detail_title)
                .setBackVisible(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "6e0f93a2d9ed865be2ec6d5ea07e27da", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "6e0f93a2d9ed865be2ec6d5ea07e27da", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_road_order_detail);
        // A missing extra gives -1, which configView turns into tool status -1.
        sourceType = getIntent().getIntExtra("extra_source_type", -1);
        // If both extras are present, the id branch below runs second and overwrites orderInfo and
        // orderId.
        if (getIntent().hasExtra("extra_order_info")) {
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_order_info");
            orderId = orderInfo.orderId;
        }
        if (getIntent().hasExtra("extra_order_id")) {
            orderId = getIntent().getStringExtra("extra_order_id");
            GoingOrder order = GoingOrderManager.getInstance().getOrder(orderId);
            // An unknown id returns before configView and before any listener is registered.
            if (order == null) {
                return;
            }
            orderInfo = order.getOrderInfo();
        }
        configView(orderInfo);
        // Registered only after the view is configured, so updates can't arrive for an order whose
        // page was never built.
        GoingOrderManager.getInstance().registerListener(orderId, this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7fef77ad81b41ff5fe114a601da492f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7fef77ad81b41ff5fe114a601da492f1", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Uses the same orderId as in onCreate so the matching registration is removed.
        GoingOrderManager.getInstance().unregisterListener(orderId, this);
    }

    @Override
    public final void onOrderUpdated(@NonNull GoingOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, quickRedirect, false, "e879c876a2113ee8af37516208cbe82c", 4611686018427387904L, new Class[]{GoingOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, quickRedirect, false, "e879c876a2113ee8af37516208cbe82c", new Class[]{GoingOrder.class}, Void.TYPE);
            return;
        }
        // Only cancellation is acted on; any other update leaves the page as onCreate built it.
        if (order.getStatus().isCanceled()) {
            finish();
        }
    }

    private void configView(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "42534891f14507c979f0622a0cac068e", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "42534891f14507c979f0622a0cac068e", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }

        // Reached when the serialized extra was null; the page logs and closes instead of showing
        // empty fragments.
        if (orderInfo == null) {
            Logger.log(TAG, "order info is null");
            finish();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Both fragments come from the layout set in onCreate, so that layout must declare them
        // with these ids and types before configView runs.
        TopBarFragment topBarFragment = (TopBarFragment) fragmentManager.findFragmentById(R.id.fragment_top_bar);
        topBarFragment.updateOrderInfo(orderInfo);
        topBarFragment.initChat(orderInfo.orderId, 3);

        ToolsFragment toolsFragment = (ToolsFragment) fragmentManager.findFragmentById(R.id.fragment_on_road_tools);
        // Tool flags depend on where the page was opened from: source 0 -> 0, sources 1 and 2 -> 13
        int status = -1;
        // Worked cases: source 0 gives status 0, source 2 gives 13, and a launch without the extra
        // (sourceType -1) or with any other value keeps -1.
        if (sourceType == 0) {
            status = 0;
        } else if (sourceType == 1 || sourceType == 2) {
            status = 13;
        }
        toolsFragment.setupByOrderInfo(orderInfo, status);
    }

}

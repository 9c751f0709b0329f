/*
 * Shows the details of one past order. start() packs the order id into an Intent. onCreate wraps
 * the layout in a StatusLayout, looks up the embedded fragments and builds two presenters, which
 * then call back into the view methods below. showOrderInfo stores the order, picks either the
 * cancellation fragment or the fee and evaluation pair, sets the top bar's chat mode and sets the
 * visibility of the "催缴" button. The stored orderInfo and orderId are shared with onClick, which
 * opens dialogs, web pages or presenter actions. Each method except setPresenter first asks
 * PatchProxy whether a replacement is registered on quickRedirect; if so, it dispatches there and
 * skips its own body.
 */
package com.meituan.qcs.r.android.ui.history.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsTracker;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.bill.OrderFeeDetailFragment;
import com.meituan.qcs.r.android.ui.bill.orderfinish.OrderFinishDialogFragment;
import com.meituan.qcs.r.android.ui.evaluation.EvaluationFragment;
import com.meituan.qcs.r.android.ui.history.OrderCancelDetailFragment;
import com.meituan.qcs.r.android.ui.history.order.HistoryOrderContract;
import com.meituan.qcs.r.android.ui.history.order.HistoryOrderNavigator;
import com.meituan.qcs.r.android.ui.history.order.HistoryOrderPresenterImpl;
import com.meituan.qcs.r.android.ui.history.order.HistoryOrderRepository;
import com.meituan.qcs.r.android.ui.onroad.fragments.ToolsDialogFragment;
import com.meituan.qcs.r.android.ui.onroad.fragments.TopBarFragment;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.StatusLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 历史订单详情页
 */
public class HistoryOrderDetailActivity extends BaseActivity implements HistoryOrderContract.HistoryOrderView, DrawerContract.DrawerView, StatusLayout.StatusLayoutListener {
    /**
     * Redirect target passed to every PatchProxy.isSupport check in this class; when a check
     * succeeds, the matching accessDispatch call runs in place of the method body.
     */
    public static ChangeQuickRedirect quickRedirect;

    // "催缴"按钮
    private TextView pressForMoneyView;
    // 逻辑层
    private DrawerContract.DrawerPresenter drawerPresenter;
    /**
     * Presenter for order actions such as pressForMoney; it is attached in onCreate and detached
     * in onDestroy.
     */
    private HistoryOrderContract.HistoryOrderPresenter historyOrderPresenter;

    /**
     * The four fragments below are looked up by id in onCreate and are only shown or hidden
     * afterwards, never added or replaced.
     */
    private TopBarFragment topBarFragment;
    private OrderFeeDetailFragment orderFeeDetailFragment;
    private EvaluationFragment evaluationFragment;
    private OrderCancelDetailFragment orderCancelDetailFragment;
    private StatusLayout statusLayout;
    /**
     * Latest order delivered to showOrderInfo and null until then, so the click handlers check it
     * before use.
     */
    private OrderInfo orderInfo;
    /**
     * Read from the "extra_order_id" extra in onCreate; used for the top-bar chat and the
     * press-for-money request.
     */
    private String orderId;

    /**
     * Apart from the patch check the constructor does nothing; all fields are filled in onCreate
     * or later.
     */
    public HistoryOrderDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1a1d7cf4078ed378a3225db7d443366a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1a1d7cf4078ed378a3225db7d443366a", new Class[0], Void.TYPE);
        }
    }

    /**
     * The id is stored under both "extra_order_id" and "order_id", and onCreate reads
     * "extra_order_id", so renaming that key means changing it there too. startActivity is called
     * on context, so a null context throws.
     */
    public static void start(Context context, String orderId, int payStatus) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, new Integer(payStatus)}, null, quickRedirect, true, "865e6bf27f9dc83586440d800ea11791", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId, new Integer(payStatus)}, null, quickRedirect, true, "865e6bf27f9dc83586440d800ea11791", new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, HistoryOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_order_id", orderId);
        bundle.putString("order_id", orderId);
        bundle.putInt("payStatus", payStatus);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Shows the back arrow and takes the page title from string resources.
     */
    @Override
    public final void setupTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, quickRedirect, false, "16ea2df0251b7a7c33790086c44a99bf", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, quickRedirect, false, "16ea2df0251b7a7c33790086c44a99bf", new Class[]{TitleBar.class}, Void.TYPE);
        } else {
            titleBar.setBackVisible(true).setTitle(R.string.history_order_detail);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "e50ea7188d9a5d49e7e827dd03f0a802", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "e50ea7188d9a5d49e7e827dd03f0a802", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // StatusLayout wraps the inflated layout so the page can switch between loading, error and
        // content states. It must become the content view before the lookups below, which search
        // that layout.
        statusLayout = new StatusLayout(this, R.layout.activity_history_order_detail, true);
        setContentView(statusLayout);
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "effb2d9c43148a6881a72a361bda95a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "effb2d9c43148a6881a72a361bda95a0", new Class[0], Void.TYPE);
        } else {
            topBarFragment = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_top_bar);
            // the top bar's menu is handled here, in onClick
            topBarFragment.getView().findViewById(R.id.iv_menu).setOnClickListener(this::onClick);
            // Each lookup returns the fragment the fragment manager holds under that id;
            // showOrderDetail later toggles these same instances.
            evaluationFragment = (EvaluationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_id_evaluation);
            orderFeeDetailFragment = (OrderFeeDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_order_fee_detail);
            orderCancelDetailFragment = (OrderCancelDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_order_cancel_detail);
            pressForMoneyView = (TextView) findViewById(R.id.press_for_money);
        }
        // The presenter gets this activity in its constructor and again through attachView;
        // detachView in onDestroy undoes the attach.
        historyOrderPresenter = new HistoryOrderPresenterImpl(new HistoryOrderRepository(), this);
        historyOrderPresenter.attachView(this);
        // The id must be read before the drawer presenter is built, because its constructor takes
        // it.
        orderId = getIntent().getStringExtra("extra_order_id");
        drawerPresenter = new HeatMapPresenterImpl(orderId, this, new DrawerRepository());
    }

    /**
     * Passes the order id and the start and end values unchanged to HistoryOrderNavigator, with
     * this activity as the launching context.
     */
    @Override
    public final void openOrderPage(String orderId, int start, int end) {
        if (PatchProxy.isSupport(new Object[]{orderId, new Integer(start), new Integer(end)}, this, quickRedirect, false, "8d4199250c35b35602093b1f87b79ad5", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId, new Integer(start), new Integer(end)}, this, quickRedirect, false, "8d4199250c35b35602093b1f87b79ad5", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            HistoryOrderNavigator.openOrderPage(orderId, start, end, this);
        }
    }

    /**
     * Forwards the URL to HistoryOrderNavigator with this activity as context.
     */
    @Override
    public final void openUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, "15ce61d91806323ffe5f51e6e0be30f7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, "15ce61d91806323ffe5f51e6e0be30f7", new Class[]{String.class}, Void.TYPE);
        } else {
            HistoryOrderNavigator.openUrl(this, url);
        }
    }

    /**
     * Switches StatusLayout to its loading state until showOrderInfo or showError replaces it.
     */
    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "317a0cd65ad7230d7921afc466bc3a8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "317a0cd65ad7230d7921afc466bc3a8f", new Class[0], Void.TYPE);
        } else {
            statusLayout.showLoading();
        }
    }

    /**
     * Reached from StatusLayout's retry action, because showOrderInfo and showError register this
     * activity as its listener. It reloads through the drawer presenter and does nothing if that
     * presenter is null.
     */
    @Override
    public final void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f60c78d2a8745f2e53956215f4ea6524", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f60c78d2a8745f2e53956215f4ea6524", new Class[0], Void.TYPE);
        } else if (drawerPresenter != null) {
            drawerPresenter.reload();
        }
    }

    @Override
    public final void showOrderInfo(OrderInfo orderInfo) {
        // Starts at 2, the value kept for status 2 when displayTel is false; only case 2 reads
        // this variable.
        int chatType = 2;
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "423d27055dc82df9847060aaa4c9b2b1", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "423d27055dc82df9847060aaa4c9b2b1", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // Stored before the null check so that onClick and showOrderDetail read the same object; a
        // null argument therefore also clears an earlier order.
        this.orderInfo = orderInfo;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0111baf15712f04624d48bc4104a6a1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0111baf15712f04624d48bc4104a6a1a", new Class[0], Void.TYPE);
        } else if (this.orderInfo != null) {
            // The top bar gets the order before the status switch calls its initChat.
            topBarFragment.updateOrderInfo(this.orderInfo);
            OrderInfo info = this.orderInfo;
            if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "794269dcc0a27a4a7db96f42382bc1ba", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, "794269dcc0a27a4a7db96f42382bc1ba", new Class[]{OrderInfo.class}, Void.TYPE);
            } else {
                // 订单状态为3时展示取消详情，其余展示费用与评价
                switch (info.orderStatus) {
                    // Chat mode traced from the cases: status 1 gives 3 with displayTel and 5
                    // without; status 2 gives 4 or 2; status 3 and any other value give 2.
                    case 1:
                        showOrderDetail(false);
                        topBarFragment.initChat(this.orderId, info.displayTel ? 3 : 5);
                        break;
                    case 2:
                        showOrderDetail(false);
                        if (info.displayTel) {
                            chatType = 4;
                        }
                        topBarFragment.initChat(this.orderId, chatType);
                        break;
                    // Only this case passes true, so only status 3 shows the cancellation
                    // fragment.
                    case 3:
                        showOrderDetail(true);
                        topBarFragment.initChat(this.orderId, 2);
                        break;
                    default:
                        showOrderDetail(false);
                        topBarFragment.initChat(this.orderId, 2);
                        break;
                }
            }
            // Content is revealed only after the fragments and top bar have been filled.
            statusLayout.showContent();
        } else {
            // A null order shows the no-data message, and retrying goes to onRetry.
            statusLayout.showError(getString(R.string.net_request_no_data), this);
        }
    }

    @Override
    public final void showError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, quickRedirect, false, "d8566bb1ad0ffe3b96f789d98c1802ca", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, quickRedirect, false, "d8566bb1ad0ffe3b96f789d98c1802ca", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            // Shows the exception's formatted message, with this activity as the retry listener.
            statusLayout.showError(apiException.formatErrorMessage(), this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "35dec4cc1b391282ca44a84f4ebd9919", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "35dec4cc1b391282ca44a84f4ebd9919", new Class[0], Void.TYPE);
            return;
        }
        // The drawer presenter is started on every resume and stopped on every stop, so coming
        // back after the page was fully hidden starts it again; the null checks cover a presenter
        // that was never built.
        super.onResume();
        if (drawerPresenter != null) {
            drawerPresenter.start(this);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4625c8d29350e0587f71fab6e166b7c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4625c8d29350e0587f71fab6e166b7c5", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (drawerPresenter != null) {
            drawerPresenter.stop(this);
        }
    }

    /**
     * Dispatches on the clicked view's id; any id not listed returns without effect.
     */
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "42e38ebcccd19ce40365e8c8b335720b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "42e38ebcccd19ce40365e8c8b335720b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_menu:
                // The menu needs a loaded order, so a tap before showOrderInfo does nothing. With
                // displayTel the tools dialog gets mode 13, otherwise 5; both use the tag
                // "tools_dialog".
                if (orderInfo != null) {
                    if (orderInfo.displayTel) {
                        ToolsDialogFragment.newInstance(orderInfo, 13).show(getSupportFragmentManager(), "tools_dialog");
                        return;
                    } else {
                        ToolsDialogFragment.newInstance(orderInfo, 5).show(getSupportFragmentManager(), "tools_dialog");
                        return;
                    }
                }
                return;
            case R.id.tv_cancel_rules:
                // Opens the cancel-rules page from the server URL constants in a web view.
                WebViewActivity.start(this, Constants.ServerUrls.getCancelRulesUrl());
                return;
            case R.id.press_for_money:
                // Uses the order id from the intent, not orderInfo, so the request can be made
                // even when no order has loaded.
                historyOrderPresenter.pressForMoney(orderId);
                return;
            case R.id.btn_check_bill:
                // The click event sends the order id plus the order status under the key
                // "payStatus"; it is skipped when no order is loaded.
                if (PatchProxy.isSupport(new Object[]{"b_aSgFL"}, this, quickRedirect, false, "951bbf4d8a2e3eac74e8e3ef3b0b6c72", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{"b_aSgFL"}, this, quickRedirect, false, "951bbf4d8a2e3eac74e8e3ef3b0b6c72", new Class[]{String.class}, Void.TYPE);
                } else if (orderInfo != null) {
                    HashMap<String, Object> hashMap = new HashMap<>(1);
                    hashMap.put("payStatus", orderInfo.getOrderStatus());
                    AnalyticsTracker.trackClick("b_aSgFL", orderInfo.orderId, hashMap);
                }
                // The bill dialog also needs a loaded order and is shown under the tag
                // "bill_detail_dialog".
                if (orderInfo != null) {
                    OrderFinishDialogFragment.newInstance(orderInfo).show(getSupportFragmentManager(), "bill_detail_dialog");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Reads the orderInfo field, so showOrderInfo must set it first. Cancelled orders hide the fee
     * and evaluation fragments, then show and fill the cancel fragment; other orders do the
     * reverse. Hide and show run as two separate transactions, with the hide committed first.
     */
    private void showOrderDetail(boolean isCancelled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCancelled ? (byte) 1 : 0)}, this, quickRedirect, false, "a1cf805e9fed14905a3184c7be07da84", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCancelled ? (byte) 1 : 0)}, this, quickRedirect, false, "a1cf805e9fed14905a3184c7be07da84", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isCancelled) {
            hideFragments(orderFeeDetailFragment, evaluationFragment);
            OrderCancelDetailFragment cancelFragment = orderCancelDetailFragment;
            showFragments(cancelFragment);
            cancelFragment.showCancelInfo(orderInfo);
        } else {
            hideFragments(orderCancelDetailFragment);
            showFragments(orderFeeDetailFragment, evaluationFragment);
            orderFeeDetailFragment.bindOrder(orderInfo);
            // With no review yet, the evaluation fragment only gets the order id; with a review,
            // that review is displayed.
            if (orderInfo.reviewInfo == null) {
                evaluationFragment.setOrderId(orderInfo.orderId);
            } else {
                evaluationFragment.showEvaluation(orderInfo.reviewInfo);
            }
        }
        if (orderInfo != null) {
            boolean showNotify = orderInfo.showNotifyPendingPayment;
            if (PatchProxy.isSupport(new Object[]{new Byte(isCancelled ? (byte) 1 : 0), new Byte(showNotify ? (byte) 1 : 0)}, this, quickRedirect, false, "4fec093aef0c85f9b157865e7de7878e", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(isCancelled ? (byte) 1 : 0), new Byte(showNotify ? (byte) 1 : 0)}, this, quickRedirect, false, "4fec093aef0c85f9b157865e7de7878e", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
                return;
            } else if (isCancelled) {
                // The values are Android View constants: 8 (GONE) removes the button from the
                // layout for cancelled orders, 0 (VISIBLE) shows it when showNotifyPendingPayment
                // is set, and 4 (INVISIBLE) hides it but keeps its space. Example: an order that
                // is not cancelled and has showNotifyPendingPayment false gets 4.
                pressForMoneyView.setVisibility(8);
            } else if (showNotify) {
                pressForMoneyView.setVisibility(0);
            } else {
                pressForMoneyView.setVisibility(4);
            }
        }
    }

    /**
     * Shows all given fragments in one transaction. commitAllowingStateLoss lets this run after
     * the activity has saved its state, where commit would throw; the cost is that the change may
     * be lost if that state is restored.
     */
    private void showFragments(Fragment... fragments) {
        if (PatchProxy.isSupport(new Object[]{fragments}, this, quickRedirect, false, "d6c47a71e75dfec65631fd4c6e3e1d9f", 4611686018427387904L, new Class[]{Fragment[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragments}, this, quickRedirect, false, "d6c47a71e75dfec65631fd4c6e3e1d9f", new Class[]{Fragment[].class}, Void.TYPE);
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            beginTransaction.show(fragment);
        }
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Mirror of showFragments: hides all given fragments in one transaction, also committed
     * allowing state loss.
     */
    private void hideFragments(Fragment... fragments) {
        if (PatchProxy.isSupport(new Object[]{fragments}, this, quickRedirect, false, "b50d760ea3ceb928cf3258bb4382dc30", 4611686018427387904L, new Class[]{Fragment[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragments}, this, quickRedirect, false, "b50d760ea3ceb928cf3258bb4382dc30", new Class[]{Fragment[].class}, Void.TYPE);
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            beginTransaction.hide(fragment);
        }
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "171f36f703cf22a5db73aae0e3953d9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "171f36f703cf22a5db73aae0e3953d9e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Detaches the view attached in onCreate; the null check covers the case where onCreate
        // never built the presenter.
        if (historyOrderPresenter != null) {
            historyOrderPresenter.detachView(this);
        }
    }

    /**
     * Both presenters are built directly in onCreate, so a presenter passed here is ignored.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}

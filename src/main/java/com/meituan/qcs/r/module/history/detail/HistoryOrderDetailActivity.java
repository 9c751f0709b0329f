/*
 * Shows the detail screen for one past order, driven by a presenter built from the order id in the
 * launching intent. The presenter hands back an OrderInfo through showOrderInfo or a failure
 * through showLoadError. refreshContent then fills the info bar and the optional false-order
 * section. bindOrderState then shows either the cancellation detail or one fee fragment plus the
 * evaluation view. The presenter is attached in onResume and detached in onStop. Blacklisting runs
 * from the tools dialog through a confirm dialog to presenter.addBlacklist, and pressing back
 * returns the latest orderInfo as RESULT_OK.
 */
package com.meituan.qcs.r.module.history.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.NetErrorActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.evaluation.api.EvaluationView;
import com.meituan.qcs.r.module.history.HistoryConfig;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.detail.infobar.OrderInfoBarFragment;
import com.meituan.qcs.r.module.history.detail.tool.HistoryToolsFragment;
import com.meituan.qcs.r.module.history.url.HistoryUrls;
import com.meituan.qcs.r.module.history.util.OrderDetailLauncher;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.orderui.fee.OrderFeeDetailFragment;
import com.meituan.qcs.r.module.orderui.fee.OrderFeeErrorFragment;
import com.meituan.qcs.r.module.orderui.listener.FeeDetailListener;
import com.meituan.qcs.r.module.orderui.model.OrderPaymentStatus;
import com.meituan.qcs.r.module.orderui.sham.FalseOrderInfoFragment;
import com.meituan.qcs.r.module.widgets.StatusLayout;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Acts as the presenter's view, as the pull-black listener of the tools dialog, and as the load
 * listener passed to pageLayout.showError, which reaches onRefresh.
 */
public class HistoryOrderDetailActivity extends BaseActivity implements OrderListContract.View2, HistoryToolsFragment.OnPullBlackListener,
        StatusLayout.LoadListener {

    /**
     * Consulted by every PatchProxy guard in this class; while it yields no support, each method
     * runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Intent extra key for the order id, written by start and startForResult and read once in
     * onCreate.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * Result extra key under which onBackPressed returns the current orderInfo, which may be null.
     */
    public static final String RESULT_ORDER_INFO = "result_order_info";
    private static final String TAG = "HistoryOrderDetailActivity";

    /**
     * Created at the end of onCreate; callbacks that can arrive earlier or later check it for
     * null.
     */
    @Nullable
    private OrderListContract.Presenter presenter;
    @Nullable
    private String orderId;
    /**
     * Last order delivered by showOrderInfo, null until the first load succeeds; onPaymentChanged
     * edits it in place, and those edits travel back to the caller on back press.
     */
    @Nullable
    private OrderInfo orderInfo;

    //    contain order error
    private FalseOrderInfoFragment falseOrderInfoFragment;

    /**
     * Declared in the layout and looked up in initViews; it starts hidden and is shown only for
     * cancelled orders.
     */
    private OrderCancelDetailFragment cancelDetailFragment;
    private OrderInfoBarFragment orderInfoBarFragment;
    @Nullable
    private EvaluationView evaluationView;

    /**
     * Created lazily; showing either fee fragment first removes the other, so at most one of the
     * two is added at a time.
     */
    private OrderFeeDetailFragment feeDetailFragment;
    private OrderFeeErrorFragment feeErrorFragment;

    /**
     * Created on the first showProgressBar call, so it stays null if no load ever reports
     * progress.
     */
    private QcsProgressBar progressBar;
    private StatusLayout pageLayout;
    /**
     * Built on the first onPullBlack and reused for later requests; the blacklist callbacks
     * dismiss it.
     */
    @Nullable
    private QcsDialog blacklistDialog;
    private TextView pressForMoneyView;
    @Nullable
    private IWebViewService webViewService;

    /**
     * Resolves both optional services through ServiceManager; either may come back null, so every
     * use checks before calling.
     */
    public HistoryOrderDetailActivity() {
        // When PatchProxy reports support for this method, the call is handed to accessDispatch
        // and the body below is skipped; every method here starts with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c81135e9805082950595a5c4c092d461", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c81135e9805082950595a5c4c092d461");
            return;
        }
        webViewService = ServiceManager.get(IWebViewService.class);
        evaluationView = ServiceManager.get(EvaluationView.class);
    }

    /**
     * Starts the screen with only the order id; no result is delivered back to the caller.
     */
    public static void start(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, quickRedirect, true, "d9416fbb8527b1a6700aeb3c139fdf42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, null, quickRedirect, true, "d9416fbb8527b1a6700aeb3c139fdf42");
            return;
        }
        Intent intent = new Intent(context, HistoryOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same launch as start, but the caller receives RESULT_OK with RESULT_ORDER_INFO under
     * requestCode once the user presses back.
     */
    public static void startForResult(Activity context, int requestCode, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(requestCode), orderId}, null, quickRedirect, true, "8c085b6b698605deaa5ba542352bcd71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(requestCode), orderId}, null, quickRedirect, true, "8c085b6b698605deaa5ba542352bcd71");
            return;
        }
        Intent intent = new Intent(context, HistoryOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setupTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, quickRedirect, false, "286d9f84624dccc91ceaca09cb76ecad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, quickRedirect, false, "286d9f84624dccc91ceaca09cb76ecad");
            return;
        }
        titleBar.setBackVisible(true).setTitle(R.string.history_detail_title);
    }

    /**
     * The content view must be set before initViews, because the layout's fragments are found by
     * id there. The order id is read afterwards and may be null if the extra is missing; it goes
     * to the presenter as it is.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "bd69d3b19f681a3d6ba6dc9122bdc14d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "bd69d3b19f681a3d6ba6dc9122bdc14d");
            return;
        }
        super.onCreate(savedInstanceState);
        pageLayout = new StatusLayout(this, R.layout.history_activity_detail, true);
        setContentView(pageLayout);
        // Content is shown at once; refreshContent or showLoadError later switches to the error
        // state if needed.
        pageLayout.showContent();
        PageTracker.getInstance().attach(this);
        initViews();
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // The presenter gets this view at construction and again through onAttachView in onResume.
        presenter = new OrderListPresenter(orderId, this, new OrderListModel());
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3703f2fdfa077365fba9d856264ea4e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3703f2fdfa077365fba9d856264ea4e2");
            return;
        }
        super.onResume();
        // Attach here pairs with the detach in onStop, so the view is re-attached each time the
        // screen returns to the foreground.
        if (presenter != null) {
            presenter.onAttachView(this);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ba5be8ff5543f680a0d0ff2f90990f49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ba5be8ff5543f680a0d0ff2f90990f49");
            return;
        }
        super.onStart();
        // Page name is reset on every start, so returning from a child screen tracks this page
        // again.
        PageTracker.getInstance().resetPageName(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "652ae04449102ce2af4eb64ae71a3881", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "652ae04449102ce2af4eb64ae71a3881");
            return;
        }
        super.onStop();
        if (presenter != null) {
            presenter.onDetachView(this);
        }
    }

    /**
     * Binds the fragments and views declared in the layout. The cancel detail is hidden
     * immediately so it does not appear before an order is known to be cancelled.
     * commitAllowingStateLoss lets this and the later transactions run even after state has been
     * saved.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "29f8f60a71e57d73837132f760e3451c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "29f8f60a71e57d73837132f760e3451c");
            return;
        }
        orderInfoBarFragment = (OrderInfoBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_order_info);
        cancelDetailFragment = (OrderCancelDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_order_cancel_detail);
        pressForMoneyView = findViewById(R.id.press_for_money);
        getSupportFragmentManager().beginTransaction().hide(cancelDetailFragment).commitAllowingStateLoss();
    }

    /**
     * Ends the progress bar on both paths. A null order gives a no-data error with this activity
     * as retry listener. Otherwise the info bar, the false-order section and the state-dependent
     * parts are refreshed before content is shown.
     */
    private void refreshContent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5700772cb5c23c04c24223bfc79c65fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5700772cb5c23c04c24223bfc79c65fa");
            return;
        }
        dismissProgressBar();
        if (orderInfo == null) {
            pageLayout.showError(getString(R.string.history_no_data), this);
            return;
        }
        orderInfoBarFragment.setOrderInfo(orderInfo);
        showFalseOrderFragment();
        bindOrderState();
        pageLayout.showContent();
    }

    /**
     * Switches the lower part of the page on payment status. A cancelled order removes both fee
     * fragments and the evaluation view and shows the cancel detail. Any other order shows the fee
     * error when orderInfoFailMessage is non-null, even if it is empty, and the fee detail
     * otherwise. It then shows the evaluation view and hides the cancel detail.
     */
    private void bindOrderState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "66924367a0a57b1d8d308ede2c5feea1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "66924367a0a57b1d8d308ede2c5feea1");
            return;
        }
        if (orderInfo == null) {
            return;
        }
        // orderStatus is converted to OrderPaymentStatus first; only a value that converts to
        // CANCEL takes the cancelled branch.
        boolean isOrderCancelled = OrderPaymentStatus.convertValue(orderInfo.orderStatus) == OrderPaymentStatus.CANCEL;
        if (isOrderCancelled) {
            hideFeeFragments();
            if (evaluationView != null) {
                evaluationView.removeEvaluationView(this);
            }
            getSupportFragmentManager().beginTransaction().show(cancelDetailFragment).commitAllowingStateLoss();
            cancelDetailFragment.bindCancelInfo(orderInfo);
        } else {
            if (orderInfo.orderInfoFailMessage != null) {
                showFeeErrorFragment();
            } else {
                showFeeDetailFragment();
            }
            if (evaluationView != null) {
                evaluationView.showEvaluationView(this, R.id.fl_id_evaluation, orderInfo, null);
            }
            getSupportFragmentManager().beginTransaction().hide(cancelDetailFragment).commitAllowingStateLoss();
        }
        // 仅在开关打开、订单未取消且需提醒待支付时显示催款按钮
        if (pressForMoneyView != null) {
            // For example, switch on, order not cancelled and showNotifyPendingPayment true gives
            // VISIBLE; any one false gives INVISIBLE, which keeps the button's space in the
            // layout.
            pressForMoneyView.setVisibility(HistoryConfig.getInstance().isPressForMoneyEnabled() && !isOrderCancelled && orderInfo.showNotifyPendingPayment
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Removes the fee detail fragment, then either adds a fee error fragment built from the
     * current order into fl_fee_detail_error or updates the one already added.
     */
    private void showFeeErrorFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "359adf7c0bee0b732fee3303df7bebf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "359adf7c0bee0b732fee3303df7bebf3");
            return;
        }
        if (feeDetailFragment != null && feeDetailFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(feeDetailFragment).commitAllowingStateLoss();
        }
        // A removed instance is rebuilt with the new order. When it is already added, the new
        // order is pushed through updateOrderInfo instead of replacing it.
        if (feeErrorFragment == null || !feeErrorFragment.isAdded()) {
            feeErrorFragment = OrderFeeErrorFragment.newInstance(orderInfo);
        }
        if (!feeErrorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fee_detail_error, feeErrorFragment)
                    .show(feeErrorFragment).commitAllowingStateLoss();
        } else {
            feeErrorFragment.updateOrderInfo(orderInfo);
        }
    }

    /**
     * Mirror of showFeeErrorFragment for the normal fee view in fl_fee_detail. The listener is
     * attached only when a new instance is built, so a reused instance keeps the listener it
     * already has.
     */
    private void showFeeDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1f6f058bdf85eadcda685439856ad689", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1f6f058bdf85eadcda685439856ad689");
            return;
        }
        if (feeErrorFragment != null && feeErrorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(feeErrorFragment).commitAllowingStateLoss();
        }
        if (feeDetailFragment == null || !feeDetailFragment.isAdded()) {
            feeDetailFragment = OrderFeeDetailFragment.newInstance(orderInfo);
            // The listener reads orderId and orderInfo from the activity when it fires, not when
            // it is created, so it always sees the latest order.
            feeDetailFragment.setFeeDetailListener(new FeeDetailListener() {

                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onFeeDetailClick() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bde04ed068a8a6d13121c738cc30394d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bde04ed068a8a6d13121c738cc30394d");
                        return;
                    }
                    // Uses the id from the intent, not orderInfo.orderId.
                    PageTracker.getInstance().trackFeeDetailClick(orderId);
                }

                @Override
                public void onPaymentChanged(boolean showNotifyPay) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(showNotifyPay ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "ba5c90ea5bd205dfa613b0f953c1a49a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(showNotifyPay ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "ba5c90ea5bd205dfa613b0f953c1a49a");
                        return;
                    }
                    // 支付完成后同步更新本地订单状态
                    if (!showNotifyPay && orderInfo != null) {
                        orderInfo.orderStatus = OrderPaymentStatus.COMPLETED.getValue();
                        if (orderInfo.payInfo != null) {
                            // payInfo can be null, in which case only orderStatus changes.
                            orderInfo.payInfo.payMode = 2;
                        }
                    }
                }
            });
        }
        if (!feeDetailFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fee_detail, feeDetailFragment)
                    .show(feeDetailFragment).commitAllowingStateLoss();
        } else {
            feeDetailFragment.updateOrderInfo(orderInfo);
        }
    }

    /**
     * Used for cancelled orders. The fields keep their old instances, but once removed they report
     * isAdded false, so the next show builds fresh fragments from the current order.
     */
    private void hideFeeFragments() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a89da86fc98c4227aa33ad3f0f64aaa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a89da86fc98c4227aa33ad3f0f64aaa7");
            return;
        }
        if (feeDetailFragment != null && feeDetailFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(feeDetailFragment).commitAllowingStateLoss();
        }
        if (feeErrorFragment != null && feeErrorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(feeErrorFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Shows the false-order section only when the order carries falseOrderInfo, and otherwise
     * removes any earlier instance. The field is never cleared, so a later order reuses the same
     * instance: it is re-added through replace, or updated through updateFalseOrderInfo while
     * still added.
     */
    private void showFalseOrderFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ec7cb4f639516869d4da2c6492853246", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ec7cb4f639516869d4da2c6492853246");
            return;
        }
        if (orderInfo == null || orderInfo.falseOrderInfo == null) {
            if (falseOrderInfoFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(falseOrderInfoFragment).commitAllowingStateLoss();
            }
            return;
        }
        if (falseOrderInfoFragment == null) {
            falseOrderInfoFragment = FalseOrderInfoFragment.newInstance(orderInfo.falseOrderInfo);
        }
        if (!falseOrderInfoFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_false_order, falseOrderInfoFragment)
                    .show(falseOrderInfoFragment).commitAllowingStateLoss();
        } else {
            falseOrderInfoFragment.updateFalseOrderInfo(orderInfo.falseOrderInfo);
        }
    }

    /**
     * Dispatches clicks by view id; any other id is ignored.
     */
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "1b4adaa3d83ef026df5ca1dbb5466577", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "1b4adaa3d83ef026df5ca1dbb5466577");
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_menu) {
            PageTracker.getInstance().trackMenuClick(orderId);
            // orderInfo may still be null here if the menu is tapped before the first load
            // finishes.
            HistoryToolsFragment moreItemFragment = HistoryToolsFragment.newInstance(orderInfo);
            moreItemFragment.setOnPullBlackListener(this);
            moreItemFragment.show(getSupportFragmentManager(), "tools_dialog");
        } else if (id == R.id.tv_cancel_rules) {
            final String cancelUrl = HistoryUrls.getCancelRulesUrl();
            // Opens the cancel-rules page only when both the web service and a non-empty URL
            // exist; otherwise it just logs.
            if (webViewService != null && !TextUtils.isEmpty(cancelUrl)) {
                webViewService.openUrl(this, cancelUrl);
            } else {
                Logger.log(TAG, "WebViewActivityService or mUrlService is null.");
            }
        } else if (id == R.id.press_for_money) {
            PageTracker.getInstance().trackPressForMoneyClick(orderId);
            // A child screen started here that returns RESULT_OK triggers a reload through
            // onActivityResult.
            OrderDetailLauncher.launch(orderId, this);
        }
    }

    /**
     * Called by the tools dialog. It builds the confirm dialog once and shows it on every call.
     */
    @Override
    public void onPullBlack() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "84bdcfef968b1994db9582c20f2ec2c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "84bdcfef968b1994db9582c20f2ec2c4");
            return;
        }
        if (blacklistDialog == null) {
            DialogContentView contentView = new DialogContentView(this);
            contentView.setContentDetail(R.string.history_blacklist_content);
            blacklistDialog = new QcsDialog.Builder(this, R.string.history_blacklist_title)
                    .setNegativeText(R.string.history_dialog_cancel)
                    .setPositiveText(R.string.history_dialog_confirm)
                    .setContentView(contentView)
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "af8aa4bc3e431c21f8f8ca94886f58b5", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "af8aa4bc3e431c21f8f8ca94886f58b5");
                                return;
                            }
                            // Confirm sends the order's own orderId to the presenter and leaves
                            // the dialog open; onAddBlacklistSuccess or onAddBlacklistFailed
                            // dismisses it. If there is no presenter or no order, nothing can be
                            // sent, so the dialog closes at once.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                PageTracker.getInstance().trackBlacklistConfirm();
                                if (presenter != null && orderInfo != null) {
                                    presenter.addBlacklist(orderInfo.orderId);
                                } else {
                                    dialog.dismiss();
                                }
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                PageTracker.getInstance().trackBlacklistCancel();
                                dialog.dismiss();
                            }
                        }
                    })
                    .build();
        }
        blacklistDialog.show();
    }

    /**
     * After a success the dialog closes and the order is reloaded, so the page reflects the new
     * blacklist state.
     */
    @Override
    public void onAddBlacklistSuccess(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, quickRedirect, false, "e836f073ddb039a8ba0965ef6a058b7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, quickRedirect, false, "e836f073ddb039a8ba0965ef6a058b7c");
            return;
        }
        Logger.log(TAG, "onAddBlacklistSuccess:" + orderId);
        QcsToast.show(this, R.string.history_blacklist_success);
        if (blacklistDialog != null) {
            blacklistDialog.dismiss();
        }
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onAddBlacklistFailed(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "e6e2e0dc28594091fa5a1e05f28300c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "e6e2e0dc28594091fa5a1e05f28300c7");
            return;
        }
        // Falls back to the generic failure text when no exception or no message is given; for
        // example, e.msg equal to "" shows history_blacklist_failed.
        if (e == null || TextUtils.isEmpty(e.msg)) {
            QcsToast.show(this, R.string.history_blacklist_failed);
        } else {
            QcsToast.show(this, e.msg);
        }
        if (blacklistDialog != null) {
            blacklistDialog.dismiss();
        }
    }

    /**
     * Intentionally empty: the presenter is created directly in onCreate rather than injected.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    /**
     * Skips the dismiss while the activity is finishing, and when the bar was never created or is
     * not showing.
     */
    private void dismissProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f9241aa184325e75fad245326839479e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f9241aa184325e75fad245326839479e");
            return;
        }
        if (!isFinishing() && progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1b9743e9b4d5c3d21a13c1c54788853d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1b9743e9b4d5c3d21a13c1c54788853d");
            return;
        }
        super.onDestroy();
        // Pairs with the attach in onCreate.
        PageTracker.getInstance().detach();
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "48c477c252a21d427b11873b64a4271c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "48c477c252a21d427b11873b64a4271c");
            return;
        }
        // Retry from the error state reloads through the presenter; before onCreate finishes there
        // is nothing to refresh.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void showNetError() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d639766c61c7ee5d31bd11cad09db3ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d639766c61c7ee5d31bd11cad09db3ea");
            return;
        }
        // Network failures open a separate screen instead of using pageLayout's error state.
        NetErrorActivity.start(this);
    }

    @Override
    public void showProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2f65ad45db2a3654419480eb3ee0b4c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2f65ad45db2a3654419480eb3ee0b4c4");
            return;
        }

        // The bar is not cancelable, so the user cannot dismiss it by hand; it closes only through
        // dismissProgressBar. Repeated calls while it is showing do nothing.
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        if (progressBar.isShowing()) {
            return;
        }
        progressBar.show();
    }

    @Override
    public void showOrderInfo(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "d6784a4159626bdb3077a67b18359dd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "d6784a4159626bdb3077a67b18359dd2");
            return;
        }
        // Replaces the stored order before the rebuild, because every refresh step reads the
        // field, not the argument.
        this.orderInfo = orderInfo;
        refreshContent();
    }

    @Override
    public void showLoadError(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "5d42dccd7ca914fa2ac613befbf88f32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "5d42dccd7ca914fa2ac613befbf88f32");
            return;
        }
        // Unlike onAddBlacklistFailed, this path dereferences e without a null check.
        dismissProgressBar();
        pageLayout.showError(e.formatErrorMessage(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, "1cf1a001a3d098ef5631c2d4a7464660", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, "1cf1a001a3d098ef5631c2d4a7464660");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen returning RESULT_OK reloads the
        // order.
        if (resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                presenter.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "812ed7935968357c47c049a0aabe344b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "812ed7935968357c47c049a0aabe344b");
            return;
        }
        // Always reports RESULT_OK, even when no order loaded, in which case the extra holds null.
        // finish is called directly instead of super.onBackPressed.
        Intent result = new Intent();
        result.putExtra(RESULT_ORDER_INFO, orderInfo);
        setResult(RESULT_OK, result);
        finish();
    }
}

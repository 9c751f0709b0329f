/*
 * Hosts the screen for a single order in progress: onCreate reads the order id from the launching
 * Intent, builds a presenter, registers this activity with GoingOrderManager and
 * OrderStatusManager, then asks the presenter to load the order. Order callbacks drive the screen:
 * onOrderChanged swaps the bottom panel fragment according to the order status, and
 * onOrderFinished or an unrecoverable status closes the activity. A NavigationPresenter is kept
 * across recreation through saveState and restoreState and receives location updates. onDestroy
 * undoes the registrations made in onCreate.
 */
package com.meituan.qcs.r.android.ui.onroad.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.preconditions.Logger;
import com.meituan.qcs.preconditions.LoggerFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.log.LogCategory;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.order.goingorder.GoingOrder;
import com.meituan.qcs.r.android.order.goingorder.OrderPresenterContract;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.service.OnRoadService;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.ui.neworder.NewOrderManager;
import com.meituan.qcs.r.android.ui.onroad.DriverBridge;
import com.meituan.qcs.r.android.ui.onroad.NaviCallback;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelOrderHelper;
import com.meituan.qcs.r.android.ui.onroad.customer.CustomerFragment;
import com.meituan.qcs.r.android.ui.onroad.deliver.DeliveringFragment;
import com.meituan.qcs.r.android.ui.onroad.fragments.NaviMapFragment;
import com.meituan.qcs.r.android.ui.onroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.onroad.wait.WaitFragment;
import com.meituan.qcs.r.android.utils.OrderStatusManager;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.squareup.otto.Subscribe;

/**
 * 进行中订单主页面
 */
public class NewOnroadActivity extends BaseActivity implements OrderPresenterContract.Callback, GoingOrder.GoingOrderListener, DriverBridge,
        OnroadContract.DrawerPresenter {

    /**
     * 订单状态管理器
     */
    private NavigationPresenter orderStateManager;

    /**
     * 界面管理器
     */
    private OnroadContract.FeedBackModel presenter;

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 地图片段
     */
    private NaviMapFragment naviMapFragment;

    /**
     * 根布局
     */
    private View rootView;

    /**
     * 顾客信息
     */
    private CustomerFragment customerFragment;

    /**
     * 重新拉取订单
     *
     * @param activity 当前页面
     */
    public static void refreshOrder(NewOnroadActivity activity) {
        // Used by the retry button of the dialog in showRecoverError to reload the order.
        activity.fetchOrder();
    }

    /**
     * Verbose logger that records the order id in onCreate and the order and its info in
     * onOrderChanged.
     */
    private Logger orderIdChecker;


    public NewOnroadActivity() {
        // Created in the constructor rather than in onCreate, so restoreState, onSaveInstanceState
        // and getOrderStateManager always find a non-null instance.
        orderStateManager = new NavigationPresenter();
        orderIdChecker = LoggerFactory.getLogger(LogCategory.Verbose.class);
    }

    /**
     * 启动进行中订单页面
     *
     * @param context    启动页面
     * @param orderId    订单ID
     * @param dispatchId 调度ID，不会写入Intent
     */
    public static void launch(@NonNull Activity context, @NonNull String orderId, @Nullable String dispatchId) {
        Intent intent = new Intent(context, NewOnroadActivity.class);
        // The key "extra_order_id" must match the one read in onCreate.
        intent.putExtra("extra_order_id", orderId);

        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("extra_dispatch_id", (String) null);
        }
        context.startActivity(intent);
    }

    /**
     * 初始化页面、订单监听与相关服务
     *
     * @param savedInstanceState 用于保存Activity在内存被回收前的状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_onroad);
        rootView = findViewById(R.id.rootview);
        orderId = getIntent().getStringExtra("extra_order_id");
        orderIdChecker.log(orderId);
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }
        String dispatchId = getIntent().getStringExtra("extra_dispatch_id");
        // savedInstanceState is null on a first launch; the data restored here is what saveState
        // wrote in onSaveInstanceState.
        orderStateManager.restoreState(savedInstanceState);
        initView();
        initKeepScreen();
        // The presenter must be assigned before fetchOrder runs below, because fetchOrder calls
        // finish() when presenter is null.
        presenter = new HeatMapModel(this);
        presenter.attachView(this);
        // Both registrations are removed in onDestroy with the same orderId, so orderId must not
        // change after this point.
        GoingOrderManager.getInstance().addCallback(this);
        GoingOrderManager.getInstance().addOrderListener(orderId, this);
        presenter.start(orderId, dispatchId);
        fetchOrder();
        OnRoadService.startWithWorkStatus(this, true);
        CancelOrderHelper.getInstance().reset();
        // New-order handling is switched off while this screen is created; nothing in this class
        // switches it back on.
        NewOrderManager.getInstance().setEnabled(false);

        // Paired with unregister in onDestroy.
        OrderStatusManager.getInstance().register(this);

    }

    /**
     * 销毁时被调用，用于释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks guard teardown even though both fields are normally set by the constructor
        // and onCreate.
        if (orderStateManager != null) {
            orderStateManager.release();
        }
        if (presenter != null) {
            presenter.detachView(this);
        }
        GoingOrderManager.getInstance().removeOrderListener(orderId, this);
        GoingOrderManager.getInstance().removeCallback(this);

        OrderStatusManager.getInstance().unregister(this);
    }

    /**
     * 保存订单状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the state that restoreState reads back in onCreate after the activity is
        // recreated.
        orderStateManager.saveState(outState);
    }

    /**
     * 禁用返回键，避免意外离开该界面
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 设置当前界面的presenter
     *
     * @param presenter 界面的presenter
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that does not implement OnroadContract.FeedBackModel fails here with a
        // ClassCastException.
        this.presenter = (OnroadContract.FeedBackModel) presenter;
    }

    /**
     * 根据当前的OrderId获取对应的GoingOrder，缺少presenter或订单ID时结束页面
     */
    private void fetchOrder() {
        // Also called from onOrderChanged when the order info is missing or the status is UNKNOWN,
        // so loading repeats until a usable order arrives or this check fails.
        if (presenter != null && orderId != null) {
            presenter.loadOrder(orderId);
        } else {
            finish();
        }
    }

    /**
     * 订单正在被加载
     *
     * @param newOrder 订单
     */
    @Override
    public final void onOrderLoading(@NonNull GoingOrder newOrder) {

    }

    /**
     * 如果订单完成了,结束当前的Activity
     *
     * @param newOrder 订单
     */
    @Override
    public final void onOrderFinished(@NonNull GoingOrder newOrder) {
        finish();
    }

    /**
     * 根据订单状态切换订单面板，状态未知时重新拉取订单
     *
     * @param newOrder 订单
     */
    @Override
    public final void onOrderChanged(@NonNull GoingOrder newOrder) {
        orderIdChecker.log(newOrder);
        orderIdChecker.log(newOrder.getOrderInfo());
        if (newOrder.getOrderInfo() != null && newOrder.getStatus() != OrderStatus.UNKNOWN) {
            BaseFragment panelFragment = null;

            OrderStatus orderStatus = newOrder.getStatus();
            // Statuses are compared by numeric value, so every status whose value is at most
            // CONFIRM, CONFIRM included, shows the pick-up panel.
            if (orderStatus.getValue() <= OrderStatus.CONFIRM.getValue()) {
                panelFragment = PickFragment.newInstance(orderId);
            } else if (orderStatus == OrderStatus.ARRIVE) {
                panelFragment = WaitFragment.newInstance(orderId);
            } else if (orderStatus == OrderStatus.DRIVING) {
                panelFragment = DeliveringFragment.newInstance(orderId);
                hideUserInfo();
            } else {
                // Any status other than those above ends the screen. Only DELIVERED first hides
                // the passenger panel and opens the bill page with 0. panelFragment stays null, so
                // no panel transaction is made.
                if (orderStatus == OrderStatus.DELIVERED) {
                    hideUserInfo();
                    CheckBillActivity.start(this, orderId, 0);
                }
                finish();
            }
            if (panelFragment != null) {
                // commitAllowingStateLoss lets the panel swap go through even if the order changes
                // after the activity state has been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.panel_order_info, panelFragment)
                        .commitAllowingStateLoss();
            }
            // After hideUserInfo has removed the customer fragment, the field still holds it, so
            // isAdded keeps order data from being pushed into a detached fragment.
            if (customerFragment != null && customerFragment.isAdded()) {
                customerFragment.setOrderInfo(newOrder.getOrderInfo());
                customerFragment.bindOrder(orderId, 1);
            }
        } else {
            fetchOrder();
        }
    }

    /**
     * 隐藏乘客信息面板
     */
    private void hideUserInfo() {
        // commitNow removes the fragment synchronously, so isAdded is already false when the next
        // onOrderChanged runs.
        findViewById(R.id.panel_user_info).setVisibility(View.GONE);
        if (customerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(customerFragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * 恢复订单状态出错时弹出重试对话框，否则结束当前页面
     *
     * @param b 是否出错
     */
    @Override
    public final void showRecoverError(boolean b) {
        // The retry dialog appears only when there is an error and the activity is not already
        // finishing; every other case, including b being false, closes the screen.
        if (b && !isFinishing()) {
            SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
            builder.setMessage(R.string.on_road_recover_status_error)
                    .setCancelable(false)
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface si, int i) {
                            // The dialog cannot be cancelled by touch or back, so this retry
                            // button is the only way to dismiss it.
                            NewOnroadActivity.refreshOrder(NewOnroadActivity.this);
                        }
                    });
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 获取订单状态管理器
     */
    @NonNull
    @Override
    public final NavigationPresenter getOrderStateManager() {
        return orderStateManager;
    }

    /**
     * 获取NaviMapFragment
     */
    @Nullable
    @Override
    public final NaviCallback getNaviMapFragment() {
        // Null when the layout holds no fragment with id map_fragment, hence the Nullable
        // contract.
        return naviMapFragment;
    }

    /**
     * 获取rootView
     */
    @Override
    public final View getRootView() {
        return rootView;
    }

    /**
     * 定位变化时更新订单状态管理器中的位置
     *
     * @param p 当前位置
     */

    @Subscribe
    public void onLocationChanged(QcsLocation p) {
        // Otto calls this for each QcsLocation event posted on a bus this object is registered
        // with; the location is stored under the key "location".
        orderStateManager.updateState("location", p);
    }

    /**
     * 初始化地图与乘客信息片段
     */
    private void initView() {
        // The map fragment is declared in the layout and looked up by id rather than created here.
        naviMapFragment = (NaviMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        customerFragment = CustomerFragment.newInstance();
        // commitNow attaches the customer fragment before onCreate goes on, so it is already added
        // when the first onOrderChanged tries to fill it.
        getSupportFragmentManager().beginTransaction().replace(R.id.panel_user_info, customerFragment).commitNowAllowingStateLoss();
    }

    /**
     * 保持屏幕常亮
     */
    private void initKeepScreen() {
        // The flag keeps the display on while this window is visible.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

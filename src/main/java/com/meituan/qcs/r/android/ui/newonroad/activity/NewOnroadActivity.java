/*
 * Hosts the on-road trip screen for one order. It launches itself above the main screen, sets up
 * the map, the navigator and the customer panel, and swaps the order-panel fragment as the order
 * status moves through pick-up, waiting, driving and delivery. onCreate builds and starts an
 * OnroadPresenter. Status changes arriving on the per-activity EventBus under
 * "order_status_changed" are routed to showOrderStage, and location updates from the global bus
 * are re-posted on that same EventBus. The EventBus, navigator and map fragment are exposed
 * through the DriverBridge getters. Most methods first offer their call to PatchProxy and skip
 * their own body when it is dispatched there.
 */
package com.meituan.qcs.r.android.ui.newonroad.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.preconditions.PreconditionChecker;
import com.meituan.qcs.preconditions.PreconditionFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.config.ConfigStore;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.order.OrderManager;
import com.meituan.qcs.r.android.order.cancel.CancelContract;
import com.meituan.qcs.r.android.order.cancel.CancelResult;
import com.meituan.qcs.r.android.precondition.rules.OnroadPrecondition;
import com.meituan.qcs.r.android.service.OnRoadService;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.ui.base.BasePresenter;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.newonroad.DriverBridge;
import com.meituan.qcs.r.android.ui.newonroad.MapController;
import com.meituan.qcs.r.android.ui.newonroad.NavigatorController;
import com.meituan.qcs.r.android.ui.newonroad.cancelorder.CancelOrderManager;
import com.meituan.qcs.r.android.ui.newonroad.customer.CustomerFragment;
import com.meituan.qcs.r.android.ui.newonroad.deliver.DeliveringFragment;
import com.meituan.qcs.r.android.ui.newonroad.deliver.DeliveringModel;
import com.meituan.qcs.r.android.ui.newonroad.deliver.DeliveringPresenter;
import com.meituan.qcs.r.android.ui.newonroad.fragments.MapFragment;
import com.meituan.qcs.r.android.ui.newonroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.newonroad.pick.PickModel;
import com.meituan.qcs.r.android.ui.newonroad.pick.PickPresenter;
import com.meituan.qcs.r.android.ui.newonroad.wait.WaitFragment;
import com.meituan.qcs.r.android.ui.newonroad.wait.WaitModel;
import com.meituan.qcs.r.android.ui.newonroad.wait.WaitPresenter;
import com.meituan.qcs.r.android.ui.neworder.NewOrderManager;
import com.meituan.qcs.r.android.ui.onroad.navigation.OnroadNaviListener;
import com.meituan.qcs.r.android.utils.BusProvider;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

import rx.functions.Action1;

public class NewOnroadActivity extends BaseActivity implements CancelContract.CancelView, DriverBridge, OnroadContract.View {
    /**
     * Static hook passed to every PatchProxy.isSupport call in this class; the anonymous listeners
     * pass their own changeQuickRedirect field instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Order shown by this screen, read from the "extra_order_id" extra in onCreate and passed to
     * each stage presenter, the navigation listener and recovery calls.
     */
    private String orderId;
    /**
     * Precondition checker built for OnroadPrecondition; onCreate and showOrderStage pass it the
     * order id, each OrderInfo and the cancel contract.
     */
    private PreconditionChecker orderRepository;
    /**
     * Placed in panel_user_info during onCreate. hideCustomerPanel removes the fragment but keeps
     * this reference, so later code tests isAdded rather than null.
     */
    private CustomerFragment customerFragment;
    private OnroadContract.Presenter presenter;
    /**
     * Per-activity event channel: its state is saved in onSaveInstanceState, restored in onCreate
     * and cleared in onDestroy.
     */
    private EventBus eventBus;
    /**
     * Created in the constructor, initialised against the map view in onCreate, handed out by
     * setupToolbar and destroyed in onDestroy.
     */
    private NavigatorController navigatorController;
    private MapFragment mapFragment;
    private View rootView;

    /**
     * Creates the event bus, navigator controller and precondition checker up front, so they exist
     * before any lifecycle callback uses them.
     */
    public NewOnroadActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6d3c6d26855b73815ff39e3b6f6c8ecf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6d3c6d26855b73815ff39e3b6f6c8ecf", new Class[0], Void.TYPE);
            return;
        }
        this.eventBus = new EventBus();
        this.navigatorController = new NavigatorController();
        this.orderRepository = PreconditionFactory.create(OnroadPrecondition.class);
    }

    /**
     * Static accessor used by the retry listener in showRecoverDialog to reach the presenter.
     */
    public static OnroadContract.Presenter getPresenter(NewOnroadActivity newOnroadActivity) {
        return newOnroadActivity.presenter;
    }

    /**
     * Opens the trip screen with an empty dispatch id.
     */
    public static void startOnroad(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, patchRedirect, true, "da42caa40fd55f0c5902871f29442014", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, patchRedirect, true, "da42caa40fd55f0c5902871f29442014", new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            startOnroadWithDispatch(context, str, "");
        }
    }

    /**
     * Does nothing for a null context. Otherwise it records the order as current in OrderManager,
     * printing and ignoring any failure. It then starts MainActivity and this activity together;
     * startActivities puts the last intent on top, so the trip screen shows with the main screen
     * beneath it.
     */
    public static void startOnroadWithDispatch(Context context, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{context, str, str2}, null, patchRedirect, true, "2c21ef18c338047cbfcc0e9b6985c7af", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, str2}, null, patchRedirect, true, "2c21ef18c338047cbfcc0e9b6985c7af", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else if (context != null) {
            Context applicationContext = context.getApplicationContext();
            try {
                OrderManager.getInstance().setCurrentOrderId(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent mainIntent = MainActivity.createIntent(applicationContext);
            mainIntent.putExtra("extra_interrupt_resume_check", true);
            Intent intent = new Intent(applicationContext, NewOnroadActivity.class);
            // The order id is written under two keys. onCreate here reads only "extra_order_id",
            // and "extra_dispatch_id" becomes the second argument of presenter.start.
            intent.putExtra("extra_order_id", str);
            intent.putExtra("extra_dispatch_id", str2);
            intent.putExtra("order_id", str);
            try {
                Intent[] intentArr = new Intent[]{mainIntent, intent};
                // On API 19 the activity stack is started through a one-shot PendingIntent
                if (Build.VERSION.SDK_INT == 19) {
                    PendingIntent.getActivities(applicationContext, 1, intentArr, 1073741824).send();
                } else {
                    applicationContext.startActivities(intentArr);
                }
            } catch (Exception e2) {
                // Launch failures are only printed, so the caller gets no signal that the screen
                // did not open.
                e2.printStackTrace();
            }
        }
    }

    /**
     * Static accessor used by the retry listener in showRecoverDialog to reach the order id.
     */
    public static String getOrderId(NewOnroadActivity newOnroadActivity) {
        return newOnroadActivity.orderId;
    }

    /**
     * Hides the customer panel container and removes its fragment with commitNow, so the removal
     * is complete before the caller continues. Allowing state loss keeps the call from throwing if
     * the activity state was already saved.
     */
    private void hideCustomerPanel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3fd05213c597fac568e90ca1291e44e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3fd05213c597fac568e90ca1291e44e3", new Class[0], Void.TYPE);
            return;
        }
        // View.GONE
        findViewById(R.id.panel_user_info).setVisibility(8);
        if (this.customerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(this.customerFragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Hands the navigator controller out as the Navigator for this screen.
     */
    @Override
    public final Navigator setupToolbar() {
        return this.navigatorController;
    }

    @Override
    public final void showOrderStage(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, "71a5045c712f61c720dfbf23a25abf24", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, "71a5045c712f61c720dfbf23a25abf24", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        this.orderRepository.check(orderInfo);
        // Stored before the stage is chosen, so the navigator holds the newest order even when no
        // fragment changes.
        this.navigatorController.orderInfo = orderInfo;
        OrderStatus valueOf = OrderStatus.valueOf(orderInfo.orderStatus);
        BaseFragment fragment = null;
        if (valueOf.getValue() <= OrderStatus.CONFIRM.getValue()) {
            PickFragment pickFragment = PickFragment.cancelOverviewReset();
            fragment = pickFragment;
            // Each stage presenter is only constructed here and is not kept in any field of this
            // class; it receives the fragment, a model wrapping this OrderInfo, and the order id.
            new PickPresenter(pickFragment, new PickModel(orderInfo), this.orderId);
        } else if (valueOf == OrderStatus.ARRIVE) {
            WaitFragment waitFragment = WaitFragment.newInstance();
            fragment = waitFragment;
            new WaitPresenter(waitFragment, new WaitModel(orderInfo), this.orderId);
        } else if (valueOf == OrderStatus.DRIVING) {
            DeliveringFragment deliveringFragment = DeliveringFragment.newInstance();
            fragment = deliveringFragment;
            new DeliveringPresenter(deliveringFragment, new DeliveringModel(orderInfo), this.orderId);
            // Because the removal is synchronous, the customer refresh at the end of this method
            // is skipped for DRIVING.
            hideCustomerPanel();
        } else if (valueOf == OrderStatus.DELIVERED) {
            hideCustomerPanel();
            // The bill screen is started before finish, so it is what the user sees once this
            // activity closes.
            CheckBillActivity.start(this, this.orderId, 0);
            finish();
        } else if (valueOf.isCanceled()) {
            finish();
        }
        if (fragment != null) {
            // commitAllowingStateLoss lets a status that arrives after the state is saved still
            // swap the panel instead of throwing; the commit itself runs later, not immediately.
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_order_info, fragment).commitAllowingStateLoss();
        }
        // Example: a DRIVING update has already removed the customer fragment, so isAdded is false
        // and nothing is refreshed. An ARRIVE update keeps the fragment, which gets the new order
        // and a refresh.
        if (this.customerFragment != null && this.customerFragment.isAdded()) {
            this.customerFragment.setOrderInfo(orderInfo);
            this.customerFragment.refresh(this.orderId, 1);
        }
    }

    @Override
    public final void onRecoverResult(String str, CancelResult cancelResult) {
        if (PatchProxy.isSupport(new Object[]{str, cancelResult}, this, patchRedirect, false, "469389453cce34c2046f9f7b28a6d2ac", 4611686018427387904L, new Class[]{String.class, CancelResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, cancelResult}, this, patchRedirect, false, "469389453cce34c2046f9f7b28a6d2ac", new Class[]{String.class, CancelResult.class}, Void.TYPE);
        } else if (cancelResult != null && cancelResult.isSuccess()) {
            finishActivity();
        }
    }

    @Override
    public final EventBus getEventBus() {
        return this.eventBus;
    }

    @Override
    public final MapController getMapFragment() {
        // The map fragment serves as the MapController; like the root view, it is null until
        // onCreate looks it up.
        return this.mapFragment;
    }

    @Override
    public final View getRootView() {
        return this.rootView;
    }

    @Override
    public final void showRecoverDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2dbbb88d23ff22327cb0b42c8d247f2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2dbbb88d23ff22327cb0b42c8d247f2b", new Class[0], Void.TYPE);
        } else {
            SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(this);
            simpleDialogBuilder.setMessage(R.string.on_road_recover_status_error).setCancelable(false).setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "6b4fe795a6477e1cc4d84fa3675b3110", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "6b4fe795a6477e1cc4d84fa3675b3110", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else if (NewOnroadActivity.getPresenter(NewOnroadActivity.this) != null) {
                        NewOnroadActivity.getPresenter(NewOnroadActivity.this).recoverOrder(NewOnroadActivity.getOrderId(NewOnroadActivity.this));
                    }
                }
            });
            Dialog create = simpleDialogBuilder.create();
            create.setCanceledOnTouchOutside(false);
            create.show();
        }
    }

    @Override
    public final void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a879bf29045130b0d25e6787742ab631", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a879bf29045130b0d25e6787742ab631", new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Back presses are consumed without calling super, so the default finish on back never
     * happens.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "76d3dea9a2c29c421dd61ededc681734", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "76d3dea9a2c29c421dd61ededc681734", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_onroad_trip);
        this.rootView = findViewById(R.id.rootview);
        this.orderId = getIntent().getStringExtra("extra_order_id");
        this.orderRepository.check(this.orderId);
        String stringExtra = getIntent().getStringExtra("extra_dispatch_id");
        // Restores saved event state before the subscription below is made; on a first launch the
        // bundle is null.
        this.eventBus.restoreState(bundle);
        Action1<Object> orderStatusAction = new Action1<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "c6f1ef7529b3c9fc72a8dd7adc025034", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "c6f1ef7529b3c9fc72a8dd7adc025034", new Class[]{Object.class}, Void.TYPE);
                } else if (obj instanceof OrderInfo) {
                    NewOnroadActivity.this.showOrderStage((OrderInfo) obj);
                }
            }
        };
        this.eventBus.observe("order_status_changed").subscribe(orderStatusAction);
        // This block and the next have their own PatchProxy keys, so a redirect replaces just that
        // block while the rest of onCreate still runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d48f8e9b3e9a3189757632d795d2ff9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d48f8e9b3e9a3189757632d795d2ff9a", new Class[0], Void.TYPE);
        } else {
            // The map fragment must be declared in the layout, because its mapView is passed
            // straight into the navigator along with a navigation listener for this order.
            this.mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
            this.navigatorController.init(this, this.mapFragment.mapView, new OnroadNaviListener(this, this.orderId));
            // Day/night mode comes from the stored "nav_day_night" setting and falls back to AUTO
            // when it is unset.
            String dayNightName = ConfigStore.getInstance().getString("nav_day_night", DayNightMode.AUTO.name());
            this.navigatorController.setDayNightMode(DayNightMode.fromName(dayNightName));
            // Navigation starts disabled.
            this.navigatorController.setEnabled(false);
            this.customerFragment = CustomerFragment.newInstance();
            // Committed now so the customer fragment is added before any showOrderStage call
            // checks isAdded.
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_user_info, this.customerFragment).commitNowAllowingStateLoss();
        }
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "25d921ddad20833676d447e7145f5705", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "25d921ddad20833676d447e7145f5705", new Class[0], Void.TYPE);
        } else {
            // WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            getWindow().addFlags(128);
        }
        // start gets the order id and the dispatch id from the intent, and recoverOrder is then
        // called for the same order.
        this.presenter = new OnroadPresenter(this, new OnroadModel());
        this.presenter.attachView(this);
        this.presenter.start(this.orderId, stringExtra);
        this.presenter.recoverOrder(this.orderId);
        OnRoadService.start(this, true);
        // Resets the shared cancel-order manager and marks NewOrderManager inactive.
        CancelOrderManager.getInstance().reset();
        NewOrderManager.getInstance().setActive(false);
        // Registering lets onLocationChanged receive QcsLocation events; onDestroy undoes it.
        BusProvider.getInstance().register(this);
        CancelContract cancelContract = OrderManager.getInstance().cancelContract;
        this.orderRepository.check(cancelContract);
        // Without a cancel contract the screen closes at once, after all the setup above has run,
        // and onDestroy then tears that setup down.
        if (cancelContract != null) {
            cancelContract.registerView(this);
        } else {
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "99faad92078edbea01ba135ad9c4d128", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "99faad92078edbea01ba135ad9c4d128", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.navigatorController != null) {
            this.navigatorController.destroy();
        }
        if (this.eventBus != null) {
            this.eventBus.clear();
        }
        if (this.presenter != null) {
            this.presenter.detachView(this);
        }
        if (OrderManager.getInstance().cancelContract != null) {
            OrderManager.getInstance().cancelContract.unregisterView(this);
        }
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onLocationChanged(QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, this, patchRedirect, false, "78c0b6fd1e76b5462050eae219d85c33", 4611686018427387904L, new Class[]{QcsLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, this, patchRedirect, false, "78c0b6fd1e76b5462050eae219d85c33", new Class[]{QcsLocation.class}, Void.TYPE);
        } else {
            this.eventBus.post("location", qcsLocation);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "675719d1d6185fa9220085f5a35dab1b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "675719d1d6185fa9220085f5a35dab1b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        this.eventBus.saveState(bundle);
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (OnroadContract.Presenter) basePresenter;
    }
}

/*
 * Runs the on-trip screen for one order: it loads the order from the server, builds a presenter
 * for the order's status, and drives the in-app navigator, switching between a 3D navigation
 * fragment and a 2D trip-info fragment. onCreate reads the order id from the launch intent, builds
 * the views and map, registers on the event bus, and fetches the order. A successful fetch stores
 * the order, publishes it through a BehaviorSubject and calls updateOrderStatus, which replaces
 * the presenter. When navigation starts, a server routing request with a one-second timeout runs
 * beside the navigator's own route search. selectRoute chooses a route once routing info,
 * candidate routes and the selector callback are all present.
 */
package com.meituan.qcs.r.android.ui.onroad;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.MapUtils;
import com.meituan.qcs.android.navi.NaviOptions;
import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.android.navi.RouteSelector;
import com.meituan.qcs.android.navi.event.NaviEventAdapter;
import com.meituan.qcs.android.navi.event.NaviEventHandler;
import com.meituan.qcs.android.navi.impl.DefaultNavigator;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.assign.AssignOrderPoller;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.message.handler.cancel.CancelNoticeDisplay;
import com.meituan.qcs.r.android.push.handler.sync.SyncManager;
import com.meituan.qcs.r.android.model.busevent.CancelOrderEvent;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.qcs.r.android.model.order.OrderCancelLiability;
import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderLocation;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.model.order.RoutingInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.network.ActivityApiCallback;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IOnRoadService;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.params.ParamsBuilder;
import com.meituan.qcs.r.android.preference.PreferenceStore;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.service.OnRoadService;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.sound.SoundMessage;
import com.meituan.qcs.r.android.sound.SoundSlot;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.base.MenuController;
import com.meituan.qcs.r.android.ui.onroad.fragments.NaviScreenFragment;
import com.meituan.qcs.r.android.ui.onroad.fragments.ToolsDialogFragment;
import com.meituan.qcs.r.android.ui.onroad.fragments.TopBarFragment;
import com.meituan.qcs.r.android.ui.onroad.fragments.TravelInfoFragment;
import com.meituan.qcs.r.android.ui.onroad.interfaces.NaviAppType;
import com.meituan.qcs.r.android.ui.onroad.interfaces.OnRoadNavigationCallback;
import com.meituan.qcs.r.android.ui.onroad.interfaces.OnRoadUiCallback;
import com.meituan.qcs.r.android.ui.onroad.presenter.OnRoadEventListener;
import com.meituan.qcs.r.android.ui.onroad.presenter.OnRoadPresenter;
import com.meituan.qcs.r.android.ui.onroad.presenter.RealTimeStats;
import com.meituan.qcs.r.android.ui.onroad.presenter.RouteModeHolder;
import com.meituan.qcs.r.android.ui.onroad.presenter.RoutingSource;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.DpUtils;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.utils.MapAppLauncher;
import com.meituan.qcs.r.android.utils.NaviAppUtils;
import com.meituan.qcs.r.android.utils.RouteUtils;
import com.meituan.qcs.r.android.utils.ScreenUtils;
import com.meituan.qcs.r.android.widget.NaviTipPopup;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.qcs.r.android.widget.SlideBar;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.data.NaviRoute;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 在途Activity
 */
public class OnRoadActivity extends BaseActivity implements View.OnClickListener,
        OnRoadPresenter.OnRoadView, OnRoadNavigationCallback, OnRoadUiCallback {
    /**
     * Static handle passed to this class's own PatchProxy.isSupport checks; when a check succeeds,
     * the call goes through PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initMapView during onCreate; the lifecycle callbacks below forward to it, so
     * they rely on onCreate having run first.
     */
    private MapView mapView;

    private NaviScreenFragment naviScreenFragment;
    private TravelInfoFragment travelInfoFragment;

    private LinearLayout titleToolbar;
    private TextView titleText;
    private MenuController menuController;
    private ImageView arrowImage;

    private View customPanel;
    private TopBarFragment topBarFragment;
    private SlideBar slideBar;
    private TextView realMoneyText;
    private ViewGroup drivingInfoContainer;
    private TextView leftDistanceText;
    private TextView leftTimeText;

    private ProgressDialog progressDialog;
    private NaviTipPopup naviTipPopup;
    /**
     * While false, showNaviScreen shows the title tip popup each time it runs; onClick sets it to
     * true when the user opens the panel, and updateOrderStatus clears it again when the status
     * becomes DRIVING.
     */
    private boolean tipShown;
    /**
     * naviCallback, routes and routingInfo are the three inputs to selectRoute, which acts only
     * when all three are non-null; resetState clears them before each new search.
     */
    private RouteSelector.Callback naviCallback;
    private ArrayList<NaviRoute> routes;
    private RoutingInfo routingInfo;
    /**
     * Receives message 0, posted one second after a routing request starts; if the server has not
     * answered by then, the handler treats routing as timed out.
     */
    private Handler timeoutHandler;
    /**
     * Kept so the timeout handler can unsubscribe the pending routing request; after that, the
     * request's callbacks can no longer change routingInfo.
     */
    private Subscription routingSubscription;

    private String orderId;
    /**
     * Replaced on every status change in updateOrderStatus; location events are always forwarded
     * to the instance held here at that moment.
     */
    private OnRoadPresenter presenter;
    private Navigator navigator;
    private TencentMap tencentMap;
    /**
     * Replays the latest order to anyone subscribing through getOrderObservable; it gets a new
     * value on the first fetch and on each status update, and completes in onDestroy.
     */
    private BehaviorSubject<OrderInfo> orderSubject;
    /**
     * Null until the first getOrderInfo call succeeds; onClick, buildOrderLocation and
     * updateOrderStatus all check for null before reading it.
     */
    private OrderInfo orderInfo;
    private OnRoadEventListener eventListener;
    private NaviEventHandler naviEventHandler;

    /**
     * Creates the default presenter, the navigator, the order subject and the navigator event
     * handler when the activity is constructed. This way they already exist when initMapView
     * registers the handler during onCreate.
     */
    public OnRoadActivity() {
        // When a PatchProxy check like this one succeeds, the call goes through accessDispatch
        // instead of the body. Every later method that begins this way follows the same rule.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            presenter = OnRoadPresenter.createDefault();
            navigator = new DefaultNavigator();
            orderSubject = BehaviorSubject.create();
            // Navigator callbacks that pass arrival on to the current presenter and write the
            // remaining distance and time both to the screen and to RealTimeStats.
            naviEventHandler = new NaviEventAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onArriveDestination() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                            4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                                new Class[0], void.class);
                    } else {
                        super.onArriveDestination();
                        // 到达目的地，回调
                        if (presenter != null) {
                            presenter.onArriveDestination();
                        }
                    }
                }

                // The remaining distance arrives as an int; it is shown with the meter string
                // below 1000 and with the kilometre string from 1000 up.
                @Override
                public final void onSetDistanceTotalLeft(int leftDistance) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(leftDistance)}, this, changeQuickRedirect, false,
                            "", 4611686018427387904L, new Class[]{int.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(leftDistance)}, this, changeQuickRedirect,
                                false, "", new Class[]{int.class}, void.class);
                    } else {
                        // Float division keeps the fraction: 850 uses the meter string with 850,
                        // and 2350 uses the kilometre string with 2.35f. How that value is rounded
                        // is left to the string resource's format.
                        String text = leftDistance < 1000
                                ? getString(R.string.on_road_real_time_distance_meter, Integer.valueOf(leftDistance))
                                : getString(R.string.on_road_real_time_distance_km,
                                Float.valueOf(leftDistance / 1000.0f));
                        if (leftDistanceText != null) {
                            leftDistanceText.setText(text);
                        }
                        // The raw value is stored even when the text view is not bound yet, so the
                        // stats keep up while the layout is missing.
                        RealTimeStats.getInstance().setDistanceLeft(leftDistance);
                    }
                }

                // Values above zero are put into the time string; zero or a negative value shows
                // the fixed less-than-one-minute text instead.
                @Override
                public final void onSetTimeTotalLeft(int leftTime) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(leftTime)}, this, changeQuickRedirect, false,
                            "", 4611686018427387904L, new Class[]{int.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(leftTime)}, this, changeQuickRedirect,
                                false, "", new Class[]{int.class}, void.class);
                    } else {
                        if (leftTimeText != null) {
                            if (leftTime > 0) {
                                leftTimeText.setText(getString(R.string.on_road_real_time_time,
                                        Integer.valueOf(leftTime)));
                            } else {
                                leftTimeText.setText(R.string.on_road_real_time_less_one_minute);
                            }
                        }
                        RealTimeStats.getInstance().setTimeLeft(leftTime);
                    }
                }
            };
        }
    }

    /**
     * Starts the screen with an empty dispatch id, which launchWithDispatch passes to the intent
     * unchanged.
     */
    public static void launch(Activity activity, String orderId) {
        if (PatchProxy.isSupport(new Object[]{activity, orderId}, null, changeQuickRedirect, true, "",
                4611686018427387904L, new Class[]{Activity.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, orderId}, null, changeQuickRedirect, true, "",
                    new Class[]{Activity.class, String.class}, void.class);
        } else {
            launchWithDispatch(activity, orderId, "");
        }
    }

    /** Opens the trip screen of an order that is already under way (the recovered order). */
    public static void start(Activity activity, String orderId) {
        // Goes through launch, so it too sends an empty dispatch id.
        launch(activity, orderId);
    }

    /**
     * Packs the order and dispatch ids into the intent that onCreate reads back, and gives the
     * order id to AssignOrderPoller before the activity starts.
     */
    public static void launchWithDispatch(Activity activity, String orderId, String dispatchId) {
        if (PatchProxy.isSupport(new Object[]{activity, orderId, dispatchId}, null, changeQuickRedirect, true, "",
                4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, orderId, dispatchId}, null, changeQuickRedirect, true,
                    "", new Class[]{Activity.class, String.class, String.class}, void.class);
        } else {
            Intent intent = new Intent(activity, OnRoadActivity.class);
            intent.putExtra("extra_order_id", orderId);
            intent.putExtra("extra_dispatch_id", dispatchId);
            // The order id is also stored under order_id; this class itself reads only
            // extra_order_id and extra_dispatch_id.
            intent.putExtra("order_id", orderId);
            // The poller gets its order id here, and onCreate starts it later, so it already has
            // the id when it starts.
            AssignOrderPoller.getInstance().setOrderId(orderId);
            activity.startActivity(intent);
        }
    }

    /**
     * The order of steps matters: views and the map must exist before the order fetch returns,
     * because its success callback writes to topBarFragment and to the fare text. The event
     * listener needs the navigator that initMapView has initialized.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "",
                    new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            // activity_onroad is the older qcsr screen's layout in the one shared resource table
            setContentView(R.layout.activity_onroad_navi);
            // Created before any routing request, since requestRouting posts to it straight away.
            timeoutHandler = new TimeoutHandler();
            ScreenUtils.setMode(3);
            ScreenUtils.setMode(1);

            // The extras may be missing when the activity is started other than through
            // launchWithDispatch; confirmShowOrder turns a null dispatch id into an empty string.
            orderId = getIntent().getStringExtra("extra_order_id");
            String dispatchId = getIntent().getStringExtra("extra_dispatch_id");
            confirmShowOrder(orderId, dispatchId);
            disableScreenOff();
            // Must come before initOrderInfo, since the fetch's success path writes to views and
            // fragments looked up here.
            initView(savedInstanceState);
            // From here until unbindEventBus in onDestroy, the bus delivers location and cancel
            // events to the @Subscribe methods.
            bindEventBus();

            // 获取当前订单的行程
            initOrderInfo();

            // The sync manager, the order poller and the on-road service are started on every
            // creation, after the order fetch has begun.
            SyncManager.getInstance().start();
            AssignOrderPoller.getInstance().start();
            OnRoadService.start(this, true);

            // Runs last, so it receives a navigator that initMapView has already set up and the
            // order id read above.
            initEventListener();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            super.onResume();
            // Each lifecycle callback forwards to the MapView method of the same name, so the map
            // keeps step with the activity.
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            super.onPause();
            mapView.onPause();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            super.onStart();
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            super.onStop();
            mapView.onStop();
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            super.onRestart();
            mapView.onRestart();
        }
    }

    /**
     * Tears down in a set order: the tip and guide first, then the navigator and stats, then the
     * listener and pending timeout, the map, the bus registration and the order stream.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            dismissTip();

            menuController.hideGuide();

            if (navigator != null) {
                navigator.destroy();
            }
            RealTimeStats.getInstance().stop();
            if (eventListener != null) {
                eventListener.unregister();
            }

            // Drops any pending routing timeout so handleMessage cannot run selectRoute against a
            // destroyed activity.
            timeoutHandler.removeMessages(0);
            mapView.onDestroy();
            unbindEventBus();
            // Subscribers obtained through getOrderObservable get completion here; under Rx rules,
            // a completed subject delivers no further onNext values.
            orderSubject.onCompleted();
            super.onDestroy();
        }
    }

    /**
     * Builds an event listener for the navigator and this order, registers it, and adds it as a
     * second navigator event handler; onDestroy unregisters it.
     */
    private void initEventListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            eventListener = new OnRoadEventListener(navigator, orderId);
            eventListener.register();
            navigator.addNaviEventHandler(eventListener);
        }
    }

    private void bindEventBus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            // Registers this activity on the shared bus, which delivers to its @Subscribe methods
            // onLocationChanged and onOrderCancelEvent.
            EventBusHolder.getInstance().register(this);
        }
    }

    private void unbindEventBus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            EventBusHolder.getInstance().unregister(this);
        }
    }

    private void disableScreenOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            // Keeps the display awake for as long as this window is showing, so the screen does
            // not turn off while driving.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void confirmShowOrder(String orderId, String dispatchId) {
        if (PatchProxy.isSupport(new Object[]{orderId, dispatchId}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderId, dispatchId}, this, changeQuickRedirect, false, "",
                    new Class[]{String.class, String.class}, void.class);
        } else {
            // A null dispatch id is sent as an empty string.
            if (dispatchId == null) {
                dispatchId = "";
            }
            // retry(3) resubscribes after up to three errors, so the call is attempted at most
            // four times; it runs on the io scheduler.
            Observable observable = ApiClient.getInstance().create(IOrderService.class)
                    .confirmShowOrder(orderId, dispatchId).retry(3L).subscribeOn(Schedulers.io());
            // ApiSubscriber.empty() consumes the result, so nothing on screen depends on whether
            // this call succeeds.
            observable.subscribe(ApiSubscriber.empty());
        }
    }

    /**
     * 初始化控件
     */
    private void initView(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "",
                    new Class[]{Bundle.class}, void.class);
        } else {
            // Looks up the views and fragments the presenter callbacks write to; the title bar and
            // arrow route their clicks to onClick.
            realMoneyText = (TextView) findViewById(R.id.tv_real_money);
            titleToolbar = (LinearLayout) findViewById(R.id.ll_title_toolbar);
            titleToolbar.setOnClickListener(this);
            titleText = (TextView) findViewById(R.id.tv_title_toolbar);

            menuController = new MenuController(findViewById(R.id.iv_menu));

            arrowImage = (ImageView) findViewById(R.id.iv_title_arrow);
            arrowImage.setOnClickListener(this);

            customPanel = findViewById(R.id.fragment_top_bar);
            // The top bar fragment is declared in the layout, so it is found by id rather than
            // added in a transaction.
            topBarFragment = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_top_bar);
            slideBar = (SlideBar) findViewById(R.id.unlock_bar);
            drivingInfoContainer = (ViewGroup) findViewById(R.id.ll_driving_info);
            leftDistanceText = (TextView) findViewById(R.id.tv_left_distance);
            leftTimeText = (TextView) findViewById(R.id.tv_left_time);
            // The map is set up last, once the views it pads and the fragments it shows exist.
            initMapView(savedInstanceState);
        }

    }


    private void initMapView(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "",
                    new Class[]{Bundle.class}, void.class);
        } else {
            mapView = (MapView) findViewById(R.id.mapview);
            tencentMap = mapView.getMap();
            // The map's built-in zoom buttons are turned off.
            tencentMap.getUiSettings().setZoomControlsEnabled(false);

            // The navigator is bound to this map view, with a RoutingSource for this activity and
            // order and default NaviOptions.
            navigator.init(this, mapView, new RoutingSource(this, orderId), new NaviOptions());
            // Registers the distance, time and arrival handler built in the constructor.
            navigator.addNaviEventHandler(naviEventHandler);
            navigator.setAutoStart(false);

            // On a fresh start, both fragments are added hidden into the same container under the
            // tags fragment_3d and fragment_2d; showNaviScreenFragment and showTravelInfoFragment
            // later reveal one of them.
            if (savedInstanceState == null) {
                naviScreenFragment = NaviScreenFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_travel, naviScreenFragment, "fragment_3d").hide(naviScreenFragment).commit();

                travelInfoFragment = TravelInfoFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .hide(travelInfoFragment).add(R.id.fragment_travel, travelInfoFragment, "fragment_2d").commit();

            } else {
                // After re-creation, the fragment manager has already restored both fragments, so
                // they are found by tag and none are added twice.
                naviScreenFragment = (NaviScreenFragment) getSupportFragmentManager().findFragmentByTag("fragment_3d");
                travelInfoFragment = (TravelInfoFragment) getSupportFragmentManager().findFragmentByTag("fragment_2d");
            }
        }
    }

    /**
     * 初始化订单状态、信息
     */
    private void initOrderInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            // The request runs on io and delivers on the main thread; bindUntilEvent(DESTROY) ends
            // the subscription when the activity is destroyed, so no callback reaches views that
            // are gone.
            Observable observable = ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY));
            observable.subscribe(new ActivityApiCallback<OrderInfo>(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onApiError(ApiException apiException) {
                    if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "",
                            4611686018427387904L, new Class[]{ApiException.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "",
                                new Class[]{ApiException.class}, void.class);
                    } else {
                        // A failed fetch opens the blocking recover dialog; its retry button calls
                        // this method again.
                        showRecoverDialog();
                        QcsLogger.error("travel", "init_order_info_error:", apiException);
                    }
                }

                @Override
                public final void onApiSuccess(OrderInfo info) {
                    if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "",
                            4611686018427387904L, new Class[]{OrderInfo.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "",
                                new Class[]{OrderInfo.class}, void.class);
                    } else if (info != null) {
                        // The order must be stored before applyOrderStatus, which reads
                        // orderInfo.orderStatus; publishing it first lets subscribers see the
                        // fetched order before the status-driven updates.
                        orderInfo = info;
                        orderSubject.onNext(orderInfo);
                        topBarFragment.setOrderInfo(orderInfo);
                        applyOrderStatus();
                        startRealTimeStats();
                        QcsLogger.info("travel", "init_order_info_success:" + info.orderId);
                    } else {
                        // A successful response with no body is handled like an error, with the
                        // same recover dialog.
                        showRecoverDialog();
                        QcsLogger.error("travel", "fetch_order_info_null");
                    }
                }

                @Override
                public final String getLoadingMessage() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                            4611686018427387904L, new Class[0], String.class)
                            ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                            new Class[0], String.class)
                            : getString(R.string.on_road_search_progress_dialog_title);
                }
            });
            QcsLogger.info("travel", "do_init_order_info:" + orderId);
        }
    }

    private void startRealTimeStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            // Starts stats for this order and writes each fee string the listener reports into the
            // fare text; onDestroy stops it, and so does a DELIVERED status.
            RealTimeStats.getInstance().start(orderId, new RealTimeStats.Listener() {
                @Override
                public void onRealTimeFee(String fee) {
                    realMoneyText.setText(fee);
                }
            });
        }
    }

    /**
     * 根据订单状态进入对应操作
     */
    private void applyOrderStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        // The raw status code is mapped to an OrderStatus; a code that maps to UNKNOWN shows a
        // toast with the raw number and closes the screen instead of building a presenter.
        OrderStatus status = OrderStatus.valueOf(orderInfo.orderStatus);
        if (status == OrderStatus.UNKNOWN) {
            ToastUtil.show(this, getString(R.string.on_road_status_error, Integer.valueOf(orderInfo.orderStatus)));
            finish();
            return;
        }
        // Known statuses take the full status-change path, including building a presenter.
        updateOrderStatus(status);
    }

    /**
     * 请求服务端计算两点间驾车路径规划
     */
    private void requestRouting(OrderLocation orderLocation) {
        if (PatchProxy.isSupport(new Object[]{orderLocation}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{OrderLocation.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderLocation}, this, changeQuickRedirect, false, "",
                    new Class[]{OrderLocation.class}, void.class);
            return;
        }
        // The timeout message is posted before the request starts, giving the server one second;
        // whichever comes first, the response or the message, decides how routing ends.
        timeoutHandler.sendEmptyMessageDelayed(0, 1000L);
        // Runs on io and delivers on the main thread, and is bound to DESTROY like the order
        // fetch.
        Observable observable = ApiClient.getInstance().create(IOnRoadService.class).getRouting(orderLocation)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY));
        routingSubscription = observable.subscribe(new ApiSubscriber<RoutingInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onApiError(ApiException apiException) {
                if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "",
                        4611686018427387904L, new Class[]{ApiException.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "",
                            new Class[]{ApiException.class}, void.class);
                    return;
                }
                // A server error is treated like a timeout: routingInfo is flagged as timed out,
                // the pending timer is cancelled, and selectRoute falls back to the first route.
                setTimeoutRouting();
                timeoutHandler.removeMessages(0);
                selectRoute();
                QcsLogger.info("travel", "requestRoutingFromServer:", apiException);
            }

            @Override
            public final void onApiSuccess(RoutingInfo info) {
                if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "",
                        4611686018427387904L, new Class[]{RoutingInfo.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "",
                            new Class[]{RoutingInfo.class}, void.class);
                    return;
                }
                // A null body is treated like a timeout; otherwise the server's routing info is
                // kept for matching.
                if (null == info) {
                    QcsLogger.info("travel", "routingInfo from server is null:");
                    setTimeoutRouting();
                } else {
                    routingInfo = info;
                }
                // The timer is removed before selectRoute so the handler cannot select a second
                // time for the same request.
                timeoutHandler.removeMessages(0);
                selectRoute();
            }
        });
    }


    private void setTimeoutRouting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        // Replaces routingInfo with a new object flagged isTimeOut, which is what makes
        // selectRoute use fallbackRoute.
        routingInfo = new RoutingInfo();
        routingInfo.isTimeOut = true;
    }

    /**
     * 路线请求超时后按超时处理并选择路线
     */
    final class TimeoutHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Constructed in onCreate on the main thread; the implicit no-argument Handler constructor
         * binds it to that thread's looper, so handleMessage runs there too.
         */
        public TimeoutHandler() {
            if (PatchProxy.isSupport(new Object[]{OnRoadActivity.this}, this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[]{OnRoadActivity.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{OnRoadActivity.this}, this, changeQuickRedirect, false, "",
                        new Class[]{OnRoadActivity.class}, void.class);
            }
        }

        @Override
        public final void handleMessage(Message message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[]{Message.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "",
                        new Class[]{Message.class}, void.class);
                return;
            }
            super.handleMessage(message);
            // Message 0 means the server did not answer within one second: mark routing as timed
            // out, cancel the request so its callbacks cannot change routingInfo, then try to
            // select.
            switch (message.what) {
                case 0:
                    setTimeoutRouting();
                    if (routingSubscription != null && !routingSubscription.isUnsubscribed()) {
                        routingSubscription.unsubscribe();
                    }
                    selectRoute();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 路线与服务端路线信息都就绪后选择导航路线
     */
    private void selectRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else if (routingInfo != null && routes != null && naviCallback != null) {
            // routingInfo comes from the server callback or the timeout, while routes and
            // naviCallback come from onRoutesFound; these arrive in either order, and each path
            // calls here, so selection happens on whichever call finds all three set.
            if (routingInfo.isTimeOut) {
                fallbackRoute();
            } else {
                selectMatchedRoute();
            }
        }
    }

    /**
     * 选择与服务端路线最接近的导航路线，没有则使用默认路线
     */
    private void selectMatchedRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            // RouteUtils matches the navigator's candidate routes against the server's routing
            // info; if none matches, the first route is used.
            NaviRoute route = RouteUtils.selectRoute(routes, routingInfo);
            if (route == null) {
                fallbackRoute();
            } else {
                naviCallback.select(route);
            }
        }
    }

    private void bindRouteSelector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            // The navigator hands over its candidate routes and a callback; both are stored and
            // selection is attempted, so a late server reply can still pick the route.
            navigator.setRouteSelector(new RouteSelector() {
                @Override
                public void onRoutesFound(ArrayList<NaviRoute> naviRoutes, RouteSelector.Callback callback) {
                    routes = naviRoutes;
                    naviCallback = callback;
                    selectRoute();
                }
            });
        }
    }

    private void showTravelInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        if (navigator != null) {
            // Switches the navigator to the 2D map type, shows the trip-info fragment and the
            // panel, tells the top bar, and shows the menu guide.
            navigator.setNaviMapType(Navigator.NaviMapType.NAVI_MAP_TYPE_2D);
            showTravelInfoFragment();
            topBarFragment.onPanelShown();
            menuController.showGuide();
        }
    }

    private void showNaviScreen() {
        // Starts false; it becomes true if the tip popup is shown, and in that case the menu guide
        // waits for the popup's dismiss listener instead of showing at once.
        boolean tipDisplayed = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        if (navigator != null) {
            navigator.setNaviMapType(Navigator.NaviMapType.NAVI_MAP_TYPE_3D);
            showNaviScreenFragment();
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[0], boolean.class)) {
                tipDisplayed = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "", new Class[0], boolean.class);
            } else if (!tipShown) {
                // The popup is built once and reused; its dismiss listener shows the menu guide.
                if (naviTipPopup == null) {
                    naviTipPopup = new NaviTipPopup(this, getString(R.string.on_road_title_tip));
                    naviTipPopup.setAnimationStyle(R.style.NaviTip);
                    naviTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            menuController.showGuide();
                        }
                    });
                }
                // The computed offset is half the difference between the title's width and the
                // popup content's measured width, which centres the popup under the title: a 300
                // px title and a 200 px popup give 50.
                naviTipPopup.showBelow(titleText, 10,
                        (titleText.getWidth() - naviTipPopup.getContentView().getMeasuredWidth()) / 2);
                tipDisplayed = true;
            }
            // The guide is shown here only when no tip was shown; otherwise it appears when the
            // tip is dismissed.
            if (!tipDisplayed) {
                menuController.showGuide();
            }
        }
    }

    private void showTravelInfoFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        // Each hide and show goes in its own transaction; commitAllowingStateLoss avoids the
        // IllegalStateException that commit throws after the state has been saved.
        getSupportFragmentManager().beginTransaction().hide(naviScreenFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().show(travelInfoFragment).commitAllowingStateLoss();
        showPanel();
    }

    private void showNaviScreenFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        // Hides the trip-info fragment, shows the navigation fragment and collapses the panel, the
        // reverse of showTravelInfoFragment.
        getSupportFragmentManager().beginTransaction().hide(travelInfoFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().show(naviScreenFragment).commitAllowingStateLoss();
        hidePanel();
    }

    private void playPromptSound() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }

        // Reads sound slot 2 straight from SoundManager.slots and stops its player; if the slot or
        // its player is null, nothing happens.
        SoundManager soundManager = SoundManager.getInstance();
        SoundSlot soundSlot;
        if (PatchProxy.isSupport(new Object[]{new Integer(2)}, soundManager, SoundManager.changeQuickRedirect, false,
                "", 4611686018427387904L, new Class[]{int.class}, SoundSlot.class)) {
            soundSlot = (SoundSlot) PatchProxy.accessDispatch(new Object[]{new Integer(2)}, soundManager,
                    SoundManager.changeQuickRedirect, false, "", new Class[]{int.class}, SoundSlot.class);
        } else {
            soundSlot = soundManager.slots.get(2);
        }
        if (!(soundSlot == null || soundSlot.player == null)) {
            soundSlot.player.stop();
        }
    }

    private void dismissTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else if (naviTipPopup != null) {
            naviTipPopup.hide();
        }
    }

    private void showPanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        // Only the first padding value differs from hidePanel, 165 dp here against 70 dp there;
        // each value is converted to pixels with DpUtils.dp2px.
        arrowImage.setImageResource(R.drawable.ic_arrow_up);
        customPanel.setVisibility(View.VISIBLE);
        navigator.setMapPadding(DpUtils.dp2px(this, 165.0f), DpUtils.dp2px(this, 15.0f), DpUtils.dp2px(this, 80.0f), DpUtils.dp2px(this, 15.0f));
        // Opening the panel also hides the title tip.
        dismissTip();
    }

    private void hidePanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        topBarFragment.onPanelHidden();
        // Tells the top bar before hiding the panel, flips the arrow down and shrinks the first
        // map padding to 70 dp.
        customPanel.setVisibility(View.GONE);
        arrowImage.setImageResource(R.drawable.ic_arrow_down);
        navigator.setMapPadding(DpUtils.dp2px(this, 70.0f), DpUtils.dp2px(this, 15.0f), DpUtils.dp2px(this, 80.0f), DpUtils.dp2px(this, 15.0f));
    }

    private void fallbackRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }

        // Marks the shared route mode as default and picks the first candidate; it expects at
        // least one route, since get(0) on an empty list throws.
        RouteModeHolder.getInstance().selectMode = "default";
        naviCallback.select(routes.get(0));
    }

    private void resetState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            // Clears the selection inputs and the shared route mode so selectRoute cannot match a
            // new search against old routes, an old server reply or a stale callback.
            routes = null;
            routingInfo = null;
            naviCallback = null;
            RouteModeHolder holder = RouteModeHolder.getInstance();
            holder.routeId = "";
            holder.selectMode = "default";
        }
    }

    @Subscribe
    public void onLocationChanged(QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{QcsLocation.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, this, changeQuickRedirect, false, "",
                    new Class[]{QcsLocation.class}, void.class);
        } else if (presenter != null) {
            // Each location fix goes to the presenter current at that moment, which changes with
            // each status update.
            OnRoadPresenter currentPresenter = presenter;
            if (PatchProxy.isSupport(new Object[]{qcsLocation}, currentPresenter, OnRoadPresenter.changeQuickRedirect,
                    false, "", 4611686018427387904L, new Class[]{QcsLocation.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{qcsLocation}, currentPresenter,
                        OnRoadPresenter.changeQuickRedirect, false, "", new Class[]{QcsLocation.class}, void.class);
            } else {
                currentPresenter.handleLocation(qcsLocation);
            }
        }
    }

    @Subscribe
    public void onOrderCancelEvent(CancelOrderEvent cancelOrderEvent) {
        if (PatchProxy.isSupport(new Object[]{cancelOrderEvent}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{CancelOrderEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cancelOrderEvent}, this, changeQuickRedirect, false, "",
                    new Class[]{CancelOrderEvent.class}, void.class);
        } else {
            // A cancel event on the bus closes this screen.
            finish();
        }
    }

    /**
     * 取消订单弹框
     */
    private void showCancelNotice(OrderStatus orderStatus, OrderCancelLiability orderCancelLib) {
        if (PatchProxy.isSupport(new Object[]{orderStatus, orderCancelLib}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{OrderStatus.class, OrderCancelLiability.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderStatus, orderCancelLib}, this, changeQuickRedirect, false,
                    "", new Class[]{OrderStatus.class, OrderCancelLiability.class}, void.class);
        } else if (orderStatus == OrderStatus.USER_CANCEL || orderStatus == OrderStatus.CUSTOMER_SERVICE_CANCEL) {
            // Only user and customer-service cancels lead to a notice; any other status returns
            // without doing anything.
            QcsLogger.info("OrderBeenCanceled", new ParamsBuilder().put("orderId", orderId).put("cancelStatus", Integer.valueOf(orderStatus.getValue())).build());

            String broadcastText;
            if (orderStatus == OrderStatus.USER_CANCEL) {
                broadcastText = getString(R.string.prompt_user_canceled_order);
            } else {
                String hotLine = ConfigManager.getInstance().getConfig().consumerHotLine;
                // A missing hotline is passed as an empty string, so the formatted text does not
                // show the word null.
                broadcastText = getString(R.string.prompt_customer_service_canceled_order, hotLine == null ? "" : hotLine);
            }

            OrderCancelNotice orderCancelNotice = new OrderCancelNotice();
            orderCancelNotice.orderStatus = orderStatus.getValue();
            orderCancelNotice.broadcasting = broadcastText;
            // The same text serves as both the spoken broadcast and the visible content.
            orderCancelNotice.content = broadcastText;
            orderCancelNotice.orderId = orderId;
            orderCancelNotice.title = getString(R.string.title_user_cancel_order);
            // The liability code is copied only when a liability object is given.
            if (orderCancelLib != null) {
                orderCancelNotice.liabCode = orderCancelLib.liabCode;
            }
            // CancelNoticeDisplay shows the assembled notice, titled with the user-cancel title.
            new CancelNoticeDisplay(this).show(this, orderCancelNotice);
        }
    }

    /**
     * 显示搜索路径的ProgressDialog
     */
    private void showSearchingDialog(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "",
                    new Class[]{int.class}, void.class);
        } else {
            // Nothing is shown while the activity is finishing; the dialog is created once as
            // indeterminate and not cancelable, and each call only swaps its message.
            if (!isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = DialogUtils.createProgressDialog(this);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                }
                progressDialog.setMessage(getString(resId));
                progressDialog.show();
            }
        }
    }

    /**
     * 消除显示搜索路径的ProgressDialog
     */
    private void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else if (!isFinishing() && progressDialog != null) {
            // Dismisses the dialog only if it exists and the activity is not finishing.
            progressDialog.dismiss();
        }
    }

    private void showRecoverDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(this);
        // The dialog cannot be cancelled with back or an outside touch, so the user must press
        // retry, which runs initOrderInfo again; each failure creates a new dialog.
        simpleDialogBuilder.setMessage(R.string.on_road_recover_status_error).setCancelable(false)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initOrderInfo();
                    }
                });
        Dialog dialog = simpleDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                    changeQuickRedirect, false, "", new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 sets RESULT_OK for the caller and then falls through to request
                    // 2's finish; request 2 finishes the screen without setting a result.
                    setResult(Activity.RESULT_OK);
                case 2:
                    finish();
                    break;
            }
        }
    }

    /**
     * Back presses are swallowed because super is not called; the screen closes through exit, a
     * cancel event, an unknown status, or onActivityResult.
     */
    @Override
    public void onBackPressed() {
    }

    @NonNull
    @Override
    public TencentMap getMap() {
        // Returns the map taken from the MapView in initMapView.
        return tencentMap;
    }

    @Override
    public void showTitle(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "",
                    new Class[]{int.class}, void.class);
        } else {
            titleText.setText(resId);
        }
    }

    @Override
    public void setSlideText(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "",
                    new Class[]{int.class}, void.class);
        } else {
            slideBar.setSlideText(resId);
        }
    }

    @Override
    public void setSlideEnabled(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, "", new Class[]{boolean.class}, void.class);
        } else if (flag) {
            // true resets the slide bar; false calls resetIfNeeded instead.
            slideBar.reset();
        } else {
            slideBar.resetIfNeeded();
        }
    }

    @Override
    public void setDrivingInfoVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "",
                    new Class[]{int.class}, void.class);
        } else {
            drivingInfoContainer.setVisibility(visibility);
        }
    }

    @Override
    public void showBottomPanel(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, "",
                    new Class[]{boolean.class}, void.class);
            return;
        }
        // Shows the fare text and paints bottom_container white.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.bottom_container);
        realMoneyText.setVisibility(View.VISIBLE);
        viewGroup.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void updateOrderStatus(OrderStatus orderStatus) {
        if (PatchProxy.isSupport(new Object[]{orderStatus}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{OrderStatus.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderStatus}, this, changeQuickRedirect, false, "",
                    new Class[]{OrderStatus.class}, void.class);
            return;
        }
        // The status is posted to the bus before the null check, so other subscribers hear it even
        // when the order has not loaded yet.
        EventBusHolder.getInstance().post(orderStatus);
        if (orderInfo == null) {
            QcsLogger.info("travel", "order_info_null");
            return;
        }
        // The new status is written into the shared order and republished, so subscribers to
        // getOrderObservable see it before the presenter is rebuilt.
        orderInfo.orderStatus = orderStatus.getValue();
        orderSubject.onNext(orderInfo);
        if (navigator != null) {
            // Any running navigation is stopped and the 2D trip view shown, so each status starts
            // from the same screen state.
            navigator.stopNavi();
            showTravelInfoFragment();
        }
        // All map overlays are cleared before the new presenter draws its own.
        tencentMap.clear();
        topBarFragment.refresh(orderId, 1);
        // Fee stats stop at DELIVERED; DRIVING re-enables the title tip for the next navigation
        // screen.
        if (orderStatus == OrderStatus.DELIVERED) {
            RealTimeStats.getInstance().stop();
        }
        if (orderStatus == OrderStatus.DRIVING) {
            tipShown = false;
        }
        // Stops the sound in slot 2 before the next presenter begins.
        playPromptSound();
        // A new presenter for this status replaces the current one; it is attached with this
        // activity twice and the order, then started.
        presenter = OnRoadPresenter.create(orderStatus);
        presenter.attach(this, this, orderInfo);
        presenter.start();

        QcsLogger.info("OrderStatus", new ParamsBuilder().put("OrderStatus", Integer.valueOf(orderStatus.getValue())).put("orderId", orderId).build());
        reportOrderStatus(orderStatus);
    }

    private void reportOrderStatus(OrderStatus orderStatus) {
        if (PatchProxy.isSupport(new Object[]{orderStatus}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{OrderStatus.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderStatus}, this, changeQuickRedirect, false, "",
                    new Class[]{OrderStatus.class}, void.class);
        } else if (orderInfo != null) {
            // CONFIRM, ARRIVE and DRIVING each report a page view with the order id; other
            // statuses report nothing.
            if (orderStatus == OrderStatus.CONFIRM) {
                EventReporter.reportView("", orderInfo.getOrderId());
            } else if (orderStatus == OrderStatus.ARRIVE) {
                EventReporter.reportView("", orderInfo.getOrderId());
            } else if (orderStatus == OrderStatus.DRIVING) {
                EventReporter.reportView("", orderInfo.getOrderId());
            }
        }
    }

    @Override
    public void startNavigation(LatLng from, LatLng to) {
        if (PatchProxy.isSupport(new Object[]{from, to}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{LatLng.class, LatLng.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{from, to}, this, changeQuickRedirect, false, "",
                    new Class[]{LatLng.class, LatLng.class}, void.class);
            return;
        }
        // Clears leftovers from any earlier search before the new one begins.
        resetState();
        boolean openNav = PreferenceStore.getInstance().getBoolean("open_nav", true);
        String innerValue = NaviAppType.Inner.getValue();
        // 3D is chosen only when open_nav is true and default_map matches the inner app, with both
        // preferences defaulting that way: a fresh install gets 3D, while switching default_map to
        // another app gives 2D.
        boolean isInnerMap = TextUtils.equals(PreferenceStore.getInstance().getString("default_map", innerValue), innerValue);
        Navigator.NaviMapType mapType;
        if (openNav && isInnerMap) {
            mapType = Navigator.NaviMapType.NAVI_MAP_TYPE_3D;
        } else {
            mapType = Navigator.NaviMapType.NAVI_MAP_TYPE_2D;
        }
        // The server routing request and its timer start before the selector is bound and the
        // search begins, so both sources fill the selection inputs in parallel.
        requestRouting(buildOrderLocation(from, to, orderId));
        bindRouteSelector();
        // A final copy of the chosen map type for the callback, which decides which screen to show
        // on success.
        final Navigator.NaviMapType startMapType = mapType;
        navigator.startNavi(from, to, mapType, new Navigator.RouteSearchCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onSearchStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                        4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                            new Class[0], void.class);
                } else {
                    // The search shows the blocking progress dialog until it fails or succeeds.
                    showSearchingDialog(R.string.on_road_navi_searching);
                }
            }

            @Override
            public final void onSearchFail(int code, @Nullable RouteSearchError error) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), error}, this, changeQuickRedirect, false,
                        "", 4611686018427387904L, new Class[]{int.class, RouteSearchError.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), error}, this, changeQuickRedirect,
                            false, "", new Class[]{int.class, RouteSearchError.class}, void.class);
                } else {
                    // The error details are logged only when present; the toast always shows the
                    // numeric code and the screen falls back to 2D trip info.
                    if (error != null) {
                        QcsLogger.info("NaviStartError",
                                "RouteSearchError code:" + error.code + " type:" + error.type + " errorMessage:"
                                + error.errorMessage + " domain:" + error.domain);
                    }
                    dismissProgressDialog();
                    ToastUtil.show(OnRoadActivity.this,
                            getString(R.string.on_road_navi_fail, Integer.valueOf(code)));
                    showTravelInfo();
                }
            }

            @Override
            public final void onSearchSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                        4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                            new Class[0], void.class);
                } else {
                    dismissProgressDialog();
                    // On success, the screen matches the map type chosen at start: 3D shows the
                    // navigation screen and tip, 2D shows trip info.
                    if (startMapType.equals(Navigator.NaviMapType.NAVI_MAP_TYPE_3D)) {
                        showNaviScreen();
                    } else {
                        showTravelInfo();
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public Navigator getNavigator() {
        return navigator;
    }

    @Override
    public void setUnlockListener(SlideBar.UnlockListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{SlideBar.UnlockListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "",
                    new Class[]{SlideBar.UnlockListener.class}, void.class);
        } else {
            slideBar.setOnUnlockListener(listener);
        }
    }

    @Override
    public void exit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else if (!isFinishing()) {
            // Guarded so that a second exit during finishing does not call finish again.
            finish();
        }
    }

    @Override
    public Observable<OrderInfo> getOrderObservable() {
        // asObservable hides the subject's onNext; a new subscriber gets the latest order at once,
        // later updates as they come, and completion on destroy.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], Observable.class) ?
                (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                        new Class[0], Observable.class) :
                orderSubject.asObservable();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "",
                    new Class[]{View.class}, void.class);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_menu:
                menuController.hideGuide();
                // Hides the menu guide and opens the tools dialog with the current order, which is
                // still null if the first fetch has not succeeded.
                ToolsDialogFragment.newInstance(orderInfo, 0).show(getSupportFragmentManager(), "tools_dialog");
                QcsLogger.info("travel", "on_menu_clicked");
                return;
            case R.id.ll_title_toolbar:
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                        4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                            new Class[0], void.class);
                } else if (customPanel.isShown()) {
                    hidePanel();
                } else {
                    showPanel();
                    topBarFragment.onPanelShown();
                    tipShown = true;
                }
                QcsLogger.info("travel", "on_toggle_custom_panel_clicked");
                return;
            case R.id.btn_traffic: {
                boolean isTrafficEnabled = tencentMap.isTrafficEnabled();
                // Flips live traffic display on the map.
                tencentMap.setTrafficEnabled(isTrafficEnabled ? false : true);
                return;
            }
            case R.id.btn_locate: {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                        4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                            new Class[0], void.class);
                    return;
                }
                QcsLocation location = LocationUtils.getLastLocation();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Re-centres on the last known location and keeps the current zoom level.
                tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, tencentMap.getCameraPosition().zoom));
                return;
            }
            case R.id.btn_close_navigation: {
                // Reports the click with the order's current status when the order is loaded.
                if (orderInfo != null) {
                    int status = orderInfo.orderStatus;
                    String closedOrderId = orderInfo.orderId;
                    if (PatchProxy.isSupport(new Object[]{new Integer(status), closedOrderId}, null,
                            ReportParams.changeQuickRedirect, true, "", 4611686018427387904L,
                            new Class[]{int.class, String.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(status), closedOrderId}, null,
                                ReportParams.changeQuickRedirect, true, "",
                                new Class[]{int.class, String.class}, void.class);
                    } else {
                        Map<String, Object> params = new HashMap<>(1);
                        params.put("status", status);
                        EventReporter.reportClick("", closedOrderId, params);
                    }
                }
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                        4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                            new Class[0], void.class);
                } else {
                    // Builds a spoken stop message for slot 2 with code 202, stops what slot 2 is
                    // playing, then plays the message.
                    SoundMessage.Builder builder = new SoundMessage.Builder().setContent(2, getString(R.string.on_road_voice_nav_stop));
                    builder.code = 202;
                    playPromptSound();
                    SoundManager.getInstance().play(builder.build());
                }
                // After the announcement, the view drops back to 2D trip info.
                showTravelInfo();
                QcsLogger.info("travel", "on_close_navigation_clicked");
                return;
            }
            case R.id.btn_navigation: {
                String naviApp = NaviAppUtils.getDefaultNaviApp();
                if (PatchProxy.isSupport(new Object[]{naviApp}, this, changeQuickRedirect, false, "",
                        4611686018427387904L, new Class[]{String.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{naviApp}, this, changeQuickRedirect, false, "",
                            new Class[]{String.class}, void.class);
                } else {
                    OrderInfo currentOrder = orderInfo;
                    // Nothing but the log line happens unless the order, its travel info and a
                    // default navigation app are all present.
                    if (currentOrder != null && currentOrder.travelInfo != null && !TextUtils.isEmpty(naviApp)) {
                        ReportParams.reportOpenNavigation(currentOrder.orderStatus, currentOrder.orderId, naviApp);
                        TravelInfo travelInfo = currentOrder.travelInfo;
                        LatLng target;
                        String targetName;
                        // Statuses whose value is at or below ARRIVE's send the driver to the
                        // departure point; later statuses use the destination.
                        if (currentOrder.orderStatus <= OrderStatus.ARRIVE.getValue()) {
                            target = new LatLng(travelInfo.departureLat, travelInfo.departureLong);
                            targetName = travelInfo.departure;
                        } else {
                            target = new LatLng(travelInfo.destinationLat, travelInfo.destinationLong);
                            targetName = travelInfo.destination;
                        }
                        // The GaoDe launch needs only the target, while the Baidu and Tencent
                        // launches also need a valid last location as the start point.
                        if (TextUtils.equals(naviApp, NaviAppType.GaoDe.getValue())) {
                            if (this != null) {
                                MapAppLauncher.launchGaoDe(this, getString(R.string.app_name), targetName, target,
                                        "0", "2");
                            }
                        } else {
                            QcsLocation location = LocationUtils.getLastLocation();
                            if (MapUtils.isValid(location)) {
                                LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
                                String address = location.address;
                                if (TextUtils.equals(naviApp, NaviAppType.Baidu.getValue()) && this != null) {
                                    MapAppLauncher.launchBaidu(this, address, targetName, current, target);
                                } else if (TextUtils.equals(naviApp, NaviAppType.Tencent.getValue()) && this != null) {
                                    MapAppLauncher.launchTencent(this, address, targetName, current, target);
                                }
                            }
                            // For the inner navigator, an existing route is reused and shown in 3D
                            // at once; without one, a full route search runs first.
                            if (TextUtils.equals(naviApp, NaviAppType.Inner.getValue())) {
                                // Repeats startNavigation's setup: clear the state, request server
                                // routing for departure to destination, bind a selector that
                                // records the routes and tries to select, then search to the
                                // target.
                                if (navigator.getNaviRoute() == null) {
                                    resetState();
                                    requestRouting(buildOrderLocation(new LatLng(travelInfo.departureLat, travelInfo.departureLong), new LatLng(travelInfo.destinationLat, travelInfo.destinationLong), orderId));
                                    navigator.setRouteSelector(new RouteSelector() {
                                        @Override
                                        public void onRoutesFound(ArrayList<NaviRoute> naviRoutes,
                                                                  RouteSelector.Callback callback) {
                                            routes = naviRoutes;
                                            naviCallback = callback;
                                            selectRoute();
                                        }
                                    });
                                    // When the route is ready, the 3D screen is shown; a search
                                    // error shows a toast with the code.
                                    navigator.searchRoute(null, target, new Navigator.RouteListener() {
                                        @Override
                                        public void onNaviPrepared() {
                                            showNaviScreen();
                                        }

                                        @Override
                                        public void onRouteSearchError(int code, @Nullable RouteSearchError error) {
                                            ToastUtil.show(OnRoadActivity.this, getString(R.string.on_road_navi_fail, Integer.valueOf(code)));
                                        }
                                    });
                                } else {
                                    showNaviScreen();
                                }
                            }
                        }
                    }
                }
                QcsLogger.info("travel", "on_open_navigation_clicked");
                return;
            }
            default:
                return;
        }
    }

    private OrderLocation buildOrderLocation(LatLng latLng, LatLng latLng2, String orderId) {
        if (PatchProxy.isSupport(new Object[]{latLng, latLng2, orderId}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{LatLng.class, LatLng.class, String.class}, OrderLocation.class)) {
            return (OrderLocation) PatchProxy.accessDispatch(new Object[]{latLng, latLng2, orderId}, this,
                    changeQuickRedirect, false, "", new Class[]{LatLng.class, LatLng.class, String.class},
                    OrderLocation.class);
        }
        // Builds the routing request body; a null point leaves its coordinate unset.
        OrderLocation orderLocation = new OrderLocation();
        Coordinate coordinate = new Coordinate();
        if (latLng != null) {
            coordinate.lat = latLng.latitude;
            coordinate.lng = latLng.longitude;
        }
        Coordinate coordinate2 = new Coordinate();
        if (latLng2 != null) {
            coordinate2.lat = latLng2.latitude;
            coordinate2.lng = latLng2.longitude;
        }
        orderLocation.from = coordinate;
        orderLocation.to = coordinate2;
        orderLocation.orderId = orderId;
        // The order status is filled in only after the order has loaded.
        if (orderInfo != null) {
            orderLocation.orderStatus = orderInfo.orderStatus;
        }
        return orderLocation;
    }
}

/*
 * Shows a ride order in progress on an AMap map and drives it through its statuses. onCreate reads
 * the order id from the intent, binds the views and fetches the order. On success, the order's
 * status picks a StatusHandler, and a five-second poll sends the last known location and receives
 * real-time order data. Each status change replaces the shared statusHandler and is posted on the
 * event bus, whether it comes from the first fetch or through the StatusListener interface.
 * cancelSubject is the shared stop signal for the poll: delivery, a passenger or customer-service
 * cancel, and onDestroy each emit true into it.
 */
package com.meituan.qcsr.android.ui.onroad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.config.ConfigManager;
import com.meituan.qcsr.android.location.LocationInfo;
import com.meituan.qcsr.android.location.LocationManager2;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.model.order.RealTimeOrderInfo;
import com.meituan.qcsr.android.model.order.TravelInfo;
import com.meituan.qcsr.android.network.ActionSubscriber;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.IOnRoadService;
import com.meituan.qcsr.android.network.api.IOrderService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.preferences.AppPreferences;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.qcsr.android.sound.SoundSource;
import com.meituan.qcsr.android.tracker.OrderTracker;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.util.CoordinateConverter;
import com.meituan.qcsr.android.util.EventBusHelper;
import com.meituan.qcsr.android.util.LogTagUtil;
import com.meituan.qcsr.android.util.MapAppChecker;
import com.meituan.qcsr.android.util.PhoneUtils;
import com.meituan.qcsr.android.widget.SlideBar;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class OnRoadActivity extends BaseActivity implements View.OnClickListener, TopBarFragment.ViewCreatedListener, StatusHandler.StatusListener {
    private static final String TAG = LogTagUtil.getTag(OnRoadActivity.class);
    TextView descriptionView;

    /**
     * Order id read from the "extra_id" intent extra; it keys both the initial fetch and every
     * real-time poll request.
     */
    private String orderId;

    MapView mapView;

    View topBarView;

    TextView titleView;

    private TopBarFragment topBarFragment;

    SlideBar slideBar;

    ViewGroup descContainer;

    ViewGroup drivingInfoContainer;

    ImageView titleArrowView;

    /**
     * Last location delivered through onLocationChanged; in this class only the tencent_map branch
     * of navigateWithMap reads it, as origin and city.
     */
    private LocationInfo location;
    TextView leftDistanceView;
    TextView leftTimeView;
    TextView arriveTimeView;

    View navigationButton;

    private AMap aMap;

    /**
     * Null until fetchOrderInfo succeeds; reportEvent, logStatusEvent and navigateWithMap check
     * for that, while the passenger call in onClick and onOrderStatusChanged read it directly.
     */
    OrderInfo orderInfo;

    /**
     * StatusHandler 负责维护各种状态下自定义的状态处理
     * 此处设置了默认值。
     *
     * 相应的Handler请参考包 {@link com.meituan.qcsr.android.ui.onroad}
     */
    private StatusHandler statusHandler = StatusHandler.create();

    /**
     * Stop signal for pollRealTimeInfo, which ends on the first true value. As a BehaviorSubject
     * it replays its latest value, so a true emitted before the poll subscribes ends the poll at
     * once; for example, a DELIVERED order from the first fetch does this.
     */
    private BehaviorSubject<Boolean> cancelSubject = BehaviorSubject.create();
    //标识订单已被取消
    private boolean orderCanceled = false;

    /**
     * Back presses are ignored, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        // Several view ids share this listener; ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_title_arrow:
            case R.id.tv_title_toolbar:
                toggleTopBar();
                break;
            case R.id.btn_navigation:
                reportEvent("b_pSsfS");
                chooseNavigationMap();
                break;
            case R.id.btn_traffic:
                boolean trafficEnabled = aMap.isTrafficEnabled();
                aMap.setTrafficEnabled(!trafficEnabled);
                break;
            case R.id.btn_locate:
                moveCameraToLocation();
                break;
            case R.id.iv_menu:
                ToolsDialogFragment.newInstance(orderInfo).show(getSupportFragmentManager(), "tools_dialog");
                break;
            // Assumes orderInfo has already been loaded, since passengerPhone is read from it
            // directly.
            case R.id.iv_call_passenger: {
                reportEvent("b_kr0lu");
                PhoneUtils.callPhone(this, orderInfo.passengerPhone);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onroad);
        // Must match the key written by start().
        orderId = getIntent().getStringExtra("extra_id");
        keepScreenOn();
        // setupToolbar assigns mapView, so it has to run before mapView.onCreate forwards the
        // saved state.
        setupToolbar();
        mapView.onCreate(savedInstanceState);
        // Registering before the fetch lets location and cancel events arrive while the order is
        // still loading.
        registerEventBus();
        fetchOrderInfo();
    }

    private void setupToolbar() {
        descriptionView = (TextView) findViewById(R.id.tv_description);
        mapView = (MapView) findViewById(R.id.mapview);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        titleView = (TextView) findViewById(R.id.tv_title_toolbar);
        titleArrowView = (ImageView) findViewById(R.id.iv_title_arrow);
        topBarView = findViewById(R.id.fragment_top_bar);
        topBarFragment = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_top_bar);
        // Through this listener the fragment calls onViewCreated, which wires the menu and
        // call-passenger buttons.
        topBarFragment.setListener(this);
        slideBar = (SlideBar) findViewById(R.id.unlock_bar);
        descContainer = (ViewGroup) findViewById(R.id.ll_desc_container);
        drivingInfoContainer = (ViewGroup) findViewById(R.id.ll_driving_info);
        leftDistanceView = (TextView) findViewById(R.id.tv_left_distance);
        leftTimeView = (TextView) findViewById(R.id.tv_left_time);
        arriveTimeView = (TextView) findViewById(R.id.tv_arrive_time);
        navigationButton = findViewById(R.id.btn_navigation);
        // Posted so the padding is computed after the first layout pass, when the containers have
        // real heights; run immediately, it would read zero for both.
        drivingInfoContainer.post(this::updateMapPadding);
    }

    /**
     * 地图选择监听器
     *
     * @param adapter 适配器
     * @param which   索引
     */
    final void onMapSelected(ArrayAdapter adapter, DialogInterface dialog,
            int which) {
        // Navigates first, then stores the choice under "default_map"; chooseNavigationMap uses it
        // next time without a dialog while that app stays installed.
        navigateWithMap((String) adapter.getItem(which));
        AppPreferences.getInstance().putString("default_map", (String) adapter.getItem(which));
    }

    /**
     * 启动当前页
     *
     * @param context 上下文
     * @param id      订单ID
     */
    public static void start(Activity context, String id) {
        Intent intent = new Intent(context, OnRoadActivity.class);
        // Both keys carry the same id; onCreate reads only "extra_id".
        intent.putExtra("extra_id", id);
        intent.putExtra("order_id", id);
        context.startActivity(intent);
    }

    /**
     * Predicate for the takeUntil filter: only a true value stops polling, and a false one is
     * dropped.
     */
    private static Boolean passThrough(Boolean value) {
        return value;
    }

    /**
     * 更新地图Padding，避免UI遮挡。
     */
    final void updateMapPadding() {
        // E.g. a 120px description plus 80px driving info gives a top padding of 200px, keeping
        // map content below both panels. A hidden container keeps its last height, so it counts 0.
        int topPadding = descContainer.getHeight() + (drivingInfoContainer.isShown() ? drivingInfoContainer.getHeight() : 0);
        // Only the top is padded; the other sides are set to zero.
        mapView.setPadding(0, topPadding, 0, 0);
    }

    /**
     * Log status event.
     *
     * @param status Current order status.
     */
    private void logStatusEvent(OrderInfo.OrderStatus status) {
        // Only these three statuses are reported, and nothing is reported before the order is
        // loaded.
        if (orderInfo != null) {
            if (status == OrderInfo.OrderStatus.CONFIRM) {
                EventReporter.reportClick("b_nJu53", orderInfo.getOrderId());
            } else if (status == OrderInfo.OrderStatus.ARRIVE) {
                EventReporter.reportClick("b_SD3Wh", orderInfo.getOrderId());
            } else if (status == OrderInfo.OrderStatus.DRIVING) {
                EventReporter.reportClick("b_QMgdg", orderInfo.getOrderId());
            }
        }

    }

    private boolean isMapInstalled(String mapName) {
        // Since && binds tighter than ||, each name is paired with its own installed check, so a
        // name counts only if it equals one of the three strings and that app is present.
        return TextUtils.equals(getString(R.string.gaode_map), mapName) && MapAppChecker.isGaodeInstalled()
                || TextUtils.equals(getString(R.string.baidu_map), mapName) && MapAppChecker.isBaiduInstalled()
                || TextUtils.equals(getString(R.string.tencent_map), mapName) && MapAppChecker.isTencentInstalled();
    }

    private StatusHandler createStatusHandler(OrderInfo.OrderStatus status) {
        StatusHandler statusHandler;
        // Builds a new handler for the status and attaches it with this activity as both host and
        // StatusListener; statuses other than the four listed fall back to
        // DrivingStatusHandler.create().
        if (status == OrderInfo.OrderStatus.CONFIRM) {
            statusHandler = new ConfirmStatusHandler();
        } else if (status == OrderInfo.OrderStatus.ARRIVE) {
            statusHandler = new ArriveStatusHandler();
        } else if (status == OrderInfo.OrderStatus.DRIVING) {
            statusHandler = new DrivingStatusHandler();
        } else if (status == OrderInfo.OrderStatus.DELIVERED) {
            statusHandler = new DeliveredStatusHandler();
        } else {
            statusHandler = DrivingStatusHandler.create();
        }
        statusHandler.attach(this, this, orderInfo);
        return statusHandler;
    }

    private void keepScreenOn() {
        //限制司机只能在订单详情界面时屏幕常开，退出改订单详情界面即解开该限制
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 使用指定名字的地图导航
     *
     * @param mapName 地图名字
     */
    private void navigateWithMap(final String mapName) {
        // Nothing happens before the order and its travel info have loaded, or when no map name is
        // given.
        if (orderInfo == null || orderInfo.travelInfo == null || TextUtils.isEmpty(mapName)) {
            return;
        }

        final TravelInfo travelInfo = orderInfo.travelInfo;
        String destination;
        String destinationLat;
        String destinationLong;
        // Statuses whose value is at or below ARRIVE's target the departure point; every later
        // status targets the trip's destination.
        if (orderInfo.orderStatus <= OrderInfo.OrderStatus.ARRIVE.getValue()) {
            destinationLat = String.valueOf(travelInfo.departureLat);
            destinationLong = String.valueOf(travelInfo.departureLong);
            destination = travelInfo.departure;
        } else {
            destinationLat = String.valueOf(travelInfo.destinationLat);
            destinationLong = String.valueOf(travelInfo.destinationLong);
            destination = travelInfo.destination;
        }

        if (TextUtils.equals(mapName, getString(R.string.gaode_map))) {
            PhoneUtils.openGaodeNavigation(this, getString(R.string.app_name), destination,
                    destinationLat, destinationLong, "0", "2");
        } else if (TextUtils.equals(mapName, getString(R.string.baidu_map))) {
            // Only the baidu_map branch converts the coordinates with CoordinateConverter, parsing
            // the strings back to doubles to do so.
            LatLng latLng = CoordinateConverter.convert(Double.valueOf(destinationLat),
                    Double.valueOf(destinationLong));
            PhoneUtils.openBaiduNavigation(this, destination,
                    String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
        } else {
            // The tencent_map route needs the current position as origin, so without a valid last
            // location nothing is launched; a name matching none of the three also ends here
            // without action.
            if (!CoordinateConverter.isValidLocation(location)) {
                return;
            }
            String originLat = String.valueOf(location.getLatitude());
            String originLong = String.valueOf(location.getLongitude());
            String city = location.getCityName();
            if (TextUtils.equals(mapName, getString(R.string.tencent_map))) {
                PhoneUtils.openTencentNavigation(this, city, destination,
                        originLat, originLong, destinationLat, destinationLong);
            }
        }
    }

    /**
     * 发起获取当前订单详情的请求
     */
    private void fetchOrderInfo() {
        // The request runs on the io scheduler, its result is handled on the main thread, and
        // bindUntilEvent drops it if the activity is destroyed first.
        ApiClient.getInstance().service(IOrderService.class)
                .getOrderInfo(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<OrderInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActionSubscriber<OrderInfo>(this, getString(R.string.on_road_search_progress_dialog_title)) {
                    @Override
                    public void onSuccess(OrderInfo order) {
                        // Order matters: orderInfo must be set before handleOrderInfo builds a
                        // handler from it, and polling starts only after the first status has been
                        // applied.
                        orderInfo = order;
                        topBarFragment.showOrderInfo(orderInfo);
                        handleOrderInfo();
                        pollRealTimeInfo();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Each failure shows a fresh retry dialog that calls fetchOrderInfo again.
                        showRetryDialog();
                        Logger.error("GetOrderInfo", new ParamsBuilder()
                                .put("orderId", orderId)
                                .build(), error);
                    }
                });
    }

    /**
     * 处理用户取消单
     *
     * @param status 订单状态
     */
    private void onOrderCanceled(final OrderInfo.OrderStatus status) {
        // Only passenger and customer-service cancels count; any other status passed in from a
        // poll is ignored.
        if (status == OrderInfo.OrderStatus.USER_CANCEL ||
                status == OrderInfo.OrderStatus.CUSTOMER_SERVICE_CANCEL) {
            // Makes onDestroy clear the order state.
            orderCanceled = true;
            //取消订单log
            Logger.info("OrderBeenCanceled", new ParamsBuilder()
                    .put("orderId", orderId)
                    .put("cancelStatus", status.getValue())
                    .build());

            // The customer-service message is formatted with the consumer hotline from the config.
            final String message = status == OrderInfo.OrderStatus.USER_CANCEL
                    ? getString(R.string.prompt_user_canceled_order)
                    : getString(R.string.prompt_customer_service_canceled_order, ConfigManager.getInstance().getConfig().getConsumerHotLine());
            //关闭实时刷新pollRealTimeInfo()
            cancelSubject.onNext(true);

            // The class from MApplication.getActivityClass() decides who handles the cancel. This
            // activity gets an OrderCancelEvent back through onOrderCancelEvent, and
            // CancelActivity gets a CustomerServiceCancelEvent. For any other class, or null
            // (compared as an empty name), the order state is cleared and this activity finishes
            // at once.
            Class activityClass = MApplication.getActivityClass();
            String className = activityClass != null ? activityClass.getName() : "";
            if (className.equals(OnRoadActivity.class.getName())) {
                EventBusHelper.getInstance().post(new GpsPoint.OrderCancelEvent(message));
            } else if (className.equals(CancelActivity.class.getName())) {
                EventBusHelper.getInstance().post(new GpsPoint.CustomerServiceCancelEvent(message));
            } else {
                clearOrderState();
                finish();
            }

            // The cancel sound plays in all three branches.
            QcsSoundPlayer.getInstance().play(1000, new SoundSource[]{SoundSource.ofRawRes(R.raw.cancel_order)});
        }
    }

    private void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so retry is the only way out of the dialog.
        builder.setMessage(R.string.on_road_recover_status_error)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        fetchOrderInfo();
                    }
                });

        builder.show();
    }

    private void handleOrderInfo() {
        // An UNKNOWN status shows the raw value in a toast and closes the screen instead of
        // building a handler.
        OrderInfo.OrderStatus status = OrderInfo.OrderStatus.valueOf(orderInfo.orderStatus);
        if (status == OrderInfo.OrderStatus.UNKNOWN) {
            Toast.makeText(this, getString(R.string.on_road_status_error, orderInfo.orderStatus), Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else {
            onOrderStatusChanged(status);
        }
    }

    private void registerEventBus() {
        EventBusHelper.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View contentView) {
        ImageView menuView = (ImageView) contentView.findViewById(R.id.iv_menu);
        menuView.setImageResource(R.drawable.ic_info_outline);
        menuView.setOnClickListener(this);
        contentView.findViewById(R.id.iv_call_passenger).setOnClickListener(this);
    }

    /**
     * 切换显示/隐藏头部
     */
    private void toggleTopBar() {
        // isShown also requires every parent view to be visible; the arrow points down while the
        // bar is hidden and up while it is shown.
        if (topBarView.isShown()) {
            topBarView.setVisibility(View.GONE);
            titleArrowView.setImageResource(R.drawable.ic_arrow_down);
        } else {
            titleArrowView.setImageResource(R.drawable.ic_arrow_up);
            topBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将地图中心移动到当前的位置。
     */
    private void moveCameraToLocation() {
        LocationInfo currentLocation = LocationManager2.getInstance().getLastLocation();
        if (currentLocation != null) {
            LatLng centered = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // Recenters on the last known location and keeps the current zoom; with no location
            // yet, the camera does not move.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centered, aMap.getCameraPosition().zoom));
        }
    }

    /**
     * 选择导航使用的软件。
     */
    private void chooseNavigationMap() {
        final String defaultMapName = AppPreferences.getInstance().getString("default_map", null);
        // A stored default is used directly only if it is still installed; otherwise the user
        // picks from the installed apps, and onMapSelected saves the pick.
        if (!TextUtils.isEmpty(defaultMapName) && isMapInstalled(defaultMapName)) {
            navigateWithMap(defaultMapName);
        } else {
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(OnRoadActivity.this, android.R.layout
                    .select_dialog_item);
            if (MapAppChecker.isGaodeInstalled()) {
                adapter.add(getString(R.string.gaode_map));
            }
            if (MapAppChecker.isBaiduInstalled()) {
                adapter.add(getString(R.string.baidu_map));
            }
            if (MapAppChecker.isTencentInstalled()) {
                adapter.add(getString(R.string.tencent_map));
            }

            // With none of the three apps installed, a toast is shown and no dialog opens.
            if (adapter.getCount() == 0) {
                Toast.makeText(OnRoadActivity.this, com.meituan.qcsr.android.R.string.on_road_missing_map, Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(OnRoadActivity.this);
            builder.setTitle(com.meituan.qcsr.android.R.string.on_road_choose_map);
            builder.setAdapter(adapter, (dialog, which) -> onMapSelected(adapter, dialog, which));
            builder.show();
        }
    }

    /**
     * 实时获取订单详情
     */
    private void pollRealTimeInfo() {
        // The first tick fires at once, then one every five seconds, and flatMap lets a slow
        // request overlap the next tick. A tick with no last location emits nothing, so no request
        // is sent. retry() resubscribes after any error, restarting the interval with an immediate
        // tick, so in this chain only cancelSubject ends the polling.
        Observable.interval(0, 5, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<RealTimeOrderInfo>>() {
                    @Override
                    public Observable<RealTimeOrderInfo> call(Long aLong) {
                        LocationInfo currentLocation = LocationManager2.getInstance().getLastLocation();
                        if (currentLocation == null) {
                            return Observable.empty();
                        }
                        return ApiClient.getInstance().service(IOnRoadService.class).getRealTimeOrderInfo(orderId,
                                currentLocation.getLatitude(), currentLocation.getLongitude());
                    }
                })
                .retry()
                .takeUntil(cancelSubject.filter(OnRoadActivity::passThrough))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<RealTimeOrderInfo>() {
                    @Override
                    public void onSuccess(RealTimeOrderInfo realTimeOrderInfo) {
                        // Each reply goes to the current handler, its status is posted on the bus,
                        // and onOrderCanceled checks it for a cancel; the status is not passed to
                        // onOrderStatusChanged here.
                        statusHandler.updateRealTime(realTimeOrderInfo);
                        OrderInfo.OrderStatus status = OrderInfo.OrderStatus.valueOf(realTimeOrderInfo.orderStatus);
                        EventBusHelper.getInstance().post(status);
                        onOrderCanceled(status);
                    }

                    @Override
                    public void onFailure(ApiError error) {

                    }
                });
    }

    /**
     * 关闭订单状态
     */
    private void clearOrderState() {
        // Called at once on a cancel when neither this activity nor CancelActivity is current;
        // otherwise it runs from onDestroy once orderCanceled is set.
        UserSession.getInstance().setOnRoad(false);
        OrderTracker.getInstance().clear();
    }

    /**
     * 订单状态事件监听回调方法。
     *
     * @param status 订单状态
     */
    @Override
    public void onOrderStatusChanged(OrderInfo.OrderStatus status) {
        // Stores the status on orderInfo, which therefore must already be loaded, and replaces the
        // previous handler with a freshly attached one.
        EventBusHelper.getInstance().post(status);
        orderInfo.orderStatus = status.getValue();
        statusHandler = createStatusHandler(status);
        statusHandler.start();
        // A delivered order needs no more real-time data, so polling stops.
        if (status == OrderInfo.OrderStatus.DELIVERED) {
            cancelSubject.onNext(true);
        }
        Logger.info("OrderStatus", new ParamsBuilder()
                .put("OrderStatus", status.getValue())
                .put("orderId", orderId)
                .build());
        logStatusEvent(status);
    }

    /**
     * 汇报事件Log
     *
     * @param eventId 事件ID
     */
    public void reportEvent(String eventId) {
        if (orderInfo != null) {
            // Sends the current order status under "driver_status"; does nothing before the order
            // loads.
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("driver_status", orderInfo.orderStatus);
            EventReporter.reportWithParams(eventId, orderInfo.orderId, map);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act: request code 1 also passes RESULT_OK to the caller before
        // closing, code 2 just closes, and other codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling, which has no lifecycle binding of its own, then releases the map and the
        // bus registration; order state is cleared only when the order was canceled.
        cancelSubject.onNext(true);
        aMap.setLocationSource(null);
        mapView.onDestroy();
        unregisterEventBus();
        if (orderCanceled) {
            clearOrderState();
        }
    }

    @Subscribe
    public void onLocationChanged(LocationInfo location) {
        // Stored for navigateWithMap and forwarded to the handler; the field's default handler
        // lets this work before the order loads.
        this.location = location;
        if (statusHandler != null) {
            statusHandler.updateLocation(location);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // MapView needs the activity's lifecycle calls forwarded, as here and in onCreate,
        // onPause, onResume, onSaveInstanceState and onDestroy.
        mapView.onLowMemory();
    }

    /**
     * 订单取消event。
     *
     * @param event Event
     */
    @Subscribe
    public void onOrderCancelEvent(GpsPoint.OrderCancelEvent event) {
        // Reached when onOrderCanceled finds this activity as the current class and posts the
        // event.
        new OrderCancelHandler(this).handle(this, event.message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}

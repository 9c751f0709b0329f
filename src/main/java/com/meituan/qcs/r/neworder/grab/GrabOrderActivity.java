/*
 * Shows an incoming order offer over a map and keeps the page's route drawing in step with the
 * order it was launched with. Callers start it through showNewOrder or buildIntent, which put the
 * order into the intent extras. initFromIntent is the common path from onCreate and onNewIntent:
 * it reads the order, adds a GrabOrderFragment on a fresh start, then runs showRouteMap, which
 * sets naviView and lbsManager, before requestRoute, which needs them. When a route comes back,
 * the camera is fitted to its points inside the map_rect view, and a polyline coloured by traffic
 * is added for longer routes. onDestroy reports the time on screen since onCreate, cancels the
 * queue timeout set there and releases the map helper.
 */
package com.meituan.qcs.r.neworder.grab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.factory.MapUpdateFactory;
import com.meituan.qcs.android.map.model.CameraHelper;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.callback.NaviRouteCallback;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.toolkit.DensityUtils;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.qcs.r.dispatchqueue.internal.DispatchQueue;
import com.meituan.qcs.r.navigation.NaviAide;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;
import com.meituan.qcs.r.neworder.NewOrderConfig;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.lbs.LbsHelper;
import com.meituan.qcs.r.neworder.report.NewOrderReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GrabOrderActivity extends BaseActivity implements GrabOrderFragment.FragmentCallback {

    /**
     * Checked by PatchProxy.isSupport at the top of each method; while it supplies a replacement
     * for a method, the call is handed to that and the body after the check does not run.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Tag of the offer fragment in fragment_grab_order_content, so that a later replace swaps the
     * one offer instead of stacking another.
     */
    public static final String newOrderFragmentTag = "tag_new_order_fragment";
    /**
     * Extra keys read back in initFromIntent; a missing order extra finishes the page, and a
     * missing broadcast extra reads as false.
     */
    public static final String extraNewOrder = "extra_new_order";
    public static final String extraNewOrderNeedBroadcast = "extra_new_order_need_broadcast";

    private static final String logTag = "GrabOrderActivity";

    /**
     * Taken from the map fragment in showRouteMap; while null, route requests and drawing are
     * skipped.
     */
    @Nullable
    private NaviEngine naviView;

    /**
     * Built anew on each showRouteMap and released in onNewIntent and onDestroy.
     */
    private LbsHelper lbsManager;

    @Nullable
    private NewOrderConfig config;

    /**
     * Set in onCreate and subtracted in onDestroy to get the stay duration in milliseconds.
     */
    private long startTime;

    /**
     * Sends the intent through a one-shot PendingIntent with request code 1 rather than starting
     * it directly; only CanceledException leads to the direct start, and an exception from that
     * start is logged, not thrown.
     */
    public static void showNewOrder(Context context, @NonNull AcceptableOrder order, boolean needBroadcast) {
        // The boolean argument is passed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{context, order, new Byte(needBroadcast ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "1515f29743ba2c0eeae932fa57f3b62f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, order, new Byte(needBroadcast ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "1515f29743ba2c0eeae932fa57f3b62f");
            return;
        }
        Intent intent = buildIntent(context, order, needBroadcast);
        try {
            QcsLogger.log(logTag, "try show order " + order.orderId);
            PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT).send();
        } catch (PendingIntent.CanceledException e) {
            QcsLogger.e(logTag, "show new order failed " + e.getMessage());
            // pendingIntent失败兜底，走startActivity
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                QcsLogger.e(logTag, "show new order failed" + e1.getMessage());
            }
        }
    }

    public static Intent buildIntent(Context context, @NonNull AcceptableOrder order, boolean needBroadcast) {
        if (PatchProxy.isSupport(new Object[]{context, order, new Byte(needBroadcast ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "22702f3d3665337815bc10f55b658b6f", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, order, new Byte(needBroadcast ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "22702f3d3665337815bc10f55b658b6f");
        }
        // From an Activity the flags are SINGLE_TOP and CLEAR_TOP; from any other context, such as
        // a service, NEW_TASK is added as well, because Android requires it to start an activity
        // from outside an activity.
        Intent intent = new Intent(context, GrabOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Together these make a running instance of this page get the new order through
        // onNewIntent, with any activities above it cleared, instead of a second copy being
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GrabOrderActivity.extraNewOrder, order);
        intent.putExtra(GrabOrderActivity.extraNewOrderNeedBroadcast, needBroadcast);
        return intent;
    }

    public GrabOrderActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8459d4d96f2ddd0f1fcbaf0c26196cd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8459d4d96f2ddd0f1fcbaf0c26196cd2");
            return;
        }
        // The start time stays 0 until onCreate records the real time.
        startTime = 0L;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "06d6d995ee874df71be27f91a9c72b04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "06d6d995ee874df71be27f91a9c72b04");
            return;
        }
        super.onCreate(savedInstanceState);
        QcsLogger.log(logTag, "onCreate===========");
        setContentView(R.layout.activity_grab_order);

        StaticsReporter.registerPage(this);
        StaticsReporter.trackPage(this);
        // Transitions are overridden twice here; the second call with the neworder animations
        // comes after this one.
        overridePendingTransition(0, 0);

        // Can call finish() when the order extra is absent; the steps below still run in that
        // case.
        initFromIntent(savedInstanceState);

        startTime = System.currentTimeMillis();
        overridePendingTransition(R.anim.neworder_anim_enter, R.anim.neworder_anim_exit);

        // Starts a 20-second timeout on the shared DispatchQueue, which onDestroy cancels.
        DispatchQueue.getInstance().setTimeout(20, TimeUnit.SECONDS);
        // Reported once per creation; an order arriving through onNewIntent does not report again.
        NewOrderReport.reportResult("success");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With SINGLE_TOP a new order for the page on top arrives here, and is shown like the first.
        setIntent(intent);
        // The earlier order's markers and route go with its helper before the new order is drawn.
        if (null != lbsManager) {
            lbsManager.release();
        }
        // Passing null makes initFromIntent treat this as a fresh start, so a new fragment
        // replaces the earlier offer under the same tag.
        initFromIntent(null);
    }

    private void initFromIntent(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "8a4a49c36312c672a696bed39566a42c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "8a4a49c36312c672a696bed39566a42c");
            return;
        }
        // getIntent() returns the latest intent, since onNewIntent calls setIntent before coming
        // here.
        Intent arguments = getIntent();
        if (arguments == null || !arguments.hasExtra(extraNewOrder)) {
            finish();
            return;
        }

        AcceptableOrder acceptableOrder = arguments.getParcelableExtra(extraNewOrder);
        // The start point is the order's source coordinates and the end point its destination.
        LatLng mStartPoint = new LatLng(acceptableOrder.srcLatitude, acceptableOrder.srcLongitude);
        LatLng mEndPoint = new LatLng(acceptableOrder.destLatitude, acceptableOrder.destLongitude);

        // On a fresh start the fragment gets the order and the broadcast flag;
        // commitAllowingStateLoss lets the commit go through even after state has been saved, as
        // can happen when a new intent arrives while the page is stopped.
        if (null == savedInstanceState) {
            GrabOrderFragment fragment = GrabOrderFragment.newInstance(
                    acceptableOrder,
                    arguments.getBooleanExtra(extraNewOrderNeedBroadcast, false));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_grab_order_content, fragment, newOrderFragmentTag)
                    .commitAllowingStateLoss();
        } else {
            // After a restore the fragment manager recreates the saved fragment itself, so no new
            // one is added; the lookup result is not used.
            getSupportFragmentManager().findFragmentByTag(newOrderFragmentTag);
        }

        // showRouteMap must come first: it sets naviView, and requestRoute returns at once while
        // that is null.
        showRouteMap(mStartPoint, mEndPoint);
        requestRoute(mStartPoint, mEndPoint);
    }

    /**
     * Prepares the map and places the order markers; returns early without building a new helper
     * when the fragment has no engine or map.
     */
    private void showRouteMap(@NonNull LatLng start, @NonNull LatLng end) {
        if (PatchProxy.isSupport(new Object[]{start, end}, this, quickRedirect, false, "d6fde9e3f903c47ca3535c68585f80ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{start, end}, this, quickRedirect, false, "d6fde9e3f903c47ca3535c68585f80ca");
            return;
        }
        NaviMapFragment mapFragment = (NaviMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map_grab);
        naviView = mapFragment.getNaviEngine();
        if (null == naviView || null == naviView.getQcsMap()) {
            return;
        }
        if (naviView.getQcsMap().getUiSettings() != null) {
            // The base map's traffic layer is turned off; traffic is shown instead through the
            // route polyline colours set in handleRouteInfo.
            naviView.getQcsMap().getUiSettings().setGesturesEnabled(true);
            naviView.getQcsMap().setTrafficEnabled(false);
        }
        // The map_rect view given here is read back in handleRoutePoints to work out the camera
        // padding.
        this.lbsManager = new LbsHelper(mapFragment, naviView, null,
                findViewById(R.id.map_rect));
        NaviAide navi = lbsManager.getNaviAide(false);
        if (navi == null) {
            return;
        }
        navi.getOverlays().add(lbsManager.buildStartMarker(start));
        // When routes run from the current location to the pickup, the destination is not part of
        // the route, so only the start marker is drawn.
        if (!useCurrentLocation()) {
            navi.getOverlays().add(lbsManager.buildEndMarker(end));
        }
    }

    private void requestRoute(@NonNull LatLng start, @NonNull LatLng end) {
        if (PatchProxy.isSupport(new Object[]{start, end}, this, quickRedirect, false, "0e0c0a8e9c93375dbf33fba9c837f7b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{start, end}, this, quickRedirect, false, "0e0c0a8e9c93375dbf33fba9c837f7b3");
            return;
        }
        NaviEngine mapView = naviView;
        if (mapView == null) {
            return;
        }
        // Only the first route is used: its points always refit the camera, but its polyline is
        // drawn only when its distance is over 30, so a route of distance 25 moves the camera
        // without any line. Errors and empty results leave the map with its markers only.
        NaviRouteCallback routeCallback = new NaviRouteCallback() {
            @Override
            public void onRoutesReceived(List<NaviRouteInfo> arg0) {
                if (PatchProxy.isSupport(new Object[]{arg0}, this, quickRedirect, false, "d460acbbfb45c5f1905add6e2efde11c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{arg0}, this, quickRedirect, false, "d460acbbfb45c5f1905add6e2efde11c");
                    return;
                }
                if (arg0 != null && !arg0.isEmpty()) {
                    NaviRouteInfo routeInfo = arg0.get(0);
                    handleRoutePoints(routeInfo.getPoints());

                    if (routeInfo.getDistance() > 30) {
                        handleRouteInfo(routeInfo);
                    }
                }
            }

            @Override
            public void onRouteError(NaviError arg0) {
            }

            @Override
            public void onRouteEmpty() {
            }
        };
        // With the config switch on, the route runs from the last known location to the order
        // start; otherwise it runs from the order start to its end.
        if (useCurrentLocation()) {
            QcsLocation location = LocationManager2.getInstance().getLastLocation();
            mapView.getNavigator().calculateRoute(
                    new LatLng(location.getLatitude(), location.getLongitude()),
                    start, routeCallback);
        } else {
            mapView.getNavigator().calculateRoute(start, end, routeCallback);
        }
    }

    /**
     * Fits the camera to every route point, padded so that the points land inside the map_rect
     * view and not under the views around it.
     */
    private void handleRoutePoints(final List<LatLng> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "08e00eff24eb45d77e3063ff2a185198", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "08e00eff24eb45d77e3063ff2a185198");
            return;
        }
        if (null == lbsManager || null == naviView || null == naviView.getQcsMap()) {
            return;
        }
        CameraHelper.Builder builder = new CameraHelper.Builder();
        for (LatLng item : list) {
            builder.include(item);
        }
        View mapView = lbsManager.getMapView();
        // Each padding is the gap between an edge of naviView and the same edge of the map_rect
        // view; for example, naviView bottom 1920 and rect bottom 1200 give a bottom padding of
        // 720.
        int bottom = naviView.getBottom() - mapView.getBottom();
        int right = naviView.getRight() - mapView.getRight();
        int top = mapView.getTop() - naviView.getTop();
        int left = mapView.getLeft() - naviView.getLeft();
        naviView.getQcsMap().moveCamera(MapUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
    }

    /**
     * Adds the route as a polyline 12 dp wide with radius 30 dp, both converted to pixels, drawn
     * at z-index 1.
     */
    private void handleRouteInfo(NaviRouteInfo arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, quickRedirect, false, "13b9642ee102e3d4fcf7939cd8df014c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, quickRedirect, false, "13b9642ee102e3d4fcf7939cd8df014c");
            return;
        }
        if (null == naviView || null == naviView.getQcsMap()) {
            return;
        }
        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.setAlpha(1.0f).setWidth((float) DensityUtils.dp2px(this, 12.0f))
                .setZIndex(1).setGeodesic(true).setRadius(DensityUtils.dp2px(this, 30.0f));
        List<TrafficStatus> trafficList = arg0.getTrafficStatuses();
        polyOptions.addPoints(arg0.getPoints());
        // 路况可能为空，此时不设置分段颜色
        if (null != trafficList && !trafficList.isEmpty()) {
            // One colour per traffic entry, with index[i] = i tying entry i to segment i; statuses
            // 1, 3, 4 give colours 0xFF1E9600, 0xFFBF9F1D, 0xFFBA3E18 at indexes 0, 1, 2.
            int[] colors = new int[trafficList.size()];
            int[] index = new int[trafficList.size()];
            for (int i = 0; i < trafficList.size(); i++) {
                int color;
                switch (trafficList.get(i).getStatus()) {
                    case 2:
                    case 3:
                        color = 0xFFBF9F1D;
                        break;
                    case 4:
                        color = 0xFFBA3E18;
                        break;
                    default:
                        color = 0xFF1E9600;
                        break;
                }
                index[i] = i;
                colors[i] = color;
            }
            polyOptions.setColorsValues(colors, index);
        }

        naviView.getQcsMap().addPolyline(polyOptions);

    }

    /**
     * Returns false when no NewOrderConfig service is found; otherwise the config's
     * isRouteFromCurrentLocation decides.
     */
    private boolean useCurrentLocation() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "aef931778e5d3103612f4419fc25f220", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "aef931778e5d3103612f4419fc25f220")).booleanValue();
        }
        if (config == null) {
            config = Magnet.getService(NewOrderConfig.class);
        }
        return config != null && config.isRouteFromCurrentLocation();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4a620c01b01267eae7615cfb724e589e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4a620c01b01267eae7615cfb724e589e");
            return;
        }
        super.onDestroy();
        long endTime = System.currentTimeMillis();
        long stayDuration = endTime - startTime;
        // The stay duration is in milliseconds, counted from the time recorded in onCreate.
        OrderTracker.getInstance().reportStayDuration(stayDuration);
        // Cancels the timeout started in onCreate, so it does not carry past this page.
        DispatchQueue.getInstance().cancel();
        if (null != lbsManager) {
            lbsManager.release();
        }
        QcsLogger.log(logTag, "onDestroy===========");
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c7c5b0d23627c9194f69e4585200e77d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c7c5b0d23627c9194f69e4585200e77d");
            return;
        }
        finish();
        // Uses the same enter and exit animations as onCreate.
        overridePendingTransition(R.anim.neworder_anim_enter, R.anim.neworder_anim_exit);
    }
}

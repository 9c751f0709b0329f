/*
 * Abstract base for an order's navigation screen that keeps two child fragments in one panel and
 * switches between a 2D overview showing trip details and a 3D navigation view. onViewCreated adds
 * both children with the trip panel visible and registers this fragment as a navigator listener.
 * When that transaction commits, CommitCallback posts a DismissLoadingRunnable to the root view,
 * and dismissLoading binds the address text and the button click listeners. getSafeResources
 * switches to the 3D view and cancelOverviewReset switches back; they are driven by onClick,
 * refreshMapState, onRouteSearchError and dismissLoading. updateOrder replaces the departure and
 * destination markers and restarts routing, and onDestroy removes the markers and detaches from
 * the navigator.
 */
package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.android.navi.listener.NaviListener;
import com.meituan.qcs.preconditions.Checker;
import com.meituan.qcs.preconditions.CheckerFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.ui.bill.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.android.ui.newonroad.fragments.NaviFragment;
import com.meituan.qcs.r.android.ui.newonroad.fragments.TravelInfoFragment;
import com.meituan.qcs.r.android.ui.newonroad.overlay.DepartureOverlay;
import com.meituan.qcs.r.android.ui.newonroad.overlay.DestinationOverlay;
import com.meituan.qcs.r.android.utils.ExternalNaviUtils;
import com.meituan.qcs.r.android.utils.NavigationAppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;

/**
 * 导航页面的抽象类.
 *
 * @param <P> Navi的Presenter类型
 */
public abstract class OrderNavigationFragment<P extends NavigationContract.Presenter>
        extends AbstractNavigationFragment implements NavigationContract.View<P> {
    /**
     * Static redirect read by the PatchProxy guard at the top of each method here: when isSupport
     * reports a redirect, accessDispatch runs in place of the body and the method returns without
     * running it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once in the constructor and handed to runOnCommit in onViewCreated, so the post-commit
     * setup is tied to the transaction that adds the child fragments.
     */
    private Runnable commitCallback;
    /**
     * Shares R.id.topPanel with naviFragment. The transactions here show one of them and hide the
     * other, and it stays null until onViewCreated runs.
     */
    protected TravelInfoFragment travelInfoFragment;
    protected NaviFragment naviFragment;
    /**
     * Replaced on each updateOrder that carries trip info and removed in onDestroy, so the map
     * holds at most one departure marker from this fragment.
     */
    protected DepartureOverlay departureOverlay;
    protected DestinationOverlay destinationOverlay;
    /**
     * Null until dismissLoading runs after the child-fragment commit, so code that reads it must
     * allow for that.
     */
    protected TextView orderAddressView;
    /**
     * LatLngChecker from CheckerFactory; onClick passes it the start and end coordinates before
     * navigation begins.
     */
    protected Checker navigationService;

    public OrderNavigationFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The field initialisers live in the constructor body, after the guard, so they only run
        // when no redirect replaces the constructor.
        this.navigationService = CheckerFactory.create(com.meituan.qcs.r.android.checker.location.LatLngChecker.class);
        this.commitCallback = new CommitCallback(this);
    }

    // 子 Fragment 提交后初始化视图与点击事件
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (getView() != null) {
            // If the presenter is already navigating when the view is wired up, the 3D layout is
            // restored at once instead of leaving the trip panel showing.
            if (getPresenter() != null && getPresenter().isNavigating()) {
                getSafeResources();
            }
            // Every button's listener is this fragment, so onClick dispatches on the view id.
            this.orderAddressView = (TextView) getView().findViewById(R.id.tv_order_address);
            getView().findViewById(R.id.btn_start_navigation).setOnClickListener(this);
            getView().findViewById(R.id.btn_order_detail).setOnClickListener(this);
            getView().findViewById(R.id.btn_close_navigation).setOnClickListener(this);
        }
    }

    // 切换到 3D 导航视图
    private void getSafeResources() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Does nothing until onViewCreated has added naviFragment, which keeps early or late
            // callers from touching a detached fragment.
            if (this.naviFragment == null || !this.naviFragment.isAdded()) {
            } else {
                // The navigator switches to 3D first. commitNowAllowingStateLoss then swaps the
                // panels synchronously, even after state is saved, so naviFragment is shown before
                // addNaviView attaches it to the navigator.
                driverBridge.getNavigator().setNaviMapType(Navigator.NaviMapType.NAVIGATION_3D);
                getChildFragmentManager().beginTransaction().show(this.naviFragment).hide(this.travelInfoFragment).commitNowAllowingStateLoss();
                driverBridge.getNavigator().addNaviView(this.naviFragment);
                if (getView() != null) {
                    // 0 is View.VISIBLE. The overview button appears only in 3D mode and starts
                    // unselected.
                    getView().findViewById(R.id.btn_overview).setVisibility(0);
                    getView().findViewById(R.id.btn_overview).setSelected(false);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    // 切换回 2D 概览并显示行程信息
    private void cancelOverviewReset() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // This is the reverse of getSafeResources. It is guarded on travelInfoFragment being
            // added, because that is the panel it reveals.
            if (this.travelInfoFragment == null || !this.travelInfoFragment.isAdded()) {
            } else {
                driverBridge.getNavigator().setNaviMapType(Navigator.NaviMapType.OVERVIEW_2D);
                // The navi view is detached from the navigator before its fragment is hidden,
                // which is the opposite order from the attach in getSafeResources.
                driverBridge.getNavigator().removeNaviView(this.naviFragment);
                getChildFragmentManager().beginTransaction().hide(this.naviFragment).show(this.travelInfoFragment).commitNowAllowingStateLoss();
                if (getView() != null) {
                    // 8 is View.GONE, so the overview button is hidden while the 2D trip panel is
                    // shown.
                    getView().findViewById(R.id.btn_overview).setVisibility(8);
                    getView().findViewById(R.id.btn_overview).setSelected(false);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public final void onRouteSearchError(int i, RouteSearchError routeSearchError) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), routeSearchError}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, RouteSearchError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), routeSearchError}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, RouteSearchError.class}, Void.TYPE);
            return;
        }
        super.onRouteSearchError(i, routeSearchError);
        // After the base class handles a failed route search, the screen falls back to the 2D
        // overview with trip details.
        cancelOverviewReset();
    }

    @Override
    public void updateOrder(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // orderInfo is dereferenced without a check, so callers must pass a non-null order.
        TravelInfo travelInfo = orderInfo.travelInfo;
        if (!PatchProxy.isSupport(new Object[]{travelInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{TravelInfo.class}, Void.TYPE)) {
            // When travelInfo is null, the existing markers stay in place and only the routing
            // step below runs.
            if (travelInfo != null) {
                // The old marker is removed before its replacement is added. This keeps repeated
                // order updates from stacking markers on the map.
                if (this.departureOverlay != null) {
                    this.departureOverlay.remove();
                }
                // Fields map straight into LatLng(latitude, longitude). For example, departureLat
                // 39.9 and departureLong 116.4 give LatLng(39.9, 116.4).
                this.departureOverlay = new DepartureOverlay(driverBridge.getMapView().getMap(), new LatLng(travelInfo.departureLat, travelInfo.departureLong));
                this.departureOverlay.add();
                if (this.destinationOverlay != null) {
                    this.destinationOverlay.remove();
                }
                this.destinationOverlay = new DestinationOverlay(driverBridge.getMapView().getMap(), new LatLng(travelInfo.destinationLat, travelInfo.destinationLong));
                this.destinationOverlay.add();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{travelInfo}, this, changeQuickRedirect, false, "", new Class[]{TravelInfo.class}, Void.TYPE);
        }
        // Routing restarts only when the presenter has an end point, keeping the current mode. For
        // example, isNavigating() true picks NAVIGATION_3D, otherwise OVERVIEW_2D.
        if (getPresenter().getEndLatLng() != null) {
            startNaviAfterLocate(getPresenter().getEndLatLng(), getPresenter().isNavigating() ? Navigator.NaviMapType.NAVIGATION_3D : Navigator.NaviMapType.OVERVIEW_2D, getPresenter().getRouteParams());
        }
    }

    @Override
    public final void refreshMapState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.refreshMapState();
        // After the base refresh, if the navigator is still in 3D mode, the 3D fragment layout is
        // reapplied so the panels match the navigator's state.
        if (driverBridge.getNavigator().getNaviMapType() == Navigator.NaviMapType.NAVIGATION_3D) {
            getSafeResources();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_close_navigation:
                // The close event is reported only when order info exists, but the switch back to
                // 2D and the voice prompt happen either way.
                if (getPresenter().getOrderInfo() != null) {
                    com.meituan.qcs.r.android.report.ReportUtils.reportCloseNavigation(getPresenter().getOrderInfo().orderStatus, getPresenter().getOrderInfo().orderId);
                }
                cancelOverviewReset();
                if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    // Plays the stop-navigation voice prompt built from the on_road_voice_nav_stop
                    // string.
                    com.meituan.qcs.r.android.voice.VoicePlayer.play(new com.meituan.qcs.android.voice.base.sound.builder.SoundBuilder().setText(2, getString(R.string.on_road_voice_nav_stop)).setId(202).build());
                    return;
                }
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                return;
            case R.id.btn_order_detail:
                // Opens the order detail screen with the presenter's current order info.
                OnRoadOrderDetailActivity.start(getActivity(), getPresenter().getOrderInfo(), 0);
                return;
            case R.id.btn_start_navigation:
                // Tapping start does nothing when there is no presenter or no order info.
                if (!(getPresenter() == null || getPresenter().getOrderInfo() == null)) {
                    // The configured navigation app decides the path: Inner uses the in-app
                    // navigator, and other values hand off to an external app.
                    NavigationAppType appType = NavigationAppUtils.getNavigationAppType();
                    com.meituan.qcs.r.android.report.ReportUtils.reportStartNavigation(getPresenter().getOrderInfo().orderStatus, getPresenter().getOrderInfo().orderId, appType.getValue());
                    LatLng startLatLng = getPresenter().getStartLatLng();
                    LatLng endLatLng = getPresenter().getEndLatLng();
                    // Both route ends are passed to the LatLngChecker before either navigation
                    // path uses them.
                    this.navigationService.check(startLatLng);
                    this.navigationService.check(endLatLng);
                    if (appType.equals(NavigationAppType.Inner)) {
                        // With no route yet, routing starts after locating, in 3D. With an
                        // existing route, the view is only switched to 3D.
                        if (driverBridge.getNavigator().getNaviRoute() == null) {
                            startNaviAfterLocate(getPresenter().getEndLatLng(), Navigator.NaviMapType.NAVIGATION_3D, getPresenter().getRouteParams());
                            return;
                        } else {
                            getSafeResources();
                            return;
                        }
                    } else {
                        // Names and coordinates are read from the presenter again here and passed
                        // to the external navigation launch.
                        Context activity = getActivity();
                        LatLng origin = getPresenter().getStartLatLng();
                        LatLng destination = getPresenter().getEndLatLng();
                        String originName = getPresenter().getStartName();
                        String destinationName = getPresenter().getEndName();
                        // This guard uses NavigationAppUtils' redirect on a static call (null
                        // target), so a redirect can replace the whole external launch.
                        if (!PatchProxy.isSupport(new Object[]{activity, appType, origin, destination, originName, destinationName}, null, NavigationAppUtils.changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class, NavigationAppType.class, LatLng.class, LatLng.class, String.class, String.class}, Boolean.TYPE)) {
                            // A null activity, app type, origin or destination skips the launch
                            // silently. Enum values outside the three listed cases also launch
                            // nothing.
                            if (!(activity == null || appType == null || origin == null || destination == null)) {
                                switch (appType) {
                                    case GaoDe:
                                        // The Gaode launch receives only the destination and its
                                        // name, plus the app_name string. Baidu and Tencent also
                                        // receive the origin and its name.
                                        ExternalNaviUtils.startGaodeNavi(activity, activity.getString(R.string.app_name), destinationName, destination, "0", "2");
                                        break;
                                    case Baidu:
                                        ExternalNaviUtils.startBaiduNavi(activity, originName, destinationName, origin, destination);
                                        break;
                                    case Tencent:
                                        ExternalNaviUtils.startTencentNavi(activity, originName, destinationName, origin, destination);
                                        break;
                                }
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{activity, appType, origin, destination, originName, destinationName}, null, NavigationAppUtils.changeQuickRedirect, true, "", new Class[]{Context.class, NavigationAppType.class, LatLng.class, LatLng.class, String.class, String.class}, Boolean.TYPE);
                        return;
                    }
                }
                return;
            default:
                // Ids not handled here, such as the overview button, go to the base class.
                super.onClick(view);
                return;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Markers are removed after the base class is destroyed. Each is null-checked because
        // updateOrder may never have created it.
        if (this.departureOverlay != null) {
            this.departureOverlay.remove();
        }
        if (this.destinationOverlay != null) {
            this.destinationOverlay.remove();
        }
        // The navigator is detached only when onViewCreated ran and created naviFragment.
        // Otherwise the listener registered there was never added.
        if (!(this.driverBridge == null || this.naviFragment == null)) {
            this.driverBridge.getNavigator().removeNaviView(this.naviFragment);
            this.driverBridge.getNavigator().removeNaviListener(this);
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        this.naviFragment = NaviFragment.newInstance();
        this.travelInfoFragment = TravelInfoFragment.newInstance();
        // Both children are added to topPanel with the trip panel shown. runOnCommit queues
        // commitCallback for once this synchronous commit has applied.
        getChildFragmentManager().beginTransaction().add(R.id.topPanel, this.travelInfoFragment).add(R.id.topPanel, this.naviFragment).show(this.travelInfoFragment).hide(this.naviFragment).runOnCommit(this.commitCallback).commitNowAllowingStateLoss();
        // Registered only after the children exist, and paired with removeNaviListener in
        // onDestroy.
        driverBridge.getNavigator().addNaviListener((NaviListener) this);
    }

    /**
     * Holds the owning fragment and is run on commit of the child transaction; it defers the view
     * setup by posting to the fragment's root view.
     */
    public static class CommitCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final OrderNavigationFragment fragment;

        public CommitCallback(OrderNavigationFragment orderNavigationFragment) {
            this.fragment = orderNavigationFragment;
        }

        /**
         * Static helper that calls dismissLoading on the held fragment.
         */
        public static void lambda$run$0(CommitCallback this$0) {
            if (PatchProxy.isSupport(new Object[0], this$0, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this$0, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            } else {
                this$0.fragment.dismissLoading();
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            } else if (this.fragment.getView() != null) {
                // If the fragment's view is already gone by commit time, nothing is posted and no
                // listeners are bound.
                View view = this.fragment.getView();
                Runnable runnable;
                // The runnable comes from DismissLoadingRunnable's static redirect when one is
                // installed; otherwise it is built directly around this callback.
                if (PatchProxy.isSupport(new Object[]{this}, null, DismissLoadingRunnable.changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{CommitCallback.class}, Runnable.class)) {
                    runnable = (Runnable) PatchProxy.accessDispatch(new Object[]{this}, null, DismissLoadingRunnable.changeQuickRedirect, true, "", new Class[]{CommitCallback.class}, Runnable.class);
                } else {
                    runnable = new DismissLoadingRunnable(this);
                }
                // view.post queues the runnable on the UI thread's message queue, so it runs after
                // the current commit work has finished.
                view.post(runnable);
            }
        }
    }
}

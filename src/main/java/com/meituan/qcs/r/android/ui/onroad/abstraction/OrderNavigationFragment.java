/*
 * Drives navigation for an order from a fragment whose layout has a top panel, map tools and order
 * buttons. On view creation it registers listeners with the navigator and adds three child panels
 * in one commit, showing the travel-info panel, then posts button wiring for after the commit.
 * Navigator callbacks and button clicks move the screen between two states: guidance (normal info
 * panel, 3D map, controls shown, switchEnabled true) and overview (travel-info panel, 2D overview,
 * controls hidden, switchEnabled false). Order info places departure and destination markers and
 * starts navigation toward the presenter's destination, while time and distance updates are passed
 * on to the presenter and the going-order manager. onDestroy removes markers and listeners and
 * stops navigation.
 */
package com.meituan.qcs.r.android.ui.onroad.abstraction;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.preconditions.Logger;
import com.meituan.qcs.preconditions.LoggerFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.log.LogCategory;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.statistics.AnalyticsHelper;
import com.meituan.qcs.r.android.ui.bill.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.android.ui.onroad.NaviListener;
import com.meituan.qcs.r.android.ui.onroad.RoutePresenter;
import com.meituan.qcs.r.android.ui.onroad.abstraction.contract.NavigationContract;
import com.meituan.qcs.r.android.ui.onroad.abstraction.contract.NavigationPresenterBase;
import com.meituan.qcs.r.android.ui.onroad.fragments.TravelInfoFragment;
import com.meituan.qcs.r.android.ui.onroad.marker.DepartureMarker;
import com.meituan.qcs.r.android.ui.onroad.marker.DestinationMarker;
import com.meituan.qcs.r.android.utils.AddressUtils;
import com.meituan.qcs.r.android.voice.VoicePlayer;

/**
 * 提供对订单的导航
 */
public abstract class OrderNavigationFragment<P extends NavigationPresenterBase> extends AbstractNavigationFragment implements NavigationContract<P> {

    /**
     * Recreated on each onOrderInfo call that has travel info and a map, and removed from the map
     * in onDestroy.
     */
    protected DepartureMarker departureMarker;

    protected DestinationMarker destinationMarker;

    /**
     * Used to check that origin and destination are not null when the start button is pressed.
     */
    protected Logger logger = LoggerFactory.getLogger(LogCategory.Error.class);

    /**
     * Added to the navigator's listeners beside naviListener, and given navigateBetween and
     * stopRouting calls through the contract methods.
     */
    private RoutePresenter routePresenter = new RoutePresenter();

    /**
     * Set only when a navigator exists at view creation; otherwise it stays null.
     */
    private NaviListener naviListener;

    /**
     * Assigned in isActivityUnavailable, so it is null until the posted refresh task has run.
     */
    protected TextView addressView;

    /**
     * Shown at creation and in the overview state, and hidden while guidance is shown.
     */
    protected TravelInfoFragment travelInfoFragment;

    // The child fragments' views only exist after the commit, so their setup is posted.
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The view may already be gone when the commit finishes; posting then defers setup to
            // the view's message queue.
            if (getView() != null) {
                getView().post(() -> isActivityUnavailable());
            }
        }
    };

    @CallSuper
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // driverBridge and the normal and cross info fragments used below are not declared here
        // and come from the base class.
        super.onViewCreated(view, savedInstanceState);
        travelInfoFragment = TravelInfoFragment.newInstance();
        // Listeners are registered only if a navigator exists at this point; onDestroy repeats the
        // same check before removing them.
        if (driverBridge.getNaviProvider() != null && driverBridge.getNaviProvider().getNavigator() != null) {
            naviListener = new NaviListener(driverBridge.getNaviProvider().getNavigator());
            driverBridge.getNaviProvider().getNavigator().addListener(naviListener);
            driverBridge.getNaviProvider().getNavigator().addListener(routePresenter);
        }
        // Begins in the overview state, matching the travel-info panel shown by the transaction
        // below.
        switchEnabled = false;
        // The commit runs synchronously and tolerates saved state; runOnCommit queues refreshTask
        // to run after it.
        getChildFragmentManager().beginTransaction()
                .add(R.id.topPanel, travelInfoFragment)
                .add(R.id.topPanel, normalInfoFragment)
                .add(R.id.topPanel, crossInfoFragment)
                .show(travelInfoFragment).hide(normalInfoFragment).hide(crossInfoFragment)
                .runOnCommit(refreshTask)
                .commitNowAllowingStateLoss();
    }

    @CallSuper
    public void isActivityUnavailable() {
        // The posted task can run after the view is destroyed or while the activity is finishing,
        // so setup is skipped then.
        if (getView() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // If navigation is already running, for example after the view is recreated, the guidance
        // layout is shown at once.
        if (getPresenter().isNavigating()) {
            dismissSearchingDialog();
        }
        addressView = (TextView) getView().findViewById(R.id.tv_order_address);
        getView().findViewById(R.id.btn_start_navigation).setOnClickListener(this);
        getView().findViewById(R.id.btn_order_detail).setOnClickListener(this);
        getView().findViewById(R.id.btn_close_navigation).setOnClickListener(this);
        // The cross panel's own close button gets the same handler, so both ids reach the close
        // case in onClick.
        if (crossInfoFragment.getView() != null) {
            crossInfoFragment.getView().findViewById(R.id.btn_close_navigation).setOnClickListener(this);
        }
    }

    @CallSuper
    @Override
    public void onClick(View v) {
        NavigationAppType type;
        switch (v.getId()) {
            case R.id.btn_start_navigation:
                // The chosen app decides the path: Inner uses the built-in navigator, and any
                // other type hands origin, destination and their names to an external app.
                type = AddressUtils.getNavigationAppType();
                AnalyticsHelper.reportStartNavigation(type.getValue());
                LatLng origin = getPresenter().getOrigin();
                LatLng destination = getPresenter().getDestination();
                logger.checkNotNull(origin);
                logger.checkNotNull(destination);
                if (type.equals(NavigationAppType.Inner)) {
                    if (driverBridge.getNaviProvider() != null && driverBridge.getNaviProvider().getNavigator() != null) {
                        // With no current route, route planning starts and the screen stays in
                        // overview until a callback switches it. With a route already present, or
                        // with no navigator, it switches straight to guidance.
                        if (driverBridge.getNaviProvider().getNavigator().getCurrentRoute() == null) {
                            startNavi(getPresenter().getDestination(), getPresenter().getWayPoints(), getPresenter().getNaviStrategy());
                            return;
                        }
                    }
                    dismissSearchingDialog();
                    return;
                }
                AddressUtils.openExternalNavigation(
                        getActivity(),
                        type,
                        getPresenter().getOrigin(),
                        getPresenter().getDestination(),
                        getPresenter().getOriginName(),
                        getPresenter().getDestinationName()
                );
                return;
            case R.id.btn_order_detail:
                OnRoadOrderDetailActivity.startWithOrderInfo(getActivity(), getPresenter().getOrderInfo(), 0);
                return;
            // Closing returns the screen to overview, stops current voice output and announces
            // that navigation has stopped.
            case R.id.btn_close_navigation:
                AnalyticsHelper.reportCloseNavigation();
                scheduleOverviewReset();
                VoicePlayer.stop(2);
                VoicePlayer.play(
                        new SoundPromptBuilder()
                                .setContent(2, getString(R.string.on_road_voice_nav_stop))
                                .setType(202)
                                .build()
                );
                return;
            default:
                // Ids not handled here go to the base class handler.
                super.onClick(v);
        }
    }

    /**
     * Switches to guidance. It needs the normal panel to be added and a navi view to exist;
     * otherwise nothing changes, not even switchEnabled.
     */
    private void dismissSearchingDialog() {
        if (normalInfoFragment != null && normalInfoFragment.isAdded() && driverBridge.getNaviProvider() != null && driverBridge.getNaviProvider().getNaviView() != null) {
            switchEnabled = true;
            driverBridge.getNaviProvider().getNaviView().setMapMode(NaviMapMode.NAVIGATION_3D);
            getChildFragmentManager().beginTransaction()
                    .show(normalInfoFragment).hide(travelInfoFragment).hide(crossInfoFragment)
                    .commitNowAllowingStateLoss();
            // Controls are made visible before the strip is placed, so the layout is adjusted with
            // them shown.
            setControlsVisible(true);
            placeBelowUserInfo(true);
        }
    }

    /**
     * Switches to overview, the mirror of dismissSearchingDialog. It needs the travel-info panel
     * to be added and a navi view; otherwise nothing changes.
     */
    private void scheduleOverviewReset() {
        if (travelInfoFragment != null && travelInfoFragment.isAdded() && driverBridge.getNaviProvider() != null && driverBridge.getNaviProvider().getNaviView() != null) {
            switchEnabled = false;
            driverBridge.getNaviProvider().getNaviView().setMapMode(NaviMapMode.OVERVIEW_2D);
            getChildFragmentManager().beginTransaction().
                    hide(normalInfoFragment).hide(crossInfoFragment).show(travelInfoFragment)
                    .commitNowAllowingStateLoss();
            setControlsVisible(false);
            placeBelowUserInfo(false);
        }
    }

    /**
     * While guiding with the passenger panel at the page's top (the pick-up leg), the guidance
     * strip goes below the panel and the map tools stand in a row on the order card, so that the
     * panel, the strip and the tools all fit a small screen; otherwise they are laid out as before.
     */
    private void placeBelowUserInfo(boolean guiding) {
        View userInfo = getActivity().findViewById(R.id.panel_user_info);
        // Example: guiding with the passenger panel shown at height 240 px pads the mask by 240
        // and lays the tools out horizontally. When not guiding, or when the panel is hidden or
        // has height 0, top is 0 and the tools stand vertically.
        int top = guiding && userInfo.isShown() ? userInfo.getHeight() : 0;
        getView().findViewById(R.id.mask).setPadding(0, top, 0, 0);
        ((LinearLayout) getView().findViewById(R.id.map_tools)).setOrientation(top > 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    /**
     * The overview button is deselected on every call. The lane image is only ever hidden here;
     * showing it again is left to other code.
     */
    private void setControlsVisible(boolean visible) {
        if (overviewButton != null) {
            overviewButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            overviewButton.setSelected(false);
        }
        if (trafficBar != null) {
            trafficBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (laneImage != null && !visible) {
            laneImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Markers are removed before the listeners so that nothing stays drawn on the shared map.
        if (departureMarker != null) {
            departureMarker.removeFromMap();
        }
        if (destinationMarker != null) {
            destinationMarker.removeFromMap();
        }
        if (driverBridge != null && driverBridge.getNaviProvider() != null && driverBridge.getNaviProvider().getNavigator() != null) {
            driverBridge.getNaviProvider().getNavigator().removeListener(naviListener);
            driverBridge.getNaviProvider().getNavigator().removeListener(routePresenter);
        }
        // Navigation is stopped as the last step, after the listeners have been detached.
        stopNavigation();
    }

    @Override
    final public void navigateBetween(LatLng from, LatLng to) {
        // Route drawing is delegated to routePresenter, which also listens to the navigator.
        this.routePresenter.navigateBetween(from, to);
    }

    @Override
    final public void onNavigationStopped() {
        this.routePresenter.stopRouting();
    }

    @Override
    public void onOrderInfo(@NonNull OrderInfo orderInfo) {
        TravelInfo travelInfo = orderInfo.travelInfo;
        if (travelInfo != null && driverBridge != null && driverBridge.getNaviProvider() != null && driverBridge.getNaviProvider().getMap() != null && getContext() != null) {
            // The old marker is removed before its replacement is added, so repeated order updates
            // do not leave duplicates on the map.
            if (departureMarker != null) {
                departureMarker.removeFromMap();
            }
            departureMarker = new DepartureMarker(getContext(), driverBridge.getNaviProvider().getMap(), new LatLng(travelInfo.departureLat, travelInfo.departureLong));
            departureMarker.addToMap();
            if (destinationMarker != null) {
                destinationMarker.removeFromMap();
            }
            destinationMarker = new DestinationMarker(getContext(), driverBridge.getNaviProvider().getMap(), new LatLng(travelInfo.destinationLat, travelInfo.destinationLong));
            destinationMarker.addToMap();
        }
        // Navigation starts whenever the presenter has a destination, even if the markers were
        // skipped for lack of travel info or a map.
        if (getPresenter().getDestination() != null) {
            startNavi(getPresenter().getDestination(), getPresenter().getWayPoints(), getPresenter().getNaviStrategy());
        }
    }

    @Override
    public final void onNaviError(NaviError error) {
        super.onNaviError(error);
        // After a navigation error the screen falls back to overview.
        scheduleOverviewReset();
    }

    @CallSuper
    @Override
    public final void onNaviResume() {
        super.onNaviResume();
        // On resume, the presenter's navigating flag decides which of the two states is restored.
        if (getPresenter().isNavigating()) {
            dismissSearchingDialog();
        } else {
            scheduleOverviewReset();
        }
    }

    @CallSuper
    @Override
    public final void onNavigationStart() {
        super.onNavigationStart();
        // Guidance has started along the planned route, so its panel replaces the overview.
        dismissSearchingDialog();
    }

    @CallSuper
    @Override
    public final void onTimeUpdate(int seconds) {
        super.onTimeUpdate(seconds);
        // Integer division truncates: 119 seconds gives 1 minute and 59 seconds gives 0.
        GoingOrderManager.getInstance().setRemainingMinutes(seconds / 60);
    }

    @CallSuper
    @Override
    public final void onDistanceUpdate(int metres) {
        super.onDistanceUpdate(metres);
        // The remaining distance in metres is passed unchanged to both the presenter and the
        // going-order manager.
        getPresenter().updateDistance(metres);
        GoingOrderManager.getInstance().setRemainingDistance(metres);
    }
}

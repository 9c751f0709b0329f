/*
 * Base screen for turn-by-turn driving that takes the shared Navigator and map view from a host
 * implementing DriverBridge. It registers itself as a navigation listener so the
 * remaining-distance and remaining-time labels follow navigation progress. startNaviAfterLocate
 * waits for a current location through an Rx subscription, then asks the Navigator to search a
 * route to the given end point, with this fragment receiving the route callbacks. A failure in
 * either step ends in onRouteSearchError, which closes the searching dialog and shows a toast. Two
 * buttons toggle traffic and a 2D overview; entering the overview arms an OverviewResetTask that
 * returns to 3D navigation after the camera has stayed still for five seconds.
 */
package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.android.navi.listener.MapModeListener;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.ui.newonroad.DriverBridge;
import com.meituan.qcs.r.android.ui.newonroad.MapMaskHelper;
import com.meituan.qcs.r.android.utils.LoadingDialogs;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.widget.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;
import com.tencent.tencentmap.navisdk.data.TtsText;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * The class implements the navigation, route and map-mode callbacks itself, so the same instance
 * is passed to addNaviListener, searchRoute and removeNaviListener. Most callbacks are empty
 * defaults, and subclasses override only the ones they need.
 */
abstract public class AbstractNavigationFragment extends BaseFragment implements View.OnClickListener,
        Navigator.NaviListener, Navigator.RouteListener, MapModeListener {

    /**
     * Redirect handed to PatchProxy at the start of each outer-class method; when PatchProxy
     * reports support, the dispatched call replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect3;

    /**
     * Written by onSetDistanceTotalLeft and onSetTimeTotalLeft, and only bound in onViewCreated,
     * so those writers check for null first.
     */
    protected TextView distanceView;
    protected TextView timeView;
    /**
     * Each button's selected state is the only record of whether traffic is shown and whether the
     * overview is active; onClick reads it to decide which way to toggle.
     */
    protected ImageButton trafficButton, overviewButton;
    /**
     * Assigned in onAttach from the host context, and used by nearly every other method to reach
     * the Navigator and map view.
     */
    protected DriverBridge driverBridge;
    /**
     * Outlives view recreation, so onViewCreated removes the old helper's layout listener before
     * building a new helper for the new mask view.
     */
    @Nullable
    protected MapMaskHelper maskHelper;

    /**
     * Created lazily on the first showSearchingDialog call and reused afterwards.
     */
    private ProgressDialog loadingDialog;
    /**
     * The reset currently armed, or null when none is. It is cleared by cancelOverviewReset and by
     * the task's own run.
     */
    private OverviewResetTask overviewResetTask;
    /**
     * Created in onViewCreated and null before that, which is why each place that posts to it or
     * removes from it checks for null.
     */
    private Handler mainHandler;
    /**
     * The location request in flight; each startNaviAfterLocate call cancels the previous one and
     * stores the new one here.
     */
    @Nullable
    private Subscription locateSubscription;

    public AbstractNavigationFragment() {
        // When a patch is registered for this signature, PatchProxy runs it instead; the other
        // methods follow the same pattern before their own body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "039e6dab2460372a43a399dcf1d7b686", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "039e6dab2460372a43a399dcf1d7b686", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect3, false, "d69e16a681191dac31e2edcb78504bb7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect3, false, "d69e16a681191dac31e2edcb78504bb7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // The host activity must implement DriverBridge, otherwise attaching fails here with
        // IllegalStateException.
        if (!(context instanceof DriverBridge)) {
            throw new IllegalStateException("context must instance of DriverBridge");
        }
        driverBridge = (DriverBridge) context;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final, so every subclass uses the same layout; attachToRoot is false because the
        // fragment machinery adds the returned view itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect3, false, "a171a1ed846f6146ca1d3fa3cc1e2489", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect3, false, "a171a1ed846f6146ca1d3fa3cc1e2489", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_navigation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect3, false, "3d80b5d70a6bb2a0abe5630d938467a9", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect3, false, "3d80b5d70a6bb2a0abe5630d938467a9", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Built on the thread running onViewCreated, the main thread, so the overview reset task
        // posted here runs on the UI thread.
        mainHandler = new Handler();

        distanceView = (TextView) view.findViewById(R.id.tv_distance);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        trafficButton = (ImageButton) view.findViewById(R.id.btn_traffic);
        trafficButton.setOnClickListener(this);
        overviewButton = (ImageButton) view.findViewById(R.id.btn_overview);
        overviewButton.setOnClickListener(this);

        // The listener is registered only after the labels are bound, and onDestroyView removes it
        // again.
        driverBridge.getNavigator().addNaviListener((Navigator.NaviListener) this);

        View maskView = view.findViewById(R.id.mask);
        // Detaches any helper left from an earlier view before the new one starts listening for
        // layout changes.
        if (maskHelper != null) {
            maskHelper.removeLayoutListener();
        }
        maskHelper = new MapMaskHelper(driverBridge.getMapView(), maskView, driverBridge.getNavigator());
        maskHelper.addLayoutListener();
    }

    @Override
    public final void updateTrafficIcons(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect3, false, "2190ad2684e2ca5049bb8bd931bcbcf5", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect3, false, "2190ad2684e2ca5049bb8bd931bcbcf5", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (nightMode) {
            trafficButton.setImageResource(R.drawable.ic_traffic_night);
            overviewButton.setImageResource(R.drawable.ic_overview_night);
        } else {
            trafficButton.setImageResource(R.drawable.ic_traffic);
            overviewButton.setImageResource(R.drawable.ic_overview);
        }
    }

    @Override
    public void refreshMapState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "e1135ad27611b72791a4a63b573dd808", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "e1135ad27611b72791a4a63b573dd808", new Class[0], Void.TYPE);
        } else {
            // map type 8 selects the night icons
            updateTrafficIcons(driverBridge.getMapView().getMap().getMapType() == 8);
            // A map-state refresh also closes any searching dialog still showing.
            dismissLoading();
        }
    }

    @Override
    public void onNaviPrepared() {
        //Nothing need to do by default.
    }

    @Override
    public final void showSearchingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "24ec3f42b2bde6119725ec3dba32ae11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "24ec3f42b2bde6119725ec3dba32ae11", new Class[0], Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "ea7009d2ee171dba2d90f595128b1250", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "ea7009d2ee171dba2d90f595128b1250", new Class[0], Void.TYPE);
        } else if (!getSafeResources()) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getStringRes(R.string.on_road_navi_searching));
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onHideCameraEnlargement() {
        //Nothing need to do by default.
    }

    @Override
    public void onShowCameraEnlargement(String path, Drawable drawable) {
        //Nothing need to do by default.
    }

    @Override
    public void onHideCrossingEnlargement() {
        //Nothing need to do by default.
    }

    @Override
    public void onShowCrossingEnlargement(String path, Drawable drawable) {
        //Nothing need to do by default.
    }

    @Override
    public void onSetDistanceToNextEvent(int nextDistance) {
        //Nothing need to do by default.
    }

    @Override
    public void onSetNextRoadName(String roadName) {
        //Nothing need to do by default.
    }

    @Override
    public void onUpdateDrivingRoadName(String roadName) {
        //Nothing need to do by default.
    }

    @Override
    public void onSetDistanceTotalLeft(int distance) {
        if (PatchProxy.isSupport(new Object[]{new Integer(distance)}, this, changeQuickRedirect3, false, "8526ac9c1e0e1d8f30920b70f9bec2ab", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(distance)}, this, changeQuickRedirect3, false, "8526ac9c1e0e1d8f30920b70f9bec2ab", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        String distanceLeft;
        // Values below 1000 use the meter string with the raw integer. Otherwise the value is
        // divided by 1000, so 850 gives the meter text with 850, and 2500 gives the km text with
        // 2.5f.
        if (distance < 1000) {
            distanceLeft = getString(R.string.on_road_real_time_distance_meter, distance);
        } else {
            float m = Float.valueOf(distance / 1000.0f);
            distanceLeft = getString(R.string.on_road_real_time_distance_km, m);
        }

        // The fixed "distance left" prefix is joined with the formatted value. The view is skipped
        // while it is still unbound.
        String text = getString(R.string.on_road_real_time_distance_left) + distanceLeft;
        if (distanceView != null) {
            distanceView.setText(text);
        }
    }

    @Override
    public void onSetTimeTotalLeft(int timeLeft) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeLeft)}, this, changeQuickRedirect3, false, "cbf86e0834b77a168300784af9f0c833", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeLeft)}, this, changeQuickRedirect3, false, "cbf86e0834b77a168300784af9f0c833", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        String text;
        // Zero or negative values are not formatted and fall back to the "less than one minute"
        // string.
        if (timeLeft > 0) {
            text = getString(R.string.on_road_real_time_time, timeLeft);
        } else {
            text = getString(R.string.on_road_real_time_less_one_minute);
        }

        if (timeView != null) {
            timeView.setText(text);
        }
    }

    @Override
    public void onTurnDirection(int turnDirection) {
        //Nothing need to do by default.
    }

    @Override
    public void onTurnStart() {
        //Nothing need to do by default.
    }

    @Override
    public void onTurnCompleted() {
        //Nothing need to do by default
    }

    @Override
    public void onRecomputeRouteStarted() {
        //Nothing need to do by default.
    }

    @Override
    public void onRecomputeRouteFinished(boolean success) {
        //Nothing need to do by default.
    }

    @Override
    public void onOffRoute() {
        //Nothing need to do by default.
    }

    @Override
    public void onArriveDestination() {
        //Nothing need to do by default.
    }

    @Override
    public void onEnterMountainRoad() {
        //Nothing need to do by default.
    }

    @Override
    public void onExitMountainRoad() {
        //Nothing need to do by default.
    }

    @Override
    public void onVoiceBroadcast(TtsText ttsText) {
        //Nothing need to do by default.
    }

    @Override
    public void onSatelliteValidCountChanged(int satelliteValidCount) {
        //Nothing need to do by default.
    }

    @Override
    public void onGpsSwitched(boolean show) {
        //Nothing need to do by default.
    }

    @Override
    public void onGpsStatusChanged(boolean isGpsStatusBad) {
        //Nothing need to do by default.
    }

    /**
     * Despite the name, this returns true when the activity cannot be used: it is null or already
     * finishing. Callers act only on false.
     */
    private boolean getSafeResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "4f6eec3ef02b851b8453ad4da9621229", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "4f6eec3ef02b851b8453ad4da9621229", new Class[0], Boolean.TYPE);
        }
        return getActivity() == null || getActivity().isFinishing();
    }

    private void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "ec2ff02b23f2c38ae049801213d5b96d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "ec2ff02b23f2c38ae049801213d5b96d", new Class[0], Void.TYPE);
        } else if (!getSafeResources() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRouteSearchError(int errorType, RouteSearchError error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorType), error}, this, changeQuickRedirect3, false, "ba5ac29f937a53c6f5c699ca9e31a720", 4611686018427387904L, new Class[]{Integer.TYPE, RouteSearchError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorType), error}, this, changeQuickRedirect3, false, "ba5ac29f937a53c6f5c699ca9e31a720", new Class[]{Integer.TYPE, RouteSearchError.class}, Void.TYPE);
        } else {
            // Details are logged only when an error object is present; the toast below is shown
            // either way, formatted with errorType.
            if (error != null) {
                Logger.d("NaviStartError", "RouteSearchError code:" + error.code + " type:" + error.type + " errorMessage:" + error.errorMessage + " domain:" + error.domain);
            }

            dismissLoading();
            ToastUtils.showToast(getActivity(), formatString(R.string.on_road_navi_fail, errorType));
        }
    }

    /**
     * Final. Each call replaces any pending location request, then searches a route from the first
     * reported position to endPoint using the given map type and optional scene.
     */
    public final void startNaviAfterLocate(final LatLng endPoint, final Navigator.NaviMapType mapType, @Nullable final NaviScene naviScene) {
        if (PatchProxy.isSupport(new Object[]{endPoint, mapType, naviScene}, this, changeQuickRedirect3, false, "dda2d82b75cced6a16d8792db6911d00", 4611686018427387904L, new Class[]{LatLng.class, Navigator.NaviMapType.class, NaviScene.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{endPoint, mapType, naviScene}, this, changeQuickRedirect3, false, "dda2d82b75cced6a16d8792db6911d00", new Class[]{LatLng.class, Navigator.NaviMapType.class, NaviScene.class}, Void.TYPE);
            return;
        }
        // Stops the earlier request so its location cannot start a second route search.
        if (locateSubscription != null && !locateSubscription.isUnsubscribed()) {
            locateSubscription.unsubscribe();
            locateSubscription = null;
        }

        Observable<QcsLocation> locationObservable = LocationUtils.locate(true, false, 180000L);

        locateSubscription = locationObservable.subscribe(new Subscriber<QcsLocation>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Completion needs no handling; the search is started from onNext.
            @Override
            public final void onCompleted() {}

            @Override
            public final void onError(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "ff1a953a82df62814640044ca87fe78a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "ff1a953a82df62814640044ca87fe78a", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    // A location failure becomes a route error with type -1, so it takes the same
                    // path as a failed search: the dialog closes and the failure toast appears.
                    RouteSearchError error = new RouteSearchError();
                    error.errorMessage = "locate error";
                    onRouteSearchError(-1, error);
                }
            }

            @Override
            public final void onNext(QcsLocation qcsLatLng) {
                if (PatchProxy.isSupport(new Object[]{qcsLatLng}, this, changeQuickRedirect, false, "b0a23e5fdd659b24cf0d53d3f29ebffd", 4611686018427387904L, new Class[]{QcsLocation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{qcsLatLng}, this, changeQuickRedirect, false, "b0a23e5fdd659b24cf0d53d3f29ebffd", new Class[]{QcsLocation.class}, Void.TYPE);
                } else {
                    // The location type is converted into the map SDK's LatLng, which searchRoute
                    // takes.
                    LatLng qcsLatLng1 = new LatLng(qcsLatLng.getLatitude(), qcsLatLng.getLongitude());

                    // The scene is written into the navigator config before the search starts, and
                    // the existing scene is kept when none is given.
                    if (naviScene != null) {
                        driverBridge.getNavigator().getNaviConfig().setNaviScene(naviScene);
                    }
                    // With a null end point no map type is set and no route is searched, so no
                    // route callback follows.
                    if (endPoint != null) {
                        driverBridge.getNavigator().setNaviMapType(mapType);
                        // This fragment is passed as the RouteListener, so onRouteSearchError and
                        // the other route callbacks arrive here.
                        driverBridge.getNavigator().searchRoute(qcsLatLng1, endPoint, AbstractNavigationFragment.this);
                    }
                }
            }
        });
    }

    /**
     * Click listener for click events of button
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect3, false, "94746e0f02af43fe66fb785b3d722074", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect3, false, "94746e0f02af43fe66fb785b3d722074", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_traffic: {
                //Toggle traffic on map
                if (v.isSelected()) {
                    v.setSelected(false);
                    driverBridge.getMapView().getMap().setTrafficEnabled(false);
                } else {
                    v.setSelected(true);
                    driverBridge.getMapView().getMap().setTrafficEnabled(true);
                }
                break;
            }
            case R.id.btn_overview: {
                //Toggle 3d navi and 2d navi
                if (v.isSelected()) {
                    v.setSelected(false);
                    // Any pending automatic return is dropped before switching back to 3D by hand,
                    // so it cannot fire again later.
                    cancelOverviewReset();
                    driverBridge.getNavigator().setNaviMapType(Navigator.NaviMapType.NAVIGATION_3D);
                } else {
                    v.setSelected(true);
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "778e2815bb4d25e3ce56a05a842d4b33", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "778e2815bb4d25e3ce56a05a842d4b33", new Class[0], Void.TYPE);
                    } else {
                        // The task's constructor starts listening for camera changes. The post
                        // below makes it fire after 5 s even if the camera never moves; camera
                        // movement cancels that post and schedules a new one.
                        OverviewResetTask overviewResetTask = new OverviewResetTask();
                        this.overviewResetTask = overviewResetTask;
                        // Before onViewCreated there is no handler, so no timed return is
                        // scheduled, though the camera listener is already registered.
                        if (mainHandler != null) {
                            mainHandler.postDelayed(this.overviewResetTask, 5000L);
                        }
                    }
                    driverBridge.getNavigator().setNaviMapType(Navigator.NaviMapType.OVERVIEW_2D);
                }
                break;
            }
        }
    }

    /**
     * Detaches the camera listener before removing the posted run, so a late camera-finished event
     * cannot post the task again. The field is then cleared so a later click arms a new task.
     */
    private void cancelOverviewReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "7e36f941e5d5d930af89bb06d2722cf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "7e36f941e5d5d930af89bb06d2722cf8", new Class[0], Void.TYPE);
        } else {
            if (overviewResetTask != null) {
                overviewResetTask.removeCameraListener();
            }
            if (mainHandler != null && overviewResetTask != null) {
                mainHandler.removeCallbacks(overviewResetTask);
            }
            overviewResetTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "08240df5028595bff39710edd22b7c90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "08240df5028595bff39710edd22b7c90", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        if (driverBridge != null) {
            // Navigation is stopped and this listener removed when the view goes, matching the
            // registration in onViewCreated.
            driverBridge.getNavigator().stopNavi();
            driverBridge.getNavigator().removeNaviListener(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "0db27fc43588d82469324ec583819734", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "0db27fc43588d82469324ec583819734", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Final cleanup: mask listener, a dialog still showing, the location subscription and any
        // pending overview reset.
        if (maskHelper != null) {
            maskHelper.removeLayoutListener();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (locateSubscription != null) {
            locateSubscription.unsubscribe();
        }
        cancelOverviewReset();
    }

    /**
     * Switches back from the overview once the camera has been idle for 5 seconds.
     */
    private final class OverviewResetTask implements TencentMap.OnCameraChangeListener, Runnable {
        /**
         * Redirect handed to PatchProxy for this task's methods, as in the outer class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public OverviewResetTask() {
            if (PatchProxy.isSupport(new Object[]{AbstractNavigationFragment.this}, this, changeQuickRedirect, false, "b258e223a3db4f406b3d3a866c728395", 4611686018427387904L, new Class[]{AbstractNavigationFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AbstractNavigationFragment.this}, this, changeQuickRedirect, false, "b258e223a3db4f406b3d3a866c728395", new Class[]{AbstractNavigationFragment.class}, Void.TYPE);
                return;
            }
            // Registering in the constructor means the task hears camera events as soon as it is
            // created, before its first timed run.
            if (driverBridge.getMapView() != null) {
                driverBridge.getMapView().getMap().setOnCameraChangeListener(this);
            }
        }

        public final void removeCameraListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34d3aa8bf72467b5b2317cbee0468fdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34d3aa8bf72467b5b2317cbee0468fdb", new Class[0], Void.TYPE);
            } else if (driverBridge.getMapView() != null) {
                // Passing null removes this task as the map's camera-change listener.
                driverBridge.getMapView().getMap().setOnCameraChangeListener(null);
            }
        }

        @Override
        public final void onCameraChange(CameraPosition cameraPosition) {
            if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "8e2a9065bf4ad7d292e4e75aa9260186", 4611686018427387904L, new Class[]{CameraPosition.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "8e2a9065bf4ad7d292e4e75aa9260186", new Class[]{CameraPosition.class}, Void.TYPE);
            } else if (getHandler(AbstractNavigationFragment.this) != null) {
                getHandler(AbstractNavigationFragment.this).removeCallbacks(this);
            }
        }

        @Override
        public final void onCameraChangeFinished(CameraPosition cameraPosition) {
            if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "34d89100332340c613c1925326732bc7", 4611686018427387904L, new Class[]{CameraPosition.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "34d89100332340c613c1925326732bc7", new Class[]{CameraPosition.class}, Void.TYPE);
            } else if (getHandler(AbstractNavigationFragment.this) != null) {
                // Once movement ends a fresh 5 s wait begins, so a drag ending at 4 s moves the
                // return to 9 s.
                getHandler(AbstractNavigationFragment.this).postDelayed(this, 5000L);
            }
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de9963591b1a2c2039297393df70d7fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de9963591b1a2c2039297393df70d7fc", new Class[0], Void.TYPE);
                return;
            }
            // Returns to 3D only while the overview button is visible. The listener and field are
            // cleared either way, so a hidden button leaves the map in overview.
            if (overviewButton.getVisibility() == View.VISIBLE) {
                overviewButton.setSelected(false);
                driverBridge.getNavigator().setNaviMapType(Navigator.NaviMapType.NAVIGATION_3D);
            }
            removeCameraListener();
            overviewResetTask = null;
        }
    }

    /**
     * Static accessor the inner task uses to reach mainHandler; it returns null before
     * onViewCreated.
     */
    public static Handler getHandler(AbstractNavigationFragment abstractNavigationFragment) {
        return abstractNavigationFragment.mainHandler;
    }

    /**
     * Clears the fragment's reset-task field and returns null, whatever task is passed in.
     */
    public static OverviewResetTask clearOverviewResetTask(AbstractNavigationFragment abstractNavigationFragment, OverviewResetTask overviewResetTask) {
        abstractNavigationFragment.overviewResetTask = null;
        return null;
    }
}

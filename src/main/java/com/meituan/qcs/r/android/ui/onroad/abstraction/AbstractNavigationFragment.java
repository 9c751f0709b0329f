/*
 * Runs the on-road navigation screen. It connects the route search, the live guidance text, a
 * traffic bar and button, lane and junction views, and an overview button to the navigation
 * managers that the host reaches through DriverBridge. onAttach requires the host to be a
 * DriverBridge, onViewCreated registers the child info fragments and this fragment as listeners,
 * and onDestroyView removes those listeners again. startNavi waits for a location fix and then
 * asks the navi manager to plan a route, with this fragment as the route listener; the route
 * callbacks show or dismiss a searching dialog and report timing or errors. Guidance callbacks
 * update the distance and time labels and swap the normal and junction info fragments, while
 * subclasses react through the overridable hooks near the end. Selecting the overview button puts
 * the map into 2D overview, and a delayed task returns it to 3D; user camera gestures cancel that
 * task and restart it.
 */
package com.meituan.qcs.r.android.ui.onroad.abstraction;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviTrafficProgressBar;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.entry.TrafficBarStyle;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.android.navi.base.listener.NaviInfoListener;
import com.meituan.qcs.android.navi.base.listener.NaviMapListener;
import com.meituan.qcs.android.navi.base.listener.NaviRouteListener;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.statistics.AnalyticsHelper;
import com.meituan.qcs.r.android.statistics.NaviReporter;
import com.meituan.qcs.r.android.ui.onroad.DriverBridge;
import com.meituan.qcs.r.android.ui.onroad.MaskLayoutHelper;
import com.meituan.qcs.r.android.ui.onroad.traffic.TrafficButtonController;
import com.meituan.qcs.r.android.ui.onroad.navigation.CrossNaviInfoFragment;
import com.meituan.qcs.r.android.ui.onroad.navigation.NormalNaviInfoFragment;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportActivity;
import com.meituan.qcs.r.android.utils.AddressUtils;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 对导航功能的封装，包含三个组成部分：交通模块，地图模块和导航模块。
 */
public abstract class AbstractNavigationFragment extends BaseFragment implements View.OnClickListener,
        QcsMap.OnCameraChangeListener, NaviInfoListener, NaviRouteListener, NaviMapListener, TrafficButtonController.OnRoadView {
    /**
     * Patch hook. When PatchProxy.isSupport reports a replacement for a method, that method calls
     * accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Delay in milliseconds (5 s) from selecting overview, or from the end of a camera change,
     * until OverviewResetTask runs.
     */
    private final static long TASK_DELAY = 5000L;
    /**
     * The host activity, cast in onAttach. Its getNavi() and each manager behind it may be null,
     * which is why nearly every use is guarded.
     */
    protected DriverBridge driverBridge;
    @Nullable
    private Subscription locationSubscription;
    /**
     * Child info fragments created in onViewCreated and registered as navi listeners. The
     * show/hide swap below acts only once they report isAdded().
     */
    protected NormalNaviInfoFragment normalInfoFragment;
    protected CrossNaviInfoFragment crossInfoFragment;
    protected ImageView laneImage;
    protected TextView distanceView;
    protected TextView timeView;
    protected View timeAndDistanceContainer;
    /**
     * Both traffic widgets stay null unless the traffic manager, map view and map controller all
     * exist at view creation, so later code null-checks them.
     */
    protected TrafficButtonController trafficController;
    protected NaviTrafficProgressBar trafficBar;
    protected ImageButton overviewButton;
    protected ImageButton reportButton;
    @Nullable
    protected MaskLayoutHelper maskHelper;
    /**
     * TimeSync timestamp taken in onCalculateRouteStart and sent with the success time to
     * reportNaviDuration. It stays 0 until the first route search starts.
     */
    protected long requestStartTime;
    /**
     * Gate for the automatic view swaps: when false, the junction and lane views are not shown,
     * the overview reset is not rescheduled, and analytics record the disabled variants. Only the
     * constructor writes it in this class.
     */
    protected boolean switchEnabled;
    /**
     * True from a user-driven camera change start until the next camera change finishes.
     */
    protected boolean userMoving;
    /**
     * Created lazily on the first route search and reused for later searches.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in onViewCreated. Before that it is null, and scheduleOverviewReset and
     * cancelOverviewReset then do nothing.
     */
    private Handler handler;
    /**
     * Non-null only while overview mode is active. Scheduling and cancelling are no-ops without
     * it, so clearing it stops onCameraChangeFinish from posting another reset.
     */
    private OverviewResetTask overviewResetTask;
    /**
     * Records that the config enabled the report button, so that setControlsVisibility never
     * reveals the button when the config did not enable it.
     */
    private boolean lbsFeedbackShown;

    public AbstractNavigationFragment() {
        // As in most methods here, a registered patch replaces the body. Otherwise the constructor
        // sets the defaults: switching enabled, no user gesture, no request time, report button
        // not enabled.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ab9daaf3dae78eb1e2448b94e0fc8b49", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ab9daaf3dae78eb1e2448b94e0fc8b49", new Class[0], Void.TYPE);
            return;
        }
        this.lbsFeedbackShown = false;
        this.switchEnabled = true;
        this.userMoving = false;
        this.requestStartTime = 0L;
    }

    /**
     * Lets OverviewResetTask clear the outer field. It ignores its second argument and returns
     * null.
     */
    public static OverviewResetTask clearOverviewTask(final AbstractNavigationFragment abstractNavigationFragment, final OverviewResetTask overviewResetTask) {
        abstractNavigationFragment.overviewResetTask = null;
        return null;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "7edbf323e44ccab54b7c6f662ee63c45", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "7edbf323e44ccab54b7c6f662ee63c45", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // The host activity must implement DriverBridge, because all navigation access later goes
        // through driverBridge; any other host fails here, at attach time.
        if (!(context instanceof DriverBridge)) {
            throw new IllegalStateException("context must instance of DriverBridge");
        }
        this.driverBridge = (DriverBridge) context;
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // Inflates fragment_navigation with attachToRoot false, because the fragment framework
        // adds the returned view to the container itself.
        return (View) (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, "b62a5ce64d52fd61312ee39f198e6612", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, "b62a5ce64d52fd61312ee39f198e6612", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.fragment_navigation, viewGroup, false));
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, quickRedirect, false, "d048fd8ace24df2e958bf1edc5791357", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, quickRedirect, false, "d048fd8ace24df2e958bf1edc5791357", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // The Handler binds to the looper of the thread running onViewCreated, so the overview
        // task runs on that same thread.
        this.handler = new Handler();
        this.normalInfoFragment = NormalNaviInfoFragment.reportNaviTime();
        this.crossInfoFragment = CrossNaviInfoFragment.newInstance();
        // Adds the two info fragments and this fragment as navi info listeners only when a navi
        // manager exists; onDestroyView removes the same three.
        if (this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getNaviManager() != null) {
            this.driverBridge.getNavi().getNaviManager().addListener(this.normalInfoFragment);
            this.driverBridge.getNavi().getNaviManager().addListener(this.crossInfoFragment);
            this.driverBridge.getNavi().getNaviManager().addListener(this);
        }
        // All four traffic-related objects must be present. Otherwise this block is skipped and
        // the traffic bar and controller stay null for the life of the view.
        if (this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getTrafficManager() != null && this.driverBridge.getNavi().getMapView() != null && this.driverBridge.getNavi().getMapController() != null) {
            this.driverBridge.getNavi().getMapController().addListener(this);
            this.trafficBar = (NaviTrafficProgressBar) view.findViewById(R.id.traffic_bar);
            // Each of the five traffic states gets its colour from the app's resources.
            this.trafficBar.setStyle(new TrafficBarStyle.Builder().smoothColor(this.getResources().getColor(R.color.trafficSmooth)).unknownColor(this.getResources().getColor(R.color.trafficUnknown)).jamColor(this.getResources().getColor(R.color.trafficJam)).veryJamColor(this.getResources().getColor(R.color.trafficVeryJam)).slowColor(this.getResources().getColor(R.color.trafficSlowJam)).build());
            this.trafficBar.init(this.driverBridge.getNavi().getMapView());
            this.driverBridge.getNavi().getTrafficManager().addTrafficListener(this);
            this.trafficController = new TrafficButtonController(this.getContext(), (ImageView) view.findViewById(R.id.btn_traffic), this.driverBridge.getNavi().getTrafficManager());
            // Lets the controller call back into onTrafficSwitch through the OnRoadView interface.
            this.trafficController.onRoadView = this;
        }
        this.distanceView = (TextView) view.findViewById(R.id.tv_distance);
        this.timeView = (TextView) view.findViewById(R.id.tv_time);
        (this.overviewButton = (ImageButton) view.findViewById(R.id.btn_overview)).setOnClickListener((View.OnClickListener) this);
        (this.reportButton = (ImageButton) view.findViewById(R.id.btn_report)).setOnClickListener((View.OnClickListener) this);
        // Visibility 0 is View.VISIBLE. The report button is revealed only when the remote config
        // enables lbsFeedBack, and the flag is remembered for setControlsVisibility.
        if (ConfigManager.getInstance().getConfig().lbsFeedBack) {
            this.reportButton.setVisibility(0);
            this.lbsFeedbackShown = true;
        }
        this.timeAndDistanceContainer = view.findViewById(R.id.time_and_distance_container);
        this.laneImage = (ImageView) view.findViewById(R.id.iv_lane_);
        // The mask helper watches layout changes of the map view and the mask view. Its listener
        // is removed in onDestroy, not in onDestroyView.
        if (this.driverBridge.getNavi() != null) {
            this.maskHelper = new MaskLayoutHelper(this.driverBridge.getNavi().getMapView(), view.findViewById(R.id.mask), this.driverBridge.getNavi().getMapController());
            this.maskHelper.addLayoutChangeListener();
        }
    }

    @Override
    public final void onNightModeChanged(final boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "00b95180cb24ec735fcd9db62a760896", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "00b95180cb24ec735fcd9db62a760896", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.trafficController != null) {
            final TrafficButtonController trafficController = this.trafficController;
            if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, trafficController, TrafficButtonController.quickRedirect, false, "eaff1a7b7c6051ea63615726410891fe", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, trafficController, TrafficButtonController.quickRedirect, false, "eaff1a7b7c6051ea63615726410891fe", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else if (b) {
                trafficController.imageView.setImageResource(R.drawable.ic_traffic_night);
            } else {
                trafficController.imageView.setImageResource(R.drawable.ic_traffic);
            }
        }
        if (b) {
            this.overviewButton.setImageResource(R.drawable.ic_overview_night);
            this.reportButton.setImageResource(R.drawable.ic_report_night);
            return;
        }
        this.overviewButton.setImageResource(R.drawable.ic_overview);
        this.reportButton.setImageResource(R.drawable.ic_report);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5eabf2fbfefcac819332fc313de55d73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5eabf2fbfefcac819332fc313de55d73", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        if (this.driverBridge != null && this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getNaviManager() != null) {
            this.driverBridge.getNavi().getNaviManager().removeListener(this.normalInfoFragment);
            this.driverBridge.getNavi().getNaviManager().removeListener(this.crossInfoFragment);
            this.driverBridge.getNavi().getNaviManager().removeListener(this);
        }
        if (this.driverBridge != null && this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getTrafficManager() != null) {
            this.driverBridge.getNavi().getTrafficManager().removeTrafficListener(this);
        }
        if (this.driverBridge != null && this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getMapController() != null) {
            this.driverBridge.getNavi().getMapController().removeListener(this);
        }
        if (this.trafficBar != null) {
            this.trafficBar.destroy();
        }
    }

    @Override
    public void onResume() {
        // Runs the two resume hooks in this order, onNaviResume and then onResumeNavigation, after
        // the framework's onResume. There is no patch check here.
        super.onResume();
        this.onNaviResume();
        this.onResumeNavigation();
    }

    @Override
    public void onPause() {
        // Forwards to the onPauseNavigation hook after the framework's pause.
        super.onPause();
        this.onPauseNavigation();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "24fb8846f9f69a73ed4f70ffff4d6163", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "24fb8846f9f69a73ed4f70ffff4d6163", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.maskHelper != null) {
            this.maskHelper.removeLayoutChangeListener();
        }
        if (this.locationSubscription != null) {
            this.locationSubscription.unsubscribe();
        }
        this.dismissSearchingDialog();
        this.clearOverviewTaskState();
    }

    /**
     * Stops guidance and then tells the subclass through onNavigationStopped. Without a navi
     * manager, neither the stop nor the callback happens.
     */
    public final void stopNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0a1b52f9eeec08bd3388d5b8d3acead9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0a1b52f9eeec08bd3388d5b8d3acead9", new Class[0], Void.TYPE);
            return;
        }
        if (this.driverBridge != null && this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getNaviManager() != null) {
            this.driverBridge.getNavi().getNaviManager().stopNavi();
            this.onNavigationStopped();
        }
    }

    /**
     * latLng is the destination, naviScene is an optional scene and s is an optional destination
     * name. No route is requested until the location stream emits a fix.
     */
    public final void startNavi(final LatLng latLng, @Nullable final NaviScene naviScene, @Nullable final String s) {
        if (PatchProxy.isSupport(new Object[]{latLng, naviScene, s}, this, quickRedirect, false, "a030f292df30dedcf593efdd2f0daf77", 4611686018427387904L, new Class[]{LatLng.class, NaviScene.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{latLng, naviScene, s}, this, quickRedirect, false, "a030f292df30dedcf593efdd2f0daf77", new Class[]{LatLng.class, NaviScene.class, String.class}, Void.TYPE);
            return;
        }
        // Drops the previous request's stream so that an earlier fix cannot start a second route
        // calculation.
        if (this.locationSubscription != null && !this.locationSubscription.isUnsubscribed()) {
            this.locationSubscription.unsubscribe();
            this.locationSubscription = null;
        }
        // The location arguments are passed to LocationUtils as they stand.
        final Observable<QcsLocation> locationObservable = LocationUtils.getLocationObservable(true, false, 180000L);
        this.locationSubscription = locationObservable.subscribe(new Subscriber<QcsLocation>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(final QcsLocation qcsLocation) {
                if (PatchProxy.isSupport(new Object[]{qcsLocation}, this, quickRedirect, false, "19b7c288968bf4727c8b88f1ad1c6208", 4611686018427387904L, new Class[]{QcsLocation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{qcsLocation}, this, quickRedirect, false, "19b7c288968bf4727c8b88f1ad1c6208", new Class[]{QcsLocation.class}, Void.TYPE);
                    return;
                }
                if (latLng != null && AbstractNavigationFragment.this.driverBridge.getNavi() != null && AbstractNavigationFragment.this.driverBridge.getNavi().getNaviManager() != null) {
                    if (AbstractNavigationFragment.this.driverBridge.getNavi().getSceneManager() != null && naviScene != null) {
                        AbstractNavigationFragment.this.driverBridge.getNavi().getSceneManager().setScene(naviScene);
                    }
                    // The start point carries no name; only the destination carries s.
                    final PoiLatLng from = new PoiLatLng(qcsLocation.getLatitude(), qcsLocation.getLongitude(), null);
                    final PoiLatLng to = new PoiLatLng(latLng.latitude, latLng.longitude, s);
                    // navigateBetween lets the subclass see the current position and the
                    // destination before calculateRoute begins reporting to this fragment as the
                    // route listener.
                    AbstractNavigationFragment.this.navigateBetween(new LatLng(from.latitude, from.longitude), latLng);
                    AbstractNavigationFragment.this.driverBridge.getNavi().getNaviManager().calculateRoute(from, to, AbstractNavigationFragment.this);
                }
            }

            @Override
            public void onError(final Throwable t) {
                if (PatchProxy.isSupport(new Object[]{t}, this, quickRedirect, false, "ec4a33ad7039228367fe6738c1ff9774", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{t}, this, quickRedirect, false, "ec4a33ad7039228367fe6738c1ff9774", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                final NaviError naviError = new NaviError(-1, "locate error");
                AbstractNavigationFragment.this.onCalculateRouteFailure(naviError);
            }
        });
    }

    private boolean isActivityUnavailable() {
        // True when there is no activity or it is finishing; showing a dialog then is skipped,
        // since it needs a live window.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5ac5630ae4e2d1f361f1be149c61e841", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5ac5630ae4e2d1f361f1be149c61e841", new Class[0], Boolean.TYPE)).booleanValue() : this.getActivity() == null || this.getActivity().isFinishing();
    }

    /**
     * Dismisses the dialog only while it is showing and an activity exists. The dialog object is
     * kept so the next route search can reuse it.
     */
    private void dismissSearchingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cf1c11fd61c25147f5d1f8375e34496f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cf1c11fd61c25147f5d1f8375e34496f", new Class[0], Void.TYPE);
            return;
        }
        if (this.getActivity() != null && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onCalculateRouteStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "209cf862943bd33c71b15a99e9cc598c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "209cf862943bd33c71b15a99e9cc598c", new Class[0], Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6debba91dd7c15e74ea002bb54cb7f08", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6debba91dd7c15e74ea002bb54cb7f08", new Class[0], Void.TYPE);
        } else if (!this.isActivityUnavailable()) {
            if (this.progressDialog == null) {
                this.progressDialog = DialogUtils.createProgressDialog(this.getActivity(), this.getStringSafe(R.string.on_road_navi_searching));
            }
            this.progressDialog.show();
        }
        this.requestStartTime = TimeSync.now();
    }

    @Override
    public void onCalculateRouteFailure(final NaviError naviError) {
        if (PatchProxy.isSupport(new Object[]{naviError}, this, quickRedirect, false, "a8e4dd012529c7a0a031ff16793996b5", 4611686018427387904L, new Class[]{NaviError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{naviError}, this, quickRedirect, false, "a8e4dd012529c7a0a031ff16793996b5", new Class[]{NaviError.class}, Void.TYPE);
            return;
        }
        if (naviError != null) {
            QcsLogger.d("NaviStartError", "onNaviStartError code:" + naviError.detail);
        }
        this.dismissSearchingDialog();
        final android.support.v4.app.FragmentActivity activity = this.getActivity();
        final String string = this.formatStringSafe(R.string.on_road_navi_fail, new Object[] {
                Integer.valueOf(
                        (naviError != null) ? naviError.code : 0)
        });
        ToastUtils.show((Context) activity, string);
        if (naviError != null) {
            NaviReporter.getInstance().reportError(naviError.code);
        }
        // Without a route the navigation cannot go on.
        this.onNavigationCancel();
    }

    @Override
    public void onCalculateRouteSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "684923d8620f3d2bb699f385ec606a64", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "684923d8620f3d2bb699f385ec606a64", new Class[0], Void.TYPE);
            return;
        }
        this.dismissSearchingDialog();
        NaviReporter.getInstance().reportNaviDuration(this.requestStartTime, TimeSync.now());
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "69e2c1074397f34e35b55cb60a4327a2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "69e2c1074397f34e35b55cb60a4327a2", new Class[]{View.class}, Void.TYPE);
        } else {
            switch (view.getId()) {
                case R.id.btn_report:
                    // Analytics record whether the switch was enabled; the same state is passed to
                    // NaviReportActivity as 1 or 0.
                    if (this.switchEnabled) {
                        AnalyticsHelper.trackReportClick();
                    } else {
                        AnalyticsHelper.trackReportClickDisabled();
                    }
                    final boolean switchEnabled = this.switchEnabled;
                    if (this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getNaviManager() != null) {
                        // The report screen gets the current order id and the formatted address of
                        // the current route, with null passed to AddressUtils when there is no
                        // route. Without a navi manager the click launches nothing.
                        NaviReportActivity.start(this.getActivity(), switchEnabled ? 1 : 0, GoingOrderManager.getInstance().getOrderId(), AddressUtils.formatAddress((this.driverBridge.getNavi().getNaviManager().getRoute() == null) ? null : this.driverBridge.getNavi().getNaviManager().getRoute().getAddress()));
                        return;
                    }
                    break;
                case R.id.btn_overview:
                    // The overview toggle needs a map controller; without one, the click changes
                    // neither the button state nor the map.
                    if (this.driverBridge.getNavi() == null || this.driverBridge.getNavi().getMapController() == null) {
                        return;
                    }
                    // The button's selected state records whether overview is on. Turning it off
                    // cancels and clears the pending reset so it cannot fire later, then returns
                    // the map to 3D.
                    if (view.isSelected()) {
                        AnalyticsHelper.trackOverview(this.getString(R.string.report_overview_off));
                        view.setSelected(false);
                        this.clearOverviewTaskState();
                        this.switchTo3DMode();
                        return;
                    }
                    AnalyticsHelper.trackOverview(this.getString(R.string.report_overview_on));
                    view.setSelected(true);
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e88f97c227797d1c3d853471690611fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e88f97c227797d1c3d853471690611fc", new Class[0], Void.TYPE);
                    } else {
                        // Turning overview on creates a fresh reset task and posts it to run after
                        // TASK_DELAY, then puts the map into 2D overview mode.
                        this.overviewResetTask = new OverviewResetTask();
                        this.scheduleOverviewReset();
                    }
                    this.driverBridge.getNavi().getMapController().setMapMode(NaviMapMode.OVERVIEW_2D);
                default:
                    return;
            }
        }
    }

    /**
     * visibility is a View constant; callers here pass 8 (GONE) and 0 (VISIBLE). Every call also
     * deselects the overview button. The report button is changed only when the config enabled it.
     */
    private void setControlsVisibility(final int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "402f3db2a1cdd528378aa05c45d5377a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "402f3db2a1cdd528378aa05c45d5377a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.trafficController != null) {
            this.trafficController.setVisibility(visibility);
        }
        if (this.overviewButton != null) {
            this.overviewButton.setVisibility(visibility);
            this.overviewButton.setSelected(false);
        }
        if (this.reportButton != null && this.lbsFeedbackShown) {
            this.reportButton.setVisibility(visibility);
        }
        if (this.trafficBar != null) {
            this.trafficBar.setVisibility(visibility);
        }
        if (this.timeAndDistanceContainer != null) {
            this.timeAndDistanceContainer.setVisibility(visibility);
        }
    }

    @Override
    public final void onNaviStart() {
        this.onNavigationStart();
    }

    @Override
    public void onMapLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f0f83d40a9f9949693d201f96d87e627", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f0f83d40a9f9949693d201f96d87e627", new Class[0], Void.TYPE);
            return;
        }
        if (this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getMapController() != null) {
            this.onNightModeChanged(this.driverBridge.getNavi().getMapController().isNightMode());
        }
    }

    /**
     * These guidance callbacks are final and empty, so subclasses cannot react to them through
     * this class.
     */
    @Override
    public final void onSegmentDistanceChanged(final int n) {
    }

    @Override
    public final void onTurnIconChanged(final Drawable drawable) {
    }

    @Override
    public final void onNextRoadNameChanged(final String s) {
    }

    @Override
    public void onRemainingDistanceChanged(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, quickRedirect, false, "90ede8be5c8ec059ea247f2ae12c5c0b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, quickRedirect, false, "90ede8be5c8ec059ea247f2ae12c5c0b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        String s;
        if (n < 1000) {
            s = this.getString(R.string.on_road_real_time_distance_meter, n);
        } else {
            s = this.getString(R.string.on_road_real_time_distance_km, n / 1000.0f);
        }
        final String string = this.getString(R.string.on_road_real_time_distance_left) + s;
        if (this.distanceView != null) {
            this.distanceView.setText(string);
        }
        onDistanceUpdate(n);
    }

    @Override
    public void onRemainingTimeChanged(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, quickRedirect, false, "718e112177fdff7fb728acd957233636", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, quickRedirect, false, "718e112177fdff7fb728acd957233636", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        final int n2 = n / 60;
        String s;
        if (n2 > 0) {
            s = this.getString(R.string.on_road_real_time_time, n2);
        } else {
            s = this.getString(R.string.on_road_real_time_less_one_minute);
        }
        if (this.timeView != null) {
            this.timeView.setText(s);
        }
        onTimeUpdate(n);
    }

    @Override
    public final void showCrossImage(final Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, quickRedirect, false, "62a460daf6d3fdb0e1e1f33cc1587fad", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, quickRedirect, false, "62a460daf6d3fdb0e1e1f33cc1587fad", new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        if (drawable != null && this.crossInfoFragment != null && this.normalInfoFragment != null && this.crossInfoFragment.isAdded() && !this.crossInfoFragment.isVisible() && this.switchEnabled) {
            this.setControlsVisibility(8);
            if (this.laneImage != null) {
                this.laneImage.setVisibility(8);
            }
            // The commit runs synchronously and is allowed after state save, so a guidance
            // callback that arrives late does not throw.
            this.getChildFragmentManager().beginTransaction().hide(this.normalInfoFragment).show(this.crossInfoFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void hideCrossImage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "052227ff87bf7fe9bfd5b17e20f511da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "052227ff87bf7fe9bfd5b17e20f511da", new Class[0], Void.TYPE);
            return;
        }
        if (this.crossInfoFragment != null && this.normalInfoFragment != null && this.normalInfoFragment.isAdded() && !this.normalInfoFragment.isVisible() && this.switchEnabled) {
            this.setControlsVisibility(0);
            this.getChildFragmentManager().beginTransaction().hide(this.crossInfoFragment).show(this.normalInfoFragment).commitNowAllowingStateLoss();
            this.onNavigationResume();
        }
    }

    @Override
    public final void showLaneInfo(final Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, quickRedirect, false, "400a5ccaf9c95af8e873883d253720b9", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, quickRedirect, false, "400a5ccaf9c95af8e873883d253720b9", new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        if (drawable != null && this.switchEnabled) {
            if (this.laneImage != null && (this.crossInfoFragment == null || !this.crossInfoFragment.isVisible())) {
                this.laneImage.setImageDrawable(drawable);
                this.laneImage.setVisibility(0);
                if (this.timeAndDistanceContainer != null) {
                    this.timeAndDistanceContainer.setVisibility(8);
                }
            }
        }
    }

    @Override
    public final void hideLaneInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8cee7341c5321e213918ca1ba7c39284", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8cee7341c5321e213918ca1ba7c39284", new Class[0], Void.TYPE);
            return;
        }
        if (this.laneImage != null) {
            this.laneImage.setVisibility(8);
        }
        if (this.switchEnabled) {
            if (this.timeAndDistanceContainer != null && (this.crossInfoFragment == null || !this.crossInfoFragment.isVisible())) {
                this.timeAndDistanceContainer.setVisibility(0);
            }
        }
    }

    @Override
    public final void onCurrentRoadNameChanged(final String s) {
    }

    @Override
    public void onRerouteStart() {
    }

    @Override
    public void onArriveDestination() {
        this.onArrivedDestination();
    }

    @Override
    public final void onCurrentSpeedChanged(final int n) {
    }

    @Override
    public final void onSegmentTimeChanged(final int n) {
    }

    @Override
    public final void onNaviError(final int n, final NaviError naviError) {
        onNaviError(naviError);
    }

    /**
     * Posts the reset TASK_DELAY later. It is a no-op before onViewCreated or when overview is not
     * active, because the task field is then null.
     */
    private void scheduleOverviewReset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0f3013689f8ac6796d9960da3d439a73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0f3013689f8ac6796d9960da3d439a73", new Class[0], Void.TYPE);
            return;
        }
        if (this.handler != null && this.overviewResetTask != null) {
            this.handler.postDelayed((Runnable) this.overviewResetTask, TASK_DELAY);
        }
    }

    /**
     * Removes a pending reset but keeps the task, so onCameraChangeFinish can post it again.
     */
    private void cancelOverviewReset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "80f8531bd3e33c2b1ebed16a7fa88b45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "80f8531bd3e33c2b1ebed16a7fa88b45", new Class[0], Void.TYPE);
            return;
        }
        if (this.handler != null && this.overviewResetTask != null) {
            this.handler.removeCallbacks((Runnable) this.overviewResetTask);
        }
    }

    /**
     * Cancels the reset and forgets the task, which ends overview tracking until the button is
     * selected again.
     */
    private void clearOverviewTaskState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3261382bbdd17fbfcb50977b11b5fba8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3261382bbdd17fbfcb50977b11b5fba8", new Class[0], Void.TYPE);
            return;
        }
        this.cancelOverviewReset();
        this.overviewResetTask = null;
    }

    @Override
    public final void onCameraChangeStart(final boolean userMoving) {
        if (PatchProxy.isSupport(new Object[]{new Byte(userMoving ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "9431e03ae2c6323366b1b1f31d6d15c8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(userMoving ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "9431e03ae2c6323366b1b1f31d6d15c8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (userMoving) {
            this.userMoving = true;
            this.cancelOverviewReset();
            this.hideCrossImage();
            this.hideLaneInfo();
        }
    }

    @Override
    public final void onCameraChangeFinish(final CameraPosition cameraPosition, final boolean userMoving) {
        if (PatchProxy.isSupport(new Object[]{cameraPosition, new Byte(userMoving ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "16883c425c5faf2f2884f99980e5e3cd", 4611686018427387904L, new Class[]{CameraPosition.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cameraPosition, new Byte(userMoving ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "16883c425c5faf2f2884f99980e5e3cd", new Class[]{CameraPosition.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.userMoving = false;
        if (this.switchEnabled) {
            this.scheduleOverviewReset();
        }
    }

    @Override
    public final void onTrafficSwitch(final boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "958f02ed3778a5d0be10a354d2ad3ef6", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "958f02ed3778a5d0be10a354d2ad3ef6", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.switchEnabled) {
            AnalyticsHelper.trackTrafficClick();
        } else {
            AnalyticsHelper.trackDisabledState();
        }
    }

    /**
     * Called when guidance starts along a planned route.
     */
    public void onNavigationStart() {
    }

    /**
     * Called when the page takes up a navigation again.
     */
    public void onNavigationResume() {
    }

    /**
     * Called when the destination is reached; the route is then complete.
     */
    public void onArrivedDestination() {
        // The default arrival handling defers to onRouteCompleted.
        this.onRouteCompleted();
    }

    /**
     * Called when the navigation is cancelled.
     */
    public void onNavigationCancel() {
    }

    /**
     * Called with the remaining time (seconds) of the route.
     */
    public void onTimeUpdate(int seconds) {
    }

    /**
     * Called with the remaining distance (metres) of the route.
     */
    public void onDistanceUpdate(int metres) {
    }

    /**
     * Called when the navigation reports an error.
     */
    public void onNaviError(NaviError error) {
    }

    /**
     * Called when the page shows the navigation again.
     */
    public void onNaviResume() {
    }

    /**
     * Called when the route has been driven to its end.
     */
    public void onRouteCompleted() {
    }

    /**
     * Called when the guidance is taken up again or paused.
     */
    public void onResumeNavigation() {
    }

    /**
     * Called from onPause after the framework's pause.
     */
    public void onPauseNavigation() {
    }

    /**
     * Ends the guidance once the stage reports its arrival.
     */
    public void handleArrival() {
        // Arrival handling stops guidance; when a navi manager exists, stopNavigation also calls
        // onNavigationStopped.
        stopNavigation();
    }

    /**
     * The string, or "" once the fragment is no longer attached.
     */
    public String safeGetString(int resId) {
        // Resolving a string requires an attached fragment, so a detached one gets "".
        return isAdded() ? getString(resId) : "";
    }

    /**
     * Puts the map back into the 3D navigation view.
     */
    public void switchTo3DMode() {
        // Does nothing without a map controller. The overview toggle and OverviewResetTask use it
        // to leave overview.
        if (this.driverBridge != null && this.driverBridge.getNavi() != null && this.driverBridge.getNavi().getMapController() != null) {
            this.driverBridge.getNavi().getMapController().setMapMode(NaviMapMode.NAVIGATION_3D);
        }
    }

    /**
     * Receives the current location and the destination from each location fix in startNavi, just
     * before the route calculation is requested.
     */
    public abstract void navigateBetween(final LatLng p0, final LatLng p1);

    /**
     * Called by stopNavigation right after the navi manager's stopNavi.
     */
    public abstract void onNavigationStopped();

    /**
     * 全览模式下一段时间后自动切回3D导航视角
     */
    private final class OverviewResetTask implements Runnable {
        /**
         * Patch hook for the task's own methods, used in the same way as the outer one.
         */
        public static ChangeQuickRedirect quickRedirect;

        private OverviewResetTask() {
            if (PatchProxy.isSupport(new Object[]{AbstractNavigationFragment.this}, this, quickRedirect, false, "8befe4b5faf4a437d0d9be88c49a9932", 4611686018427387904L, new Class[]{AbstractNavigationFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AbstractNavigationFragment.this}, this, quickRedirect, false, "8befe4b5faf4a437d0d9be88c49a9932", new Class[]{AbstractNavigationFragment.class}, Void.TYPE);
            }
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c39a9716475a744a64093fa16575a565", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c39a9716475a744a64093fa16575a565", new Class[0], Void.TYPE);
                return;
            }
            if (AbstractNavigationFragment.this.overviewButton.getVisibility() == 0) {
                AbstractNavigationFragment.this.overviewButton.setSelected(false);
                if (AbstractNavigationFragment.this.driverBridge.getNavi() == null || AbstractNavigationFragment.this.driverBridge.getNavi().getMapController() == null) {
                    return;
                }
                AbstractNavigationFragment.this.switchTo3DMode();
            }
            AbstractNavigationFragment.clearOverviewTask(AbstractNavigationFragment.this, null);
        }
    }
}

/*
 * Hosts the "waiting for the passenger" screen of an active order: it shows a title, an
 * order-detail button, an optional map-report button, a traffic toggle and a slide bar the driver
 * swipes to confirm pickup. The fragment is a passive view: WaitPresenter, built lazily from the
 * "order_id" argument, calls back into drawRoutes, showPickupRoute, updatePassengerLocation,
 * showMapBounds, the voice prompts and the error toasts. The host activity must implement
 * DriverBridge, which supplies the map, the control panel and an event bus whose "location" events
 * are forwarded to the presenter. The presenter is attached in onActivityCreated and detached in
 * onDestroy, and the location subscription is dropped there too. Every method first checks
 * PatchProxy; when it reports a redirect, the call goes to accessDispatch and the normal body is
 * skipped.
 */
package com.meituan.qcs.r.android.ui.onroad.wait;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.camera.CameraUpdateFactory;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds;
import com.meituan.qcs.android.voice.base.sound.prompt.SoundPromptBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.bill.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.android.ui.onroad.DriverBridge;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportActivity;
import com.meituan.qcs.r.android.ui.onroad.overlay.ArrivalMarker;
import com.meituan.qcs.r.android.ui.onroad.overlay.DepartureMarker;
import com.meituan.qcs.r.android.ui.onroad.overlay.DestinationMarker;
import com.meituan.qcs.r.android.ui.onroad.overlay.PickupRoute;
import com.meituan.qcs.r.android.ui.onroad.traffic.TrafficButtonController;
import com.meituan.qcs.r.android.utils.AddressUtils;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.utils.PhoneUtils;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.SlideBar;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements four callback roles, so the same instance receives clicks, traffic-button callbacks,
 * presenter callbacks and slide-bar events.
 */
public class WaitFragment extends BaseFragment implements View.OnClickListener, TrafficButtonController.OnRoadView, WaitContract.View, SlideBar.SlideBarListener {
    /**
     * Static redirect handle that every PatchProxy.isSupport check in this class reads; while it
     * is null, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onViewCreated and shown only when the remote config's lbsFeedBack flag is on.
     */
    protected ImageButton reportButton;
    /**
     * Created only when the map host and its map exist, so it stays null for a fragment shown
     * without a map.
     */
    protected TrafficButtonController trafficLayer;
    /**
     * Each map overlay field holds the current instance so it can be removed before a replacement
     * is drawn; all start null until the presenter asks for a drawing.
     */
    private DepartureMarker departureRoute;
    private DestinationMarker destinationRoute;
    private PickupRoute pickupRoute;
    private ArrivalMarker arrivalMarker;
    /**
     * Found in the bridge's control panel rather than this fragment's layout, so it stays null
     * when getControlPanel() returned null.
     */
    private SlideBar unlockBar;

    /**
     * Set in onAttach from the host context; most map and panel access goes through it.
     */
    private DriverBridge driverBridge;
    /**
     * Kept so onDestroy can unsubscribe from the bridge's "location" events.
     */
    private Subscription locationSubscription;
    /**
     * Null until the first ensurePresenter call; read it through ensurePresenter so it is never
     * used uninitialised.
     */
    @Nullable
    private WaitContract.Presenter orderPresenter;

    /**
     * No-argument constructor required for fragment re-creation; arguments come from newInstance.
     */
    public WaitFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eec705848015d5cc9c597777b4796a08", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eec705848015d5cc9c597777b4796a08", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static entry point so the anonymous location subscriber can reach the lazily built presenter
     * of its enclosing fragment.
     */
    public static WaitContract.Presenter presenterOf(WaitFragment waitFragment) {
        return waitFragment.ensurePresenter();
    }

    /**
     * Builds the fragment with the order id stored under "order_id"; ensurePresenter later reads
     * that key to build the presenter.
     */
    public static WaitFragment newInstance(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "1f376373dc7f5b0f2242484b02048e59", 4611686018427387904L, new Class[]{String.class}, WaitFragment.class)) {
            return (WaitFragment) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "1f376373dc7f5b0f2242484b02048e59", new Class[]{String.class}, WaitFragment.class);
        }
        WaitFragment waitFragment = new WaitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", str);
        waitFragment.setArguments(bundle);
        return waitFragment;
    }

    /**
     * Creates the presenter once and returns the same instance on every later call, so
     * onActivityCreated, onDestroy, clicks and the location stream all share it.
     */
    private WaitContract.Presenter ensurePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "671572c36d2b78575c5009739a6d3d71", 4611686018427387904L, new Class[0], WaitContract.Presenter.class)) {
            return (WaitContract.Presenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "671572c36d2b78575c5009739a6d3d71", new Class[0], WaitContract.Presenter.class);
        }
        if (this.orderPresenter == null) {
            // Relies on arguments being set, as newInstance does; a missing key yields an empty
            // order id instead of null.
            String string = getArguments().getString("order_id", "");
            this.orderPresenter = new WaitPresenter(this, string);
        }
        return this.orderPresenter;
    }

    /**
     * Captures the host as DriverBridge; attaching to any other context throws, since later
     * callbacks dereference driverBridge without checking.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3c7b70c66101b1f0bee9c76a4f7cbea5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3c7b70c66101b1f0bee9c76a4f7cbea5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        if (context instanceof DriverBridge) {
            this.driverBridge = (DriverBridge) context;
            return;
        }
        throw new IllegalStateException("context must instance of DriverBridge");
    }

    /**
     * Inflates fragment_wait without attaching it to the container, leaving that to the fragment
     * manager.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "d2f5c27a7771631308c64c7d0a626123", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "d2f5c27a7771631308c64c7d0a626123", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.fragment_wait, viewGroup, false);
    }

    /**
     * Wires the title and buttons, configures the shared slide bar and resets the map before the
     * presenter starts drawing on it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "4982fec7b7ff7b93669df71c8295325f", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "4982fec7b7ff7b93669df71c8295325f", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.on_road_title_wait);
        view.findViewById(R.id.btn_order_detail).setOnClickListener(this);
        // The slide bar lives in the host's control panel; setting its text and calling reset
        // clears any state left by a previous screen that reused it.
        if (this.driverBridge.getControlPanel() != null) {
            this.unlockBar = (SlideBar) this.driverBridge.getControlPanel().findViewById(R.id.unlock_bar);
            this.unlockBar.setOnUnlockListener(this);
            this.unlockBar.setSlideText(R.string.on_road_picked);
            this.unlockBar.reset();
        }
        // Clearing the shared map removes overlays drawn by the previous screen, then the traffic
        // controller is bound to the map and to this fragment as its view callback.
        if (!(this.driverBridge.getMapHost() == null || this.driverBridge.getMapHost().getMap() == null)) {
            this.driverBridge.getMapHost().getMap().clear();
            this.trafficLayer = new TrafficButtonController(getContext(), (ImageView) view.findViewById(R.id.btn_traffic), this.driverBridge.getMapHost().getMap());
            this.trafficLayer.onRoadView = this;
        }
        view.findViewById(R.id.btn_order_detail).setOnClickListener(this);
        this.reportButton = (ImageButton) view.findViewById(R.id.btn_report);
        this.reportButton.setOnClickListener(this);
        // 0 and 8 are View.VISIBLE and View.GONE, so the report button takes no layout space when
        // the flag is off.
        if (ConfigManager.getInstance().getConfig().lbsFeedBack) {
            this.reportButton.setVisibility(0);
        } else {
            this.reportButton.setVisibility(8);
        }
    }

    /**
     * Runs after onViewCreated, so the presenter is attached only once the views and map overlays
     * it drives are ready.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "020ca8fb97a1a0c7cbdc39c7addb6fa6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "020ca8fb97a1a0c7cbdc39c7addb6fa6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        ensurePresenter().attachView(this);
        // Listens on the bridge's event bus for "location" events; the subscription is stored so
        // onDestroy can stop it.
        this.locationSubscription = this.driverBridge.getEventBus().observe("location").subscribe(new Action1<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a99519eca8d5dc7e6224d96f244dfb88", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a99519eca8d5dc7e6224d96f244dfb88", new Class[]{Object.class}, Void.TYPE);
                } else if (obj != null && (obj instanceof QcsLocation)) {
                    WaitFragment.presenterOf(WaitFragment.this).onLocationChanged((QcsLocation) obj);
                }
            }
        });
    }

    /**
     * Tears down in reverse of setup: stop location events, detach the presenter, then take the
     * pickup route off the map.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7252ac647d372dea739d508765d4291", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7252ac647d372dea739d508765d4291", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Null when onActivityCreated never ran, for example if the fragment was destroyed before
        // its activity was created.
        if (this.locationSubscription != null) {
            this.locationSubscription.unsubscribe();
        }
        // Uses ensurePresenter, so a presenter is created just to be detached if none existed yet.
        ensurePresenter().detachView(this);
        // Only the pickup route is removed here; the departure, destination and arrival overlays
        // are left on the map.
        if (this.pickupRoute != null) {
            this.pickupRoute.remove();
        }
    }

    /**
     * Dispatches the two buttons this fragment registered; any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "becf4dd02546fd167d7386335b586d05", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "becf4dd02546fd167d7386335b586d05", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_report:
                AnalyticsHelper.logReportClick();
                // A second PatchProxy check guards the report-launch block on its own, so that
                // block can be redirected apart from the click logging before it.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b47a82270f6adf815e767dcc4f4642d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b47a82270f6adf815e767dcc4f4642d4", new Class[0], Void.TYPE);
                    return;
                } else if (!(driverBridge == null || driverBridge.getMapHost() == null || driverBridge.getMapHost().getLocator() == null || getContext() == null)) {
                    // Formats the locator's last address, passing null when no fix is stored, and
                    // opens the report screen for the current going order.
                    String address = AddressUtils.format(driverBridge.getMapHost().getLocator().getLastLocation() == null ? null : driverBridge.getMapHost().getLocator().getLastLocation().getAddress());
                    NaviReportActivity.start(getActivity(), 0, GoingOrderManager.getInstance().getCurrentOrderId(), address);
                    return;
                } else {
                    return;
                }
            case R.id.btn_order_detail:
                // Opens order details using the presenter's order id, which came from the
                // "order_id" argument.
                OnRoadOrderDetailActivity.startWithOrderId(getActivity(), ensurePresenter().getOrderId(), 0);
                return;
            default:
                return;
        }
    }

    /**
     * Retry simply asks the presenter to reload its data.
     */
    @Override
    public final void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51c1d7edff03fdf8182010411f7f7c61", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51c1d7edff03fdf8182010411f7f7c61", new Class[0], Void.TYPE);
            return;
        }
        ensurePresenter().refresh();
    }

    /**
     * Left empty because the presenter is created and bound through ensurePresenter instead.
     */
    @Override
    public void setPresenter(@Nullable BasePresenter basePresenter) {
    }

    /**
     * Moves the camera so the departure point, the driver and the passenger all fit on screen;
     * each point is added only when present, and the driver only when it has a valid position.
     */
    @Override
    public final void showMapBounds(@Nullable TravelInfo travelInfo, @Nullable QcsLocation qcsLocation, @Nullable PassengerLocation passengerLocation) {
        if (PatchProxy.isSupport(new Object[]{travelInfo, qcsLocation, passengerLocation}, this, changeQuickRedirect, false, "6d534b947c960d5836e110acacc2c116", 4611686018427387904L, new Class[]{TravelInfo.class, QcsLocation.class, PassengerLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{travelInfo, qcsLocation, passengerLocation}, this, changeQuickRedirect, false, "6d534b947c960d5836e110acacc2c116", new Class[]{TravelInfo.class, QcsLocation.class, PassengerLocation.class}, Void.TYPE);
        } else if (!(driverBridge == null || driverBridge.getMapHost() == null || driverBridge.getMapHost().getMap() == null || getContext() == null)) {
            LatLngBounds.LatLngBoundsBuilder latLngBoundsBuilder = new LatLngBounds.LatLngBoundsBuilder();
            if (travelInfo != null) {
                latLngBoundsBuilder.include(new LatLng(travelInfo.departureLat, travelInfo.departureLong));
            }
            if (qcsLocation != null && qcsLocation.hasValidLatLng()) {
                latLngBoundsBuilder.include(new LatLng(qcsLocation.getLatitude(), qcsLocation.getLongitude()));
            }
            if (passengerLocation != null) {
                latLngBoundsBuilder.include(passengerLocation.getLatLng());
            }
            // Paddings are given in dp and converted per device, so they scale with screen
            // density; for example 80 dp at density 2.0 becomes 160 px and 260 dp becomes 520 px.
            driverBridge.getMapHost().getMap().moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBoundsBuilder.build(), DisplayUtils.dp2px(getContext(), 80.0f), DisplayUtils.dp2px(getContext(), 80.0f), DisplayUtils.dp2px(getContext(), 260.0f), DisplayUtils.dp2px(getContext(), 130.0f)));
        }
    }

    /**
     * Draws the departure and destination markers from the order's travel info; orderInfo itself
     * must be non-null because its field is read before any check.
     */
    @Override
    public final void drawRoutes(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "f74783a92229cb1afddb816856fa1ee6", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "f74783a92229cb1afddb816856fa1ee6", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        TravelInfo travelInfo = orderInfo.travelInfo;
        if (PatchProxy.isSupport(new Object[]{travelInfo}, this, changeQuickRedirect, false, "bf1c1e7849b4e360d19479dee4eb77d4", 4611686018427387904L, new Class[]{TravelInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{travelInfo}, this, changeQuickRedirect, false, "bf1c1e7849b4e360d19479dee4eb77d4", new Class[]{TravelInfo.class}, Void.TYPE);
        } else if (travelInfo != null && driverBridge != null && driverBridge.getMapHost() != null && getContext() != null) {
            // Each old marker is removed before its replacement is created, so repeated calls
            // leave one marker of each kind on the map.
            if (this.departureRoute != null) {
                this.departureRoute.remove();
            }
            this.departureRoute = new DepartureMarker(getContext(), this.driverBridge.getMapHost().getMap(), new LatLng(travelInfo.departureLat, travelInfo.departureLong));
            this.departureRoute.show();
            if (this.destinationRoute != null) {
                this.destinationRoute.remove();
            }
            this.destinationRoute = new DestinationMarker(getContext(), this.driverBridge.getMapHost().getMap(), new LatLng(travelInfo.destinationLat, travelInfo.destinationLong));
            this.destinationRoute.show();
        }
    }

    /**
     * Builds the arrival marker and pickup route once, then on each call moves the driver end of
     * the route to the new location.
     */
    @Override
    public final void showPickupRoute(@NonNull QcsLocation qcsLocation, @NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation, orderInfo}, this, changeQuickRedirect, false, "1198bd78ce883c9b9f7eca28b4a29f32", 4611686018427387904L, new Class[]{QcsLocation.class, OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation, orderInfo}, this, changeQuickRedirect, false, "1198bd78ce883c9b9f7eca28b4a29f32", new Class[]{QcsLocation.class, OrderInfo.class}, Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[]{qcsLocation, orderInfo}, this, changeQuickRedirect, false, "3ad4613691e27314d45f0a8184fb346b", 4611686018427387904L, new Class[]{QcsLocation.class, OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation, orderInfo}, this, changeQuickRedirect, false, "3ad4613691e27314d45f0a8184fb346b", new Class[]{QcsLocation.class, OrderInfo.class}, Void.TYPE);
        } else {
            if (!(driverBridge == null || driverBridge.getMapHost() == null || driverBridge.getMapHost().getMap() == null || getContext() == null)) {
                // The arrival marker is made only once, using the first location and the order's
                // arrival time; later calls keep that instance.
                if (this.arrivalMarker == null && qcsLocation != null && orderInfo != null) {
                    this.arrivalMarker = new ArrivalMarker(getContext(), this.driverBridge.getMapHost().getMap(), qcsLocation, orderInfo.arrivePassengerLocationTime);
                }
                // The route needs an arrival marker, so it is created only when the map was usable
                // on this or an earlier call.
                if (this.pickupRoute == null && this.arrivalMarker != null) {
                    this.pickupRoute = new PickupRoute(getContext(), this.driverBridge.getMapHost().getMap(), null, this.arrivalMarker);
                    this.pickupRoute.show();
                }
            }
            // Runs even when the map checks above failed, as long as a route already exists; the
            // null passenger slot updates only the driver position.
            if (this.pickupRoute != null) {
                this.pickupRoute.update(new PickupRoute.Locations(qcsLocation, null));
                this.pickupRoute.show();
            }
        }
    }

    /**
     * Plays the start-billing reminder through VoicePlayer with a fixed prompt type and the
     * localized text.
     */
    @Override
    public final void playBillingReminder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "293f8b6dfdf23ef027e9fb353dc17901", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "293f8b6dfdf23ef027e9fb353dc17901", new Class[0], Void.TYPE);
            return;
        }
        VoicePlayer.play(new SoundPromptBuilder().setType(105).setContent(2, getString(R.string.on_road_voice_start_billing_reminder)).build());
    }

    /**
     * Updates only the passenger end of an existing pickup route; before showPickupRoute has
     * created one, the passenger location is dropped.
     */
    @Override
    public final void updatePassengerLocation(PassengerLocation passengerLocation, OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{passengerLocation, orderInfo}, this, changeQuickRedirect, false, "fc30243b5841a1f951c4c29f07ebe42b", 4611686018427387904L, new Class[]{PassengerLocation.class, OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passengerLocation, orderInfo}, this, changeQuickRedirect, false, "fc30243b5841a1f951c4c29f07ebe42b", new Class[]{PassengerLocation.class, OrderInfo.class}, Void.TYPE);
        } else if (this.pickupRoute != null) {
            this.pickupRoute.update(new PickupRoute.Locations(null, passengerLocation));
            this.pickupRoute.show();
        }
    }

    /**
     * Announces pickup with the passenger phone's tail number and the destination, then resets the
     * slide bar for its next use.
     */
    @Override
    public final void playPickedPassenger(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "fe7c6ce7329eca0f576c39dac33686a5", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "fe7c6ce7329eca0f576c39dac33686a5", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // Expects orderInfo and its travelInfo to be non-null, since both are dereferenced here.
        String string = formatString(R.string.on_road_voice_picked_passenger, new Object[]{PhoneUtils.tailNumber(orderInfo.passengerPhone), orderInfo.travelInfo.destination});
        SoundPromptBuilder soundPromptBuilder = new SoundPromptBuilder();
        soundPromptBuilder.setType(104).setContent(2, string);
        VoicePlayer.play(soundPromptBuilder.build());
        // Unlike showError, this call has no null check, so it relies on the control panel having
        // supplied the slide bar in onViewCreated.
        this.unlockBar.reset();
    }

    /**
     * Shows the API error message as a toast and restores the slide bar, so the driver can slide
     * again after a failed confirmation.
     */
    @Override
    public final void showError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "3b6a2c60a2b5e6abb684c97867c107a7", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "3b6a2c60a2b5e6abb684c97867c107a7", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        ToastUtils.show(getContext(), apiException.formatErrorMessage());
        // The slide bar is null when the bridge had no control panel, hence the guard.
        if (this.unlockBar != null) {
            this.unlockBar.restore();
        }
    }

    /**
     * Reports an unusable location as a toast and restores the slide bar, just as an API error
     * does.
     */
    @Override
    public final void showLocationInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f996918fcfc6712ba3f6c4e5542bec4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f996918fcfc6712ba3f6c4e5542bec4", new Class[0], Void.TYPE);
            return;
        }
        ToastUtils.show(getContext(), R.string.on_road_location_info_invalid);
        if (this.unlockBar != null) {
            this.unlockBar.restore();
        }
    }

    /**
     * Reacts to any completed slide regardless of the unlocked flag; the presenter's reply comes
     * back through playPickedPassenger, showError or showLocationInvalid.
     */
    @Override
    public final void onUnlock(boolean unlocked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(unlocked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "94147c6550588404e224c3fe7dbdc64e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(unlocked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "94147c6550588404e224c3fe7dbdc64e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The slide is logged, then the presenter reports the passenger aboard.
        AnalyticsHelper.logUnlockSlide();
        ensurePresenter().confirmPickedUp();
    }
}

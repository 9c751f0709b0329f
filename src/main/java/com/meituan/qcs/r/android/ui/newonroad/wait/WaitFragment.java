/*
 * Shows the screen where the driver waits for the passenger on an order. It draws the departure
 * and destination markers, tracks the driver's and passenger's positions, and lets the driver
 * slide the unlock bar to report the pickup. The host activity must implement DriverBridge, which
 * supplies the root view, the map controller and the event bus. The presenter delivers the order,
 * passenger locations, errors and the pickup result through the WaitView callbacks, and driver
 * fixes arrive on the event bus. The overlay and the NavPresenter are built lazily once an order
 * and a location are both known. The camera is refit on each new order and on the first valid
 * driver and passenger fixes.
 */
package com.meituan.qcs.r.android.ui.newonroad.wait;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.voice.base.sound.builder.VoiceMessageBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.voice.VoiceManager;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.ui.base.BasePresenter;
import com.meituan.qcs.r.android.ui.bill.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.android.ui.newonroad.DriverBridge;
import com.meituan.qcs.r.android.ui.newonroad.map.DestinationMarker;
import com.meituan.qcs.r.android.ui.newonroad.map.LocationMarker;
import com.meituan.qcs.r.android.ui.newonroad.map.NavPresenter;
import com.meituan.qcs.r.android.ui.newonroad.map.PassengerArriveOverlay;
import com.meituan.qcs.r.android.utils.DensityUtils;
import com.meituan.qcs.r.android.utils.PhoneUtils;
import com.meituan.qcs.r.android.widget.SlideBar;
import com.meituan.qcs.r.android.widget.ToastUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import rx.Subscription;

/**
 * Lifecycle order matters: onAttach binds driverBridge before onViewCreated uses it, and the
 * location subscription made in onActivityCreated is cancelled in onDestroy.
 */
public class WaitFragment extends BaseFragment implements View.OnClickListener, WaitContract.WaitView, SlideBar.OnUnlockListener {
    protected ImageButton trafficButton;
    private DriverBridge driverBridge;
    private SlideBar unlockBar;
    private LocationMarker departureMarker;
    /**
     * Latest reported passenger position. It is set for every non-null location, valid or not, and
     * fitMapBounds includes it in the camera bounds.
     */
    private LatLng passengerLatLng;
    private DestinationMarker destinationMarker;
    /**
     * Stays null until updateOverlays has both a driver location and an order. NavPresenter
     * depends on it, so neither exists before then.
     */
    private PassengerArriveOverlay passengerArriveOverlay;
    NavPresenter navPresenter;

    private WaitContract.Presenter presenter;
    private Subscription locationSubscription;
    QcsLocation currentLocation;
    private OrderInfo orderInfo;
    /**
     * Stays true until the first valid passenger location has triggered a camera refit.
     */
    private boolean awaitingLocation = true;
    /**
     * Same role as awaitingLocation, but for the first driver fix whose a() returns true.
     */
    boolean firstFixPending = true;


    public static WaitFragment newInstance() {
        return new WaitFragment();
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        presenter = (WaitContract.Presenter) basePresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast below needs the host to implement DriverBridge, so a wrong host fails here at
        // attach time rather than later in a callback.
        if (!(context instanceof DriverBridge)) {
            throw new IllegalStateException("context must instance of DriverBridge");
        }
        driverBridge = (DriverBridge) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wait, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(R.string.on_road_title_wait);
        view.findViewById(R.id.btn_order_detail).setOnClickListener(this);

        // The unlock bar belongs to the host's root view, not to this fragment's layout. It may
        // still hold text, a listener and a slide position from another screen, so all three are
        // re-set here.
        unlockBar = (SlideBar) driverBridge.getRootView().findViewById(R.id.unlock_bar);
        unlockBar.setOnUnlockListener(this);
        unlockBar.setSlideText(R.string.on_road_picked);
        unlockBar.reset();

        // Clears markers and overlays left on the map by the previous stage. The map may not be
        // ready yet, so the call is guarded.
        if (driverBridge.getMapController().getMap() != null)
            driverBridge.getMapController().getMap().clear();

        view.findViewById(R.id.btn_order_detail).setOnClickListener(this);

        trafficButton = (ImageButton) view.findViewById(R.id.btn_traffic);
        trafficButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter may not have been set through setPresenter, so attach and detach are
        // skipped in that case.
        if (null != presenter) {
            presenter.attachView(this);
        }
        // Other event types on the "location" topic are ignored. Only QcsLocation values reach
        // onLocation.
        locationSubscription = driverBridge.getEventBus().observe("location").subscribe(evt -> {
            if (evt instanceof QcsLocation) {
                onLocation((QcsLocation) evt);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling onLocation on a destroyed fragment.
        if (locationSubscription != null) locationSubscription.unsubscribe();
        if (null != presenter) {
            presenter.detachView(this);
        }
        if (navPresenter != null) navPresenter.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order_detail:
                OnRoadOrderDetailActivity.start(getActivity(), orderInfo, 0);
                break;
            case R.id.btn_traffic:
                // The button's selected state tracks whether the traffic layer is on, and each
                // click made while the map is available flips both.
                if (driverBridge.getMapController().getMap() == null) break;
                if (v.isSelected()) {
                    v.setSelected(false);
                    driverBridge.getMapController().getMap().setTrafficEnabled(false);
                } else {
                    v.setSelected(true);
                    driverBridge.getMapController().getMap().setTrafficEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onLocationInvalid() {
        ToastUtils.show(getContext(), R.string.on_road_location_info_invalid);
        // Slides the bar back so the driver can try the pickup again after the location check
        // fails. onError does the same.
        unlockBar.slideBack();
    }


    @Override
    public void showOrder(OrderInfo order) {
        // The order must be stored before the next two calls, because updateOverlays and
        // fitMapBounds both read orderInfo.
        orderInfo = order;
        showLocationMarker(order.travelInfo);
        updateOverlays();
        fitMapBounds();
    }


    private void showLocationMarker(TravelInfo info) {
        // A null travelInfo leaves any existing markers in place. Otherwise the old markers are
        // removed first, so repeated calls don't stack duplicates.
        if (info != null) {
            if (departureMarker != null) departureMarker.remove();
            if (destinationMarker != null) destinationMarker.remove();
            LatLng departurePosition = new LatLng(info.departureLat, info.departureLong);
            departureMarker = new LocationMarker(driverBridge.getMapController().getMap(), departurePosition);
            departureMarker.show();
            LatLng destinationPosition = new LatLng(info.destinationLat, info.destinationLong);
            destinationMarker = new DestinationMarker(driverBridge.getMapController().getMap(), destinationPosition);
            destinationMarker.show();
        }
    }

    @Override
    public void onPassengerLocation(PassengerLocation location) {
        // Passenger updates that arrive before the NavPresenter exists are not forwarded. They are
        // only kept in passengerLatLng.
        if (navPresenter != null) {
            navPresenter.update(new NavPresenter.LocationUpdate(null, location));
            navPresenter.refresh();
        }

        if (location != null) passengerLatLng = new LatLng(location.latitude, location.longitude);
        // Only the first valid location refits the camera. For example, a first invalid report,
        // then a valid one, then another valid one refits just on the second report. The third
        // only updates passengerLatLng for the next refit.
        if (awaitingLocation && location != null && location.isValid()) {
            awaitingLocation = false;
            fitMapBounds();
        }
    }

    @Override
    public void onError(ApiException e) {
        ToastUtils.show(getContext(), e);
        unlockBar.slideBack();
    }


    @Override
    public void onOrderPicked(OrderInfo order) {
        // The announcement reads the stored orderInfo for the masked phone and the destination, so
        // showOrder must already have run.
        String text = formatString(R.string.on_road_voice_picked_passenger,
                PhoneUtils.maskPhone(orderInfo.passengerPhone),
                orderInfo.travelInfo.destination);

        VoiceMessageBuilder builder = new VoiceMessageBuilder();
        builder.setType(104).setParam(2, text);
        VoiceManager.play(builder.build());
        // Resets the bar after a successful pickup so it is not left in its unlocked state.
        unlockBar.reset();

        // Posting the picked order on the bus lets other listeners move on to the next stage.
        driverBridge.getEventBus().post("order_status_changed", order);
    }

    @Override
    public void onUnlock() {
        if (null != presenter) {
            presenter.onUnlock();
        }
    }

    /**
     * On every driver fix: store it, create the overlays if possible, forward it to navigation,
     * and refit the camera on the first fix whose a() is true.
     */
    private void onLocation(QcsLocation location) {
        currentLocation = location;
        updateOverlays();
        if (navPresenter != null) {
            navPresenter.update(new NavPresenter.LocationUpdate(location, null));
            navPresenter.refresh();
        }

        // The location can be null here, so it is checked before a() is called.
        if (firstFixPending && location != null && location.a()) {
            firstFixPending = false;
            fitMapBounds();
        }
    }

    /**
     * Fits the camera to up to three points: the order's departure, the driver's fix when a() is
     * true, and the passenger's position. The padding values are in dp and are converted to
     * pixels. For example, if only the departure and the passenger are known, the view spans just
     * those two points.
     */
    void fitMapBounds() {
        LatLngBounds.Builder builder1 = new LatLngBounds.Builder();
        if (orderInfo != null && orderInfo.travelInfo != null) {
            LatLng departure = new LatLng(orderInfo.travelInfo.departureLat, orderInfo.travelInfo.departureLong);
            builder1.include(departure);
        }

        if (currentLocation != null && currentLocation.a()) {
            LatLng currentPosition = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            builder1.include(currentPosition);
        }

        if (passengerLatLng != null) {
            builder1.include(passengerLatLng);
        }

        LatLngBounds boundsTwo = builder1.build();
        // Without a map the bounds are built but the camera is not moved.
        if (driverBridge.getMapController().getMap() != null) {
            driverBridge.getMapController().getMap().moveCamera(
                    CameraUpdateFactory.newLatLngBoundsRect(boundsTwo,
                            DensityUtils.dpToPx(getContext(), 80.0F),
                            DensityUtils.dpToPx(getContext(), 80.0F),
                            DensityUtils.dpToPx(getContext(), 260.0F),
                            DensityUtils.dpToPx(getContext(), 130.0F)));
        }
    }

    void updateOverlays() {
        // The overlay is created once, and only when both a driver location and an order exist.
        // For example, if showOrder runs before any fix, nothing is built until the first
        // onLocation call creates both the overlay and the NavPresenter.
        if (passengerArriveOverlay == null && currentLocation != null && orderInfo != null) {
            passengerArriveOverlay = new PassengerArriveOverlay(getContext(),
                    driverBridge.getMapController().getMap(),
                    currentLocation,
                    orderInfo.arrivePassengerLocationTime);
        }

        // The NavPresenter is built once, right after the overlay, and refreshed immediately so it
        // draws without waiting for the next update.
        if (navPresenter == null && passengerArriveOverlay != null) {
            navPresenter = new NavPresenter(driverBridge.getMapController().getMap(),
                    null, passengerArriveOverlay);
            navPresenter.refresh();
        }
    }
}

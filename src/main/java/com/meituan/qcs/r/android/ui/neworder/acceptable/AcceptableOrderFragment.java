/*
 * Shows an incoming ride offer over a map and runs the accept or reject flow for it. The order
 * arrives as a Parcelable argument; onActivityCreated builds an AcceptOrderPresenter around it,
 * draws markers and a route, fills the texts and starts the presenter and its countdown. The
 * presenter then calls back the OrderAcceptView methods: showPrepareCountDown while accepting is
 * locked, showAcceptCountDown once it is allowed, and onAcceptSuccess, onAcceptFailed,
 * onOrderCanceled or onOrderExpired when a result comes. The canAccept flag is shared between
 * those callbacks and onClick, so a tap on the accept button sends at most one request per
 * unlocked period. Nearly every method first asks PatchProxy whether changeQuickRedirect holds a
 * replacement for it; if so, the call goes to accessDispatch and the method's own body is skipped.
 */
package com.meituan.qcs.r.android.ui.neworder.acceptable;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.MapView;
import com.meituan.qcs.android.map.factory.IconFactory;
import com.meituan.qcs.android.map.factory.CameraUpdateFactory;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.voice.base.sound.prompt.SoundPromptBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.android.route.RouteSearcher;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.android.ui.neworder.RouteDrawer;
import com.meituan.qcs.r.android.ui.neworder.acceptable.contract.OrderAcceptPresenterBase;
import com.meituan.qcs.r.android.ui.neworder.acceptable.contract.OrderAcceptView;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.utils.PhoneUtils;
import com.meituan.qcs.r.android.widget.NewOrderRewardLayout;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AcceptableOrderFragment extends BaseFragment implements View.OnClickListener, OrderAcceptView {
    /**
     * Read by every PatchProxy check in this class, including the static ones in newInstance and
     * zoomToFit; being static, one value covers all instances.
     */
    public static  ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private MapView mapView;
    /**
     * Taken from mapView in onViewCreated; renderView and zoomToFit draw on it, so both depend on
     * onViewCreated having run first.
     */
    private QcsMap map;
    private RelativeLayout acceptButton;
    private TextView titleView;
    private TextView subtitleView;
    private ImageButton rejectButton;
    private ImageView progressView;
    private TextView distanceView;
    private TextView sumDistanceView;
    private TextView startLocationView;
    private TextView endLocationView;
    private NewOrderRewardLayout rewardLayout;
    /**
     * Built in onActivityCreated and null before then, which is why onDestroy checks it before
     * detaching.
     */
    private OrderAcceptPresenterBase<OrderAcceptView> presenter;
    /**
     * Gates the accept button: set true on each showAcceptCountDown tick and set false by
     * showPrepareCountDown, by showAcceptError and by the first accepted tap, so a second tap
     * during the request is ignored.
     */
    private boolean canAccept;
    /**
     * Lets presenter.onAcceptCountDownStarted run once, on the first accept-countdown tick,
     * although showAcceptCountDown runs on every tick.
     */
    private boolean countDownStarted;
    /**
     * Assigned only when the accept button is tapped, so an error or success that arrives before
     * any tap finds it null; stopProgressAnimation checks for that.
     */
    private AnimationDrawable progressAnimation;

    /**
     * Set by the hosting code, which is why it is package-private; while it is null, accept and
     * close outcomes reach no one.
     */
    OrderListener listener;

    public AcceptableOrderFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22c966328a053c25f04ef4d6962f43cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22c966328a053c25f04ef4d6962f43cd", new Class[0], Void.TYPE);
            return;
        }
        countDownStarted = false;
    }

    /**
     * Puts the order into the fragment arguments under "extra_arg_order", the same key
     * onActivityCreated reads, so the order is still there when Android re-creates the fragment
     * from its arguments.
     */
    public static AcceptableOrderFragment newInstance(AcceptableOrder orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, null, changeQuickRedirect, true, "3b862fc29a967d37f7e2018e52ef4fe2", 4611686018427387904L, new Class[]{AcceptableOrder.class}, AcceptableOrderFragment.class)) {
            return (AcceptableOrderFragment) PatchProxy.accessDispatch(new Object[]{orderInfo}, null, changeQuickRedirect, true, "3b862fc29a967d37f7e2018e52ef4fe2", new Class[]{AcceptableOrder.class}, AcceptableOrderFragment.class);
        }
        AcceptableOrderFragment fragment = new AcceptableOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_arg_order", orderInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8eeaa5ef5b186f839fff1d6e928ebd00", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8eeaa5ef5b186f839fff1d6e928ebd00", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Kept in rootView so that a reject tap can hide the whole page at once.
        rootView = inflater.inflate(R.layout.fragment_acceptable_order, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "012834db7a72d7cbb0bf846e9cb417fd", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "012834db7a72d7cbb0bf846e9cb417fd", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(rootView, savedInstanceState);
        // A second, separate redirect covers only the map setup; when it is taken, this method
        // leaves mapView and map unassigned.
        if (PatchProxy.isSupport(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "78204a8bde0e415a6ca84fb3ae495b3e", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "78204a8bde0e415a6ca84fb3ae495b3e", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            mapView = (MapView) rootView.findViewById(R.id.mv_map);
            // The map view is driven by the fragment lifecycle: it gets onCreate here, then
            // onStart, onResume, onPause, onStop, onLowMemory, saveMapState and onDestroy from the
            // overrides below.
            mapView.onCreate(savedInstanceState);
            map = mapView.getMap();
            // Zoom, scale and my-location controls are hidden; the camera is set by zoomToFit
            // instead of by the user.
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setScaleControlsEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);
        }
        // Both buttons send their taps to onClick, which tells them apart by view id.
        acceptButton = (RelativeLayout) rootView.findViewById(R.id.rl_accept_order);
        acceptButton.setOnClickListener(this);

        titleView = (TextView) rootView.findViewById(R.id.tv_accept_order_title);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_accept_order_text);

        rejectButton = (ImageButton) rootView.findViewById(R.id.btn_reject_order);
        rejectButton.setOnClickListener(this);

        progressView = (ImageView) rootView.findViewById(R.id.iv_accept_order_progress);

        distanceView = (TextView) rootView.findViewById(R.id.tv_distance);
        sumDistanceView = (TextView) rootView.findViewById(R.id.tv_sum_distance);
        startLocationView = (TextView) rootView.findViewById(R.id.tv_start_location);
        endLocationView = (TextView) rootView.findViewById(R.id.tv_end_location);

        rewardLayout = (NewOrderRewardLayout) rootView.findViewById(R.id.layout_reward);
        // The reward lines' dark orange is for light pages; on this dimmed one they take a light orange.
        ((TextView) rewardLayout.findViewById(R.id.tv_passenger_tip)).setTextColor(0xFFFFAA66);
        ((TextView) rewardLayout.findViewById(R.id.tv_income_time)).setTextColor(0xFFFFAA66);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "65b13e082ef9a128953e62bd1fd07242", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "65b13e082ef9a128953e62bd1fd07242", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The order is read back from the arguments, so getArguments is non-null only for
        // fragments made through newInstance.
        AcceptableOrder newOrder = getArguments().getParcelable("extra_arg_order");
        // The view is attached before setOrder, start and startCountDown, which lead to the
        // callbacks below. renderView runs here, after onViewCreated has set up map.
        presenter = new AcceptOrderPresenter(getActivity(), new AcceptOrderModel(newOrder));
        presenter.attachView(this);
        presenter.setOrder(newOrder);
        renderView(newOrder);
        rewardLayout.setNewOrder(newOrder);
        presenter.start();
        presenter.startCountDown();
    }

    /**
     * Left empty: the presenter is built in onActivityCreated, not passed in.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public final void showPrepareCountDown(final long number) {
        if (PatchProxy.isSupport(new Object[]{new Long(number)}, this, changeQuickRedirect, false, "2f1e1a85130e2ad0e01e84d0b100b07e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(number)}, this, changeQuickRedirect, false, "2f1e1a85130e2ad0e01e84d0b100b07e", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        canAccept = false;
        titleView.setText(String.format(getString(R.string.order_accept_prepare_count_down), (int) number));
    }

    @Override
    public final void showAcceptCountDown(long timeLeft) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeLeft)}, this, changeQuickRedirect, false, "6077d75e2c4f1488ff6c28e0887027fc", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeLeft)}, this, changeQuickRedirect, false, "6077d75e2c4f1488ff6c28e0887027fc", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // The primary background marks the button as tappable; it is set again on every tick,
        // which also brings it back after an error has painted it red.
        acceptButton.setBackground(getResources().getDrawable(R.drawable.bg_primary_button));
        canAccept = true;
        titleView.setText(String.format(getString(R.string.order_accept_count_down), (int) timeLeft));
        // Only the first tick reports the start to the presenter; later ticks find
        // countDownStarted already true.
        if (!countDownStarted) {
            presenter.onAcceptCountDownStarted();
        }
        countDownStarted = true;
    }

    @Override
    public final void onOrderCanceled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48e891f0d39c4a1e332bc5fb8fddda51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48e891f0d39c4a1e332bc5fb8fddda51", new Class[0], Void.TYPE);
            return;
        }
        showAcceptError(R.string.order_accept_canceled);
    }

    @Override
    public final void exitPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96386ae31aa125e9e21619e04ba630d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96386ae31aa125e9e21619e04ba630d7", new Class[0], Void.TYPE);
            return;
        }
        notifyClose();
    }

    @Override
    public final void onAcceptSuccess(final OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "fd545b95dcd35fd02d6297f59a20d30f", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "fd545b95dcd35fd02d6297f59a20d30f", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        stopProgressAnimation();
        // The prompt is built only when both the order info and its travel info exist; its text is
        // formatted from the departure and the tail of the passenger phone returned by
        // PhoneUtils.getTailNumber.
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "f2cbc5ad1b425885955a31e78de61d74", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "f2cbc5ad1b425885955a31e78de61d74", new Class[]{OrderInfo.class}, Void.TYPE);
        } else if (orderInfo != null && orderInfo.getTravelInfo() != null) {
            TravelInfo travelInfo = orderInfo.getTravelInfo();
            String phone = PhoneUtils.getTailNumber(orderInfo.getPassengerPhone());
            String prompt = String.format(getStringById(R.string.order_accept_success_voice_prompt), travelInfo.departure, phone);
            SoundPromptBuilder builder = new SoundPromptBuilder();
            builder.setType(102).addItem(2, prompt);
            VoicePlayer.play(builder.build());
        }
        // The detail page needs orderInfo.orderId, so it opens only for a non-null order, while
        // notifyAccepted below still runs when the order is null.
        if (orderInfo != null) {
            OrderDetailNavigator.open(getActivity(), orderInfo.orderId, null);
        }
        notifyAccepted();
    }

    @Override
    public final void onAcceptFailed(final ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "1c877f04d62564c7f46eb5c54743f979", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "1c877f04d62564c7f46eb5c54743f979", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        showAcceptError(R.string.order_accept_failed);
    }

    @Override
    public final void onOrderExpired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c8c96e1081e71714bd8dc9b85ed9ff6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c8c96e1081e71714bd8dc9b85ed9ff6", new Class[0], Void.TYPE);
            return;
        }
        showAcceptError(R.string.order_accept_expired);
    }

    @Override
    public final void showFailedCountDown(final long timeLeft) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeLeft)}, this, changeQuickRedirect, false, "dd38d2f4c2e034b787af3bc972f126e4", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeLeft)}, this, changeQuickRedirect, false, "dd38d2f4c2e034b787af3bc972f126e4", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            subtitleView.setText(String.format(getString(R.string.order_accept_failed_progress), (int) timeLeft));
        }
    }

    @Override
    public final void closePage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e8ac7c2fb9d0454c0405a88b1c81ea1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e8ac7c2fb9d0454c0405a88b1c81ea1", new Class[0], Void.TYPE);
            return;
        }
        notifyClose();
    }

    /**
     * Reports success to the host through onFinish; with no listener nothing happens.
     */
    private void notifyAccepted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f2f81cf7d11ffdfe3742fe3f150b814", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f2f81cf7d11ffdfe3742fe3f150b814", new Class[0], Void.TYPE);
        } else if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Draws the start, end and driver markers, requests the route between start and end, and fills
     * the distance and address texts. A null order draws and fills nothing.
     */
    private void renderView(AcceptableOrder orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "83ed3238b251725202845fe206370e22", 4611686018427387904L, new Class[]{AcceptableOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "83ed3238b251725202845fe206370e22", new Class[]{AcceptableOrder.class}, Void.TYPE);
        } else if (orderInfo != null) {
            // LatLng takes latitude first, so the latitude fields go first and the longitude
            // fields second.
            LatLng start = new LatLng(orderInfo.srcyLatitude, orderInfo.srcxLongitude);
            LatLng end = new LatLng(orderInfo.destyLatitude, orderInfo.destxLongitude);

            // Anchor (0.5, 1.0) puts the bottom center of the pin on the point, so the tip marks
            // the place; zIndex 2 keeps both pins under the driver marker.
            map.addMarker(new MarkerOptions().position(start).anchor(0.5F, 1.0F).icon(IconFactory.fromResource(getContext(), R.drawable.ic_order_map_start_marker)).zIndex(2.0F));
            map.addMarker(new MarkerOptions().position(end).anchor(0.5F, 1.0F).icon(IconFactory.fromResource(getContext(), R.drawable.ic_order_map_end_marker)).zIndex(2.0F));

            // The driver marker appears only when the last known location is valid; it is centered
            // on the point, turned by the location's bearing and drawn on top with zIndex 3.
            QcsLocation location = LocationUtils.getLastLocation();
            if (location.isValid()) {
                map.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()))
                        .anchor(0.5F, 0.5F)
                        .icon(IconFactory.fromResource(getContext(), R.drawable.ic_driver_location))
                        .rotateAngle(location.getBearing())
                        .zIndex(3.0F));
            }

            // The route is drawn on the same map that holds the markers.
            RouteDrawer routeDrawer = new RouteDrawer(getActivity(), mapView.getMap());
            // Once the route is found, the camera is fitted to its points
            RouteDrawer.OnRouteSearchedListener callback = points -> zoomToFit(this, points);
            if (PatchProxy.isSupport(new Object[]{start, end, callback}, routeDrawer, RouteDrawer.changeQuickRedirect, false, "970a4e8ea6f538da43fce5681fafc392", 4611686018427387904L, new Class[]{LatLng.class, LatLng.class, RouteDrawer.OnRouteSearchedListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{start, end, callback}, routeDrawer, RouteDrawer.changeQuickRedirect, false, "970a4e8ea6f538da43fce5681fafc392", new Class[]{LatLng.class, LatLng.class, RouteDrawer.OnRouteSearchedListener.class}, Void.TYPE);
            } else {
                // The endpoints and the callback are stored on routeDrawer before the search
                // starts, because routeDrawer itself is handed to RouteSearcher as the receiver of
                // the result.
                routeDrawer.start = start;
                routeDrawer.end = end;
                routeDrawer.listener = callback;
                new RouteSearcher(routeDrawer.context).search(start, end, routeDrawer);
            }
        }

        if (orderInfo != null) {
            // Distances are divided by 1000 to format them as kilometers: a distance of 2350
            // becomes 2.35F, shown as the format string rounds it.
            distanceView.setText(String.format(getString(R.string.order_accept_distance_kilometer), orderInfo.distance / 1000.0F));
            sumDistanceView.setText(String.format(getString(R.string.order_accept_sum_distance), orderInfo.orderDistance / 1000.0F));
            // Addresses are parsed as HTML, so markup in them is rendered as styling, not shown as
            // raw tags.
            startLocationView.setText(Html.fromHtml(orderInfo.departure));
            endLocationView.setText(Html.fromHtml(orderInfo.destination));
        }
    }

    /**
     * Puts the page into its error state: spinner stopped and hidden, subtitle shown for
     * showFailedCountDown, accepting locked, button painted red, title set to the given message.
     */
    private void showAcceptError(final int strId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, "26863d1cfe05d1a2bfb4c173060bbcc9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, "26863d1cfe05d1a2bfb4c173060bbcc9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        stopProgressAnimation();
        progressView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.VISIBLE);
        canAccept = false;
        acceptButton.setBackgroundColor(getResources().getColor(R.color.colorSecondaryRedNormal));
        titleView.setText(strId);
        // The presenter's countdown is stopped last, after the view has been switched to the error
        // state.
        presenter.stopCountDown();
    }

    /**
     * Null-safe because progressAnimation is assigned only after an accept tap.
     */
    private void stopProgressAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc4a98431bd562178f74e5308fb09571", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc4a98431bd562178f74e5308fb09571", new Class[0], Void.TYPE);
        } else if (progressAnimation != null) {
            progressAnimation.stop();
        }
    }

    private void notifyClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26e3275406720d5bc4326895c4988214", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26e3275406720d5bc4326895c4988214", new Class[0], Void.TYPE);
        } else if (listener != null) {
            listener.onCancelOrder();
        }
    }

    /**
     * Reject hides the page and closes it; accept starts the request when canAccept is true and is
     * ignored otherwise.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f38dc000377b6fc8dede43a396fa2b8b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f38dc000377b6fc8dede43a396fa2b8b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_reject_order:
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38d3a831bc6bcb6c237fad8b3114da0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38d3a831bc6bcb6c237fad8b3114da0e", new Class[0], Void.TYPE);
                    // When this redirect is taken the case breaks at once, so rejectOrder and
                    // notifyClose are skipped as well.
                    break;
                } else {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c391c1abb519426658f84399f1d334e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c391c1abb519426658f84399f1d334e", new Class[0], Void.TYPE);
                    } else {
                        // The page and the map are hidden at once, before the presenter and the
                        // host react to the reject.
                        rootView.setVisibility(View.INVISIBLE);
                        mapView.setVisibility(View.INVISIBLE);
                    }
                }
                // The presenter is told of the reject before the host is asked to close the page.
                presenter.rejectOrder();
                notifyClose();
                break;
            case R.id.rl_accept_order:
                // Taps that come while accepting is locked, or after one accept has been sent,
                // fall through to the break with no effect.
                if (canAccept) {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27c0e470fbe3f7d8ac95cdb640e9296c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27c0e470fbe3f7d8ac95cdb640e9296c", new Class[0], Void.TYPE);
                        break;
                    }
                    // The reject button is removed so the order cannot be rejected while the
                    // accept request is running.
                    rejectButton.setVisibility(View.GONE);
                    titleView.setText(R.string.order_accept_progress);
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73a19e788523b8c3bf703b2c03b19922", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73a19e788523b8c3bf703b2c03b19922", new Class[0], Void.TYPE);
                    } else {
                        progressView.setVisibility(View.VISIBLE);
                        // The progress image must hold an AnimationDrawable or this cast throws;
                        // the animation is started only if it is not already running.
                        progressAnimation = (AnimationDrawable) progressView.getDrawable();
                        if (progressAnimation != null && !progressAnimation.isRunning()) {
                            progressAnimation.start();
                        }
                    }
                    // canAccept is cleared before the request is sent, so a second tap cannot send
                    // acceptOrder again.
                    canAccept = false;
                    presenter.acceptOrder();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "101610aadefbdbf3d3f736205460e1b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "101610aadefbdbf3d3f736205460e1b2", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // The map view follows the fragment's start.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bdf16ffbc0fe810e70d49c40ab66e4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bdf16ffbc0fe810e70d49c40ab66e4f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The map view follows the fragment's resume.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "640318db053b530a49925aa29d6b5bd2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "640318db053b530a49925aa29d6b5bd2", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // The map view follows the fragment's pause.
        mapView.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e94cc3285912df5b8cb69ae16a8b53bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e94cc3285912df5b8cb69ae16a8b53bd", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // The map view follows the fragment's stop.
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cad79fe50277cbd2627e7ee574ff3515", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cad79fe50277cbd2627e7ee574ff3515", new Class[0], Void.TYPE);
            return;
        }
        super.onLowMemory();
        // Low-memory notices are passed on to the map view.
        mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "8e94ecac907c9c87476c990032c2cd86", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "8e94ecac907c9c87476c990032c2cd86", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // The map's state is written into the same bundle that onViewCreated passes to
        // mapView.onCreate.
        mapView.saveMapState(outState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5c07ce2d488ddb6e8daf40a21dd38df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5c07ce2d488ddb6e8daf40a21dd38df", new Class[0], Void.TYPE);
            return;
        }
        // mapView is null when the view was never created or its setup was redirected, so it is
        // checked before being destroyed.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (presenter != null) {
            // Detaching the view here stops the presenter from holding this fragment after it is
            // destroyed.
            presenter.detachView(this);
        }
        super.onDestroy();
    }

    /**
     * Moves the camera so that every route point, and the driver location when it is valid, fits
     * on screen, leaving margins around the edges. It is static and takes the fragment as a
     * parameter, which is how the route callback in renderView calls it.
     */
    public static void zoomToFit(AcceptableOrderFragment acceptableOrderFragment, List list) {
        if (PatchProxy.isSupport(new Object[]{list}, acceptableOrderFragment, changeQuickRedirect, false, "64d0e2f23e315dc887155583cc9fb9c3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, acceptableOrderFragment, changeQuickRedirect, false, "64d0e2f23e315dc887155583cc9fb9c3", new Class[]{List.class}, Void.TYPE);
            return;
        }
        LatLngBounds.LatLngBoundsBuilder builder = new LatLngBounds.LatLngBoundsBuilder();

        // The raw List is cast to List<LatLng>, so each element must be a LatLng or the loop
        // throws ClassCastException.
        for (LatLng point : (List<LatLng>) list) {
            builder.include(point);
        }

        QcsLocation location = LocationUtils.getLastLocation();
        if (location.isValid()) {
            builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        LatLngBounds latLngBounds = builder.build();
        // A fixed 40 px is used when the fragment has no activity; otherwise the base padding is
        // 20 dp converted to pixels.
        int commonPadding = 40;
        if (acceptableOrderFragment.getActivity() != null) {
            commonPadding = DisplayUtils.dp2px(acceptableOrderFragment.getContext(), 20.0F);
        }
        // Each side adds its own dp amount to the base padding; if dp2px maps 1 dp to 2 px, the
        // base is 40 and the four values are 94, 94, 152 and 234 px. moveCamera jumps straight to
        // the new view.
        acceptableOrderFragment.map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds,
                commonPadding + DisplayUtils.dp2px(acceptableOrderFragment.getContext(), 27.0F),
                commonPadding + DisplayUtils.dp2px(acceptableOrderFragment.getContext(), 27.0F),
                commonPadding + DisplayUtils.dp2px(acceptableOrderFragment.getContext(), 56.0F),
                commonPadding + DisplayUtils.dp2px(acceptableOrderFragment.getContext(), 97.0F)));
    }

    /**
     * Host callbacks. onCancelOrder fires on reject, exit or close; onFinish fires after a successful
     * accept, once the detail page has been opened.
     */
    interface OrderListener {
        void onCancelOrder();

        void onFinish();
    }
}

/*
 * Shows one ride offer to a driver: a map with start, end and current-position markers, the
 * distance, the two addresses, and an accept button whose label follows a countdown. The fragment
 * is the view half of an OrderAcceptContract pair. onActivityCreated builds an
 * OrderAcceptPresenter2, gives it the order stored in the arguments and starts it. The presenter
 * then calls back onCountdown, onAcceptLocked, onExpired, onCancelled, onStopped, onAcceptSuccess
 * or onAcceptFailed. Each closing outcome ends in one listener call: onReset, after sound playback
 * is stopped, or onFinish. The MapView gets each lifecycle event forwarded from the fragment, so
 * mapView must be set in onViewCreated before any of those forwards run.
 */
package com.meituan.qcsr.android.ui.neworder.accaptable;

import android.app.ProgressDialog;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.location.LocationInfo;
import com.meituan.qcsr.android.location.LocationManager2;
import com.meituan.qcsr.android.tracker.OrderTracker;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.qcsr.android.util.DialogHelper;
import com.meituan.qcsr.android.util.PhoneUtils;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.model.order.TravelInfo;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.qcsr.android.sound.SoundSource;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivity;
import com.meituan.qcsr.android.ui.onroad.RouteSearcher;
import com.meituan.qcsr.android.widget.CustomToast;
import com.meituan.qcsr.android.widget.SlideDownLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * As a SlideDownLayout.TriggerCondition, the fragment decides whether a touch may start the
 * slide-down drag. As the View2 side of the contract, it turns presenter results into UI changes
 * and listener calls.
 */
public class NewOrderFragment extends BaseFragment implements View.OnClickListener, OrderAcceptContract.View2, SlideDownLayout.TriggerCondition {
    /**
     * When this is non-null and PatchProxy.isSupport accepts a method's number, that method passes
     * its arguments to PatchProxy.accessDispatch (or accessDispatchVoid) and skips the rest of its
     * body. When it is null, every body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onViewCreated and shown only by requestAccept. It is dismissed by
     * showResultMessage, onAcceptSuccess and onAcceptFailed.
     */
    private ProgressDialog progressDialog;
    private Button acceptButton;
    private MapView mapView;
    private TextView distanceView;
    private FrameLayout arrowWrapper;
    private TextView startLocationView;
    private TextView endLocationView;
    private AMap aMap;
    /**
     * Ensures presenter.onCountdownStarted is called once per fragment instance, on the first
     * onCountdown tick only.
     */
    private boolean countdownStarted = false;
    private View contentView;
    /**
     * Null until onActivityCreated runs, which is why cancelOrder checks it before use.
     */
    private OrderAcceptContract.Presenter<OrderAcceptContract.View2> presenter;

    /**
     * May be null. notifyFinished and stopPlaybackAndReset then skip the callback rather than
     * fail.
     */
    private OrderAcceptListener listener;

    /**
     * Stores the order under "extra_arg_order". onActivityCreated reads it back under the same
     * key, so both places must change together.
     */
    public static NewOrderFragment newInstance(AcceptableOrder acceptableOrder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { acceptableOrder }, null, changeQuickRedirect, true, 8621)) {
            return (NewOrderFragment) PatchProxy.accessDispatch(new Object[] { acceptableOrder }, null, changeQuickRedirect, true, 8621);
        }

        NewOrderFragment fragment = new NewOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_arg_order", acceptableOrder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { inflater, container, savedInstanceState }, this, changeQuickRedirect, false, 8622)) {
            return (View) PatchProxy.accessDispatch(new Object[] { inflater, container, savedInstanceState }, this, changeQuickRedirect, false, 8622);
        }

        // The root is kept in contentView so that hideContent can later hide the whole offer.
        View view = inflater.inflate(R.layout.fragment_new_order, null);
        contentView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { view, savedInstanceState }, this, changeQuickRedirect, false, 8623)) {
            PatchProxy.accessDispatchVoid(new Object[] { view, savedInstanceState }, this, changeQuickRedirect, false, 8623);
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        // Runs first because mapView.onCreate must receive the saved state before the map is used,
        // and every later lifecycle forward dereferences mapView.
        initMapView(view, savedInstanceState);

        acceptButton = (Button) view.findViewById(R.id.btn_accept_order);
        acceptButton.setOnClickListener(this);
        distanceView = (TextView) view.findViewById(R.id.tv_distance);

        arrowWrapper = (FrameLayout) view.findViewById(R.id.fl_down_arrow_wrapper);
        startLocationView = (TextView) view.findViewById(R.id.tv_start_location);
        endLocationView = (TextView) view.findViewById(R.id.tv_end_location);

        // The dialog cannot be cancelled by back or by an outside touch. While an accept request
        // is pending, only a result callback can take it away.
        progressDialog = DialogHelper.createProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.order_accept_accepting));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 8624)) {
            PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 8624);
            return;
        }

        super.onActivityCreated(savedInstanceState);

        // The view is attached before setOrder and start, so any callback the presenter makes
        // during start already has a view to reach.
        presenter = new OrderAcceptPresenter2(getActivity());
        presenter.attachView(this);

        final AcceptableOrder acceptableOrder = getArguments().getParcelable("extra_arg_order");
        presenter.setOrder(acceptableOrder);

        // Uses aMap, which is already set because onViewCreated runs before onActivityCreated.
        showOrderOnMap(acceptableOrder);
        distanceView.setText(presenter.formatDistance(acceptableOrder.distance));

        // Departure and destination text is parsed with Html.fromHtml, so any markup in them is
        // rendered rather than shown as tags.
        startLocationView.setText(Html.fromHtml(acceptableOrder.departure));
        endLocationView.setText(Html.fromHtml(acceptableOrder.destination));

        // start runs before startCountdown; the first countdown tick then drives onCountdown.
        presenter.start();
        presenter.startCountdown();
    }

    @Override
    public void onLowMemory() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8642)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8642);
            return;
        }

        super.onLowMemory();
        // MapView has no lifecycle of its own; each of these overrides forwards the matching
        // fragment event to it.
        mapView.onLowMemory();
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8643)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8643);
            return;
        }

        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8644)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8644);
            return;
        }

        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8645)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8645);
            return;
        }

        super.onDestroy();
        mapView.onDestroy();
        // The presenter is destroyed after the map, when the fragment itself goes away.
        presenter.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { outState }, this, changeQuickRedirect, false, 8641)) {
            PatchProxy.accessDispatchVoid(new Object[] { outState }, this, changeQuickRedirect, false, 8641);
            return;
        }

        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 8640)) {
            PatchProxy.accessDispatchVoid(new Object[] { v }, this, changeQuickRedirect, false, 8640);
            return;
        }

        // Only the accept button registers this fragment as its click listener; any other id is
        // ignored.
        if (v.getId() == R.id.btn_accept_order) {
            requestAccept();
        }
    }

    /**
     * Used for the expired and cancelled outcomes. It dismisses any progress dialog, turns the
     * distance strip red, puts the message in place of the distance, and resets one second later.
     */
    private void showResultMessage(int stringId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { stringId }, this, changeQuickRedirect, false, 8633)) {
            PatchProxy.accessDispatchVoid(new Object[] { stringId }, this, changeQuickRedirect, false, 8633);
            return;
        }

        progressDialog.dismiss();

        distanceView.setBackgroundColor(getActivity().getResources().getColor(R.color.textColorRed));
        arrowWrapper.setBackgroundResource(R.drawable.bg_cancel_robbed_new_order);

        distanceView.setText(stringId);

        // TimeUnit.SECONDS.toMillis(1L) is 1000 ms. The message stays visible that long before
        // sound stops and onReset fires.
        new Handler().postDelayed(this::stopPlaybackAndReset, TimeUnit.SECONDS.toMillis(1L));
    }

    private void initMapView(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { view, savedInstanceState }, this, changeQuickRedirect, false, 8646)) {
            PatchProxy.accessDispatchVoid(new Object[] { view, savedInstanceState }, this, changeQuickRedirect, false, 8646);
            return;
        }

        mapView = (MapView) view.findViewById(R.id.mv_map);
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        // Only the zoom buttons are hidden; other map gestures keep their defaults.
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Callback for RouteSearcher: takes the route points and moves the camera so all of them fit.
     */
    private void fitMapBounds(List<LatLng> points) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { points }, this, changeQuickRedirect, false, 8648)) {
            PatchProxy.accessDispatchVoid(new Object[] { points }, this, changeQuickRedirect, false, 8648);
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng point : points) {
            builder.include(point);
        }

        // The driver's last known position is added only when LocationManager2 reports it as
        // valid. Then the framing covers both the driver and the route.
        LocationInfo lastLocation = LocationManager2.getInstance().getLastLocation();
        if (lastLocation.isValid()) {
            builder.include(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }

        LatLngBounds bounds = builder.build();
        // The 20 dp padding is converted to pixels for the current screen density. On a density of
        // 3.0 that is 60 px on each side.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DensityUtils.dpToPx(MApplication.getAppContext(), 20.0F)));
    }

    /**
     * A drag may start only when the touch lands on the distance strip or on the arrow wrapper.
     * Any other touch, including one on the map, returns false.
     */
    @Override
    public boolean canStartDrag(SlideDownLayout slideDownLayout, MotionEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { slideDownLayout, event }, this, changeQuickRedirect, false, 8649)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { slideDownLayout, event }, this, changeQuickRedirect, false, 8649);
        }

        return isTouchInside(distanceView, event) || isTouchInside(arrowWrapper, event);
    }

    /**
     * Compares the touch's raw screen coordinates with the view's on-screen rectangle. A null view
     * or event returns false.
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { view, event }, this, changeQuickRedirect, false, 8650)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { view, event }, this, changeQuickRedirect, false, 8650);
        }

        if (view == null || event == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        float right = location[0] + view.getWidth();
        float bottom = location[1] + view.getHeight();

        // Example: a view at screen (0, 1500) sized 1080×120 gives the rect (0, 1500, 1080, 1620).
        // A touch at raw (500, 1550) is inside; one at (500, 1400) is not.
        RectF rectF = new RectF(location[0], location[1], right, bottom);
        return rectF.contains(event.getRawX(), event.getRawY());
    }

    /**
     * Adds the start and end markers, plus a marker for the driver rotated to the last bearing
     * when the location is valid. It then starts a route search whose result reframes the camera.
     */
    private void showOrderOnMap(AcceptableOrder acceptableOrder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { acceptableOrder }, this, changeQuickRedirect, false, 8647)) {
            PatchProxy.accessDispatchVoid(new Object[] { acceptableOrder }, this, changeQuickRedirect, false, 8647);
            return;
        }

        // LatLonPoint takes latitude first, so the y fields go first and the x fields second here.
        LatLonPoint start = new LatLonPoint(acceptableOrder.srcyLatitude, acceptableOrder.srcxLongitude);
        LatLonPoint end = new LatLonPoint(acceptableOrder.destyLatitude, acceptableOrder.destxLongitude);

        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(start.getLatitude(), start.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_order_map_start_marker)));
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(end.getLatitude(), end.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_order_map_end_marker)));

        LocationInfo lastLocation = LocationManager2.getInstance().getLastLocation();
        if (lastLocation.isValid()) {
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
                    .rotateAngle(lastLocation.getBearing()));
        }

        // The searcher is given the end point and the map, and searches from the start point. It
        // passes the route points to fitMapBounds once found.
        new RouteSearcher(getActivity(), end, mapView.getMap()).searchRoute(start, this::fitMapBounds);
    }

    @Override
    public void onStopped() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8628)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8628);
            return;
        }

        // A stop from the presenter is handled like a dismissal: sound stops and the listener gets
        // onReset.
        stopPlaybackAndReset();
    }

    /**
     * Called once per countdown tick. It re-enables the button each time, which undoes a disable
     * made by onAcceptLocked. The second count is cast to int for the label format.
     */
    @Override
    public void onCountdown(long second) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { second }, this, changeQuickRedirect, false, 8626)) {
            PatchProxy.accessDispatchVoid(new Object[] { second }, this, changeQuickRedirect, false, 8626);
            return;
        }

        acceptButton.setEnabled(true);
        acceptButton.setText(String.format(getString(R.string.order_accept_count_down), (int) second));

        if (!countdownStarted) {
            presenter.onCountdownStarted();
        }

        countdownStarted = true;
    }

    @Override
    public void onExpired() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8631)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8631);
            return;
        }

        showResultMessage(R.string.order_accept_expired);
    }

    @Override
    public void onCancelled() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8627)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8627);
            return;
        }

        showResultMessage(R.string.order_accept_canceled);
    }

    /**
     * While accepting is locked, the button is disabled and shows only the bare number of seconds
     * left.
     */
    @Override
    public void onAcceptLocked(long second) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { second }, this, changeQuickRedirect, false, 8625)) {
            PatchProxy.accessDispatchVoid(new Object[] { second }, this, changeQuickRedirect, false, 8625);
            return;
        }

        acceptButton.setEnabled(false);
        acceptButton.setText(String.valueOf(second));
    }

    /**
     * The order went elsewhere: the offer is hidden and the presenter cancelled. The listener then
     * gets onFinish, not onReset, and sound playback is not stopped here.
     */
    public void onOrderAssigned() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8636)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8636);
            return;
        }

        hideContent();
        presenter.cancel();
        notifyFinished();
    }

    private void hideContent() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8637)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8637);
            return;
        }

        // Both the root and the map are set INVISIBLE, not GONE, so the layout keeps its size.
        contentView.setVisibility(View.INVISIBLE);
        mapView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAcceptSuccess(OrderInfo orderInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { orderInfo }, this, changeQuickRedirect, false, 8629)) {
            PatchProxy.accessDispatchVoid(new Object[] { orderInfo }, this, changeQuickRedirect, false, 8629);
            return;
        }

        progressDialog.dismiss();
        playAcceptVoicePrompt(orderInfo);

        UserSession.getInstance().setBusy(true);
        OrderTracker.getInstance().trackOrder(orderInfo.orderId);
        OnRoadActivity.start(getActivity(), orderInfo.orderId);

        notifyFinished();
    }

    private void notifyFinished() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8639)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8639);
            return;
        }

        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Returns silently with no sound when the order or its travel info is missing.
     */
    private void playAcceptVoicePrompt(OrderInfo orderInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { orderInfo }, this, changeQuickRedirect, false, 8635)) {
            PatchProxy.accessDispatchVoid(new Object[] { orderInfo }, this, changeQuickRedirect, false, 8635);
            return;
        }

        if (orderInfo == null || orderInfo.getTravelInfo() == null) {
            return;
        }

        TravelInfo travelInfo = orderInfo.getTravelInfo();
        // The passenger phone is passed through PhoneUtils.mask before being placed into the
        // spoken text together with the departure.
        String phone = PhoneUtils.mask(orderInfo.getPassengerPhone());

        String text = String.format(getString(R.string.order_accept_success_voice_prompt), travelInfo.departure, phone);

        QcsSoundPlayer.getInstance().play(1000, new SoundSource[] { SoundSource.ofText(text) });
    }

    /**
     * The error is handled first, which shows a toast and calls onReset. The progress dialog is
     * dismissed only after that.
     */
    @Override
    public void onAcceptFailed(ApiError error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { error }, this, changeQuickRedirect, false, 8630)) {
            PatchProxy.accessDispatchVoid(new Object[] { error }, this, changeQuickRedirect, false, 8630);
            return;
        }

        handleAcceptError(error);
        progressDialog.dismiss();
    }

    /**
     * Picks the toast by error code, then always resets.
     */
    private void handleAcceptError(ApiError error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { error }, this, changeQuickRedirect, false, 8634)) {
            PatchProxy.accessDispatchVoid(new Object[] { error }, this, changeQuickRedirect, false, 8634);
            return;
        }

        // For these codes the server's own message is shown to the driver
        if (error.code == 6201 || error.code == 6202 || error.code == 6203) {
            Toast.makeText(getActivity(), error.message, Toast.LENGTH_SHORT).show();
        } else if (getActivity() != null) {
            // The generic failure toast is shown only while the fragment still has an activity.
            CustomToast.makeText(getActivity(), R.string.order_accept_failed, R.drawable.ic_close_float_button, Toast.LENGTH_SHORT).show();
        }

        stopPlaybackAndReset();
    }

    /**
     * Shared by onStopped, handleAcceptError, cancelOrder and the delayed post from
     * showResultMessage. It stops any QcsSoundPlayer playback, then tells the listener onReset if
     * one is set.
     */
    final void stopPlaybackAndReset() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8638)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8638);
            return;
        }

        QcsSoundPlayer.getInstance().stop();

        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * The dialog is shown and the button disabled before the request goes out, so further taps are
     * ignored until a callback such as onCountdown enables it again.
     */
    private void requestAccept() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8632)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8632);
            return;
        }

        progressDialog.show();
        acceptButton.setEnabled(false);
        presenter.acceptOrder();
    }

    /**
     * Replaces any earlier listener. setOrderListener also calls this, so the last of the two
     * calls wins.
     */
    public void setListener(OrderAcceptListener listener) {
        this.listener = listener;
    }

    /**
     * Has two outcomes: onReset, called after sound has been stopped, and onFinish, called on
     * success or when the order was assigned elsewhere.
     */
    interface OrderAcceptListener {
        void onReset();
        void onFinish();
    }

    /**
     * The hosting activity's view of the offer: it slides the offer away after a reset and closes
     * after a finish.
     */
    interface OrderListener {
        void slideOutAndFinish();

        void finishWithoutOrder();
    }

    /**
     * Adapts an OrderListener: onReset becomes slideOutAndFinish and onFinish becomes
     * finishWithoutOrder. A successful accept therefore also ends in finishWithoutOrder.
     */
    public void setOrderListener(final OrderListener orderListener) {
        setListener(new OrderAcceptListener() {
            @Override
            public void onReset() {
                orderListener.slideOutAndFinish();
            }

            @Override
            public void onFinish() {
                orderListener.finishWithoutOrder();
            }
        });
    }

    /**
     * The driver dismissed the offer: the countdown stops and the offer is reset without an
     * answer.
     */
    public void cancelOrder() {
        // Before onActivityCreated there is no presenter to cancel, so only the reset runs.
        if (presenter != null) {
            presenter.cancel();
        }
        stopPlaybackAndReset();
    }
}

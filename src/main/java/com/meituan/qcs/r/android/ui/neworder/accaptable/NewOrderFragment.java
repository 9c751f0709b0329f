/*
 * Shows one offered ride order so the driver can accept it. The order comes in through the
 * fragment arguments, is drawn on a Tencent map with start, end and car markers and a route, and
 * its text fills a distance bar, address lines and an optional tip label. A presenter made in
 * onActivityCreated drives a timer and countdown, sends the accept request and reports back
 * through the view methods. Every ending (accepted, failed, canceled, expired, slid away) is
 * passed to the host through FragmentCallback. The presenter calls these views, so it must only
 * start after onViewCreated has found them.
 */
package com.meituan.qcs.r.android.ui.neworder.accaptable;

import android.app.ProgressDialog;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.assign.AssignOrderPoller;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.sound.SoundMessage;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.ui.neworder.RouteOverlay;
import com.meituan.qcs.r.android.ui.onroad.OnRoadActivity;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.DpUtils;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.utils.MoneyUtils;
import com.meituan.qcs.r.android.utils.PhoneUtils;
import com.meituan.qcs.r.android.widget.IconToast;
import com.meituan.qcs.r.android.widget.SlideDownLayout;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 接单页面，使用{@link #newInstance(AcceptableOrder)}生成。
 */
public class NewOrderFragment extends BaseFragment implements View.OnClickListener, NewOrderContract.OrderAcceptView, SlideDownLayout.TriggerCondition {
    /**
     * Static redirect target read by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stores the order in the fragment arguments rather than a field, so the framework can rebuild
     * the fragment with the same order; onActivityCreated reads it back under EXTRA_ARG_ORDER.
     */
    public static NewOrderFragment newInstance(AcceptableOrder order) {
        // When PatchProxy.isSupport reports support, the call goes to PatchProxy.accessDispatch
        // and the body below is skipped; every method here except resetViews opens with the same
        // guard.
        if (PatchProxy.isSupport(new Object[]{order}, null, patchRedirect, true, "b877597662e97d5c212f9317469cee5f", 4611686018427387904L, new Class[]{AcceptableOrder.class}, NewOrderFragment.class)) {
            return (NewOrderFragment) PatchProxy.accessDispatch(new Object[]{order}, null, patchRedirect, true, "b877597662e97d5c212f9317469cee5f", new Class[]{AcceptableOrder.class}, NewOrderFragment.class);
        }
        final NewOrderFragment fragment = new NewOrderFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ARG_ORDER, order);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bundle key shared by newInstance, which writes the order, and onActivityCreated, which reads
     * it.
     */
    private static final String EXTRA_ARG_ORDER = "extra_arg_order";

    private TextView distanceText; // 距离文本
    private TextView startLocationText;// 起点文本
    private TextView endLocationText; // 终点文本
    private TextView passengerTipText; // 乘客小费文本
    private Button acceptButton;
    /**
     * Set on the first onCountDownEnd, so presenter.startCountDown runs only once per page.
     */
    private boolean countdownStarted; // 倒计时是否开启

    View rootView;
    MapView mapView;
    private TencentMap tencentMap;

    /*  加载对话框  */
    private ProgressDialog progressDialog;
    /*  距离栏布局  */
    private View distanceLayout;
    /*  下拉箭头外框  */
    private FrameLayout arrowWrapper;
    /*  订单内容与底部按钮，滑出页面后隐藏  */
    View contentView;
    View bottomView;


    /**
     * Created in onActivityCreated and released in onDestroy; it stays null until then, so any
     * earlier use would fail.
     */
    NewOrderContract.OrderAcceptPresenter<NewOrderContract.OrderAcceptView> presenter;

    /**
     * Never assigned in this class; while it is null, notifyClosed and notifyAccepted reach no
     * one.
     */
    FragmentCallback callback;

    /**
     * 页面关闭或接单成功时的回调
     */
    interface FragmentCallback {
        void onSlideDismissed();

        /**
         * Called only after a successful accept, once the trip screen has been launched.
         */
        void closeSilently();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * order itself comes from the arguments.
     */
    public NewOrderFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "49c6b9d8f0e70305563a91cf43c0d125", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "49c6b9d8f0e70305563a91cf43c0d125", new Class[0], void.class);
        } else {
            countdownStarted = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "f44feefb70946eda337464bc8556a8d1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "f44feefb70946eda337464bc8556a8d1", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with no parent, so the result is attached by the fragment machinery and kept in
        // rootView.
        final View result = inflater.inflate(R.layout.fragment_accaptable_new_order, null);
        rootView = result;
        return result;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "87c4eff8d721282a853373e4ba0289bd", 4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "87c4eff8d721282a853373e4ba0289bd", new Class[]{View.class, Bundle.class}, void.class);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // A second, nested guard: if it reports support, only the map setup is redirected and
            // the view lookups below still run.
            if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "acaf7d8746fe960ab1690a43d8b04043", 4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "acaf7d8746fe960ab1690a43d8b04043", new Class[]{View.class, Bundle.class}, void.class);
            } else {
                mapView = (MapView) view.findViewById(R.id.mv_map);
                tencentMap = mapView.getMap();
                // Zoom buttons are hidden; the camera is set by moveCameraToFit instead.
                tencentMap.getUiSettings().setZoomControlsEnabled(false);
            }

            acceptButton = (Button) view.findViewById(R.id.btn_accept_order);
            acceptButton.setOnClickListener(this);

            distanceLayout = view.findViewById(R.id.ll_distance);
            distanceText = (TextView) view.findViewById(R.id.tv_distance);
            passengerTipText = (TextView) view.findViewById(R.id.tv_passenger_tip);

            arrowWrapper = (FrameLayout) view.findViewById(R.id.fl_down_arrow_wrapper);
            contentView = view.findViewById(R.id.ll_order_content);
            bottomView = view.findViewById(R.id.ll_order_bottom);

            startLocationText = (TextView) view.findViewById(R.id.tv_start_location);
            endLocationText = (TextView) view.findViewById(R.id.tv_end_location);

            // The dialog ignores back presses and outside touches, so it closes only through the
            // dismiss calls on accept success, failure, result or reset.
            progressDialog = DialogUtils.createProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getStringRes(R.string.order_accept_accepting));
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "1f98decec9c644b99bb0ef979e243c3c", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "1f98decec9c644b99bb0ef979e243c3c", new Class[]{Bundle.class}, void.class);
        } else {
            super.onActivityCreated(savedInstanceState);
            // Needs the views found in onViewCreated, because the presenter calls back into them
            // and the lines below write to them.
            presenter = new NewOrderPresenter(getActivity());
            presenter.setView(this);
            // Requires arguments made by newInstance with a non-null order, since its fields are
            // read straight after.
            final AcceptableOrder order = (AcceptableOrder) getArguments().getParcelable(EXTRA_ARG_ORDER);
            presenter.setOrder(order);
            showOrderOnMap(order);
            distanceText.setText(presenter.formatDistance(order.distance));
            // Addresses may hold markup, so they are rendered as styled text.
            startLocationText.setText(Html.fromHtml(order.departure));
            endLocationText.setText(Html.fromHtml(order.destination));
            // The tip label appears only when the tip string is non-empty and parses to a positive
            // amount; a tip parsing to 0 or below hides it.
            if (!TextUtils.isEmpty(order.passengerTip) && MoneyUtils.parseAmount(order.passengerTip) > 0) {
                passengerTipText.setVisibility(View.VISIBLE);
                passengerTipText.setText(formatString(R.string.order_accept_passenger_tip, order.passengerTip));
            } else {
                passengerTipText.setVisibility(View.GONE);
            }
            // The order is set and the views are filled before the presenter starts, so its first
            // callbacks find them ready.
            presenter.start();
            presenter.startTimer();
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "53e9a73a1fb5608a372aa43b6cebd7e5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "53e9a73a1fb5608a372aa43b6cebd7e5", new Class[0], void.class);
        } else {
            super.onResume();
            // The MapView has to get each host lifecycle call forwarded; onStart, onPause, onStop
            // and onDestroy below do the same.
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cffd23177d556fadca8e2a771552391b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cffd23177d556fadca8e2a771552391b", new Class[0], void.class);
        } else {
            super.onPause();
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ee74de03779ff28033cc910c922191f3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ee74de03779ff28033cc910c922191f3", new Class[0], void.class);
        } else {
            super.onStop();
            mapView.onStop();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4923982453ad47b1a43e570f61631bb", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4923982453ad47b1a43e570f61631bb", new Class[0], void.class);
        } else {
            super.onStart();
            mapView.onStart();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "64f5509cab61531e7f11d3d286f346e5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "64f5509cab61531e7f11d3d286f346e5", new Class[0], void.class);
        } else {
            // Both fields are assigned only in later lifecycle steps, so they can still be null if
            // the fragment is destroyed first.
            if (mapView != null) {
                mapView.onDestroy();
            }
            if (presenter != null) {
                presenter.destroy();
            }
            super.onDestroy();
        }
    }

    @Override
    public void onAcceptFailed(final ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "936b9d939aa2b575d84c5aa7d34ba29d", 4611686018427387904L, new Class[]{ApiException.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "936b9d939aa2b575d84c5aa7d34ba29d", new Class[]{ApiException.class}, void.class);
        } else {
            // Dismisses the accept dialog shown by acceptOrder before the error is reported.
            progressDialog.dismiss();
            showAcceptFailed(e);
        }
    }

    /**
     * Codes 6201, 6202 and 6203 show the server's own message through ToastUtil; any other code
     * shows the fixed failure toast with a close icon, and only while an activity is attached.
     * Both branches then close the page through notifyClosed, so the disabled accept button is
     * never re-enabled here.
     */
    private void showAcceptFailed(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "22b43494d2f6726c62bd903cf29d4002", 4611686018427387904L, new Class[]{ApiException.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "22b43494d2f6726c62bd903cf29d4002", new Class[]{ApiException.class}, void.class);
        } else {
            // 6201~6203 直接展示服务端返回的提示
            if (e.code != 6201 && e.code != 6202 && e.code != 6203) {
                if (getActivity() != null) {
                    IconToast.makeText(getActivity(), R.string.order_accept_failed, R.drawable.ic_close_float_button, 0).show();
                }
            } else {
                ToastUtil.show(getActivity(), e.msg);
            }
            notifyClosed();
        }
    }


    /**
     * Runs in a fixed order: close the dialog, announce success, mark the driver busy, stop the
     * assignment poller for this order, open the trip screen, then tell the host through
     * closeSilently. orderInfo must be non-null, because orderId is read after the voice step.
     */
    @Override
    public void onOrderAccepted(final OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, "e66d592b8923a7f2e4fc0f00c5ccbe01", 4611686018427387904L, new Class[]{OrderInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, "e66d592b8923a7f2e4fc0f00c5ccbe01", new Class[]{OrderInfo.class}, void.class);
        } else {
            progressDialog.dismiss();
            speakAcceptSuccess(orderInfo);
            DriverStateManager.getInstance().setBusy(true);
            AssignOrderPoller.getInstance().stop(orderInfo.orderId);
            OnRoadActivity.launch(getActivity(), orderInfo.orderId);
            notifyAccepted();
        }
    }

    /**
     * Builds the spoken prompt from the departure and the tail of the passenger phone, and does
     * nothing when orderInfo or its travel info is null; the priority and the append arguments go
     * to SoundMessage.Builder as given.
     */
    private void speakAcceptSuccess(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, "270c26b29583f4af78266719d6c533eb", 4611686018427387904L, new Class[]{OrderInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, "270c26b29583f4af78266719d6c533eb", new Class[]{OrderInfo.class}, void.class);
        } else if (orderInfo != null && orderInfo.getTravelInfo() != null) {
            final TravelInfo travelInfo = orderInfo.getTravelInfo();
            final String phoneTail = PhoneUtils.getTailNumber(orderInfo.getPassengerPhone());
            final String prompt = String.format(getStringRes(R.string.order_accept_success_voice_prompt), travelInfo.departure, phoneTail);
            final SoundMessage.Builder builder = new SoundMessage.Builder();
            builder.priority = 102;
            builder.append(2, prompt);
            SoundManager.getInstance().play(builder.build());
        }
    }


    /**
     * Server-side cancel: shows the cancel message in red, then closes after the delay in
     * showResult.
     */
    @Override
    public void onOrderCanceled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ee86f8209475d271295b5262d1e0e28e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ee86f8209475d271295b5262d1e0e28e", new Class[0], void.class);
        } else {
            showResult(R.string.order_accept_canceled);
        }
    }


    /**
     * The offer ran out: same red result display and delayed close as a cancel.
     */
    @Override
    public void onExpired() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cee3574bfadb4b6a6d1dbae2d4d7bb05", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cee3574bfadb4b6a6d1dbae2d4d7bb05", new Class[0], void.class);
        } else {
            showResult(R.string.order_accept_expired);
        }
    }


    /**
     * While ticking, the accept button stays disabled and shows the seconds left, e.g. "5" for
     * secondsToExpired 5.
     */
    @Override
    public void onCountDownTick(final long secondsToExpired) {
        if (PatchProxy.isSupport(new Object[]{secondsToExpired}, this, patchRedirect, false, "e7b56931f9a715f63c5973fb38ea4d82", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{secondsToExpired}, this, patchRedirect, false, "e7b56931f9a715f63c5973fb38ea4d82", new Class[]{long.class}, void.class);
        } else {
            acceptButton.setEnabled(false);
            acceptButton.setText(String.valueOf(secondsToExpired));
        }
    }

    /**
     * Re-enables the button with the formatted count, cutting tickValue to int. Only the first
     * call starts the presenter countdown; later calls just refresh the label, because
     * countdownStarted stays true.
     */
    @Override
    public void onCountDownEnd(final long tickValue) {
        if (PatchProxy.isSupport(new Object[]{tickValue}, this, patchRedirect, false, "b4d24c3fc67ef84192f39108ba7e81b8", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tickValue}, this, patchRedirect, false, "b4d24c3fc67ef84192f39108ba7e81b8", new Class[]{long.class}, void.class);
        } else {
            acceptButton.setEnabled(true);
            acceptButton.setText(String.format(getString(R.string.order_accept_count_down), (int) tickValue));
            if (!countdownStarted) {
                // 仅在第一次调用startCountDown()
                presenter.startCountDown();
            }
            countdownStarted = true;
        }
    }

    /**
     * 仅当触摸点落在距离栏或下拉箭头区域内时触发
     */
    @Override
    public boolean shouldTrigger(SlideDownLayout layout, MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{layout, ev}, this, patchRedirect, false, "0a0d7eb1d00cfac093ecd5dd2311d8b4", 4611686018427387904L, new Class[]{SlideDownLayout.class, MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{layout, ev}, this, patchRedirect, false, "0a0d7eb1d00cfac093ecd5dd2311d8b4", new Class[]{SlideDownLayout.class, MotionEvent.class}, boolean.class);
        }
        return isTouchInside(distanceLayout, ev) || isTouchInside(arrowWrapper, ev);
    }

    /**
     * Called when the slide-down gesture completes; it closes the page the same way as a failure.
     */
    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c69c0da0506172df7f7e22fe600fcd6f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c69c0da0506172df7f7e22fe600fcd6f", new Class[0], void.class);
        } else {
            notifyClosed();
        }
    }

    /**
     * Only the accept button is routed here; other ids are ignored.
     */
    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "0f5a45f1527806caa1bfdcd5caa3ebdf", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "0f5a45f1527806caa1bfdcd5caa3ebdf", new Class[]{View.class}, void.class);
        } else {
            switch (v.getId()) {
                case R.id.btn_accept_order:
                    acceptOrder();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The dialog is shown and the button disabled before the request, so a second tap cannot send
     * a second accept; onOrderAccepted or onAcceptFailed closes the dialog.
     */
    private void acceptOrder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72c1818ca9a4aca03d3f077c69083690", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72c1818ca9a4aca03d3f077c69083690", new Class[0], void.class);
        } else {
            progressDialog.show();
            acceptButton.setEnabled(false);
            presenter.acceptOrder();
        }
    }

    /**
     * Start and end pins use anchor (0.5, 1.0), so the bottom centre of each icon sits on the
     * point. The car marker is centred, turned by the last bearing and drawn at z-index 3, above
     * the pins at 2. It is added only when the last location is valid.
     */
    private void showOrderOnMap(AcceptableOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "7ac3f6e038d95c98c3ec2d73aad95681", 4611686018427387904L, new Class[]{AcceptableOrder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "7ac3f6e038d95c98c3ec2d73aad95681", new Class[]{AcceptableOrder.class}, void.class);
        } else {
            final LatLng start = new LatLng(order.srcyLatitude, order.srcxLongitude);
            final LatLng end = new LatLng(order.destyLatitude, order.destxLongitude);
            tencentMap.addMarker(new MarkerOptions(start).anchor(0.5F, 1.0F)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_order_map_start_marker)).zIndex(2.0F));
            tencentMap.addMarker(new MarkerOptions(end).anchor(0.5F, 1.0F)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_order_map_end_marker)).zIndex(2.0F));
            final QcsLocation currentLocation = LocationUtils.getLastLocation();
            if (currentLocation.isValid()) {
                tencentMap.addMarker(new MarkerOptions(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                        .anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_location))
                        .rotation(currentLocation.getBearing()).zIndex(3.0F));
            }
            // 路线规划完成后按路线点调整视野
            new RouteOverlay(getActivity(), mapView.getMap()).drawRoute(start, end, this::moveCameraToFit);
        }
    }


    /**
     * Builds one bounds box from every route point plus the car position when valid, so both route
     * and driver are visible.
     */
    private void moveCameraToFit(List<LatLng> bound) {
        if (PatchProxy.isSupport(new Object[]{bound}, this, patchRedirect, false, "b59a59694c8595f2a046690ed8eeef76", 4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bound}, this, patchRedirect, false, "b59a59694c8595f2a046690ed8eeef76", new Class[]{List.class}, void.class);
        } else {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : bound) {
                builder.include(latLng);
            }
            final QcsLocation currentLocation = LocationUtils.getLastLocation();
            if (currentLocation.isValid()) {
                builder.include(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            }
            final int BOUND_PADDING = 10;
            final LatLngBounds latLngBounds = builder.build();
            // Falls back to 20 px when no activity is attached; otherwise 10 dp is turned into
            // pixels.
            int padding = 20;
            if (getActivity() != null) {
                padding = DpUtils.dp2px(getContext(), BOUND_PADDING);
            }
            // Insets are 3x padding left and right, 7x on top and 1x at the bottom; if 10 dp come
            // out as 30 px, that gives 90, 90, 210 and 30.
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, padding * 3, padding * 3, padding * 7, padding));
        }
    }


    /**
     * Compares raw screen coordinates on both sides: getLocationOnScreen gives the view's top-left
     * corner, and getRawX/getRawY give the touch on the whole screen. For a view at (0, 200) sized
     * 1080 by 120, a touch at raw y 250 is inside and one at y 330 is not. Returns false when the
     * view or event is null.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{view, ev}, this, patchRedirect, false, "d1ff47552bca263002552db41f264a4f", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, ev}, this, patchRedirect, false, "d1ff47552bca263002552db41f264a4f", new Class[]{View.class, MotionEvent.class}, boolean.class);
        }
        if (view != null && ev != null) {
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            float topLeftX = location[0];
            float topLeftY = location[1];
            float bottomRightX = topLeftX + view.getWidth();
            float bottomRightY = topLeftY + view.getHeight();
            final RectF rectF = new RectF(topLeftX, topLeftY, bottomRightX, bottomRightY);
            return rectF.contains(ev.getRawX(), ev.getRawY());
        }
        return false;
    }

    private void showResult(@StringRes int messageRes) {
        // 显示结果，一秒后关闭页面
        if (PatchProxy.isSupport(new Object[]{messageRes}, this, patchRedirect, false, "b45b30442e190d8dbe4c8813de07f6b6", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{messageRes}, this, patchRedirect, false, "b45b30442e190d8dbe4c8813de07f6b6", new Class[]{int.class}, void.class);
        } else {
            // Turns the distance bar red, swaps the arrow background, puts the message where the
            // distance was and hides the tip.
            progressDialog.dismiss();
            distanceLayout.setBackgroundColor(getResources().getColor(R.color.textColorRed));
            arrowWrapper.setBackgroundResource(R.drawable.bg_cancel_robbed_new_order);
            distanceText.setText(messageRes);
            passengerTipText.setVisibility(View.GONE);
            // The Handler takes the looper of the calling thread, and notifyClosed runs 1000 ms
            // later whether or not the page is still shown.
            final Handler handler = new Handler();
            final Runnable task = () -> notifyClosed();
            final long waiting = TimeUnit.SECONDS.toMillis(1);
            handler.postDelayed(task, waiting);
        }
    }


    /**
     * Forwards every non-success close to onSlideDismissed; success goes through notifyAccepted
     * instead.
     */
    private void notifyClosed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "35592c9c12e354c62a0348700d930fd9", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "35592c9c12e354c62a0348700d930fd9", new Class[0], void.class);
        } else if (callback != null) {
            callback.onSlideDismissed();
        }
    }

    /**
     * 页面滑出后：收起加载框，按钮不可再点，并告知宿主页面已关闭
     */
    final void resetViews() {
        // Has no PatchProxy guard and assumes onViewCreated has already set progressDialog and
        // acceptButton.
        progressDialog.dismiss();
        acceptButton.setEnabled(false);
        notifyClosed();
    }

    /**
     * Uses closeSilently rather than onSlideDismissed, so the host can tell an accepted order from
     * a closed one.
     */
    final void notifyAccepted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "698610f2d0373e5cf5015babe9f70d36", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "698610f2d0373e5cf5015babe9f70d36", new Class[0], void.class);
        } else if (callback != null) {
            callback.closeSilently();
        }
    }

}

package com.meituan.qcs.r.android.ui.onroad.presenter;

import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.network.ActivityApiCallback;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOnRoadService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.sound.SoundMessage;
import com.meituan.qcs.r.android.ui.bill.CheckBillActivity;
import com.meituan.qcs.r.android.ui.onroad.interfaces.OnRoadNavigationCallback;
import com.meituan.qcs.r.android.ui.onroad.interfaces.OnRoadUiCallback;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.widget.SlideBar;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 在途页某一订单状态的逻辑：start() 显示该状态的标题、滑动文字并在需要时开始导航；司机滑动后
 * 发送该状态的请求，成功后把下一个状态交给 {@link OnRoadView}。{@link #createDefault()} 什么也不做。
 */
public class OnRoadPresenter implements SlideBar.UnlockListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 结算页的请求码，结算完成（RESULT_OK）后在途页关闭。
     */
    public static final int REQUEST_CHECK_BILL = 1;

    /**
     * 在途页：订单进入下一个状态时被告知。
     */
    public interface OnRoadView extends OnRoadNavigationCallback {
        void updateOrderStatus(OrderStatus orderStatus);
    }

    protected OnRoadView view;
    protected OnRoadUiCallback ui;
    protected OrderInfo orderInfo;
    @Nullable
    protected QcsLocation location;

    public static OnRoadPresenter createDefault() {
        return new OnRoadPresenter();
    }

    /**
     * 按订单状态创建：已确认（去接乘客）、已到达（等乘客上车）、行驶中（送乘客）、已送达（结算），
     * 其他状态离开在途页。
     */
    public static OnRoadPresenter create(OrderStatus status) {
        if (status == null) {
            return new ExitPresenter();
        }
        switch (status) {
            case CONFIRM:
                return new PickPresenter();
            case ARRIVE:
                return new WaitPresenter();
            case DRIVING:
                return new DeliverPresenter();
            case DELIVERED:
                return new DeliveredPresenter();
            default:
                return new ExitPresenter();
        }
    }

    public void attach(OnRoadView view, OnRoadUiCallback ui, OrderInfo orderInfo) {
        this.view = view;
        this.ui = ui;
        this.orderInfo = orderInfo;
    }

    public void start() {
        if (ui == null) {
            return;
        }
        int slideText = getSlideText();
        if (slideText != 0) {
            ui.setSlideText(slideText);
            ui.setSlideEnabled(true);
            ui.setUnlockListener(this);
        } else {
            ui.setUnlockListener(null);
        }
        int title = getTitle();
        if (title != 0) {
            ui.showTitle(title);
        }
        ui.setDrivingInfoVisibility(showsDrivingInfo() ? View.VISIBLE : View.GONE);
    }

    public void handleLocation(QcsLocation qcsLocation) {
        if (qcsLocation != null && qcsLocation.hasValidLatLng()) {
            this.location = qcsLocation;
        }
    }

    /**
     * 内置导航报告到达终点。
     */
    public void onArriveDestination() {
    }

    protected int getTitle() {
        return 0;
    }

    protected int getSlideText() {
        return 0;
    }

    protected boolean showsDrivingInfo() {
        return false;
    }

    /**
     * 推进订单的请求，没有时为 null。
     */
    @Nullable
    protected Observable<Object> nextStepRequest(QcsLocation current) {
        return null;
    }

    @Nullable
    protected OrderStatus nextStatus() {
        return null;
    }

    protected TravelInfo travel() {
        return orderInfo == null || orderInfo.travelInfo == null ? new TravelInfo() : orderInfo.travelInfo;
    }

    protected QcsLocation currentLocation() {
        return location != null ? location : LocationUtils.getLastLocation();
    }

    protected void speak(String text) {
        if (ui == null) {
            return;
        }
        SoundMessage.Builder builder = new SoundMessage.Builder().setContent(SoundMessage.SOURCE_TEXT, text);
        SoundManager.getInstance().play(builder.build());
    }

    /**
     * 从当前位置导航到 to。
     */
    protected void navigateTo(LatLng to) {
        if (view == null) {
            return;
        }
        QcsLocation current = currentLocation();
        LatLng from = current != null && current.hasValidLatLng()
                ? new LatLng(current.getLatitude(), current.getLongitude()) : null;
        view.startNavigation(from, to);
    }

    /**
     * 司机滑动了滑动条：从当前位置发送推进订单的请求，成功后进入下一个状态，失败时滑动条复位。
     */
    @Override
    public void onUnlock() {
        if (ui == null || orderInfo == null) {
            return;
        }
        Observable<Object> request = nextStepRequest(currentLocation());
        if (request == null) {
            ui.setSlideEnabled(true);
            return;
        }
        final OnRoadUiCallback callbackUi = ui;
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityApiCallback<Object>(ui.getActivity()) {
            @Override
            public String getLoadingMessage() {
                return callbackUi.getActivity().getString(R.string.on_road_submitting);
            }

            @Override
            public void onApiSuccess(Object result) {
                callbackUi.setSlideEnabled(false);
                OrderStatus next = nextStatus();
                if (next != null && view != null) {
                    view.updateOrderStatus(next);
                }
            }

            @Override
            public void onApiError(ApiException e) {
                QcsLogger.error("travel", "next_step_failed:" + orderInfo.orderId, e);
                callbackUi.setSlideEnabled(true);
                ToastUtil.show(callbackUi.getActivity(), e);
            }
        });
    }

    /**
     * 已确认：去接乘客，滑动表示已到达上车点。
     */
    static class PickPresenter extends OnRoadPresenter {
        @Override
        public void start() {
            super.start();
            TravelInfo travel = travel();
            navigateTo(new LatLng(travel.departureLat, travel.departureLong));
        }

        @Override
        protected int getTitle() {
            return R.string.on_road_title_to_passenger;
        }

        @Override
        protected int getSlideText() {
            return R.string.on_road_slide_arrived;
        }

        @Override
        protected boolean showsDrivingInfo() {
            return true;
        }

        @Override
        public void onArriveDestination() {
            if (ui != null) {
                speak(ui.getActivity().getString(R.string.on_road_voice_nav_arrived_begin, travel().departure));
            }
        }

        @Override
        protected Observable<Object> nextStepRequest(QcsLocation current) {
            return ApiClient.getInstance().create(IOnRoadService.class).arrivePassengerLocation(orderInfo.orderId,
                    current == null ? 0 : current.getLongitude(), current == null ? 0 : current.getLatitude());
        }

        @Override
        protected OrderStatus nextStatus() {
            return OrderStatus.ARRIVE;
        }
    }

    /**
     * 已到达：等乘客上车，滑动表示乘客已上车（开始计费）。
     */
    static class WaitPresenter extends OnRoadPresenter {
        @Override
        protected int getTitle() {
            return R.string.on_road_title_waiting;
        }

        @Override
        protected int getSlideText() {
            return R.string.on_road_slide_boarded;
        }

        @Override
        protected Observable<Object> nextStepRequest(QcsLocation current) {
            return ApiClient.getInstance().create(IOnRoadService.class).passengerBoardingCar(orderInfo.orderId,
                    current == null ? 0 : current.getLongitude(), current == null ? 0 : current.getLatitude(),
                    current == null ? "" : current.address);
        }

        @Override
        protected OrderStatus nextStatus() {
            return OrderStatus.DRIVING;
        }
    }

    /**
     * 行驶中：送乘客去目的地，滑动表示已到达目的地。
     */
    static class DeliverPresenter extends OnRoadPresenter {
        @Override
        public void start() {
            super.start();
            TravelInfo travel = travel();
            navigateTo(new LatLng(travel.destinationLat, travel.destinationLong));
        }

        @Override
        protected int getTitle() {
            return R.string.on_road_title_driving;
        }

        @Override
        protected int getSlideText() {
            return R.string.on_road_slide_delivered;
        }

        @Override
        protected boolean showsDrivingInfo() {
            return true;
        }

        @Override
        public void onArriveDestination() {
            if (ui != null) {
                speak(ui.getActivity().getString(R.string.on_road_voice_arrived_destination));
            }
        }

        @Override
        protected Observable<Object> nextStepRequest(QcsLocation current) {
            return ApiClient.getInstance().create(IOnRoadService.class).arriveDestination(orderInfo.orderId,
                    current == null ? 0 : current.getLongitude(), current == null ? 0 : current.getLatitude(),
                    current == null ? "" : current.address);
        }

        @Override
        protected OrderStatus nextStatus() {
            return OrderStatus.DELIVERED;
        }
    }

    /**
     * 已送达：打开结算页。
     */
    static class DeliveredPresenter extends OnRoadPresenter {
        @Override
        public void start() {
            super.start();
            if (ui != null && orderInfo != null) {
                ui.showBottomPanel(false);
                CheckBillActivity.start(ui.getActivity(), orderInfo.orderId, REQUEST_CHECK_BILL);
            }
        }

        @Override
        protected int getTitle() {
            return R.string.on_road_title_delivered;
        }
    }

    /**
     * 订单已不在行程中：离开在途页。
     */
    static class ExitPresenter extends OnRoadPresenter {
        @Override
        public void start() {
            if (ui != null) {
                ui.exit();
            }
        }
    }
}

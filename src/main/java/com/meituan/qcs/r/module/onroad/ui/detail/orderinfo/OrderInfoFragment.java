/*
 * Base fragment for the passenger order card. It holds the OrderInfo, shows departure,
 * destination, passenger rating and a masked phone number, and connects the call and IM buttons to
 * VirtualTelService and an IM session. Subclasses supply the layout through getLayoutId and fill
 * the address ViewStub in initAddressView, which onViewCreated calls before it looks up the
 * address text views. The order arrives either through the argument bundle in onCreate or later
 * through setOrderInfo. Both paths end in bindOrderInfo, which does nothing until the view exists
 * and the fragment is added, so onViewCreated binds any order stored earlier.
 */
package com.meituan.qcs.r.module.onroad.ui.detail.orderinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.im.api.IMHandler;
import com.meituan.qcs.r.module.im.api.IMOrderParams;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.OnRoadUtils;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelInfo;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class OrderInfoFragment extends BaseFragment {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Argument key for the serialized OrderInfo; onCreate and OrderInfoCardFragment.newInstance
     * repeat the same literal, so all three must stay equal.
     */
    public static final String ORDER_INFO_KEY = "param_order_info";
    @Nullable
    private IMHandler imSession;
    protected View rootView;
    protected TextView customerTelView;
    protected TextView scoreView;
    protected TextView departureView;
    protected TextView destinationView;
    /**
     * Receives onStart and onEnd only through notifyStart and notifyEnd; it may stay null.
     */
    @Nullable
    protected OrderStateListener listener;
    @Nullable
    protected OrderInfo orderInfo;
    /**
     * Set in onViewCreated and consumed by the subclass's initAddressView, which sets its layout
     * and inflates it.
     */
    protected ViewStub addressStub;
    @Nullable
    private VirtualTelService virtualTelService;

    public abstract int getLayoutId();

    public abstract void initAddressView();

    public OrderInfoFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "302c8301c8915b85bf0253e855e6ad2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "302c8301c8915b85bf0253e855e6ad2c", new Class[0], Void.TYPE);
        } else {
            this.virtualTelService = ServiceLocator.getService(VirtualTelService.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "9a57cc8a3fb6886805520e2008c527cd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "9a57cc8a3fb6886805520e2008c527cd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Missing arguments are only logged, and a bundle without the key leaves orderInfo null
        // silently; either way the card waits for setOrderInfo.
        if (getArguments() == null) {
            Logger.log("OrderInfoFragment", "getArguments() == null");
        } else if (getArguments().containsKey("param_order_info")) {
            this.orderInfo = (OrderInfo) getArguments().getSerializable("param_order_info");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "20d8a770c0f14fd3d291afe3ac8ef13e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            // The layout comes from the subclass; attachToRoot is false because the fragment adds
            // the returned view to container itself.
            return inflater.inflate(getLayoutId(), container, false);
        }
        return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "20d8a770c0f14fd3d291afe3ac8ef13e", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "7e027f5391a92d64b8224634411e85e1", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "7e027f5391a92d64b8224634411e85e1", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // rootView is stored first; bindOrderInfo and the subclass theming treat a null rootView
        // as "no view yet".
        this.rootView = view;
        this.customerTelView = (TextView) view.findViewById(R.id.tv_customer_tel_no);
        this.scoreView = (TextView) view.findViewById(R.id.tv_evaluation_score);
        this.addressStub = (ViewStub) view.findViewById(R.id.vb_order_address);
        // Runs before the departure and destination lookups, so views inflated from the stub are
        // already in the hierarchy when they are searched.
        initAddressView();
        this.departureView = (TextView) view.findViewById(R.id.tv_departure);
        this.destinationView = (TextView) view.findViewById(R.id.tv_destination);
        View callPassengerView = view.findViewById(R.id.iv_call_passenger);
        // The call button is bound only when the service exists; 0 passed to setCallVisibility is
        // View.VISIBLE.
        if (this.virtualTelService != null) {
            this.virtualTelService.bindCallButton(getActivity(), callPassengerView, CallActionFactory.create(this));
            this.virtualTelService.setCallVisibility(0);
        }
        // The IM wrapper is not null-checked, so every subclass layout must contain it along with
        // iv_im and the message counter.
        View imView = view.findViewById(R.id.iv_im_wrapper);
        ImageButton imIcon = (ImageButton) imView.findViewById(R.id.iv_im);
        TextView imNumView = (TextView) imView.findViewById(R.id.tv_im_message_count);
        IMService imService = ServiceLocator.getService(IMService.class);
        if (imService != null) {
            // A new session is created each time the view is created. The previous one is
            // released here, and the last one in onDestroy.
            if (this.imSession != null) {
                this.imSession.release();
            }
            this.imSession = imService.getIMHandler();
        }
        // The buttons are bound only when there is both a session and an attached activity.
        if (!(this.imSession == null || getActivity() == null)) {
            this.imSession.bindButtons(getActivity(), imIcon, imNumView, ImActionFactory.create(this));
        }
        // Binds an order that was already delivered, either through the arguments or through a
        // setOrderInfo call made before the view existed.
        if (this.orderInfo != null) {
            bindOrderInfo(this.orderInfo);
        }
    }

    /**
     * notifyStart and notifyEnd forward to the listener when one is set; without a listener they
     * do nothing.
     */
    public final void notifyStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d51253696b858936ac3dd11e6ca22571", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d51253696b858936ac3dd11e6ca22571", new Class[0], Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onStart();
        }
    }

    public final void notifyEnd() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "904172576aac4ceee9f544d5ab6971e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "904172576aac4ceee9f544d5ab6971e1", new Class[0], Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onEnd();
        }
    }

    public void setListener(@Nullable OrderStateListener listener) {
        this.listener = listener;
    }

    /**
     * A null order is ignored and the previous one kept. The order is stored before binding, so if
     * the view does not exist yet, onViewCreated binds it later.
     */
    public final void setOrderInfo(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "0c54c29e636cfc07857daf4e08eb5618", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "0c54c29e636cfc07857daf4e08eb5618", new Class[]{OrderInfo.class}, Void.TYPE);
        } else if (orderInfo != null) {
            this.orderInfo = orderInfo;
            bindOrderInfo(orderInfo);
        }
    }

    private void bindOrderInfo(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "08514196baabbc6c85e1b096268e429c", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "08514196baabbc6c85e1b096268e429c", new Class[]{OrderInfo.class}, Void.TYPE);
        } else if (isAdded() && this.rootView != null && orderInfo != null) {
            if (orderInfo.travelInfo != null) {
                if (this.departureView != null) {
                    this.departureView.setText(orderInfo.travelInfo.departure);
                }
                if (this.destinationView != null) {
                    this.destinationView.setText(orderInfo.travelInfo.destination);
                }
            }
            if (this.scoreView != null) {
                // An empty rating hides the score view (8 is View.GONE) instead of showing blank
                // text.
                if (TextUtils.isEmpty(orderInfo.customerStar)) {
                    this.scoreView.setVisibility(8);
                } else {
                    this.scoreView.setVisibility(0);
                    this.scoreView.setText(orderInfo.customerStar);
                }
            }
            if (this.customerTelView != null) {
                String phone = orderInfo.passengerPhone;
                // only the last four digits of the passenger's number are shown
                if (!(TextUtils.isEmpty(phone) || phone.length() < 4)) {
                    // Example: "12345678" has length 8, so substring(4) gives "5678"; text shorter
                    // than four characters, or empty, goes into the format string unchanged.
                    phone = phone.substring(phone.length() - 4);
                }
                this.customerTelView.setText(getString(R.string.on_road_tel_format, new Object[]{phone}));
            }
            // A fresh VirtualTelInfo is sent on every bind, so the call service always holds the
            // current order id, status and virtual number.
            if (this.virtualTelService != null) {
                VirtualTelInfo virtualTelInfo = new VirtualTelInfo();
                virtualTelInfo.orderId = orderInfo.orderId;
                virtualTelInfo.orderStatus = orderInfo.orderStatus;
                virtualTelInfo.virtualPhone = orderInfo.virtualPhone;
                this.virtualTelService.updateInfo(virtualTelInfo);
            }
            // The IM session gets the same order id and status; this step is skipped when no
            // session was created.
            if (this.imSession != null) {
                IMOrderParams imSessionInfo = new IMOrderParams();
                imSessionInfo.orderId = orderInfo.orderId;
                imSessionInfo.orderStatus = orderInfo.orderStatus;
                this.imSession.updateParams(imSessionInfo);
            }
        }
    }

    public final boolean checkOnRoadState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c6a102fd23138a434b67eafa0c88baf1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c6a102fd23138a434b67eafa0c88baf1", new Class[0], Boolean.TYPE)).booleanValue();
        }
        OnRoadManager.getInstance().getStatus();
        OnRoadUtils.isIMStatus();
        if (this.orderInfo == null) {
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7beb8869f6536bd90fa563c88f8d8483", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7beb8869f6536bd90fa563c88f8d8483", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Releases the IM session created in the last onViewCreated and the VirtualTelService
        // fetched in the constructor, tying both to the fragment's destruction rather than the
        // view's.
        if (this.imSession != null) {
            this.imSession.release();
        }
        if (this.virtualTelService != null) {
            this.virtualTelService.release();
        }
    }
}

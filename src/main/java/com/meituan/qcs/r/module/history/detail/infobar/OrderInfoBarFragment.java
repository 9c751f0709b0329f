/*
 * Shows the order summary bar on a history detail page: departure and destination, the customer
 * star score, a blacklist marker, and the call and IM buttons. The constructor fetches the
 * virtual-phone service, and onViewCreated finds the views, wires both buttons and lays them out.
 * setOrderInfo may run before or after the view exists; the order is stored and bindOrderInfo
 * fills the views only once the fragment is added and has a root view, with onViewCreated
 * rebinding a stored order. onDestroy releases both helpers.
 */
package com.meituan.qcs.r.module.history.detail.infobar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.history.HistoryConfig;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.detail.PageTracker;
import com.meituan.qcs.r.module.im.api.IMHandler;
import com.meituan.qcs.r.module.im.api.IMListener;
import com.meituan.qcs.r.module.im.api.IMOrderParams;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.orderui.model.OrderPaymentStatus;
import com.meituan.qcs.r.module.toolkit.DensityUtils;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelInfo;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelListener;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderInfoBarFragment extends BaseFragment {
    /**
     * Every method below first asks PatchProxy whether this redirect takes the call; if it does,
     * the call goes to accessDispatch and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in onViewCreated; until then it is null, and bindOrderInfo treats that as "no view
     * yet" and does nothing.
     */
    private View rootView;

    /**
     * The last non-null order given to setOrderInfo, kept so onViewCreated can bind an order that
     * arrived before the view existed.
     */
    @Nullable
    private OrderInfo orderInfo;

    private ImageView blacklistIcon;
    private TextView evaluationScoreView;
    private TextView departureView;
    private TextView destinationView;

    @Nullable
    private VirtualTelService virtualTelService;

    @Nullable
    private IMHandler imHandler;

    public OrderInfoBarFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5aaa1a89ab0f046fcb3d42754f8832ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5aaa1a89ab0f046fcb3d42754f8832ef");
            return;
        }
        // ServiceManager may return null here, and each use of this field checks for that before
        // calling it.
        virtualTelService = ServiceManager.getService(VirtualTelService.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "343d5e294d5e29a1ec982a6a7a3a0f58", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "343d5e294d5e29a1ec982a6a7a3a0f58");
        }
        return inflater.inflate(R.layout.history_fragment_order_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f30fd048d6652d5e9cfc701feab48f94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f30fd048d6652d5e9cfc701feab48f94");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        blacklistIcon = view.findViewById(R.id.iv_blacklisted);
        evaluationScoreView = view.findViewById(R.id.tv_evaluation_score);
        departureView = view.findViewById(R.id.tv_departure);
        destinationView = view.findViewById(R.id.tv_destination);
        View callButton = view.findViewById(R.id.iv_call_passenger);
        // Binding needs an activity; with no service or no activity the call button keeps its
        // layout state and gets no listener.
        if (virtualTelService != null && getActivity() != null) {
            virtualTelService.bindCallButton(getActivity(), callButton, new VirtualTelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallClick() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5493fd317b5787fd2ce07f66c98cd655", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5493fd317b5787fd2ce07f66c98cd655");
                        return;
                    }
                    PageTracker.getInstance().trackCall();
                }
            });
            // Shown at first; bindOrderInfo later hides it again unless the order allows calls.
            virtualTelService.setCallVisibility(View.VISIBLE);
        }

        View imWrapper = view.findViewById(R.id.iv_im_wrapper);
        ImageButton imButton = imWrapper.findViewById(R.id.iv_im);
        TextView imMessageCountView = imWrapper.findViewById(R.id.tv_im_message_count);
        HistoryConfig historyConfig = ServiceManager.getService(HistoryConfig.class);
        // New wrap-content params replace the call button's params so its left margin follows the
        // IM setting: 24dp when the IM button sits beside it, zero when IM is gone so no empty gap
        // is left.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (historyConfig != null && historyConfig.getSettings().isImEnabled()) {
            imWrapper.setVisibility(View.VISIBLE);
            layoutParams.setMargins(DensityUtils.dp2px(getContext(), 24.0F), 0, 0, 0);
        } else {
            imWrapper.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        callButton.setLayoutParams(layoutParams);
        IMService imService = ServiceManager.getService(IMService.class);
        if (imService != null) {
            // Kept in a field because bindOrderInfo pushes order data into it and onDestroy
            // releases it.
            imHandler = imService.getIMHandler();
        }
        if (imHandler != null && getActivity() != null) {
            imHandler.bindButtons(getActivity(), imButton, imMessageCountView, new IMListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onImClick() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c78f41990ef609d50b11194e6635e3a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c78f41990ef609d50b11194e6635e3a");
                        return;
                    }
                    PageTracker.getInstance().trackIm();
                }
            });
        }

        // Covers setOrderInfo having run before the view existed, when bindOrderInfo returned
        // early because rootView was still null.
        if (orderInfo != null) {
            bindOrderInfo(orderInfo);
        }
    }

    /**
     * 设置OrderInfo
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "86bdb107b3c02f0ea6a74b632e3d944c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "86bdb107b3c02f0ea6a74b632e3d944c");
            return;
        }
        if (orderInfo == null) {
            return;
        }
        // A null order is ignored and the previous one is kept; the order is stored before binding
        // so a bind skipped now can be redone in onViewCreated.
        this.orderInfo = orderInfo;
        bindOrderInfo(orderInfo);
    }

    private void bindOrderInfo(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "28bb0cb192ea28e08f05589ec59c4c73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "28bb0cb192ea28e08f05589ec59c4c73");
            return;
        }
        // Views are touched only while the fragment is added and its view has been created;
        // otherwise the stored order waits for onViewCreated.
        if (!isAdded() || rootView == null || orderInfo == null) {
            return;
        }
        if (orderInfo.travelInfo != null) {
            if (departureView != null) {
                departureView.setText(orderInfo.travelInfo.departure);
            }
            if (destinationView != null) {
                destinationView.setText(orderInfo.travelInfo.destination);
            }
        }
        if (evaluationScoreView != null) {
            // A null or empty star string hides the score entirely; a value such as "4.9" is shown
            // as-is.
            if (TextUtils.isEmpty(orderInfo.customerStar)) {
                evaluationScoreView.setVisibility(View.GONE);
            } else {
                evaluationScoreView.setVisibility(View.VISIBLE);
                evaluationScoreView.setText(orderInfo.customerStar);
            }
        }

        if (virtualTelService != null) {
            // Calling is allowed only for an order whose status equals the UNPAID or COMPLETED
            // value and whose displayTel flag is set; for example a COMPLETED order with
            // displayTel false hides the button and sends no info.
            boolean isCallEnable = (orderInfo.orderStatus == OrderPaymentStatus.UNPAID.getValue()
                    || orderInfo.orderStatus == OrderPaymentStatus.COMPLETED.getValue())
                    && orderInfo.displayTel;
            virtualTelService.setCallVisibility(isCallEnable ? View.VISIBLE : View.GONE);
            // The service receives order id, status and virtual number only when calling is
            // enabled, so a hidden button leaves its earlier info untouched.
            if (isCallEnable) {
                VirtualTelInfo virtualTelInfo = new VirtualTelInfo();
                virtualTelInfo.orderId = orderInfo.orderId;
                virtualTelInfo.orderStatus = orderInfo.orderStatus;
                virtualTelInfo.virtualPhone = orderInfo.virtualPhone;
                virtualTelService.updateInfo(virtualTelInfo);
            }
        }
        if (imHandler != null) {
            // IM parameters are sent on every bind, whatever the order status.
            IMOrderParams IMParams = new IMOrderParams();
            IMParams.orderId = orderInfo.orderId;
            IMParams.orderStatus = orderInfo.orderStatus;
            imHandler.updateParams(IMParams);
        }
        if (blacklistIcon != null) {
            blacklistIcon.setVisibility(orderInfo.isBlacklist ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9d6fbde102ec6f8bc5fd05598449221", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9d6fbde102ec6f8bc5fd05598449221");
            return;
        }
        super.onDestroy();
        // Both helpers are released in onDestroy, not onDestroyView, so they live as long as the
        // fragment instance.
        if (imHandler != null) {
            imHandler.release();
        }

        if (virtualTelService != null) {
            virtualTelService.release();
        }
    }
}

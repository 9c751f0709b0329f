/*
 * Shows an order's total fee and its paid or unpaid state, and opens a bill detail dialog when the
 * check-bill button is tapped. onCreateView inflates the layout. onViewCreated then finds the
 * views, wires the button, reads the OrderInfo from the arguments, works out paid and calls
 * bindOrderInfo. bindOrderInfo refreshes the status label and the total from the shared orderInfo
 * and paid fields. paid is computed only in onViewCreated, so a later bindOrderInfo call updates
 * the fee but reuses the earlier paid value.
 */
package com.meituan.qcs.r.module.orderui.fee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.pay.PayInfo;
import com.meituan.qcs.r.module.orderui.R;
import com.meituan.qcs.r.module.orderui.listener.BillCheckListener;
import com.meituan.qcs.r.module.orderui.model.OrderPaymentStatus;
import com.meituan.qcs.uicomponents.manager.QcsFontManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeeBaseFragment extends BaseFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Argument key under which a Serializable OrderInfo is expected.
     */
    protected static final String orderInfoArgKey = "extra_order_info";
    /**
     * False until onViewCreated derives it from the order.
     */
    protected boolean paid;
    protected RelativeLayout billContainer;
    /**
     * Stays null until the arguments or bindOrderInfo supply an order.
     */
    @Nullable
    protected OrderInfo orderInfo;
    /**
     * Optional; when set, it is notified before the bill dialog opens.
     */
    @Nullable
    protected BillCheckListener listener;
    protected TextView paymentStatusView;
    protected TextView totalFeesView;

    public FeeBaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "354914ffabd4b189fc727165714f2cf2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "354914ffabd4b189fc727165714f2cf2", new Class[0], Void.TYPE);
            return;
        }
        this.paid = false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "76de76e5e344958513c10744a74966e4", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "76de76e5e344958513c10744a74966e4", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.order_ui_fragment_fee, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "7b929bb05c7e2c37523790e55287cecb", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "7b929bb05c7e2c37523790e55287cecb", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.billContainer = (RelativeLayout) view.findViewById(R.id.rl_online_bill_container);
        this.paymentStatusView = (TextView) view.findViewById(R.id.tv_payment_status);
        this.totalFeesView = (TextView) view.findViewById(R.id.tv_total_fees);
        ((TextView) view.findViewById(R.id.btn_check_bill)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "6ab24d4395860ade48985a7c2ffb4f71", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "6ab24d4395860ade48985a7c2ffb4f71", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The listener runs first, then the dialog is shown whether or not a listener is
                // set; orderInfo may still be null when passed to newInstance.
                if (FeeBaseFragment.this.listener != null) {
                    FeeBaseFragment.this.listener.onCheckBill();
                }
                BillDialogFragment.newInstance(FeeBaseFragment.this.orderInfo).show(FeeBaseFragment.this.getChildFragmentManager(), "bill_detail_dialog");
            }
        });
        // The font needs a context, so it is skipped while the fragment is detached.
        if (getContext() != null) {
            QcsFontManager.getInstance(getContext()).applyFont(this.totalFeesView);
        }
        // Without arguments nothing is bound, and the views keep their layout defaults.
        if (getArguments() != null) {
            this.orderInfo = (OrderInfo) getArguments().getSerializable(orderInfoArgKey);
            // paid needs both the order and its payInfo to be present, and then any one of three
            // signals: orderStatus equals the PAYED value, orderStatus equals the COMPLETED
            // payment value, or payStatus equals PAY_SUCCESS. For example, an order whose
            // orderStatus is PAYED but whose payInfo is null stays unpaid.
            this.paid = this.orderInfo != null && this.orderInfo.payInfo != null && (this.orderInfo.orderStatus == OrderStatus.PAYED.getValue() || this.orderInfo.orderStatus == OrderPaymentStatus.COMPLETED.getValue() || this.orderInfo.payInfo.payStatus == PayInfo.PayStatus.PAY_SUCCESS.getvalue());
            bindOrderInfo(this.orderInfo);
        }
    }

    /**
     * A null order or one without payInfo is ignored, so the previous order and display stay as
     * they were.
     */
    public final void bindOrderInfo(OrderInfo orderInfo2) {
        if (PatchProxy.isSupport(new Object[]{orderInfo2}, this, patchRedirect, false, "319273282d1d01280edc1f4c9d8f927b", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo2}, this, patchRedirect, false, "319273282d1d01280edc1f4c9d8f927b", new Class[]{OrderInfo.class}, Void.TYPE);
        } else if (orderInfo2 != null && orderInfo2.payInfo != null) {
            this.orderInfo = orderInfo2;
            refreshPaymentStatus();
            refreshTotalFee();
        }
    }

    public final void setListener(@Nullable BillCheckListener listener2) {
        this.listener = listener2;
    }

    private void refreshPaymentStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "437a0885ff2b03ac8214d9ee62ea5339", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "437a0885ff2b03ac8214d9ee62ea5339", new Class[0], Void.TYPE);
        } else if (this.paymentStatusView != null && getActivity() != null) {
            this.paymentStatusView.setText(this.paid ? R.string.order_ui_paid : R.string.order_ui_unpaid);
            this.paymentStatusView.setTextColor(ContextCompat.getColor(getActivity(), this.paid ? R.color.orderUiPaidTv : R.color.orderUiUnpaidTv));
            // The selected state follows paid as well as the text and color.
            this.paymentStatusView.setSelected(this.paid);
        }
    }

    /**
     * Not final, so subclasses can call or override it.
     */
    public void refreshTotalFee() {
        double totalFee;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "22f14d27434478cd0ef7a103d2491fbe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "22f14d27434478cd0ef7a103d2491fbe", new Class[0], Void.TYPE);
        } else if (this.totalFeesView != null) {
            // A missing order or payInfo shows as 0.0 instead of failing.
            if (this.orderInfo == null || this.orderInfo.payInfo == null) {
                totalFee = 0.0d;
            } else {
                totalFee = this.orderInfo.payInfo.totalFee;
            }
            // The number of decimal places comes from the order_ui_fee_precision string resource;
            // for example, a totalFee of 23.5 is passed as the single format argument.
            this.totalFeesView.setText(getString(R.string.order_ui_fee_precision, Double.valueOf(totalFee)));
        }
    }
}

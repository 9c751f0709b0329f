/*
 * Shows an order's payment state and total fee in two text views. onViewCreated looks up those
 * views and, when a context is available, applies the number.ttf asset font to the fee. bindOrder
 * stores the order, colours the status label green when paid or red when unpaid, and writes the
 * formatted total. bindOrder writes to the fields set in onViewCreated, so it needs the view
 * created first. Each method and the two blocks inside bindOrder can be taken over through the
 * PatchProxy hook on quickRedirect.
 */
package com.meituan.qcs.r.android.ui.bill;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderFeeDetailFragment extends BaseFragment {

    private TextView paymentStatusView;
    private TextView totalFeeView;
    /**
     * Last order accepted by bindOrder; calls without an order or pay info do not replace it.
     */
    private OrderInfo orderInfo;
    public static ChangeQuickRedirect quickRedirect;

    public OrderFeeDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "23fe9465ba8e1f571f04f5883fff1082", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "23fe9465ba8e1f571f04f5883fff1082", new Class[0], Void.TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment manager adds the returned
        // view itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "1a66d73b4ca45f9d1f078698be8926ba", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "1a66d73b4ca45f9d1f078698be8926ba", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_order_fee_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "0cb8616c488d1e2119c84f4ae0ec6109", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "0cb8616c488d1e2119c84f4ae0ec6109", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        paymentStatusView = view.findViewById(R.id.tv_payment_status);
        totalFeeView = view.findViewById(R.id.tv_total_fees);
        // Without a context the fee keeps the layout's default font.
        if (getContext() != null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "number.ttf");
            totalFeeView.setTypeface(typeface);
        }
    }

    public final void bindOrder(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "c3938212b26a613fe23ec208f3f778c5", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "c3938212b26a613fe23ec208f3f778c5", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // A null order or missing pay info leaves both views and the stored order unchanged.
        if (orderInfo == null || orderInfo.payInfo == null) {
            return;
        }
        this.orderInfo = orderInfo;
        // Guard for the status block only: a patch here replaces the label update, but the fee
        // code below still runs.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f108963783a6975e259d431fa0ea5970", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f108963783a6975e259d431fa0ea5970", new Class[0], Void.TYPE);
        } else {
            // Paid when the status equals OrderStatus.PAYED's value or 2; any other status shows
            // the red unpaid label.
            boolean isPayed = this.orderInfo.orderStatus == OrderStatus.PAYED.getValue() || this.orderInfo.orderStatus == 2;
            if (isPayed) {
                paymentStatusView.setText(R.string.bill_detail_has_been_paid);
                paymentStatusView
                        .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorSecondaryGreenNormal));
            } else {
                paymentStatusView.setText(R.string.bill_detail_is_unpaid);
                paymentStatusView
                        .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorSecondaryRedNormal));
            }
        }
        // Guard for the fee block: a patch here returns before the fee text is written.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7a1d02f1311c271f94a1466f75eea9db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7a1d02f1311c271f94a1466f75eea9db", new Class[0], Void.TYPE);
            return;
        }
        // 0 is the fallback if getPayInfo() returns null, so the view then shows a zero total
        // rather than stale text.
        double totalFee = 0;
        if (orderInfo != null && orderInfo.getPayInfo() != null) {
            totalFee = orderInfo.getPayInfo().getTotalFee();
        }
        // The total_fee_precision string resource's format decides how many decimals of the double
        // are shown.
        totalFeeView.setText(getString(R.string.total_fee_precision, totalFee));
    }
}

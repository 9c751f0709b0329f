package com.meituan.qcs.r.module.orderui.fee;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.pay.PayInfo;
import com.meituan.qcs.r.module.orderui.R;

/**
 * The bill of one order as a dialog: one line per fee that is not zero, then the total.
 */
public class BillDialogFragment extends DialogFragment {

    private static final String ARG_ORDER = "extra_order_info";

    public static BillDialogFragment newInstance(OrderInfo orderInfo) {
        BillDialogFragment fragment = new BillDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER, orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /** The bill text: "name  amount" lines for the non-zero fees, then the total line. */
    static String buildBill(android.content.Context context, PayInfo pay) {
        StringBuilder text = new StringBuilder();
        if (pay != null) {
            appendFee(context, text, R.string.order_ui_fee_start, pay.startFee);
            appendFee(context, text, R.string.order_ui_fee_mileage, pay.mileageFee);
            appendFee(context, text, R.string.order_ui_fee_duration, pay.durationFee);
            appendFee(context, text, R.string.order_ui_fee_long_distance, pay.longDistanceFee);
            appendFee(context, text, R.string.order_ui_fee_night, pay.nightFee);
            appendFee(context, text, R.string.order_ui_fee_highway, pay.highwayFee);
            appendFee(context, text, R.string.order_ui_fee_bridge, pay.roadBridgeFee);
            appendFee(context, text, R.string.order_ui_fee_parking, pay.parkingFee);
            appendFee(context, text, R.string.order_ui_fee_other, pay.otherFee);
        }
        text.append(context.getString(R.string.order_ui_fee_total)).append("  ")
                .append(context.getString(R.string.order_ui_fee_precision, pay == null ? 0.0d : pay.totalFee));
        return text.toString();
    }

    private static void appendFee(android.content.Context context, StringBuilder text, int nameRes, double fee) {
        if (fee != 0.0d) {
            text.append(context.getString(nameRes)).append("  ")
                    .append(context.getString(R.string.order_ui_fee_precision, fee)).append('\n');
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        OrderInfo orderInfo = getArguments() == null ? null : (OrderInfo) getArguments().getSerializable(ARG_ORDER);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.order_ui_bill_title)
                .setMessage(buildBill(requireContext(), orderInfo == null ? null : orderInfo.payInfo))
                .setPositiveButton(R.string.order_ui_bill_close, null)
                .create();
    }
}

/*
 * Extends the shared top bar for an order in progress by showing the passenger's phone number cut
 * to its last four characters, and by hiding the inherited score view.
 */
package com.meituan.qcs.r.android.ui.onroad.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;

public class TopBarFragmentOnRoad extends TopBarFragment {

    private TextView telNoView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is returned unattached; the fragment manager adds it to the
        // container.
        return inflater.inflate(R.layout.fragment_top_bar_onroad, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before updateOrderInfo runs, which writes to this view.
        telNoView = (TextView) view.findViewById(R.id.tv_customer_tel_no);
    }

    @Override
    public final void updateOrderInfo(OrderInfo orderInfo) {
        super.updateOrderInfo(orderInfo);
        String telNo = orderInfo.getPassengerPhone();
        // A number of four or more characters keeps only its last four, e.g. "12345678" becomes
        // "5678"; shorter, empty or null values are passed to the format unchanged.
        if (!TextUtils.isEmpty(telNo) && telNo.length() >= 4) {
            telNo = telNo.substring(telNo.length() - 4);
        }
        telNoView.setText(getString(R.string.tel_info_format, telNo));
        // The score view comes from TopBarFragment and is hidden only when it exists.
        if (evaluationScoreView != null)
            evaluationScoreView.setVisibility(View.GONE);
    }

}

/*
 * Shows the order detail bar. The fragment is built with the order as a serializable argument. It
 * chooses which detail layout to inflate into the inherited ViewStub from whether the order is
 * departure-only. When order data is bound, it fills in the passenger's star rating and formatted
 * phone number. Its view references are looked up in onViewCreated before the superclass runs, so
 * they are already set should binding happen during that call. Call and message clicks on the
 * contact view are only reported to DetailTracker.
 */
package com.meituan.qcs.r.module.onroad.ui.detail.orderinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.tools.PhoneNumberFormatter;
import com.meituan.qcs.r.module.onroad.ui.detail.DetailTracker;
import com.meituan.qcs.r.module.onroad.ui.view.contact.ContactView;
import com.meituan.qcs.r.module.onroad.ui.view.orderinfo.OrderInfoFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderInfoBarFragment extends OrderInfoFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hidden when the order has no customerStar, otherwise shows that text.
     */
    private TextView evaluationScoreView;
    /**
     * Shows the passenger phone after PhoneNumberFormatter, wrapped in the on_road_tel_format
     * string.
     */
    private TextView customerTelNoView;


    /**
     * A null order leaves the fragment with no arguments at all, so no param_order_info entry
     * exists to read later.
     */
    public static OrderInfoBarFragment newInstance(@Nullable OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, null, changeQuickRedirect, true, "aa22a229292639e54469ef8ec9414c3b", 4611686018427387904L)) {
            return (OrderInfoBarFragment) PatchProxy.accessDispatch(new Object[]{orderInfo}, null, changeQuickRedirect, true, "aa22a229292639e54469ef8ec9414c3b");
        }
        OrderInfoBarFragment fragment = new OrderInfoBarFragment();
        if (orderInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param_order_info", orderInfo);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    final public int getLayoutResId() {
        return R.layout.onroad_fragment_order_detail;
    }

    @Override
    public final View inflateDetailView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0da59e33b9a898869751a9f8bbc6d6f8", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0da59e33b9a898869751a9f8bbc6d6f8");
        }
        // Returns null when no stub is available. A ViewStub can be inflated only once, since
        // inflating replaces it in the view hierarchy.
        if (detailViewStub == null) {
            return null;
        }
        // Picks the departure-only layout when isDepartureOnly() is true, and the full-address
        // layout otherwise.
        detailViewStub.setLayoutResource(isDepartureOnly() ? R.layout.onroad_view_detail_departure_only
                : R.layout.onroad_view_detail_full_address);
        return detailViewStub.inflate();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6e22ba29a7eb276340d0cae579b2a58c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6e22ba29a7eb276340d0cae579b2a58c");
            return;
        }
        // Both views are looked up before super.onViewCreated, so updateStarAndPhone finds them
        // set if the superclass binds order data during that call.
        customerTelNoView = (TextView) view.findViewById(R.id.tv_customer_tel_no);
        evaluationScoreView = (TextView) view.findViewById(R.id.tv_evaluation_score);
        super.onViewCreated(view, savedInstanceState);
        // Both callbacks only report tracking events; no call is placed and no message is sent
        // from here.
        setContactListener(new ContactView.OrderActionListener() {

                  // The anonymous listener carries its own hook field, which its two callbacks
                  // check.
                  public static ChangeQuickRedirect changeQuickRedirect;

                  @Override
                  public final void onCallClicked() {
                      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adbdb70b1b5f0e8090c0fb52b9463fcf", 4611686018427387904L)) {
                          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adbdb70b1b5f0e8090c0fb52b9463fcf");
                          return;
                      }
                      DetailTracker.getInstance().reportCallClick();
                  }

                  @Override
                  public final void onMessageClicked() {
                      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b0f5c91a7781af84ecbcb569a4ac293", 4611686018427387904L)) {
                          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b0f5c91a7781af84ecbcb569a4ac293");
                          return;
                      }
                      DetailTracker.getInstance().reportMessageClick();
                  }
              }

        );
    }

    @Override
    public final void bindOrderInfo(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "d7ad4b3981d88962f3a17b7a73ea847c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "d7ad4b3981d88962f3a17b7a73ea847c");
            return;
        }
        // The order is non-null here, and only the star rating and the phone number are refreshed
        // by this class.
        updateStarAndPhone(orderInfo);
    }

    private void updateStarAndPhone(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "27079ff24dacdf711b923ea2da22cc70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "27079ff24dacdf711b923ea2da22cc70");
            return;
        }
        // The null checks cover binding that runs before onViewCreated, and layouts that lack
        // these ids, where findViewById returned null.
        if (evaluationScoreView != null) {
            // TextUtils.isEmpty treats null and "" alike, so both hide the score; a value of "4.9"
            // is shown as is.
            if (TextUtils.isEmpty(orderInfo.customerStar)) {
                evaluationScoreView.setVisibility(View.GONE);
            } else {
                evaluationScoreView.setVisibility(View.VISIBLE);
                evaluationScoreView.setText(orderInfo.customerStar);
            }
        }

        if (customerTelNoView != null) {
            // formatString is inherited and slots the formatted number into on_road_tel_format.
            // Unlike the score, this view is never hidden, even when passengerPhone is empty.
            customerTelNoView.setText(formatString(R.string.on_road_tel_format, PhoneNumberFormatter.format(orderInfo.passengerPhone)));
        }
    }

}

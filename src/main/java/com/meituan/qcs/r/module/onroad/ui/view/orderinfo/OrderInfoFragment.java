package com.meituan.qcs.r.module.onroad.ui.view.orderinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.view.contact.ContactView;

/**
 * Base of an order's detail bar: the layout of the subclass with a stub for the address part
 * (departure only, or departure and destination), the order's addresses, and the contact
 * buttons: a call tap dials the passenger (the protected number first), then the listener is
 * told. The order comes in the arguments ("param_order_info") or through setOrderInfo.
 */
public abstract class OrderInfoFragment extends BaseFragment {

    public static final String ORDER_INFO_KEY = "param_order_info";

    @Nullable
    protected ViewStub detailViewStub;
    @Nullable
    protected OrderInfo orderInfo;
    @Nullable
    private TextView departureView;
    @Nullable
    private TextView destinationView;
    @Nullable
    private ContactView.OrderActionListener contactListener;

    @LayoutRes
    public abstract int getLayoutResId();

    /** Inflates the address part into detailViewStub; null when there is none. */
    public abstract View inflateDetailView();

    /** Shows the order's own fields of the subclass. */
    public abstract void bindOrderInfo(@NonNull OrderInfo orderInfo);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(ORDER_INFO_KEY)) {
            orderInfo = (OrderInfo) args.getSerializable(ORDER_INFO_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailViewStub = (ViewStub) view.findViewById(R.id.vs_order_detail);
        inflateDetailView();
        departureView = (TextView) view.findViewById(R.id.tv_departure);
        destinationView = (TextView) view.findViewById(R.id.tv_destination);
        ContactView contactView = (ContactView) view.findViewById(R.id.view_contact);
        if (contactView != null) {
            contactView.setOrderActionListener(new ContactView.OrderActionListener() {
                @Override
                public void onCallClicked() {
                    callPassenger();
                    if (contactListener != null) {
                        contactListener.onCallClicked();
                    }
                }

                @Override
                public void onMessageClicked() {
                    if (contactListener != null) {
                        contactListener.onMessageClicked();
                    }
                }
            });
        }
        if (orderInfo != null) {
            bindAll(orderInfo);
        }
    }

    public void setContactListener(@Nullable ContactView.OrderActionListener listener) {
        this.contactListener = listener;
    }

    /** A null order is ignored; before the view exists the order is shown once it does. */
    public final void setOrderInfo(@Nullable OrderInfo info) {
        if (info == null) {
            return;
        }
        orderInfo = info;
        if (getView() != null) {
            bindAll(info);
        }
    }

    /** Only the departure is shown while the order has no destination. */
    public boolean isDepartureOnly() {
        return orderInfo == null || orderInfo.travelInfo == null
                || TextUtils.isEmpty(orderInfo.travelInfo.destination);
    }

    /** The formatted string, or "" once the fragment is detached. */
    public String formatString(@StringRes int resId, Object... args) {
        return isAdded() ? getString(resId, args) : "";
    }

    private void bindAll(@NonNull OrderInfo info) {
        if (info.travelInfo != null) {
            if (departureView != null) {
                departureView.setText(info.travelInfo.departure);
            }
            if (destinationView != null) {
                destinationView.setText(info.travelInfo.destination);
            }
        }
        bindOrderInfo(info);
    }

    /** Opens the dialer with the protected number, or the passenger's own when there is none. */
    private void callPassenger() {
        if (orderInfo == null || getActivity() == null) {
            return;
        }
        String phone = !TextUtils.isEmpty(orderInfo.virtualPhone) ? orderInfo.virtualPhone : orderInfo.passengerPhone;
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}

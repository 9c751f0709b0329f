/*
 * Shows the order's departure, destination, a dial button and an optional passenger rating at the
 * top of the on-road screen. onViewCreated binds the views, disables the call button and then
 * notifies a ViewCreatedListener, which comes from setListener or from a host context implementing
 * the interface. showOrderInfo fills the views and enables the call button only when a phone
 * number is present; tapping the button dials that number. showOrderInfo uses the bound views, so
 * it must run after onViewCreated.
 */
package com.meituan.qcsr.android.ui.onroad;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.model.order.TravelInfo;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.util.PhoneUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopBarFragment extends BaseFragment implements View.OnClickListener {

    private TextView beginPlaceText;
    private TextView endPlaceText;
    private ImageView callPassengerButton;
    private TextView evaluationText;
    /**
     * Set by setListener or by onAttach; onAttach replaces an earlier value only when the context
     * implements the interface.
     */
    private ViewCreatedListener listener;

    /**
     * Stored by showOrderInfo and dialed by onClick.
     */
    private String passengerPhone;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called once the bar's views are bound, so a host can then call showOrderInfo.
     */
    public interface ViewCreatedListener {
        void onViewCreated(View rootView);
    }

    /**
     * Requires bound views and a non-null orderInfo with travel info; both locations are
     * overwritten on each call.
     */
    public void showOrderInfo(OrderInfo orderInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderInfo},
            this, changeQuickRedirect, false, 8432)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderInfo},
                this, changeQuickRedirect, false, 8432);
            return;
        }
        TravelInfo travelInfo = orderInfo.getTravelInfo();
        beginPlaceText.setText(travelInfo.getDeparture());
        endPlaceText.setText(travelInfo.getDestination());

        passengerPhone = orderInfo.getPassengerPhone();
        // A null or empty number leaves the call button disabled, and a disabled view does not
        // deliver clicks to onClick.
        if (TextUtils.isEmpty(passengerPhone)) {
            callPassengerButton.setEnabled(false);
        } else {
            callPassengerButton.setEnabled(true);
        }

        // The rating line is hidden when customerStar is null or empty and shown with its text
        // otherwise.
        if (TextUtils.isEmpty(orderInfo.customerStar)) {
            evaluationText.setVisibility(View.GONE);
        } else {
            evaluationText.setVisibility(View.VISIBLE);
            evaluationText.setText(orderInfo.customerStar);
        }
    }

    public void setListener(ViewCreatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context},
            this, changeQuickRedirect, false, 8429)) {
            PatchProxy.accessDispatchVoid(new Object[]{context},
                this, changeQuickRedirect, false, 8429);
            return;
        }
        super.onAttach(context);
        // A host activity that implements ViewCreatedListener becomes the listener automatically
        // on attach.
        if (context instanceof ViewCreatedListener) {
            listener = (ViewCreatedListener) context;
        }

    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v},
            this, changeQuickRedirect, false, 8433)) {
            PatchProxy.accessDispatchVoid(new Object[]{v},
                this, changeQuickRedirect, false, 8433);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_call_passenger:
                // Dials the number from the last showOrderInfo call.
                PhoneUtils.dial(getActivity(), passengerPhone);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater,
            container, savedInstanceState},
            this, changeQuickRedirect, false, 8430)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container,
            savedInstanceState},
                this, changeQuickRedirect, false, 8430);
        }
        return inflater.inflate(R.layout.fragment_top_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view,
            savedInstanceState},
            this, changeQuickRedirect, false, 8431)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState},
                this, changeQuickRedirect, false, 8431);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        beginPlaceText = (TextView) view.findViewById(R.id.tv_begin_place);
        endPlaceText = (TextView) view.findViewById(R.id.tv_end_place);
        callPassengerButton = (ImageView) view.findViewById(R.id.iv_call_passenger);
        evaluationText = (TextView) view.findViewById(R.id.tv_evaluation_score);

        // Disabled until showOrderInfo finds a phone number.
        callPassengerButton.setEnabled(false);
        callPassengerButton.setOnClickListener(this);

        // Notified last, after all views are bound and the click listener is set.
        if (listener != null) {
            listener.onViewCreated(view);
        }
    }
}

/*
 * Shows a dialog of actions for an order in progress: SMS templates for the passenger, a
 * customer-service web page and the cancel-order screen. newInstance stores the OrderInfo in the
 * arguments, and onActivityCreated reads it back and sizes the window. The layout's ViewAnimator
 * starts on the action page; tapping SMS advances to the template page, where tapping a template
 * sends its text to the passenger's phone. Each action click reports a tracking id to the host
 * activity when it is an OnRoadActivity.
 */
package com.meituan.qcsr.android.ui.onroad;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.qcsr.android.util.PhoneUtils;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 工具弹窗：短信联系乘客/去客服/取消订单.
 */
public class ToolsDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String EXTRA_ORDER_INFO = "extra_order_info";
    /**
     * Holds the dialog's pages; showNext advances from the action page to the template page.
     */
    private ViewAnimator contentSwitcher;

    /**
     * Null until onActivityCreated restores it from the arguments, so the SMS and cancel handlers
     * check it before use.
     */
    private OrderInfo orderInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * OrderInfo goes into the arguments Bundle as a Serializable, which lets the fragment find it
     * again when the system recreates it.
     */
    public static ToolsDialogFragment newInstance(OrderInfo orderInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderInfo},
            null, changeQuickRedirect, true, 8405)) {
            // When redirected, the forwarded return value replaces the newly built fragment.
            return (ToolsDialogFragment) PatchProxy.accessDispatch(
                new Object[]{orderInfo}, null, changeQuickRedirect, true, 8405);
        }
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ORDER_INFO, orderInfo);
        ToolsDialogFragment fragment = new ToolsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showNextPage() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
            this, changeQuickRedirect, false, 8412)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                this, changeQuickRedirect, false, 8412);
            return;
        }
        contentSwitcher.showNext();
    }

    private void sendSmsTemplate(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v},
            this, changeQuickRedirect, false, 8411)) {
            PatchProxy.accessDispatchVoid(new Object[]{v},
                this, changeQuickRedirect, false, 8411);
            return;
        }
        // The tapped template's own text becomes the SMS body.
        String content = ((TextView) v).getText().toString();
        // Without orderInfo no SMS is sent and the dialog stays open.
        if (orderInfo != null) {
            PhoneUtils.sendSms(getActivity(), orderInfo.passengerPhone, content);
            dismiss();
        }
    }

    private void trackEvent(String event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event},
            this, changeQuickRedirect, false, 8410)) {
            PatchProxy.accessDispatchVoid(new Object[]{event},
                this, changeQuickRedirect, false, 8410);
            return;
        }
        // Reports only when hosted by OnRoadActivity; with any other host, tracking does nothing.
        if (getActivity() instanceof OnRoadActivity) {
            ((OnRoadActivity) getActivity()).reportEvent(event);
        }
    }

    /**
     * 弹窗宽度设为屏幕宽度的 85%，背景透明.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState},
            this, changeQuickRedirect, false, 8408)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState},
                this, changeQuickRedirect, false, 8408);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Restored here, after onCreateView and onViewCreated have run.
        orderInfo = (OrderInfo) getArguments().getSerializable(EXTRA_ORDER_INFO);

        Dialog dialog = getDialog();
        // The dialog and its window can be null, in which case sizing and background are skipped.
        if (dialog != null) {
            Window dwindow = dialog.getWindow();
            if (dwindow != null) {
                int width = DensityUtils.getScreenWidth(getActivity());
                // Example: on a screen 1080 px wide, the width is (int) (1080 * 0.85) = 918 px,
                // and the height wraps the content.
                dwindow.setLayout((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
                dwindow.setBackgroundDrawableResource(android.R.color.transparent);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v},
            this, changeQuickRedirect, false, 8409)) {
            PatchProxy.accessDispatchVoid(new Object[]{v},
                this, changeQuickRedirect, false, 8409);
            return;
        }
        // SMS keeps the dialog open and only flips the page; both close buttons dismiss; customer
        // service and cancel dismiss after starting their screens.
        switch (v.getId()) {
            case R.id.tv_sms:
                trackEvent("b_PFhl1");
                showNextPage();
                break;
            case R.id.imgBtn_close:
            case R.id.imgBtn_sms_close:
                dismiss();
                break;
            case R.id.tv_customer_service:
                trackEvent("b_F6UbT");
                String url = UrlConfig.current.getCustomerServiceUrl();

                WebViewActivity.start(getActivity(), url);
                dismiss();
                break;
            case R.id.tv_cancel_order:
                trackEvent("b_n6WNg");
                if (orderInfo != null) {
                    // Request code 2 with the host activity as launcher sends the cancel result to
                    // the host's onActivityResult.
                    CancelActivity.start(getActivity(), 2,
                        orderInfo.orderId);
                    dismiss();
                }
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
            this, changeQuickRedirect, false, 8406)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container,
            savedInstanceState},
                this, changeQuickRedirect, false, 8406);
        }
        // The title feature is requested before the view is inflated; setCancelable(false) stops
        // back presses and outside touches from dismissing, so only the buttons close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_tools_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view,
            savedInstanceState},
            this, changeQuickRedirect, false, 8407)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState},
                this, changeQuickRedirect, false, 8407);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        contentSwitcher = (ViewAnimator) view.findViewById(R.id.va_container);
        view.findViewById(R.id.tv_sms).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_service).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel_order).setOnClickListener(this);
        view.findViewById(R.id.imgBtn_close).setOnClickListener(this);
        view.findViewById(R.id.imgBtn_sms_close).setOnClickListener(this);
        LinearLayout smsPanel = (LinearLayout) view.findViewById(R.id.smsPanel);

        // Every child of smsPanel is treated as a template and routed to sendSmsTemplate, which
        // casts it to TextView.
        for (int i = 0; i < smsPanel.getChildCount(); i++) {
            View panelView = smsPanel.getChildAt(i);
            view.setTag(i);
            panelView.setOnClickListener(this::sendSmsTemplate);
        }
    }
}

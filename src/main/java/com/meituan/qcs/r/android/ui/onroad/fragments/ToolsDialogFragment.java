/*
 * Shows a non-cancelable, centred dialog with up to four order actions: customer service, cancel
 * order, problem report and change phone number. newInstance stores the order and a bitmask of
 * actions in the arguments. onViewCreated wires or hides each row according to the mask.
 * onActivityCreated reads the order back and sizes the window. Each click runs its action and
 * usually dismisses the dialog. show falls back to a state-loss-tolerant helper when a normal show
 * is refused.
 */
package com.meituan.qcs.r.android.ui.onroad.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.CallUtils;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.CustomerServiceUtils;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.DisplayUtils;

public class ToolsDialogFragment extends DialogFragment implements View.OnClickListener {

    private OrderInfo orderInfo;
    private int showItems;

    /**
     * @param itemsToShow 要显示的条目位掩码，取值 1 | 2 | 4 | 8 的组合，<=0 时显示全部
     */
    public static ToolsDialogFragment newInstance(OrderInfo orderInfo, int itemsToShow) {
        // A zero or negative mask becomes 15 (1|2|4|8), so every bit test passes; e.g. 0 or -3
        // both show all rows.
        if (itemsToShow <= 0) {
            itemsToShow = 15;
        }
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle so the framework restores it if the fragment is recreated.
        bundle.putSerializable("extra_order_info", orderInfo);
        bundle.putInt("extra_show_item", itemsToShow);
        ToolsDialogFragment dialogFragment = new ToolsDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the layout is inflated, since a window feature cannot be requested once
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches no longer close the dialog; only the buttons in onClick
        // do.
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_tools_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the mask is read here; orderInfo is read later in onActivityCreated, so clicks use
        // the order from there.
        showItems = getArguments().getInt("extra_show_item");

        // Bits map to rows as 1 customer service, 2 cancel, 8 change phone, 4 problem report; e.g.
        // mask 9 shows customer service and change phone only.
        if (isItemShown(1)) {
            view.findViewById(R.id.tv_customer_service).setOnClickListener(this);
        } else {
            view.findViewById(R.id.tv_customer_service).setVisibility(View.GONE);
        }

        if (isItemShown(2)) {
            view.findViewById(R.id.tv_cancel_order).setOnClickListener(this);
        } else {
            view.findViewById(R.id.tv_cancel_order).setVisibility(View.GONE);
        }

        if (isItemShown(8)) {
            view.findViewById(R.id.tv_change_tel_no).setOnClickListener(this);
        } else {
            view.findViewById(R.id.tv_change_tel_no).setVisibility(View.GONE);
        }

        // The problem-report row also needs the server config flag, so mask 15 can still hide it.
        if (ConfigManager.getInstance().getConfig().reportCustomerComplainEvent && isItemShown(4)) {
            view.findViewById(R.id.tv_problem_report).setOnClickListener(this);
        } else {
            view.findViewById(R.id.tv_problem_report).setVisibility(View.GONE);
        }
        // The close button is wired regardless of the mask.
        view.findViewById(R.id.imgBtn_close).setOnClickListener(this);
    }

    private boolean isItemShown(int item) {
        // Each caller passes a single positive bit, so a non-zero AND is positive; e.g. showItems
        // 6 gives 6 & 2 = 2 (shown) and 6 & 1 = 0 (hidden).
        return (showItems & item) > 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null here if newInstance got a null order; the click branches check for that.
        orderInfo = (OrderInfo) getArguments().getSerializable("extra_order_info");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 设置窗口尺寸
                window.setLayout((int) (DisplayUtils.getScreenWidth(getActivity()) * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
                // 设置窗口位置为居中
                window.setGravity(Gravity.CENTER);
                // Replaces the default dialog window background with a transparent one.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close does nothing itself and reaches the shared dismiss after the switch.
            case R.id.imgBtn_close:
                break;

            case R.id.tv_customer_service:
                if (orderInfo != null) {
                    AnalyticsHelper.logCustomerServiceClick(orderInfo.orderStatus, orderInfo.orderId);
                }
                // Called even without an order; only the analytics call is guarded.
                CustomerServiceUtils.contactCustomerService(getActivity(), orderInfo);
                break;

            case R.id.tv_cancel_order:
                if (orderInfo != null) {
                    // Without an order, the early return leaves the dialog open.
                    CancelActivity.start(getActivity(), 2, orderInfo.orderId, orderInfo.orderStatus);
                } else {
                    return;
                }
                break;

            case R.id.tv_problem_report:
                if (orderInfo != null) {
                    AnalyticsHelper.logProblemReportClick(orderInfo.orderStatus, orderInfo.orderId);
                    WebViewActivity.start(getActivity(), Constants.ServerUrls.getProblemReportUrl(orderInfo.orderId));
                }
                // Problem report dismisses in its own branch and returns, so it closes even when
                // there is no order.
                dismissAllowingStateLoss();
                return;

            case R.id.tv_change_tel_no:
                if (orderInfo != null && getActivity() != null) {
                    DriverInfo driverInfo = DriverSession.getInstance().getDriverInfo();
                    // Falls back to an empty number when the session has no driver info.
                    final String driverPhoneNo = driverInfo != null ? driverInfo.phone : "";
                    CallUtils.changeTelNo(getActivity(), orderInfo.orderStatus, orderInfo.getOrderId(), driverPhoneNo, orderInfo.getPassengerPhone());
                } else {
                    return;
                }
                break;

            default:
                // Unknown ids return without dismissing.
                return;
        }
        // Reached by close, customer service, and by cancel and change-phone when their guards
        // pass.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits normally and throws IllegalStateException once the host's state is
        // saved; the helper then shows it by a path that tolerates state loss.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            DialogUtils.showAllowingStateLoss(manager, this, tag);
        }
    }
}

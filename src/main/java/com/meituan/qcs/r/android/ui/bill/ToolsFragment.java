/*
 * Shows a row of per-order tools and routes each tap. It inflates a fixed layout with four
 * actions. setupByOrderInfo records the order and a bit set that decides which actions are visible
 * and take clicks. Taps are routed by view id to customer service, cancellation, a problem-report
 * web page or a contact-number change, and all but customer service need the stored order.
 * setupByOrderInfo must come after onCreateView: with no layout it only stores the values and
 * returns, and nothing applies them later.
 */
package com.meituan.qcs.r.android.ui.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.CallUtils;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.CustomerServiceUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public class ToolsFragment extends Fragment implements View.OnClickListener {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Set only by setupByOrderInfo and read by onClick.
     */
    OrderInfo orderInfo;
    LinearLayout toolsLayout;
    /**
     * Bit set of shown actions; 0 until setupByOrderInfo runs, then always positive because zero
     * or negative input becomes 15.
     */
    int statusFlags;

    public ToolsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "c9c0f9458002175422910a269fef7b25", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "c9c0f9458002175422910a269fef7b25", new Class[0], Void.TYPE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, redirectPatch, false, "2ffbc7e4af4731384393cae7ce520247", RobustBitConfig.DEFAULT_VALUE, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, redirectPatch, false, "2ffbc7e4af4731384393cae7ce520247", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Kept so setupByOrderInfo can find the action views; attachToRoot is false because the
        // fragment manager adds the returned view itself.
        this.toolsLayout = (LinearLayout) layoutInflater.inflate(R.layout.fragment_tools_on_road, viewGroup, false);
        return this.toolsLayout;
    }

    /**
     * Shows the actions for this order that the flags pick (1 customer service, 2 cancel order,
     * 4 problem report, 8 change phone number; zero or less all of them, as ToolsDialogFragment
     * reads them) and hides the others.
     */
    public final void setupByOrderInfo(OrderInfo orderInfo, int flags) {
        this.orderInfo = orderInfo;
        // 15 is 1|2|4|8, all four actions. Example: flags 6 keeps cancel order (2) and problem
        // report (4) and hides the other two; flags -3 becomes 15.
        this.statusFlags = flags <= 0 ? 15 : flags;
        if (this.toolsLayout == null) {
            return;
        }
        showAction(R.id.tv_customer_service, 1);
        showAction(R.id.tv_cancel_order, 2);
        showAction(R.id.tv_problem_report, 4);
        showAction(R.id.tv_change_tel_no, 8);
    }

    /**
     * An id with no view in the layout is skipped. Only shown actions get this fragment as
     * listener; GONE views take no taps, so hidden ones need none.
     */
    private void showAction(int id, int flag) {
        View action = this.toolsLayout.findViewById(id);
        if (action == null) {
            return;
        }
        if (hasFlag(flag)) {
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(this);
        } else {
            action.setVisibility(View.GONE);
        }
    }

    /**
     * With single-bit flags and a positive statusFlags, > 0 behaves like != 0. Example:
     * statusFlags 5 with flag 4 gives 4, true; with flag 2 gives 0, false.
     */
    final boolean hasFlag(int flag) {
        return (this.statusFlags & flag) > 0;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectPatch, false, "85197ec1f4422785f3cd5dab6c4b9d1c", RobustBitConfig.DEFAULT_VALUE, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectPatch, false, "85197ec1f4422785f3cd5dab6c4b9d1c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_customer_service:
                // Tracking needs an order, but customer service is opened even when the order is
                // null.
                if (this.orderInfo != null) {
                    AnalyticsHelper.trackCustomerService(this.orderInfo.orderStatus, this.orderInfo.orderId);
                }
                CustomerServiceUtils.openCustomerService(getActivity(), this.orderInfo);
                return;
            case R.id.tv_cancel_order:
                if (this.orderInfo != null) {
                    // 2 is passed to CancelActivity as given, along with the order id and status.
                    CancelActivity.start(getActivity(), 2, this.orderInfo.orderId, this.orderInfo.orderStatus);
                    return;
                }
                return;
            case R.id.tv_problem_report:
                if (this.orderInfo != null) {
                    AnalyticsHelper.trackProblemReport(this.orderInfo.orderStatus, this.orderInfo.orderId);
                    // The report page URL is built from the order id and opened in a web view.
                    WebViewActivity.start(getActivity(), Constants.ServerUrls.getProblemReportUrl(this.orderInfo.orderId));
                    return;
                }
                return;
            case R.id.tv_change_tel_no:
                // The host activity is cast to BaseActivity, so hosting this fragment in any other
                // activity throws ClassCastException. With no driver info, the driver's phone
                // falls back to an empty string.
                if (this.orderInfo != null && getActivity() != null) {
                    DriverInfo driverInfo = DriverSession.getInstance().getDriverInfo();
                    String driverPhone = driverInfo != null ? driverInfo.phone : "";
                    CallUtils.changeContactPhone((BaseActivity) getActivity(), this.orderInfo.orderStatus, this.orderInfo.getOrderId(), driverPhone, this.orderInfo.getPassengerPhone());
                    return;
                }
                return;
            default:
                return;
        }
    }
}

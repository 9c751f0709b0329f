/*
 * Shows why a single order was cancelled: who cancelled it, the reason, and, when present, a
 * liability block whose remarks can open an appeal page. onCreateView inflates the layout, and
 * onViewCreated stores each widget in a public field. showCancelInfo then fills those fields from
 * an OrderInfo, so it must run after the view exists and silently does nothing before that. When
 * an appeal URL is given, the remarks become one clickable WebLinkSpan. LinkTouchHandler delivers
 * taps to that span and treats any exception from the standard link handling as a handled touch.
 * WebLinkSpan paints the link in the primary colour without an underline and opens the URL in
 * WebViewActivity.
 */
package com.meituan.qcs.r.android.ui.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.CancelLiabilityNewVO;
import com.meituan.qcs.r.android.model.order.OrderCancelInfo;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 单个订单取消详情的界面
public class OrderCancelDetailFragment extends BaseFragment {
    /**
     * Redirect handle used by the PatchProxy checks in the fragment's own methods; when a check
     * answers true, the call goes to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * These widget fields stay null until onViewCreated binds them; showCancelInfo depends on them
     * being bound and checks getView() before it touches them.
     */
    public ImageView cancelByIcon;
    public TextView responsibilityFromView;
    public TextView cancelReasonView;
    public View liabilityWrapper;
    public TextView guiltyView;
    public TextView guiltyReasonView;
    public TextView guiltyIssueView;

    public OrderCancelDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c9b4bbbce0d3560e47f3ac3fe9bdfb38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c9b4bbbce0d3560e47f3ac3fe9bdfb38", new Class[0], Void.TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // When no patch applies, the layout is inflated with attachToRoot false, because the
        // fragment manager adds the returned view to the container itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "8140f15b697684f8b3d722f33bf4cb2d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "8140f15b697684f8b3d722f33bf4cb2d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_order_cancel_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "bf2ba2e58f3983618207ca3f9df2fca5", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "bf2ba2e58f3983618207ca3f9df2fca5", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        cancelByIcon = (ImageView) view.findViewById(R.id.img_cancel_by);
        responsibilityFromView = (TextView) view.findViewById(R.id.tv_responsibility_from);
        cancelReasonView = (TextView) view.findViewById(R.id.tv_cancel_reason);
        liabilityWrapper = view.findViewById(R.id.cancel_liability_wrapper);
        guiltyView = (TextView) view.findViewById(R.id.tv_cancel_guilty);
        guiltyReasonView = (TextView) view.findViewById(R.id.tv_cancel_guilty_reason);
        guiltyIssueView = (TextView) view.findViewById(R.id.tv_cancel_guilty_issue);
    }


    /**
     * Shows who cancelled the order and why, and, when the answer carries one, the liability with
     * its remarks (the appeal page opens from the remarks).
     */
    public void showCancelInfo(OrderInfo orderInfo) {
        // getView() is null before the view is created or after it is destroyed, when the widget
        // fields may be unbound or stale, so the call is dropped.
        if (orderInfo == null || getView() == null) {
            return;
        }
        OrderCancelInfo cancelInfo = orderInfo.orderCancelInfo;
        // A missing cancel info leaves the who and why texts as they were, but the liability part
        // below is still processed.
        if (cancelInfo != null) {
            // cancelByText returns a string resource id, so setText(int) looks up the localized
            // text.
            responsibilityFromView.setText(cancelByText(cancelInfo.cancelBy));
            cancelReasonView.setText(cancelInfo.cancelReason);
        }
        CancelLiabilityNewVO liability = orderInfo.cancelLiabilityNew;
        // Without a liability, the whole block is hidden and the remarks view is not touched.
        if (liability == null) {
            liabilityWrapper.setVisibility(View.GONE);
            return;
        }
        liabilityWrapper.setVisibility(View.VISIBLE);
        guiltyView.setText(liability.title);
        guiltyReasonView.setText(liability.subtitle);
        // Null or empty remarks hide only the issue line; the title and subtitle set above stay
        // visible.
        if (TextUtils.isEmpty(liability.remarks)) {
            guiltyIssueView.setVisibility(View.GONE);
            return;
        }
        guiltyIssueView.setVisibility(View.VISIBLE);
        SpannableString remarks = new SpannableString(liability.remarks);
        if (!TextUtils.isEmpty(liability.remarksAppealUrl)) {
            // The span covers the whole remarks, from 0 to length, so a tap anywhere on the text
            // opens the appeal URL; for example, remarks of 12 characters get one span over 0..12.
            remarks.setSpan(new WebLinkSpan(liability.remarksAppealUrl), 0, remarks.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A TextView needs a movement method for taps to reach a ClickableSpan's onClick;
            // without an appeal URL none is set here, and the remarks stay plain text.
            guiltyIssueView.setMovementMethod(new LinkTouchHandler());
        }
        guiltyIssueView.setText(remarks);
    }

    /** Codes 20, 21 and 22: the passenger, the driver, customer service; any other: the system. */
    private int cancelByText(int cancelBy) {
        // For example, 0, the value an int field holds when unset, falls to the default and shows
        // the system text.
        switch (cancelBy) {
            case 20:
                return R.string.history_order_status_cancel_by_customer;
            case 21:
                return R.string.history_order_status_cancel_by_driver;
            case 22:
                return R.string.history_order_status_cancel_by_customer_service;
            default:
                return R.string.history_order_status_cancel_by_system;
        }
    }

    /**
     * Inner, non-static class; its only constructor is private, so only this fragment creates
     * instances.
     */
    public final class LinkTouchHandler extends LinkMovementMethod {
        public static ChangeQuickRedirect quickRedirect;

        private LinkTouchHandler() {
            if (PatchProxy.isSupport(new Object[]{OrderCancelDetailFragment.this}, this, quickRedirect, false, "aab2366867172df7854ef01041f1f7d7", 4611686018427387904L, new Class[]{OrderCancelDetailFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OrderCancelDetailFragment.this}, this, quickRedirect, false, "aab2366867172df7854ef01041f1f7d7", new Class[]{OrderCancelDetailFragment.class}, Void.TYPE);
            }
        }

        @Override
        public final boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
            // Starts as true so that, if the standard link handling throws, the touch is still
            // reported as consumed.
            boolean handled = true;
            if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, quickRedirect, false, "ee83f2fba8c13908e9f8b29569fbe7fd", 4611686018427387904L, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)) {
                handled = ((Boolean) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, quickRedirect, false, "ee83f2fba8c13908e9f8b29569fbe7fd", new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            } else {
                try {
                    handled = super.onTouchEvent(widget, buffer, event);
                } catch (Exception e) {
                    // 忽略异常，视为已处理
                }
            }
            return handled;
        }
    }

    /**
     * Inner class, so it can reach the fragment's getResources and getActivity from
     * updateDrawState and onClick.
     */
    public final class WebLinkSpan extends ClickableSpan {
        public static ChangeQuickRedirect quickRedirect;
        private String url;

        public WebLinkSpan(String url) {
            if (PatchProxy.isSupport(new Object[]{OrderCancelDetailFragment.this, url}, this, quickRedirect, false, "4ecd17a4c3b0ce56777108a7e8771326", 4611686018427387904L, new Class[]{OrderCancelDetailFragment.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OrderCancelDetailFragment.this, url}, this, quickRedirect, false, "4ecd17a4c3b0ce56777108a7e8771326", new Class[]{OrderCancelDetailFragment.class, String.class}, Void.TYPE);
                return;
            }
            this.url = url;
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            if (PatchProxy.isSupport(new Object[]{ds}, this, quickRedirect, false, "7eebf57af0819f8e4158f52314178d7f", 4611686018427387904L, new Class[]{TextPaint.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ds}, this, quickRedirect, false, "7eebf57af0819f8e4158f52314178d7f", new Class[]{TextPaint.class}, Void.TYPE);
                return;
            }
            // super applies the default link colour and underline; both are then overridden, the
            // colour with colorPrimary and the underline turned off.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(false);
        }

        @Override
        public final void onClick(View widget) {
            if (PatchProxy.isSupport(new Object[]{widget}, this, quickRedirect, false, "be4aa7b6aff0ceb6640dc3070aba6f6d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{widget}, this, quickRedirect, false, "be4aa7b6aff0ceb6640dc3070aba6f6d", new Class[]{View.class}, Void.TYPE);
            } else {
                // Opens the URL stored at construction, using the activity the fragment is
                // attached to at the moment of the tap.
                WebViewActivity.start(getActivity(), url);
            }
        }
    }
}

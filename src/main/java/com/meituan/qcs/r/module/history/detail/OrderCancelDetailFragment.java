/*
 * Shows why an order was cancelled: who cancelled it, the stated reason, and an optional liability
 * block whose remark text can hold a tappable link to an appeal page. Android calls onCreateView
 * to inflate the layout, then onViewCreated to cache the child views into fields. bindCancelInfo
 * writes to those cached fields, so it has to run after onViewCreated or the setters hit null
 * views. The web view service is looked up once, at construction, and is shared with every
 * LinkSpan.
 */
package com.meituan.qcs.r.module.history.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.knb.api.IWebViewService;

public class OrderCancelDetailFragment extends BaseFragment {
    /**
     * Each link is marked by a pair of these markers in the remarks. The same string is also
     * passed to replaceAll as a regex; "%" is not a regex metacharacter, so it matches literally.
     */
    private static final String linkPlaceholder = "%%";

    /**
     * The lookup can return null, so LinkSpan.onClick checks this field before using it.
     */
    private IWebViewService webViewService;
    private ImageView cancelByIcon;
    private TextView responsibilityFrom;
    private TextView cancelReason;
    private View liabilityWrapper;
    private TextView guiltyText;
    private TextView guiltyReasonText;
    private TextView guiltyIssueText;

    public OrderCancelDetailFragment() {
        // Runs in the public no-argument constructor, which Android also uses when it recreates
        // the fragment, so the service is fetched again each time.
        webViewService = ServiceManager.getService(IWebViewService.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.history_fragment_cancel_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelByIcon = view.findViewById(R.id.img_cancel_by);
        responsibilityFrom = view.findViewById(R.id.tv_responsibility_from);
        cancelReason = view.findViewById(R.id.tv_cancel_reason);
        liabilityWrapper = view.findViewById(R.id.cancel_liability_wrapper);
        guiltyText = view.findViewById(R.id.tv_cancel_guilty);
        guiltyReasonText = view.findViewById(R.id.tv_cancel_guilty_reason);
        guiltyIssueText = view.findViewById(R.id.tv_cancel_guilty_issue);
    }

    public void bindCancelInfo(OrderInfo info) {
        // When info or its cancel info is null, the method returns and every view keeps its layout
        // default, including the liability block.
        if (info == null || info.orderCancelInfo == null) {
            return;
        }
        OrderCancelInfo orderCancelInfo = info.orderCancelInfo;
        setCancelBy(orderCancelInfo.cancelBy);
        setCancelReason(orderCancelInfo.cancelReason);
        setLiability(info);
    }

    private void setCancelBy(int cancelBy) {
        // These defaults are the customer string and icon. Case 20 breaks and keeps them, and any
        // value other than 20, 21 or 22 (for example 0) falls to the system pair.
        int cancelByResId = R.string.history_cancel_by_customer;
        int cancelByIconId = R.drawable.history_ic_customer_cancel;
        switch (cancelBy) {
            case 20:
                break;
            case 21:
                cancelByResId = R.string.history_cancel_by_driver;
                cancelByIconId = R.drawable.history_ic_driver_cancel;
                break;
            case 22:
                cancelByResId = R.string.history_cancel_by_customer_service;
                cancelByIconId = R.drawable.history_ic_service_cancel;
                break;
            default:
                cancelByResId = R.string.history_cancel_by_system;
                cancelByIconId = R.drawable.history_ic_system_cancel;
                break;
        }
        responsibilityFrom.setText(cancelByResId);
        cancelByIcon.setImageResource(cancelByIconId);
    }

    private void setCancelReason(String reason) {
        // An empty or null reason hides the row. Otherwise the reason is put into the
        // history_cancel_reason format string.
        if (!TextUtils.isEmpty(reason)) {
            cancelReason.setText(formatString(R.string.history_cancel_reason, reason));
        } else {
            cancelReason.setVisibility(View.GONE);
        }
    }

    private void setLiability(OrderInfo info) {
        OrderCancelLiability cancelLiabilityNew = info.cancelLiabilityNew;

        // The wrapper is hidden for null and set back to VISIBLE otherwise, so binding again after
        // a hide shows it again.
        if (cancelLiabilityNew == null) {
            liabilityWrapper.setVisibility(View.GONE);
            return;
        } else {
            liabilityWrapper.setVisibility(View.VISIBLE);
        }

        // Only liabCode 2 is treated as guilty: red text, and the affection reminder when the
        // title is empty. Any other code, such as 0 or 1, gets colorPrimary and the no-affection
        // reminder.
        boolean isGuilty = cancelLiabilityNew.liabCode == 2;
        guiltyText.setTextColor(isGuilty ? getResources().getColor(R.color.colorSecondaryRedNormal)
                : getResources().getColor(R.color.colorPrimary));
        if (!TextUtils.isEmpty(cancelLiabilityNew.title)) {
            guiltyText.setText(cancelLiabilityNew.title);
        } else {
            guiltyText.setText(loadString(isGuilty ? R.string.history_cancel_affection_reminder
                    : R.string.history_cancel_no_affection_reminder));
        }

        // Both branches set visibility, so each bind reflects the current data and not an earlier
        // one.
        if (!TextUtils.isEmpty(cancelLiabilityNew.subtitle)) {
            guiltyReasonText.setVisibility(View.VISIBLE);
            guiltyReasonText.setText(cancelLiabilityNew.subtitle);
        } else {
            guiltyReasonText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelLiabilityNew.remarks)) {
            guiltyIssueText.setVisibility(View.VISIBLE);
            // A LinkMovementMethod is what routes taps to the ClickableSpan. Without it the link
            // text renders but does nothing.
            guiltyIssueText.setMovementMethod(new SafeLinkMovementMethod());
            guiltyIssueText.setText(buildRemarkText(cancelLiabilityNew.remarks, cancelLiabilityNew.remarksAppealUrl));

        } else {
            guiltyIssueText.setVisibility(View.GONE);
        }
    }

    // Text between the first and last "%%" becomes a link to the appeal page; the markers are removed.
    private CharSequence buildRemarkText(String remarks, String appealUrl) {
        // The marker must occur at two different positions. With a single "%%", indexOf equals
        // lastIndexOf, so the remarks come back unchanged with the marker still visible.
        if (remarks.contains(linkPlaceholder) && remarks.indexOf(linkPlaceholder) != remarks.lastIndexOf(
                linkPlaceholder)) {
            int start = remarks.indexOf(linkPlaceholder);
            // Worked example: "ab%%cd%%ef" gives start 2 and end 4 (the length of "abcd", the text
            // before the last marker with markers removed), so the span covers "cd" in "abcdef".
            // The start needs no shift because nothing before the first marker is removed.
            int end = remarks.substring(0, remarks.lastIndexOf(linkPlaceholder))
                    .replace(linkPlaceholder, "").length();

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(remarks.replaceAll(linkPlaceholder, ""));
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not become
            // part of the link. appealUrl is passed on as it is, even when it is null or empty.
            ssb.setSpan(new LinkSpan(appealUrl), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ssb;
        } else {
            return remarks;
        }
    }

    /**
     * This is an inner, non-static class so it can call the fragment's getResources and
     * getActivity. It therefore needs the fragment to be attached when the span is drawn or
     * clicked.
     */
    private class LinkSpan extends ClickableSpan {
        private String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the default link color and underline first. This line then overrides
            // the color with colorPrimary, and the next line removes the underline.
            ds.setColor(getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            if (null != webViewService) {
                webViewService.openWebView(getActivity(), url);
            } else {
                // With no service, the tap is only logged and no page opens.
                Logger.log("OrderCancelDetailFragment", "WebViewActivityService is null.");
            }
        }
    }

    /**
     * A new instance is created on each bind where remarks are present. Touch handling stays with
     * LinkMovementMethod except that exceptions are caught here.
     */
    private class SafeLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                return super.onTouchEvent(widget, buffer, event);
            } catch (Exception ignore) {
                // Consume the event instead of crashing on a failed link touch.
                return true;
            }
        }
    }
}

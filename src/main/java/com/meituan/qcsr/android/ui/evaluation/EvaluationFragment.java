/*
 * Shows an order's evaluation area, either as a prompt to rate or as a finished rating with its
 * text and tags. In the pending state, a rating change with magicString true opens
 * EvaluationActivity with request code 1, the order id and the star count rounded up. When that
 * screen returns RESULT_OK, the EvaluationInfo it sends is displayed; when it is cancelled, the
 * bar goes back to zero. The host picks the state by calling showPending or showEvaluation after
 * onViewCreated has bound the views.
 */
package com.meituan.qcsr.android.ui.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.evaluation.EvaluationInfo;
import com.meituan.qcsr.android.model.evaluation.Tag;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.widget.CustomRatingBar;
import com.meituan.qcsr.android.widget.HorizontalFlowLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class EvaluationFragment extends BaseFragment implements CustomRatingBar.OnRatingChangeListener{
    /**
     * Same guard as in EvaluationActivity: when it is set and PatchProxy supports the call, each
     * method here is dispatched there and its own body is skipped.
     */
    public static ChangeQuickRedirect redirectTarget;

    private CustomRatingBar ratingBar;
    private TextView immediateEvaluateView;
    private HorizontalFlowLayout tagLayout;
    private TextView contentView;

    /**
     * Set only by showPending and forwarded to EvaluationActivity; null until then.
     */
    private String orderId;

    @Override
    public void onRatingChanged(float currentStarCount, boolean magicString) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{new Float(currentStarCount), new Boolean(magicString)}, this, redirectTarget, false, 7960)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(currentStarCount), new Boolean(magicString)}, this, redirectTarget, false, 7960);
            return;
        }

        // Only callbacks with magicString true open the evaluation screen, and 1 is the request
        // code onActivityResult checks. Example: 3.2 stars starts it with a star count of 4.
        if (magicString) {
            EvaluationActivity.start(this, 1, orderId, (int) Math.ceil(currentStarCount));
        }
    }

    // 展示评价信息
    public void showEvaluation(EvaluationInfo info) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{info}, this, redirectTarget, false, 7959)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, redirectTarget, false, 7959);
            return;
        }

        // Calls setIndicator(true), the opposite of showPending, and hides the rating prompt. The
        // text view is hidden when there is no comment.
        if (info == null) return;

        ratingBar.setIndicator(true);
        ratingBar.setRating(info.rating);
        immediateEvaluateView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(info.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(info.content);
        }

        // 添加标签
        List<Tag> tags = info.tagList;
        // A null tag list leaves the tag area unchanged. Null entries are skipped, and every other
        // tag is appended as a text view with no click listener.
        if (tags == null) return;

        int count = info.tagList.size();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (int i = 0; i < count; i++) {
            Tag tag = tags.get(i);
            if (tag == null) continue;

            TextView tagView = (TextView) inflater.inflate(R.layout.list_item_evaluation_tag, null);
            tagView.setText(tag.name);
            tagLayout.addView(tagView);
        }
    }

    // 展示待评价信息
    public void showPending(String orderId) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{orderId}, this, redirectTarget, false, 7958)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderId}, this, redirectTarget, false, 7958);
            return;
        }

        // Keeps the order id for a later rating change and reverses what showEvaluation sets:
        // indicator off, content hidden, prompt shown.
        this.orderId = orderId;
        ratingBar.setIndicator(false);
        contentView.setVisibility(View.GONE);
        immediateEvaluateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirectTarget, false, 7961)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirectTarget, false, 7961);
            return;
        }

        // Cancel resets the bar to zero whatever the request code, so a rating does not stay shown
        // after the user backs out. An OK result is displayed only for request code 1 with data.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1 && data != null) {
                    showEvaluation((EvaluationInfo) data.getSerializableExtra("evaluation_info"));
                }
                break;
            case Activity.RESULT_CANCELED:
                ratingBar.setRating(0.0F);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirectTarget, false, 7956)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirectTarget, false, 7956);
        }

        return inflater.inflate(R.layout.qcsr_fragment_evaluation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, redirectTarget, false, 7957)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, redirectTarget, false, 7957);
            return;
        }

        // The views must be bound here before showPending or showEvaluation run, since both use
        // them without checks.
        ratingBar = (CustomRatingBar) view.findViewById(R.id.rb_evaluation_bar);
        tagLayout = (HorizontalFlowLayout) view.findViewById(R.id.hfl_tags);
        immediateEvaluateView = (TextView) view.findViewById(R.id.tv_immediately_evaluate);
        contentView = (TextView) view.findViewById(R.id.tv_evaluation_content);
        ratingBar.setOnRatingChangeListener(this);
    }
}

/*
 * Shows the rating for one order and lets the user start rating it. After onViewCreated binds the
 * views, setOrderId records the order and unlocks the rating bar. A rating change with a true flag
 * then reports the rounded-up score and opens EvaluationActivity with request code 1. When that
 * screen returns OK, the EvaluationInfo extra comes back through onActivityResult into
 * showEvaluation, which locks the bar and fills the text and tag views, while a cancel resets the
 * bar to zero. setOrderId and showEvaluation both use the bound views, so they must run after
 * onViewCreated.
 */
package com.meituan.qcs.r.android.ui.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.m.AnalyticsHelper;
import com.meituan.qcs.r.android.model.evaluation.EvaluationInfo;
import com.meituan.qcs.r.android.model.evaluation.Tag;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.widgets.CustomRatingBar;
import com.meituan.qcs.r.module.widgets.HorizontalFlowLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class EvaluationFragment extends BaseFragment implements CustomRatingBar.OnRatingChangeListener {

    /**
     * Shared by every method here: when PatchProxy.isSupport reports a handler for the method, the
     * call goes to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    private CustomRatingBar ratingBar;

    private HorizontalFlowLayout tagLayout;

    private TextView contentView;

    /**
     * Set by setOrderId and passed to analytics and to EvaluationActivity; null until setOrderId
     * runs.
     */
    private String orderId;

    public EvaluationFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9a9464fedec45df75af748013525e7aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9a9464fedec45df75af748013525e7aa", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, "b073828e278bdb0a81a3e7803e6a95e7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, "b073828e278bdb0a81a3e7803e6a95e7", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.fragment_evaluation, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, quickRedirect, false, "38cc3cace1d7ff3ad9f76599c1218a5f", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, quickRedirect, false, "38cc3cace1d7ff3ad9f76599c1218a5f", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        this.ratingBar = (CustomRatingBar) view.findViewById(R.id.rb_evaluation_bar);
        this.tagLayout = (HorizontalFlowLayout) view.findViewById(R.id.hfl_tags);
        this.contentView = (TextView) view.findViewById(R.id.tv_evaluation_content);
        // The fragment itself receives rating changes, which is how onRatingChanged is reached.
        this.ratingBar.setOnRatingChangeListener(this);
    }

    /**
     * Precondition: onViewCreated has run, since ratingBar and contentView are dereferenced here.
     */
    public final void setOrderId(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "4db60a0a0aeb7275f81017e8fa560991", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "4db60a0a0aeb7275f81017e8fa560991", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.orderId = str;
        // false makes the bar editable; visibility 8 (View.GONE) hides the comment text until an
        // evaluation is shown.
        this.ratingBar.setIndicator(false);
        this.contentView.setVisibility(8);
    }

    /**
     * Does nothing for null input, which covers a missing evaluation_info extra in
     * onActivityResult.
     */
    public final void showEvaluation(EvaluationInfo evaluationInfo) {
        if (!PatchProxy.isSupport(new Object[]{evaluationInfo}, this, quickRedirect, false, "7f315adf97e2dca322198255d2c1bd61", 4611686018427387904L, new Class[]{EvaluationInfo.class}, Void.TYPE)) {
            if (evaluationInfo == null) {
                return;
            }
            // Indicator mode locks the bar, so the returned rating is display-only from here on.
            this.ratingBar.setIndicator(true);
            this.ratingBar.setRating(evaluationInfo.rating);
            // Empty or null content hides the text view (GONE) instead of leaving a blank line;
            // otherwise it is made visible (0) and filled.
            if (TextUtils.isEmpty(evaluationInfo.content)) {
                this.contentView.setVisibility(8);
            } else {
                this.contentView.setVisibility(0);
                this.contentView.setText(evaluationInfo.content);
            }
            List<Tag> list = evaluationInfo.tagList;
            if (list != null) {
                int size = evaluationInfo.tagList.size();
                LayoutInflater from = LayoutInflater.from(getActivity());
                // Null entries are skipped and each other tag gets its own inflated TextView
                // appended to the flow layout, e.g. three tags with one null yield two views.
                for (int i = 0; i < size; i++) {
                    Tag tag = list.get(i);
                    if (tag != null) {
                        TextView textView = (TextView) from.inflate(R.layout.list_item_evaluation_tag, null);
                        textView.setText(tag.name);
                        this.tagLayout.addView(textView);
                    }
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{evaluationInfo}, this, quickRedirect, false, "7f315adf97e2dca322198255d2c1bd61", new Class[]{EvaluationInfo.class}, Void.TYPE);
    }

    @Override
    public final void onRatingChanged(float f, boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Float(f), Byte.valueOf(z ? (byte) 1 : 0)}, this, quickRedirect, false, "4894903ba8e1cd3a4635e2b2be439dc0", 4611686018427387904L, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(f), Byte.valueOf(z ? (byte) 1 : 0)}, this, quickRedirect, false, "4894903ba8e1cd3a4635e2b2be439dc0", new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            // Runs only when the flag is true. Fractions round up, so 3.5 becomes 4 and 4.0 stays
            // 4, for both the analytics report and the request.
            AnalyticsHelper.reportRating((int) Math.ceil((double) f), this.orderId);
            // Request code 1 is the value onActivityResult checks before reading the result.
            EvaluationActivity.startForResult(this, 1, this.orderId, (int) Math.ceil((double) f));
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, quickRedirect, false, "c825b15cde18ccc1b6038af254d8ec1b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, quickRedirect, false, "c825b15cde18ccc1b6038af254d8ec1b", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // -1 and 0 are Activity.RESULT_OK and Activity.RESULT_CANCELED; any other result code is
        // ignored.
        switch (i2) {
            case -1:
                // Other request codes or a null intent leave the screen unchanged.
                if (i == 1 && intent != null) {
                    showEvaluation((EvaluationInfo) intent.getSerializableExtra("evaluation_info"));
                    return;
                }
                return;
            case 0:
                // Evaluation was cancelled: reset the rating bar.
                this.ratingBar.setRating(0.0F);
                return;
            default:
                return;
        }
    }
}

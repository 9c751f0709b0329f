/*
 * Lets the user rate an order with stars, pick tags that match the star value and add free text,
 * then submits this and returns the result to the caller. onCreate wraps the layout in a
 * LoadingLayout and binds the views. It then reads the star count and order id from the launch
 * intent and loads the tag groups from the evaluation service. Each loaded ReviewInfo carries a
 * star value, and selectReview shows the group whose star equals starCount; changing the rating
 * repeats that choice. Tag clicks toggle both the view and the Tag model, and a running count
 * gates the submit button. On success the chosen rating, tags and text go back as an
 * EvaluationInfo extra with RESULT_OK.
 */
package com.meituan.qcsr.android.ui.evaluation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.util.DialogHelper;
import com.meituan.qcsr.android.model.evaluation.EvaluationInfo;
import com.meituan.qcsr.android.model.evaluation.ReviewInfo;
import com.meituan.qcsr.android.model.evaluation.Tag;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.network.api.IEvaluationService;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.widget.CustomRatingBar;
import com.meituan.qcsr.android.widget.HorizontalFlowLayout;
import com.meituan.qcsr.android.widget.LoadingLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class EvaluationActivity extends BaseActivity
        implements CustomRatingBar.OnRatingChangeListener, LoadingLayout.RetryListener {
    /**
     * When this is set and PatchProxy reports support for the call, each method here dispatches
     * the call there and skips its own body.
     */
    public static ChangeQuickRedirect redirectTarget;

    private String orderId;
    /**
     * Star value that picks which ReviewInfo is shown and is sent on submit. It starts from the
     * intent extra (0 if missing) and is then updated from the rating bar as a whole number.
     */
    private int starCount;

    private LoadingLayout loadingLayout;
    private CustomRatingBar ratingBar;
    private TextView descriptionView;
    private HorizontalFlowLayout tagLayout;
    private EditText commentInput;
    private Button submitButton;
    private ProgressDialog progressDialog;

    private View.OnClickListener tagClickListener;
    /**
     * Number of tags currently toggled on in the shown group. Above zero it enables submit, and
     * setSubmitEnabled(false) resets it to 0.
     */
    private int selectedTagCount;

    /**
     * Tag groups from the last successful load, matched by star value in selectReview; null until
     * a load succeeds.
     */
    private List<ReviewInfo> reviews;
    /**
     * Group currently on screen. collectSelectedTags reads its tags' isSelected flags, so it must
     * be the same list the tag views were built from.
     */
    private ReviewInfo selectedReview;


    /**
     * Stores the Tag model as the view's tag so the shared click listener can update its
     * isSelected flag. tagClickListener must already be assigned, and initViews does that before
     * loadTags can reach this.
     */
    private TextView createTagView(Tag tag) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{tag}, this, redirectTarget, false, 7977)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, redirectTarget, false, 7977);
        }

        TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_evaluation_tag, null);
        tagView.setTag(tag);
        tagView.setText(tag.name);
        tagView.setOnClickListener(tagClickListener);
        return tagView;
    }

    /**
     * Starts this screen for a result from a fragment, so the result reaches that fragment's
     * onActivityResult under requestCode; starCount preselects the tag group.
     */
    public static void start(Fragment fragment, int requestCode, String orderId, int starCount) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode), orderId, new Integer(starCount)}, null, redirectTarget, true, 7967)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragment, new Integer(requestCode), orderId, new Integer(starCount)}, null, redirectTarget, true, 7967);
            return;
        }


        Intent intent = new Intent(fragment.getContext(), EvaluationActivity.class);
        intent.putExtra("star_count", starCount);
        intent.putExtra("order_id", orderId);
        fragment.startActivityForResult(intent, requestCode);
    }

    // 显示评价信息
    private void showReview(ReviewInfo review) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{review}, this, redirectTarget, false, 7975)) {
            PatchProxy.accessDispatchVoid(new Object[]{review}, this, redirectTarget, false, 7975);
            return;
        }

        // Rebuilds the tag area from scratch. Every Tag's isSelected flag is cleared to match the
        // new unselected views, and disabling submit also resets selectedTagCount to 0, so the
        // count and the flags start in step.
        if (review == null) return;

        ratingBar.setRating(review.star);
        descriptionView.setText(review.description);

        int count = review.tagList.size();
        tagLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            review.tagList.get(i).isSelected = false;
            tagLayout.addView(createTagView(review.tagList.get(i)));
        }

        setSubmitEnabled(false);
    }

    /**
     * Enabling shows the submit label; disabling shows the choose-a-tag prompt and zeroes
     * selectedTagCount. Both callers pass false only when no tag is selected, so the reset keeps
     * the count accurate.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{new Boolean(enabled)}, this, redirectTarget, false, 7976)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(enabled)}, this, redirectTarget, false, 7976);
            return;
        }

        submitButton.setEnabled(enabled);
        if (enabled) {
            submitButton.setText(R.string.evaluation_submit);
        } else {
            submitButton.setText(R.string.evaluation_choose_label);
            selectedTagCount = 0;
        }
    }

    /**
     * Must run after setContentView, because findViewById searches inside the LoadingLayout set in
     * onCreate. Submit starts disabled until a tag is picked.
     */
    private void initViews() {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7970)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectTarget, false, 7970);
            return;
        }

        progressDialog = DialogHelper.createProgressDialog(this);

        ratingBar = (CustomRatingBar) findViewById(R.id.crb_evaluation);
        descriptionView = (TextView) findViewById(R.id.tv_evaluation_desc);
        tagLayout = (HorizontalFlowLayout) findViewById(R.id.hfl_tags);
        commentInput = (EditText) findViewById(R.id.et_more_evaluation);
        commentInput.clearFocus();
        submitButton = (Button) findViewById(R.id.btn_submit_evaluation);
        submitButton.setEnabled(false);
        ratingBar.setOnRatingChangeListener(this);

        // Shared by all tag views: it flips the view's selected state, mirrors it into the Tag
        // model and adjusts the count. Example: selecting two tags gives a count of 2 and enables
        // submit, and deselecting both brings it back to 0 and disables submit.
        tagClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public void onClick(View v) {
                if (redirectTarget != null && PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 7964)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, redirectTarget, false, 7964);
                    return;
                }

                boolean newState = !v.isSelected();
                v.setSelected(newState);
                Object tag = v.getTag();
                if (tag instanceof Tag) {
                    ((Tag) tag).isSelected = newState;
                }

                selectedTagCount = newState ? selectedTagCount + 1 : selectedTagCount - 1;
                setSubmitEnabled(selectedTagCount > 0);
            }
        };


        // Runs last because the intent's star count must be known, and tagClickListener assigned,
        // before the tags are loaded and their views built.
        readIntent();
        loadTags();
    }

    /**
     * A missing star_count falls back to 0. With no intent, both fields keep their defaults of 0
     * and null.
     */
    private void readIntent() {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7971)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectTarget, false, 7971);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            starCount = intent.getIntExtra("star_count", 0);
            orderId = intent.getStringExtra("order_id");
        }
    }

    /**
     * Shows the loading state and then fetches the tag groups. The subscription ends when the
     * activity is destroyed, and the callbacks run on the main thread so they can touch views.
     * onRetry also calls this after an error.
     */
    private void loadTags() {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7973)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectTarget, false, 7973);
            return;
        }

        loadingLayout.showLoading();
        ApiClient.getInstance().create(IEvaluationService.class)
                .getTags()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<List<ReviewInfo>>() {
                    public static ChangeQuickRedirect redirectTarget;

                    @Override
                    public void onFailure(ApiError error) {
                        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{error}, this, redirectTarget, false, 7966)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, redirectTarget, false, 7966);
                            return;
                        }

                        // An empty server message falls back to the generic network-failure text.
                        // Passing this activity as the listener makes the error view's retry call
                        // onRetry.
                        String errorMsg = TextUtils.isEmpty(error.message) ? getString(R.string.net_request_failed) : error.message;
                        loadingLayout.showError(errorMsg, EvaluationActivity.this);
                    }

                    @Override
                    public void onSuccess(List<ReviewInfo> reviewInfos) {
                        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{reviewInfos}, this, redirectTarget, false, 7965)) {
                            PatchProxy.accessDispatchVoid(new Object[]{reviewInfos}, this, redirectTarget, false, 7965);
                            return;
                        }

                        // Stores the groups and shows the one for the current starCount before
                        // switching from loading to content.
                        EvaluationActivity.this.reviews = reviewInfos;
                        selectReview();
                        loadingLayout.showContent();
                    }
                });
    }

    /**
     * Scans in order for the first non-null group whose star equals starCount, then stores and
     * shows it. If none matches, selectedReview and the displayed tags stay as they were. Example:
     * with starCount 4 and groups for stars 1 to 5, the group with star 4 is shown.
     */
    private void selectReview() {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7974)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectTarget, false, 7974);
            return;
        }

        if (reviews == null) return;

        int count = reviews.size();
        for (int i = 0; i < count; i++) {
            ReviewInfo review = reviews.get(i);
            if (review != null && starCount == review.star) {
                selectedReview = review;
                showReview(review);
                break;
            }
        }
    }

    // 获取被选中的tag和组织好的tagId的字符串
    private Pair<List<Tag>, String> collectSelectedTags() {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7978)) {
            return (Pair<List<Tag>, String>) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7978);
        }

        // Returns null when no group is shown. Otherwise tags are taken in list order: with tags
        // of ids 3 and 7 selected the result is ([tag3, tag7], "3,7"), and with none selected it
        // is an empty list with an empty id string.
        if (selectedReview == null || selectedReview.tagList == null) return null;

        StringBuffer ids = new StringBuffer();
        List<Tag> selectedTags = new ArrayList<>();

        // 得到已选中的tag
        int count = selectedReview.tagList.size();

        for (int i = 0; i < count; i++) {
            Tag tag = selectedReview.tagList.get(i);
            if (tag.isSelected) {
                selectedTags.add(tag);
                // A comma goes only between ids, so the string has no leading or trailing
                // separator.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(tag.id);
            }
        }

        return new Pair<List<Tag>, String>(selectedTags, ids.toString());
    }

    /**
     * Collects the tags and the typed text before the request, so the success callback returns
     * exactly what was sent. The progress dialog is shown only if it is not already showing, and
     * each callback dismisses it.
     */
    private void submitEvaluation2() {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7979)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectTarget, false, 7979);
            return;
        }

        final Pair<List<Tag>, String> selectedTagPair = collectSelectedTags();
        final String content = commentInput.getText().toString();

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Sends the order id, the current star count, the comma-joined tag ids and the comment;
        // the subscription is dropped on destroy.
        ApiClient.getInstance().create(IEvaluationService.class)
                .submitEvaluation(orderId, starCount, selectedTagPair.second, content)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<Object>() {
                    public static ChangeQuickRedirect redirectTarget;

                    @Override
                    public void onFailure(ApiError error) {
                        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{error}, this, redirectTarget, false, 7963)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, redirectTarget, false, 7963);
                            return;
                        }

                        // On failure the screen stays open so the user can submit again; an empty
                        // message falls back as it does in loadTags.
                        String errorMsg = error.message;
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.net_request_failed);
                        }

                        progressDialog.dismiss();
                        Toast.makeText(EvaluationActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{o}, this, redirectTarget, false, 7962)) {
                            PatchProxy.accessDispatchVoid(new Object[]{o}, this, redirectTarget, false, 7962);
                            return;
                        }

                        progressDialog.dismiss();

                        // Packs the rating, selected tags and text into an EvaluationInfo under
                        // evaluation_info, which the launching fragment reads in onActivityResult,
                        // then closes this screen.
                        Intent intent = new Intent();
                        EvaluationInfo evaluationInfo = new EvaluationInfo();
                        evaluationInfo.rating = starCount;
                        evaluationInfo.tagList = selectedTagPair.first;
                        evaluationInfo.content = content;
                        intent.putExtra("evaluation_info", evaluationInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public void onRetry() {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7981)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectTarget, false, 7981);
            return;
        }

        // Reloads the tags after a failed load; the error view shown by loadTags calls this.
        loadTags();
    }

    @Override
    public void onRatingChanged(float currentStarCount, boolean magicString) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{new Float(currentStarCount), new Boolean(magicString)}, this, redirectTarget, false, 7980)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(currentStarCount), new Boolean(magicString)}, this, redirectTarget, false, 7980);
            return;
        }

        // Rounds a partial rating up to a whole star, so 2.5 becomes 3. The group is reselected
        // only when the star actually changes, so a callback with the same star keeps the current
        // tag choices.
        int currentStar = (int) Math.ceil(currentStarCount);
        if (starCount != currentStar) {
            starCount = currentStar;
            selectReview();
        }
    }

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{builder}, this, redirectTarget, false, 7968)) {
            PatchProxy.accessDispatchVoid(new Object[]{builder}, this, redirectTarget, false, 7968);
            return;
        }

        builder.setBackEnabled(true)
                .setTitle(R.string.evaluation_passenger);
    }

    /**
     * Only the submit button id is handled; any other view id does nothing.
     */
    public void onClick(View view) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{view}, this, redirectTarget, false, 7972)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, redirectTarget, false, 7972);
            return;
        }

        switch (view.getId()) {
            case R.id.btn_submit_evaluation:
                submitEvaluation2();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (redirectTarget != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectTarget, false, 7969)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, redirectTarget, false, 7969);
            return;
        }

        super.onCreate(savedInstanceState);

        // The layout is wrapped so the content can be swapped with loading and error states. It
        // must exist before initViews, since loadTags calls showLoading on it.
        loadingLayout = new LoadingLayout(this, R.layout.qcsr_activity_evaluation, true);
        setContentView(loadingLayout);

        initViews();
    }
}

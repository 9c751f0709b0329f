/*
 * Shows a star-rating screen for one order and submits the result back to the caller. The caller
 * passes an initial star count and an order id. onCreate binds the views, reads those extras and
 * starts loadTags, whose success stores reviewInfos and calls updateReviewInfo. updateReviewInfo
 * picks the entry whose star equals starCount and builds its description and tags, and every
 * whole-star rating change calls it again. Tag selection lives on the Tag objects, flipped by one
 * shared click listener and collected when the submit button is pressed. Both requests run on the
 * io scheduler, deliver on the main thread and are held in one CompositeSubscription that
 * onDestroy cancels; every method first lets PatchProxy forward the call and skip its own body
 * when a dispatch is supported.
 */
package com.meituan.qcs.r.android.ui.evaluation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.statistics.AnalyticsHelper;
import com.meituan.qcs.r.android.statistics.AnalyticsTracker;
import com.meituan.qcs.r.android.model.evaluation.EvaluationInfo;
import com.meituan.qcs.r.android.model.evaluation.ReviewInfo;
import com.meituan.qcs.r.android.model.evaluation.Tag;
import com.meituan.qcs.r.android.network.api.IEvaluationService;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.ServiceFactory;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.api.NetworkService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.CustomRatingBar;
import com.meituan.qcs.r.module.widgets.HorizontalFlowLayout;
import com.meituan.qcs.r.module.widgets.StatusLayout;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.qcs.r.module.widgets.WordCountEditView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The rating bar reports changes to onRatingChanged, and the status layout's error view calls back
 * into onRetry, because loadTags registers this activity as its listener.
 */
public class EvaluationActivity extends BaseActivity implements CustomRatingBar.OnRatingChangeListener, StatusLayout.StatusLayoutListener {
    /**
     * Hook consulted by PatchProxy at the start of each method; the normal bodies below run only
     * when isSupport reports no dispatch.
     */
    public static ChangeQuickRedirect patchRedirect;
    private StatusLayout statusLayout;
    private CustomRatingBar ratingBar;
    private TextView descriptionView;
    private HorizontalFlowLayout tagLayout;
    private WordCountEditView moreEvaluationView;
    private ProgressDialog progressDialog;
    /**
     * Created in the constructor, so it exists before loadTags adds to it and onDestroy can always
     * unsubscribe it.
     */
    private CompositeSubscription subscriptions;
    private NetworkService networkService;
    private View.OnClickListener tagClickListener;
    /**
     * Server entries, one per star level as matched by their star field; null until the first tag
     * load succeeds.
     */
    private List<ReviewInfo> reviewInfos;
    /**
     * Current rating in whole stars: first the "star_count" extra (0 when absent), later the
     * ceiling of the rating bar value.
     */
    private int starCount;
    private String orderId;
    /**
     * Entry last matched by updateReviewInfo; submission reads its tagList, and while it is null
     * the request carries an empty id string.
     */
    private ReviewInfo selectedReviewInfo;

    public EvaluationActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "679e29e667d17ab0eb4c3bd2fa972a4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "679e29e667d17ab0eb4c3bd2fa972a4f", new Class[0], Void.TYPE);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.networkService = ServiceFactory.getNetworkService();
    }

    @Override
    public final void setupTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "1ea3b2863b235ef71e7df521212a5045", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "1ea3b2863b235ef71e7df521212a5045", new Class[]{TitleBar.class}, Void.TYPE);
        } else {
            titleBar.setBackVisible(true).setTitle(R.string.evaluation_passenger);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "55c8fce6eacd49cded9587d6589bdb41", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "55c8fce6eacd49cded9587d6589bdb41", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The activity layout is wrapped in a StatusLayout, so loadTags can switch between
        // loading, error and content views.
        this.statusLayout = new StatusLayout(this, R.layout.activity_evaluation, true);
        setContentView(this.statusLayout);
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6e0ea3be88a5f1cac4e6594e30e5d0d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6e0ea3be88a5f1cac4e6594e30e5d0d8", new Class[0], Void.TYPE);
        } else {
            // Created before any request can start, so the submit path only has to show it.
            this.progressDialog = DialogUtils.createProgressDialog(this);
            this.ratingBar = (CustomRatingBar) findViewById(R.id.crb_evaluation);
            this.descriptionView = (TextView) findViewById(R.id.tv_evaluation_desc);
            this.tagLayout = (HorizontalFlowLayout) findViewById(R.id.hfl_tags);
            this.moreEvaluationView = (WordCountEditView) findViewById(R.id.et_more_evaluation);
            // Keeps the text box from starting focused when the screen opens.
            this.moreEvaluationView.clearFocus();
            // Registered here, so the setRating call inside updateReviewInfo also reaches
            // onRatingChanged.
            this.ratingBar.setOnRatingChangeListener(this);
            // Toggles the tag's selection and reports the click
            this.tagClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View v) {
                    boolean selected = true;
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "3c3ad44eb668e698b31f4775ab9febc3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "3c3ad44eb668e698b31f4775ab9febc3", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Flips the state: a selected view becomes unselected and the reverse, and the
                    // same value is copied onto the Tag so submission can read it.
                    if (v.isSelected()) {
                        selected = false;
                    }
                    v.setSelected(selected);
                    Object tag = v.getTag();
                    // Only views built by createTagView carry a Tag; any other view just toggles
                    // its look and reports nothing.
                    if (tag instanceof Tag) {
                        ((Tag) tag).isSelected = selected;
                        String tagName = ((Tag) tag).name;
                        String orderId = EvaluationActivity.this.orderId;
                        // When AnalyticsHelper's hook supports this report, the call goes there
                        // and the local event below is not sent.
                        if (PatchProxy.isSupport(new Object[]{tagName, orderId}, null, AnalyticsHelper.patchRedirect, true, "89ec7840f08ad68a2b8f16436e60d8a7", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{tagName, orderId}, null, AnalyticsHelper.patchRedirect, true, "89ec7840f08ad68a2b8f16436e60d8a7", new Class[]{String.class, String.class}, Void.TYPE);
                            return;
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("driver_id", AnalyticsHelper.getDriverId());
                        hashMap.put("position_city_id", AnalyticsHelper.getCityId());
                        hashMap.put("label_code", tagName);
                        // Reports the tag name as label_code together with the driver and city,
                        // under this order's id.
                        AnalyticsTracker.click("b_bujgea1a", orderId, hashMap);
                    }
                }
            };
            // The extras must be read before loadTags, because updateReviewInfo matches entries on
            // starCount; without an intent starCount stays 0 and orderId null.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "795449a9364944503a60dd608355bed9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "795449a9364944503a60dd608355bed9", new Class[0], Void.TYPE);
            } else {
                Intent intent = getIntent();
                if (intent != null) {
                    this.starCount = intent.getIntExtra("star_count", 0);
                    this.orderId = intent.getStringExtra("order_id");
                }
            }
            loadTags();
        }
    }

    @Override
    public void onStop() {
        // Every stop, not only the final one, sends a view event carrying the start and end times
        // kept by the base activity.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9819e015601bd3b30620a29b7fd17f6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9819e015601bd3b30620a29b7fd17f6a", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        long startTime = getStartTime();
        long endTime = getEndTime();
        String orderId = this.orderId;
        // If AnalyticsHelper's hook supports this report it handles it, and the map below is never
        // built.
        if (PatchProxy.isSupport(new Object[]{orderId, new Long(startTime), new Long(endTime)}, null, AnalyticsHelper.patchRedirect, true, "2e911e8f716254513086a777c85d152d", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId, new Long(startTime), new Long(endTime)}, null, AnalyticsHelper.patchRedirect, true, "2e911e8f716254513086a777c85d152d", new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("driver_id", AnalyticsHelper.getDriverId());
        hashMap.put("position_city_id", AnalyticsHelper.getCityId());
        hashMap.put("start_time", Long.valueOf(startTime));
        hashMap.put("end_time", Long.valueOf(endTime));
        AnalyticsTracker.view("b_i02g4j08", orderId, hashMap);
    }

    /**
     * Only the submit button id is handled; a click on any other view does nothing.
     */
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "726c2fc51902e48441c70307d95db599", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "726c2fc51902e48441c70307d95db599", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.btn_submit_evaluation) {
            // When this hook is supported the submission is forwarded and nothing below runs, so
            // no request is sent from here.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1ca7f66f78273a08e689f3f031b78a0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1ca7f66f78273a08e689f3f031b78a0a", new Class[0], Void.TYPE);
                return;
            }
            // Selected tags and their ids joined by commas
            final Pair pair;
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ebb99842fa7ebcf13cd0c833f26de73c", 4611686018427387904L, new Class[0], Pair.class)) {
                pair = (Pair) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ebb99842fa7ebcf13cd0c833f26de73c", new Class[0], Pair.class);
            } else if (this.selectedReviewInfo == null || this.selectedReviewInfo.tagList == null) {
                pair = new Pair(new ArrayList(), "");
            } else {
                StringBuilder sb = new StringBuilder();
                ArrayList arrayList = new ArrayList();
                int tagSize = this.selectedReviewInfo.tagList.size();
                // Walks the matched entry's tags in order; e.g. ids 3 (selected), 5 (not) and 7
                // (selected) give the string "3,7" and the list [tag 3, tag 7], since a comma is
                // added only before each id after the first.
                for (int index = 0; index < tagSize; index++) {
                    Tag tag = this.selectedReviewInfo.tagList.get(index);
                    if (tag.isSelected) {
                        arrayList.add(tag);
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(tag.id);
                    }
                }
                pair = new Pair(arrayList, sb.toString());
            }
            // Read once here, so the text sent and the text returned in the result are the same
            // string.
            final String content = this.moreEvaluationView.getText();
            // Shown only when not already visible, so a second tap does not call show again on an
            // open dialog.
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            // Sends the order id, the star count, the comma-joined ids and the free text, off the
            // main thread, with the callbacks delivered on the main thread.
            Observable observable = this.networkService.create(IEvaluationService.class).submitEvaluation(this.orderId, this.starCount, (String) pair.second, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Subscription subscription = observable.subscribe(new ApiCallback<Object>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onSuccess(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "913c3f95af6e47f36da56a0dcf46d061", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "913c3f95af6e47f36da56a0dcf46d061", new Class[]{Object.class}, Void.TYPE);
                        return;
                    }
                    // Dismissed before finish() runs, because dismissProgressDialog does nothing
                    // once the activity is finishing.
                    EvaluationActivity.dismissProgressDialog(EvaluationActivity.this);
                    Intent intent = new Intent();
                    EvaluationInfo info = new EvaluationInfo();
                    // starCount is read when the response arrives, so a rating change made while
                    // waiting is the value returned.
                    info.rating = EvaluationActivity.this.starCount;
                    info.tagList = (List) pair.first;
                    info.content = content;
                    intent.putExtra("evaluation_info", info);
                    // -1 is Activity.RESULT_OK; the caller gets an EvaluationInfo under
                    // "evaluation_info" holding the rating, the selected Tag objects and the text.
                    EvaluationActivity.this.setResult(-1, intent);
                    EvaluationActivity.this.finish();
                }

                @Override
                public final void onError(ApiException e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "aad9f2ce8feaa1a1c483a0d856788f21", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "aad9f2ce8feaa1a1c483a0d856788f21", new Class[]{ApiException.class}, Void.TYPE);
                        return;
                    }
                    EvaluationActivity.dismissProgressDialog(EvaluationActivity.this);
                    // On failure the screen stays open with its current choices, so the user can
                    // press submit again.
                    ToastUtils.show(EvaluationActivity.this, e.formatErrorMessage());
                }
            });
            // Kept in the composite so onDestroy cancels a pending submission before its callback
            // can touch this activity.
            this.subscriptions.add(subscription);
        }
    }

    /**
     * Called from onCreate and from onRetry; each call shows the loading view again and starts a
     * fresh request.
     */
    private void loadTags() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab0755e0b7468ed82834fc51d08d7ee4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab0755e0b7468ed82834fc51d08d7ee4", new Class[0], Void.TYPE);
            return;
        }
        this.statusLayout.showLoading();
        Observable observable = this.networkService.create(IEvaluationService.class).getTags().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new ApiCallback<List<ReviewInfo>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onSuccess(List<ReviewInfo> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "7d40a0276785206e58910c000f21770a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "7d40a0276785206e58910c000f21770a", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                // Replaces the whole list, and updateReviewInfo then matches the current starCount
                // against the new entries.
                EvaluationActivity.this.reviewInfos = list;
                EvaluationActivity.this.updateReviewInfo();
                EvaluationActivity.this.statusLayout.showContent();
            }

            @Override
            public final void onError(ApiException e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "5f3e0ab9667cbc7c44bfd34f8f183ede", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "5f3e0ab9667cbc7c44bfd34f8f183ede", new Class[]{ApiException.class}, Void.TYPE);
                } else {
                    // Shows the server message when there is one, or else the default
                    // request-failed text; passing this makes the error view's retry call onRetry.
                    EvaluationActivity.this.statusLayout.showError(TextUtils.isEmpty(e.msg) ? EvaluationActivity.this.getString(R.string.net_request_failed) : e.msg, EvaluationActivity.this);
                }
            }
        });
        this.subscriptions.add(subscription);
    }

    // Shows the review info matching the current star count
    private void updateReviewInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8a8f5402fb6fa9fa066fcb2792447c37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8a8f5402fb6fa9fa066fcb2792447c37", new Class[0], Void.TYPE);
        } else if (this.reviewInfos != null) {
            int reviewSize = this.reviewInfos.size();
            for (int index = 0; index < reviewSize; index++) {
                ReviewInfo reviewInfo = this.reviewInfos.get(index);
                // The first entry whose star equals starCount wins; e.g. starCount 4 picks the
                // entry with star 4. With no match, selectedReviewInfo and the views keep their
                // previous contents.
                if (reviewInfo != null && this.starCount == reviewInfo.star) {
                    this.selectedReviewInfo = reviewInfo;
                    if (PatchProxy.isSupport(new Object[]{reviewInfo}, this, patchRedirect, false, "f937717c27dfd8dca433093b3083b7b6", 4611686018427387904L, new Class[]{ReviewInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{reviewInfo}, this, patchRedirect, false, "f937717c27dfd8dca433093b3083b7b6", new Class[]{ReviewInfo.class}, Void.TYPE);
                        return;
                    }
                    if (reviewInfo != null) {
                        // Sets the bar to the value already in starCount, so the equality check in
                        // onRatingChanged stops this from calling updateReviewInfo again.
                        this.ratingBar.setRating(reviewInfo.star);
                        this.descriptionView.setText(reviewInfo.description);
                        int tagSize = reviewInfo.tagList.size();
                        // Old tag views are removed first; otherwise each star change would add
                        // its tags after the previous level's.
                        this.tagLayout.removeAllViews();
                        for (int tagIndex = 0; tagIndex < tagSize; tagIndex++) {
                            this.tagLayout.addView(createTagView(reviewInfo.tagList.get(tagIndex)));
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * The Tag is stored on the view so the shared click listener can find the model behind each
     * click.
     */
    private TextView createTagView(Tag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, "8b44abf08a2fed62fb8de1770b4af702", 4611686018427387904L, new Class[]{Tag.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, "8b44abf08a2fed62fb8de1770b4af702", new Class[]{Tag.class}, TextView.class);
        }
        // Inflated without a parent, so the flow layout supplies the layout params when addView
        // adds the view.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_evaluation_tag, null);
        textView.setTag(tag);
        textView.setText(tag.name);
        textView.setOnClickListener(this.tagClickListener);
        return textView;
    }

    @Override
    public final void onRatingChanged(float rating, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{new Float(rating), Byte.valueOf(fromUser ? (byte) 1 : 0)}, this, patchRedirect, false, "b820b71c00028741553fe1198ec3a6b1", 4611686018427387904L, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(rating), Byte.valueOf(fromUser ? (byte) 1 : 0)}, this, patchRedirect, false, "b820b71c00028741553fe1198ec3a6b1", new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Rounds up to whole stars: 3.5 gives 4, 4.0 stays 4, and 0.2 gives 1.
        int stars = (int) Math.ceil((double) rating);
        // Only a change in whole stars rebuilds the tags and sends the rating event, so repeated
        // callbacks inside one star level do nothing. fromUser is not checked.
        if (this.starCount != stars) {
            this.starCount = stars;
            updateReviewInfo();
            AnalyticsHelper.trackRatingChange(stars, this.orderId);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3e2d29d806f1d4787bff1a6c6a5f7f46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3e2d29d806f1d4787bff1a6c6a5f7f46", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Cancels a pending tag load or submission, so their callbacks do not run against a
        // destroyed activity.
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
    }

    @Override
    public final void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d66942eab1fba700a19316c67c5c4209", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d66942eab1fba700a19316c67c5c4209", new Class[0], Void.TYPE);
        } else {
            loadTags();
        }
    }

    /**
     * Starts the screen from a fragment with request code 1, passing carLevel as the initial star
     * count, so the result is delivered to that fragment.
     */
    public static void startForResult(Fragment fragment, int requestCode, String orderId, int carLevel) {
        if (PatchProxy.isSupport(new Object[]{fragment, Integer.valueOf(1), orderId, Integer.valueOf(carLevel)}, null, patchRedirect, true, "1e12f9acbd5b8820a1a55b2649825793", 4611686018427387904L, new Class[]{Fragment.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, Integer.valueOf(1), orderId, Integer.valueOf(carLevel)}, null, patchRedirect, true, "1e12f9acbd5b8820a1a55b2649825793", new Class[]{Fragment.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(fragment.getContext(), EvaluationActivity.class);
        intent.putExtra("star_count", carLevel);
        intent.putExtra("order_id", orderId);
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * Static helper used by the submit callbacks; it skips the dismiss once the activity is
     * finishing.
     */
    static void dismissProgressDialog(EvaluationActivity evaluationActivity) {
        if (PatchProxy.isSupport(new Object[0], evaluationActivity, patchRedirect, false, "207bd2adf68699518753cd8d365f83b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], evaluationActivity, patchRedirect, false, "207bd2adf68699518753cd8d365f83b7", new Class[0], Void.TYPE);
        } else if (evaluationActivity.progressDialog != null && !evaluationActivity.isFinishing()) {
            evaluationActivity.progressDialog.dismiss();
        }
    }
}

/*
 * Runs the screen where a user rates an order with stars, picks tags tied to that star level, adds
 * a comment, optionally blacklists, and submits. onCreate reads the order id and preset star count
 * from the intent, creates an OrderListPresenter, binds views and asks the presenter to load the
 * evaluation detail. Results come back through the overridden View2 callbacks. Each rating change
 * rebuilds the description, tags and blacklist checkbox from the loaded levels. A successful
 * submit returns an EvaluationInfo as the activity result and finishes.
 */
package com.meituan.qcs.r.module.evaluation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.NetErrorActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationDetail;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationInfo;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationLevel;
import com.meituan.qcs.r.module.bean.order.evaluation.Tag;
import com.meituan.qcs.r.module.evaluation.EvaluationAnalytics;
import com.meituan.qcs.r.module.evaluation.IEvaluationConfig;
import com.meituan.qcs.r.module.evaluation.R;
import com.meituan.qcs.r.module.widgets.CustomRatingBar;
import com.meituan.qcs.r.module.widgets.HorizontalFlowLayout;
import com.meituan.qcs.r.module.widgets.StateLayout;
import com.meituan.qcs.r.module.widgets.WordCountEditView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity implements OrderListContract.View2,
        CustomRatingBar.OnRatingChangeListener, StateLayout.OnRetryListener {

  private static final String TAG = "EvaluationActivity";

  /**
   * Ratings at or below this count show the blacklist checkbox, so 2 stars shows it and 3 stars
   * hides it.
   */
  private static final int BLACKLIST_MAX_STARS = 2;

  public static final String EXTRA_STAR_COUNT = "star_count";
  public static final String EXTRA_ORDER_ID = "order_id";
  /**
   * Key for the EvaluationInfo put into the result intent by onSubmitSuccess.
   */
  public static final String EXTRA_EVALUATION_INFO = "evaluation_info";

  private View.OnClickListener tagClickListener;
  private QcsProgressBar progressDialog;
  private CustomRatingBar ratingBar;
  private TextView descView;
  private HorizontalFlowLayout tagLayout;
  private Button submitButton;
  private CheckBox blacklistCheckBox;
  private WordCountEditView commentInput;
  private StateLayout stateLayout;

  @Nullable
  private String orderId;

  /**
   * Current rating as a whole star count, 0 when the intent carries none; refreshLevel matches it
   * against EvaluationLevel.star.
   */
  private int starCount;
  /**
   * Copied from the loaded detail; when true the blacklist checkbox is hidden and unchecked.
   */
  private boolean blacklistEnabled;

  @Nullable
  private OrderListPresenter presenter;

  /**
   * Empty until the detail loads, then replaced by the detail's levels.
   */
  @NonNull
  private List<EvaluationLevel> levels;

  /**
   * Level whose star equals starCount; collectSelectedTags reads its tags.
   */
  @Nullable
  private EvaluationLevel selectedLevel;

  @Nullable
  private IEvaluationConfig evaluationConfig;

  @NonNull
  private EvaluationAnalytics analytics;

  public static void start(Context context, String orderId) {
    Intent intent = new Intent(context, EvaluationActivity.class);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    context.startActivity(intent);
  }

  public static void startWithStarCount(Context context, String orderId, int starCount) {
    Intent intent = new Intent(context, EvaluationActivity.class);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    intent.putExtra(EXTRA_STAR_COUNT, starCount);
    context.startActivity(intent);
  }

  /**
   * Does nothing when the fragment is null or has no context; the caller receives
   * EXTRA_EVALUATION_INFO in its result.
   */
  public static void startForResult(Fragment fragment, int requestCode, String orderId, int starCount) {
    if (fragment == null || fragment.getContext() == null) {
      return;
    }
    Intent intent = new Intent(fragment.getContext(), EvaluationActivity.class);
    intent.putExtra(EXTRA_STAR_COUNT, starCount);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    fragment.startActivityForResult(intent, requestCode);
  }

  public EvaluationActivity() {
    analytics = new EvaluationAnalytics();
    levels = new ArrayList<>();
    // May be null, in which case updateBlacklistView always hides the checkbox.
    evaluationConfig = ServiceManager.getService(IEvaluationConfig.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    stateLayout = new StateLayout(this, R.layout.evaluation_activity, true);
    setContentView(stateLayout);
    stateLayout.showContent();
    analytics.attach(this);
    // Must run before the load below because it sets orderId and creates the presenter; bindViews
    // also runs first so the load callbacks find the views.
    readIntentExtras();
    bindViews();
    if (presenter != null) {
      presenter.loadEvaluationInfo(orderId);
    }
  }

  @Override
  public void configTitleBar(TitleBar titleBar) {
    titleBar.showBack(true).setTitle(R.string.evaluation_title);
  }

  private void readIntentExtras() {
    Intent extras = getIntent();
    if (extras != null) {
      starCount = extras.getIntExtra(EXTRA_STAR_COUNT, 0);
      orderId = extras.getStringExtra(EXTRA_ORDER_ID);
    }
    // The presenter is created even when there is no intent, leaving orderId null.
    presenter = new OrderListPresenter(this, new OrderListModel());
    presenter.attach(this);
  }

  private void bindViews() {
    ratingBar = (CustomRatingBar) findViewById(R.id.crb_evaluation);
    descView = (TextView) findViewById(R.id.tv_evaluation_desc);
    tagLayout = (HorizontalFlowLayout) findViewById(R.id.hfl_tags);
    blacklistCheckBox = (CheckBox) findViewById(R.id.cb_pull_black);
    submitButton = (Button) findViewById(R.id.btn_submit_evaluation);
    commentInput = (WordCountEditView) findViewById(R.id.et_more_evaluation);
    commentInput.clearFocus();

    ratingBar.setOnRatingChangeListener(this);

    // Toggles the view's selected state and mirrors it into Tag.isSelected, which is what
    // collectSelectedTags later reads.
    tagClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        boolean isSelected = !v.isSelected();
        v.setSelected(isSelected);
        Object tag = v.getTag();
        if (tag instanceof Tag) {
          Tag selectTag = (Tag) tag;
          selectTag.isSelected = isSelected;
          analytics.trackTagClick(selectTag.name, orderId);
        }
      }
    };
  }

  @Override
  public void showLoading() {
    if (isFinishing()) {
      return;
    }
    if (progressDialog == null) {
      progressDialog = new QcsProgressBar(this);
      progressDialog.setCancelable(false);
    }

    if (progressDialog.isShowing()) {
      return;
    }
    progressDialog.show();
  }

  @Override
  public void onEvaluationInfoLoaded(EvaluationDetail detail) {
    // A null detail shows an error on the state layout instead of filling the form.
    if (detail == null) {
      stateLayout.setRequestError(getString(R.string.evaluation_loading_failed));
    } else {
      levels = detail.levels;
      blacklistEnabled = detail.inBlacklist;
      refreshLevel();
      updateBlacklistView();
      hideLoading();
    }
  }

  @Override
  public void showError(String msg) {
    hideLoading();
    stateLayout.showError(msg, this);
  }

  /**
   * Every iteration clears the tags and description, so only the matching level's content
   * survives; with no match the area ends up empty. For starCount 4 and levels of 1 to 5 stars,
   * three passes clear, the fourth fills and breaks.
   */
  private void refreshLevel() {
    ratingBar.setRating(starCount);
    for (EvaluationLevel l : levels) {
      tagLayout.removeAllViews();
      descView.setText(null);

      if (starCount != l.star) {
        continue;
      }

      selectedLevel = l;
      descView.setText(l.desc);

      if (l.tags == null) {
        break;
      }

      for (Tag t : l.tags) {
        // Resets selection so tags from an earlier visit to this level start unchecked.
        t.isSelected = false;
        tagLayout.addView(createTagView(t));
      }
      break;
    }
  }

  private TextView createTagView(Tag tag) {
    final TextView tagView = (TextView) LayoutInflater.from(this).inflate(
            R.layout.evaluation_view_tag, null);
    tagView.setTag(tag);
    tagView.setText(tag.name);
    tagView.setOnClickListener(tagClickListener);

    return tagView;
  }

  private void updateBlacklistView() {
    if (blacklistCheckBox == null) {
      return;
    }

    // Hides and unchecks the box when there is no config, the config turns the option off, or the
    // user is already blacklisted.
    if (evaluationConfig == null || !evaluationConfig.showBlacklist() || blacklistEnabled) {
      blacklistCheckBox.setVisibility(View.GONE);
      blacklistCheckBox.setChecked(false);
      return;
    }

    Logger.log(TAG, "mEvaluationConfig.showBlacklist:" + evaluationConfig.showBlacklist());
    // blacklistEnabled is false here, so the box ends up unchecked and enabled.
    blacklistCheckBox.setChecked(blacklistEnabled);
    blacklistCheckBox.setEnabled(!blacklistEnabled);
    if (blacklistCheckBox.isEnabled()) {
      // Swaps the submit button label to match the checkbox.
      blacklistCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            analytics.trackBlacklistCheck();
            submitButton.setText(R.string.evaluation_submit_with_blacklist);
          } else {
            submitButton.setText(R.string.evaluation_submit);
          }
        }
      });
    }
    // The blacklist option is only offered for low ratings
    blacklistCheckBox.setVisibility(starCount > BLACKLIST_MAX_STARS ? View.GONE : View.VISIBLE);
  }

  private void hideLoading() {
    if (stateLayout != null) {
      stateLayout.showContent();
    }
    // The finishing check keeps the dialog from being dismissed while the activity is closing.
    if (progressDialog != null && !isFinishing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onSubmitSuccess(String comment, List<Tag> tags) {
    hideLoading();
    Intent intent = new Intent();
    EvaluationInfo info = new EvaluationInfo();
    // The rating returned is the star count at the time the success arrives.
    info.rating = starCount;
    info.tagList = tags;
    info.content = comment;
    intent.putExtra(EXTRA_EVALUATION_INFO, info);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void onSubmitFinished(String errMsg, boolean isSuccess) {
    hideLoading();
    if (isSuccess) {
      // Comment and tags are read again from the current views rather than from the values sent.
      onSubmitSuccess(commentInput.getText(), collectSelectedTags().first);
    } else {
      QcsToast.show(this, errMsg);
    }
  }

  /**
   * Only the submit button is handled; the progress dialog is shown before the presenter is
   * called.
   */
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_submit_evaluation) {
      showLoading();
      if (presenter != null) {
        // The blacklist flag is false when the checkbox was never bound.
        presenter.submitEvaluation(orderId, starCount, commentInput.getText(),
                collectSelectedTags(), blacklistCheckBox != null && blacklistCheckBox.isChecked());
      }
    }
  }

  @NonNull
  private Pair<ArrayList<Tag>, String> collectSelectedTags() {
    if (selectedLevel == null || selectedLevel.tags == null) {
      return new Pair<>(new ArrayList<Tag>(), "");
    }
    StringBuilder joinTagIds = new StringBuilder();
    ArrayList<Tag> selectedTags = new ArrayList<>();
    Tag tag;
    int count = selectedLevel.tags.size();
    for (int i = 0; i < count; i++) {
      tag = selectedLevel.tags.get(i);
      if (tag.isSelected) {
        selectedTags.add(tag);

        if (joinTagIds.length() > 0) {
          joinTagIds.append(",");
        }
        joinTagIds.append(tag.id);
      }
    }
    return new Pair<>(selectedTags, joinTagIds.toString());
  }

  @Override
  public void setPresenter(@Nullable BasePresenter presenter) {
    // Accepts only an OrderListPresenter or null; any other presenter type throws
    // ClassCastException.
    this.presenter = (OrderListPresenter) presenter;
  }

  @Override
  public void onRatingChanged(float rating, boolean isFromUser) {
    // Partial stars round up, so 3.5 becomes 4. An unchanged value skips the refresh and the
    // tracking.
    int newRating = (int) Math.ceil(rating);
    if (starCount != newRating) {
      starCount = newRating;
      refreshLevel();
      updateBlacklistView();
      analytics.trackRatingChange(newRating, orderId);
    }
  }

  @Override
  public void onRetry() {
    if (presenter != null) {
      // Reloads the detail for the same order id after the user retries from the error state.
      presenter.loadEvaluationInfo(orderId);
    }
  }

  @Override
  public void showNetError() {
    NetErrorActivity.start(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    analytics.resetPageName(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    analytics.detach();
    // Dismisses the dialog so it does not outlive the destroyed activity.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }
}

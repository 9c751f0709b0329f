/*
 * Runs the side drawer: it shows the user's name, phone, avatar, evaluation score, clinch rate and
 * an update badge, and turns taps on its rows into navigation. onCreateView inflates the layout,
 * caches the views the presenter fills later and registers this fragment as their click listener.
 * The presenter comes in through setPresenter, is attached in onActivityCreated, reloads on every
 * onResume and is detached in onDestroyView; it pushes values back through the DrawerView setters,
 * which need the views from onCreateView. onClick switches on the view id, checks login for most
 * rows and opens a web page, settings, order history, feedback or the customer service portal.
 * Each method first offers its call to PatchProxy and runs its own body only when no patch takes
 * it.
 */
package com.meituan.qcs.r.android.ui.home.drawer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.feedback.FeedbackManager;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.history.list.HistoryOrderListActivity;
import com.meituan.qcs.r.android.ui.settings.SettingsActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.CustomerServiceUtils;
import com.meituan.qcs.r.android.utils.LoginChecker;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 侧边栏UI实现类
 *
 */

public class DrawerMenuFragment extends BaseFragment implements View.OnClickListener, DrawerContract.DrawerView {
    /**
     * Shared by all instances; every PatchProxy.isSupport check in this class receives it to
     * decide whether a patch replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only by setPresenter, and dereferenced without a null check in onActivityCreated,
     * onResume and onDestroyView, so it must be injected before the activity is created.
     */
    private DrawerContract.DrawerPresenter presenter;

    private SimpleDraweeView userImageView;
    private TextView userNameView;
    private TextView userPhoneView;
    private TextView evaluationScoreView;
    private TextView clinchRateView;
    private TextView accountBalanceView;
    private TextView recommendView;
    /**
     * Holds the new version text from setRedDot; the settings click reads both its text and its
     * visibility.
     */
    private TextView redDotView;
    private TextView customerServiceView;

    public DrawerMenuFragment() {
        // Unlike the other methods, this dispatch does not return, so construction carries on
        // either way.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b9cac2257c673fdeb514498993cbab10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b9cac2257c673fdeb514498993cbab10", new Class[0], Void.TYPE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When a patch supplies the view, none of the fields below are assigned, and the setters
        // that skip null checks would then fail.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "f40439b33be60849ccffc3ce0e055d4c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "f40439b33be60849ccffc3ce0e055d4c", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_drawer_menu, container, false);
        view.findViewById(R.id.tv_item_history_order).setOnClickListener(this);
        view.findViewById(R.id.tv_item_message_center).setOnClickListener(this);
        view.findViewById(R.id.tv_item_setting).setOnClickListener(this);
        view.findViewById(R.id.user_info_panel).setOnClickListener(this);
        view.findViewById(R.id.tv_item_feedback_opinion).setOnClickListener(this);
        // The activities and recruit rows are always hidden and get no click listener.
        view.findViewById(R.id.tv_item_activities).setVisibility(View.GONE);
        view.findViewById(R.id.tv_item_recruit_driver).setVisibility(View.GONE);

        accountBalanceView = (TextView) view.findViewById(R.id.tv_item_account_balance);
        accountBalanceView.setOnClickListener(this);

        recommendView = (TextView) view.findViewById(R.id.tv_item_recommend);
        recommendView.setOnClickListener(this);

        evaluationScoreView = (TextView) view.findViewById(R.id.tv_evaluation_score);
        // The listener sits on the enclosing container rather than on the score text, which is why
        // onClick matches ll_evaluation_score and not tv_evaluation_score.
        view.findViewById(R.id.ll_evaluation_score).setOnClickListener(this);

        clinchRateView = (TextView) view.findViewById(R.id.tv_clinch_rate);
        view.findViewById(R.id.ll_clinch_rate).setOnClickListener(this);

        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        userPhoneView = (TextView) view.findViewById(R.id.tv_user_phone);
        userImageView = (SimpleDraweeView) view.findViewById(R.id.user_image);
        redDotView = (TextView) view.findViewById(R.id.tv_red_dot);
        customerServiceView = (TextView) view.findViewById(R.id.tv_item_customer_service_center);
        customerServiceView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "606e8409aee44a3de974e3fc14954358", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "606e8409aee44a3de974e3fc14954358", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the base fragment is set up first; it throws if setPresenter was
        // never called.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8ae95e543c1afe82ce536677ebb238b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8ae95e543c1afe82ce536677ebb238b5", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Reloads on every resume, so values refresh when the user comes back from a page that
        // onClick opened.
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "872e1fd69575c60b439b671f0b2cfe06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "872e1fd69575c60b439b671f0b2cfe06", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Detaching here stops the presenter from calling setters on views that are being torn
        // down.
        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "544e487b62ec13774aa34787b8602295", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "544e487b62ec13774aa34787b8602295", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Shared by every case that builds a web address.
        String url;
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "0860a72c25e73c80d7a2201cd4a3445f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "0860a72c25e73c80d7a2201cd4a3445f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            // The profile page opens with no login check and no analytics event.
            case R.id.user_info_panel:
                WebViewActivity.start(getActivity(), Constants.ServerUrls.getUserInfoUrl());
                break;
            case R.id.tv_item_setting:
                // Falls back to an empty string when the badge has no text.
                String req = "";
                if (redDotView != null && redDotView.getText() != null) {
                    req = redDotView.getText().toString();
                }
                // Passes whether the badge is showing and its text; after setRedDot(false) the
                // text can still hold an earlier version while the flag is false.
                SettingsActivity.launch(getActivity(), redDotView.getVisibility() == View.VISIBLE, req);
                // The tapped row's label is the analytics key, and the cast depends on this id
                // belonging to a TextView.
                AnalyticsHelper.trackClick((((TextView) v).getText().toString()));
                break;
            case R.id.tv_item_history_order:
                // When the user is not logged in, nothing opens, but the click is still tracked
                // below.
                if (LoginChecker.isLoggedIn(getActivity())) {
                    HistoryOrderListActivity.start(getActivity());
                }
                AnalyticsHelper.trackClick((((TextView) v).getText().toString()));
                break;
            case R.id.tv_item_message_center:
                if (LoginChecker.isLoggedIn(getActivity())) {
                    // A patch may supply the address; otherwise it is the H5 base plus
                    // "/messageCenter".
                    if (PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "435be6b308d69d6b8eb439d3a26d30aa", 4611686018427387904L, new Class[0], String.class)) {
                        url = (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "435be6b308d69d6b8eb439d3a26d30aa", new Class[0], String.class);
                    } else {
                        url = Constants.ServerUrls.getH5BaseUrl() + "/messageCenter";
                    }
                    WebViewActivity.start(getActivity(), url);
                }
                AnalyticsHelper.trackClick((((TextView) v).getText().toString()));
                break;

            case R.id.tv_item_feedback_opinion:
                FeedbackManager feedbackManager = FeedbackManager.getInstance();
                // When patched, the dispatch takes the place of showFeedback and returns from
                // onClick at once.
                if (PatchProxy.isSupport(new Object[]{"", ""}, feedbackManager, FeedbackManager.patchRedirect, false, "5c9944f00f76cc08e54561b02e307cd9", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{"", ""}, feedbackManager, FeedbackManager.patchRedirect, false, "5c9944f00f76cc08e54561b02e307cd9", new Class[]{String.class, String.class}, Void.TYPE);
                    return;
                }
                // Opens feedback with two empty strings and the flag set to true; no analytics
                // event is sent for this row.
                feedbackManager.showFeedback("", "", true);
                break;

            case R.id.ll_evaluation_score:
                // Like the clinch rate row below, this opens its page only for logged-in users and
                // sends no analytics event.
                if (LoginChecker.isLoggedIn(getActivity())) {
                    if (PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "0cd0247f15890163d456389fb492e366", 4611686018427387904L, new Class[0], String.class)) {
                        url = (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "0cd0247f15890163d456389fb492e366", new Class[0], String.class);
                    } else {
                        // With no patch, the address is the H5 base plus "/passengerEvaluate".
                        url = Constants.ServerUrls.getH5BaseUrl() + "/passengerEvaluate";
                    }
                    WebViewActivity.start(getActivity(), url);
                }
                break;
            case R.id.ll_clinch_rate:
                if (LoginChecker.isLoggedIn(getActivity())) {
                    if (PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "81e000dc849c5dccf0bae0872c6ccafc", 4611686018427387904L, new Class[0], String.class)) {
                        url = (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "81e000dc849c5dccf0bae0872c6ccafc", new Class[0], String.class);
                    } else {
                        url = Constants.ServerUrls.getH5BaseUrl() + "/achievements";
                    }
                    WebViewActivity.start(getActivity(), url);
                }
                break;
            case R.id.tv_item_account_balance:
                // Opens the H5 base plus "/account" (or a patched address) for logged-in users,
                // and tracks the click in either case.
                if (LoginChecker.isLoggedIn(getActivity())) {
                    if (PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "dfd6d494a3aadfd5e6f0b41d1c473e20", 4611686018427387904L, new Class[0], String.class)) {
                        url = (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "dfd6d494a3aadfd5e6f0b41d1c473e20", new Class[0], String.class);
                    } else {
                        url = Constants.ServerUrls.getH5BaseUrl() + "/account";
                    }
                    WebViewActivity.start(getActivity(), url);
                }

                AnalyticsHelper.trackClick((((TextView) v).getText().toString()));
                break;

            case R.id.tv_item_recommend:
                if (LoginChecker.isLoggedIn(getActivity())) {

                    // A rejected account gets a toast, and this break leaves the whole switch, so
                    // the trackClick below is skipped for it; any other status goes on to the
                    // recommend page.
                    if (DriverSession.getInstance().accountStatus == AccountStatus.REJECT) {
                        ToastUtils.show(getActivity(), R.string.account_status_forbidden_toast);
                        break;
                    }

                    if (PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "68caac41780ba91ddbf75bc8b08c65f7", 4611686018427387904L, new Class[0], String.class)) {
                        url = (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "68caac41780ba91ddbf75bc8b08c65f7", new Class[0], String.class);
                    } else {
                        url = Constants.ServerUrls.getH5BaseUrl() + "/recommend";
                    }
                    WebViewActivity.start(getActivity(), url);
                }
                AnalyticsHelper.trackClick((((TextView) v).getText().toString()));
                break;

            case R.id.tv_item_customer_service_center:
                // Captured once so the same activity serves both the patch dispatch and the final
                // start.
                Activity activity = getActivity();
                // When a patch handles the customer service launch, it receives the activity and
                // onClick returns without opening anything here.
                if (PatchProxy.isSupport(new Object[]{activity}, null, CustomerServiceUtils.patchRedirect, true, "0adb240a7dbef0dcf011b4590d90d71b", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, null, CustomerServiceUtils.patchRedirect, true, "0adb240a7dbef0dcf011b4590d90d71b", new Class[]{Activity.class}, Void.TYPE);
                    return;
                }
                // The open id is read first because both the patched and the built address depend
                // on it.
                String openId = DriverSession.getInstance().getOpenId();
                if (PatchProxy.isSupport(new Object[]{openId}, null, Constants.ServerUrls.patchRedirect, true, "a04ee78500a6aec31f8948c0d25ec2c6", 4611686018427387904L, new Class[]{String.class}, String.class)) {
                    url = (String) PatchProxy.accessDispatch(new Object[]{openId}, null, Constants.ServerUrls.patchRedirect, true, "a04ee78500a6aec31f8948c0d25ec2c6", new Class[]{String.class}, String.class);
                } else {
                    String customerServiceUrl;
                    if (PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "b3578a6be152e5b698237801289fabf6", 4611686018427387904L, new Class[0], String.class)) {
                        customerServiceUrl = (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "b3578a6be152e5b698237801289fabf6", new Class[0], String.class);
                    } else {
                        // test environments use the test portal host
                        switch (Constants.Environment.current()) {
                            case DEV:
                            case TEST:
                                customerServiceUrl = "https://h5-test.example/app/cs-fe-mai-portal/index.html?appkey=YOUR_APP_KEY";
                                break;
                            // Any environment other than DEV or TEST falls through to the
                            // production portal.
                            default:
                                customerServiceUrl = "https://h5.example/app/cs-fe-mai-portal/index.html?appkey=YOUR_APP_KEY";
                                break;
                        }
                    }
                    // The portal address already carries a query string, so the id is joined with
                    // "&"; for an id of abc the result ends in "&openId=abc", and a null id is
                    // appended as the text "null".
                    url = new StringBuilder().append(customerServiceUrl).append("&openId=").append(openId).toString();
                }
                WebViewActivity.start(activity, url);
                break;
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a DrawerPresenter makes this cast throw ClassCastException.
        this.presenter = (DrawerContract.DrawerPresenter) presenter;
    }

    @Override
    public final void setUserName(@Nullable String userName) {
        if (PatchProxy.isSupport(new Object[]{userName}, this, patchRedirect, false, "cd183b1a383878925cbbc3e5181329a5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userName}, this, patchRedirect, false, "cd183b1a383878925cbbc3e5181329a5", new Class[]{String.class}, Void.TYPE);
        } else if (userNameView != null && userName != null) {
            userNameView.setText(userName);
        }
    }

    @Override
    public final void setUserPhone(String userPhone) {
        if (PatchProxy.isSupport(new Object[]{userPhone}, this, patchRedirect, false, "43b94d57253daa2b9f9fd1706c145f96", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userPhone}, this, patchRedirect, false, "43b94d57253daa2b9f9fd1706c145f96", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(userPhone) || userPhone.length() != 11) {
            userPhoneView.setText(R.string.workbench_not_bind_phone_number);
        } else {
            userPhoneView.setText(userPhone);
        }
    }

    @Override
    public final void setUserImage(String userImage) {
        if (PatchProxy.isSupport(new Object[]{userImage}, this, patchRedirect, false, "4f526aa8e6a684f31e87d386b9f17b2c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userImage}, this, patchRedirect, false, "4f526aa8e6a684f31e87d386b9f17b2c", new Class[]{String.class}, Void.TYPE);
        } else {
            // Fresco parses the string as a URI and loads the avatar from it.
            userImageView.setImageURI(userImage);
        }
    }

    @Override
    public final void setEvaluationScore(String evaluationScore) {
        if (PatchProxy.isSupport(new Object[]{evaluationScore}, this, patchRedirect, false, "6f18d76c44c500e610f3c60962fc94b9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{evaluationScore}, this, patchRedirect, false, "6f18d76c44c500e610f3c60962fc94b9", new Class[]{String.class}, Void.TYPE);
        } else {
            // Shown exactly as given, with no formatting or null check.
            evaluationScoreView.setText(evaluationScore);
        }
    }

    @Override
    public final void setClinchRate(String clinchRate) {
        if (PatchProxy.isSupport(new Object[]{clinchRate}, this, patchRedirect, false, "7d20a37a511ba3c48f978ffb7c957bd4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clinchRate}, this, patchRedirect, false, "7d20a37a511ba3c48f978ffb7c957bd4", new Class[]{String.class}, Void.TYPE);
        } else {
            clinchRateView.setText(clinchRate);
        }
    }

    @Override
    public final void setRecommendVisible(boolean isVisible) {
        // Zero is View.VISIBLE, the default when the row should show.
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ca090012c297adecd81d1a797977916e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ca090012c297adecd81d1a797977916e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        TextView textView = this.recommendView;
        if (!isVisible) {
            // Eight is View.GONE, so a hidden row takes no space and cannot be tapped.
            i = 8;
        }
        textView.setVisibility(i);
    }

    @Override
    public final void setRedDot(boolean hasNewApp, String version) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasNewApp ? (byte) 1 : (byte) 0), version}, this, patchRedirect, false, "4c849ae28eb50367910705a4782764f8", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasNewApp ? (byte) 1 : (byte) 0), version}, this, patchRedirect, false, "4c849ae28eb50367910705a4782764f8", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Only when an update exists is the version written into the badge, which the settings
        // click passes on.
        if (hasNewApp) {
            redDotView.setVisibility(View.VISIBLE);
            redDotView.setText(version);
            return;
        }
        // Hiding leaves the previous text in place, so settings can still receive an earlier
        // version alongside a false flag.
        redDotView.setVisibility(View.GONE);
    }

    @Override
    public final void setCustomerServiceVisible(boolean isVisible) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3d1e2ecb80d8a2e7ded0ecf59b354cd4", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3d1e2ecb80d8a2e7ded0ecf59b354cd4", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Uses the same mapping as setRecommendVisible: true gives VISIBLE and false gives GONE.
        TextView textView = this.customerServiceView;
        if (!isVisible) {
            i = 8;
        }
        textView.setVisibility(i);
    }
}

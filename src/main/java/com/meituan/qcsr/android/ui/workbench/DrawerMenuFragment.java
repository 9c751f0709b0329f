/*
 * Drawer menu for the rider: it shows driver profile data and opens history, wallet, settings and
 * a set of web pages. onCreateView inflates the layout, binds the views and registers this
 * fragment as their click listener. onStart then requests driver info from IRiderService each time
 * the fragment starts, caching it in UserSession on success and showing the cached copy on
 * failure. Most menu items pass through isAccountUsable, which reads the account status from
 * UserSession and explains a refusal with a toast. updateMenuVisibility shows or hides two items
 * from the ConfigManager menu flags. Each method first defers to PatchProxy when the static
 * patchRedirect hook accepts it.
 */
package com.meituan.qcsr.android.ui.workbench;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.config.ConfigManager;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.model.config.Config;
import com.meituan.qcsr.android.model.config.Menu;
import com.meituan.qcsr.android.model.rider.AccountStatus;
import com.meituan.qcsr.android.model.rider.DriverInfo;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.network.api.IRiderService;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.ui.order.HistoryOrderActivity;
import com.meituan.qcsr.android.ui.settings.SettingsActivity;
import com.meituan.qcsr.android.ui.wallet.WalletActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the one click listener for every drawer item, and onClick tells the items apart by view
 * id.
 */
public class DrawerMenuFragment extends BaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private TextView accountBalanceView;
    private TextView activitiesView;
    private TextView clinchRateView;
    private TextView evaluationScoreView;
    private TextView recommendView;
    private TextView recruitDriverView;
    private View rootView;
    private TextView userNameView;
    private SimpleDraweeView userAvatarView;
    private TextView userPhoneView;

    private void showDriverInfo(DriverInfo driver) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{driver}, this, patchRedirect, false, 8712)) {
            // A null driver leaves every view as it is.
            if (driver != null) {
                // The name is shown only for NORMAL or FORBIDDEN accounts, and then only if it is
                // non-empty, so an empty name keeps the previous text; any other status blanks it.
                AccountStatus driverStatus = UserSession.getInstance().getAccountStatus();
                if (driverStatus == AccountStatus.NORMAL || driverStatus == AccountStatus.FORBIDDEN) {
                    if (!TextUtils.isEmpty(driver.name)) {
                        this.userNameView.setText(driver.name);
                    }
                } else {
                    this.userNameView.setText("");
                }
                // Only a non-empty value of exactly 11 characters counts as a phone number; a
                // 10-character value, for example, shows the fixed placeholder text instead.
                if (TextUtils.isEmpty(driver.phone) || driver.phone.length() != 11) {
                    this.userPhoneView.setText("未绑定");
                } else {
                    this.userPhoneView.setText(driver.phone);
                }
                // An empty portrait leaves the current image in place rather than clearing it.
                if (!TextUtils.isEmpty(driver.portrait)) {
                    this.userAvatarView.setImageURI(driver.portrait);
                }
                // Rating and clinch rate are written as received, with no empty check.
                this.evaluationScoreView.setText(driver.customerRating);
                this.clinchRateView.setText(driver.orderPercent);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{driver}, this, patchRedirect, false, 8712);
    }

    private void loadDriverInfo() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8711)) {
            // Results are handled on the main thread, and the subscription ends when the fragment
            // is destroyed.
            ApiClient.getInstance().create(IRiderService.class).getDriverInfo().compose(bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCallback<DriverInfo>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(DriverInfo driverInfo) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{driverInfo}, this, patchRedirect, false, 8739)) {
                        // Fresh info is cached before display so that a later failed request can
                        // fall back to it.
                        UserSession.getInstance().saveDriverInfo(driverInfo);
                        DrawerMenuFragment.this.showDriverInfo(driverInfo);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{driverInfo}, this, patchRedirect, false, 8739);
                }

                @Override
                public void onFailure(ApiError error) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 8740)) {
                        // Falls back to the copy cached in UserSession; a null copy leaves the
                        // views unchanged because of the null check in showDriverInfo.
                        DrawerMenuFragment.this.showDriverInfo(UserSession.getInstance().getDriverInfo());
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{error}, this, patchRedirect, false, 8740);
                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8711);
    }

    /**
     * Gate for menu items. NORMAL or FORBIDDEN returns true with no toast. UNREGISTER shows the
     * unregister toast and returns false. AUDITING, REJECT or COMPLETE_DIVIDER_INFO shows the
     * auditing toast and returns false. Any other status, null included, returns false without a
     * toast.
     */
    private boolean isAccountUsable() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8714)) {
            AccountStatus driverStatus = UserSession.getInstance().getAccountStatus();
            if (driverStatus == AccountStatus.NORMAL || driverStatus == AccountStatus.FORBIDDEN) {
                return true;
            }
            if (driverStatus == AccountStatus.UNREGISTER) {
                Toast.makeText(MApplication.getAppContext(), R.string.account_status_unregister_toast, 0).show();
                return false;
            } else if (driverStatus != AccountStatus.AUDITING && driverStatus != AccountStatus.REJECT && driverStatus != AccountStatus.COMPLETE_DIVIDER_INFO) {
                return false;
            } else {
                Toast.makeText(MApplication.getAppContext(), R.string.account_status_auditing_toast, 0).show();
                return false;
            }
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8714)).booleanValue();
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. A missing config or menu leaves both items as they
     * were. This must run after onCreateView, because the two views are null before it.
     */
    public void updateMenuVisibility() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8709)) {
            Config config = ConfigManager.getInstance().getConfig();
            if (config != null) {
                Menu menu = config.getMenu();
                if (menu != null) {
                    if (menu.getRecommendedPrizes()) {
                        this.recommendView.setVisibility(0);
                    } else {
                        this.recommendView.setVisibility(8);
                    }
                    if (menu.isDriverRecruitment()) {
                        this.recruitDriverView.setVisibility(0);
                    } else {
                        this.recruitDriverView.setVisibility(8);
                    }
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8709);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 8708)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 8708);
        }
        // Inflated without attaching; the container only supplies layout params.
        this.rootView = inflater.inflate(R.layout.fragment_drawer_menu, container, false);
        this.rootView.findViewById(R.id.tv_item_history_order).setOnClickListener(this);
        this.rootView.findViewById(R.id.tv_item_message_center).setOnClickListener(this);
        this.rootView.findViewById(R.id.tv_item_setting).setOnClickListener(this);
        // 客服中心 and 意见反馈 of the shared layout open nothing in this drawer, so they are hidden.
        this.rootView.findViewById(R.id.tv_item_customer_service_center).setVisibility(8);
        this.rootView.findViewById(R.id.tv_item_feedback_opinion).setVisibility(8);
        this.accountBalanceView = (TextView) this.rootView.findViewById(R.id.tv_item_account_balance);
        this.accountBalanceView.setOnClickListener(this);
        this.recommendView = (TextView) this.rootView.findViewById(R.id.tv_item_recommend);
        this.recommendView.setOnClickListener(this);
        this.activitiesView = (TextView) this.rootView.findViewById(R.id.tv_item_activities);
        this.activitiesView.setOnClickListener(this);
        // The score and rate rows (ll_*) take the clicks, while the inner TextViews (tv_*) receive
        // the values from showDriverInfo.
        this.evaluationScoreView = (TextView) this.rootView.findViewById(R.id.tv_evaluation_score);
        this.rootView.findViewById(R.id.ll_evaluation_score).setOnClickListener(this);
        this.clinchRateView = (TextView) this.rootView.findViewById(R.id.tv_clinch_rate);
        this.rootView.findViewById(R.id.ll_clinch_rate).setOnClickListener(this);
        this.recruitDriverView = (TextView) this.rootView.findViewById(R.id.tv_item_recruit_driver);
        this.recruitDriverView.setOnClickListener(this);
        // Name, phone and avatar get no listener; showDriverInfo only fills them in.
        this.userNameView = (TextView) this.rootView.findViewById(R.id.tv_user_name);
        this.userPhoneView = (TextView) this.rootView.findViewById(R.id.tv_user_phone);
        this.userAvatarView = (SimpleDraweeView) this.rootView.findViewById(R.id.user_image);
        return this.rootView;
    }

    @Override
    public void onStart() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8710)) {
            super.onStart();
            // Runs on every start, so the profile is requested again each time the fragment
            // becomes started.
            loadDriverInfo();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8710);
    }

    @Override
    public void onClick(View v) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8713)) {
            // Every item except settings passes isAccountUsable first; settings stays reachable
            // whatever the account status.
            switch (v.getId()) {
                case R.id.ll_evaluation_score:
                    if (isAccountUsable()) {
                        // Web items read their URL from UrlConfig.current at click time.
                        WebViewActivity.start(getActivity(), UrlConfig.current.getEvaluationScoreUrl());
                        return;
                    }
                    return;
                case R.id.ll_clinch_rate:
                    if (isAccountUsable()) {
                        WebViewActivity.start(getActivity(), UrlConfig.current.getClinchRateUrl());
                        return;
                    }
                    return;
                case R.id.tv_item_history_order:
                    if (isAccountUsable()) {
                        HistoryOrderActivity.start(getActivity());
                        return;
                    }
                    return;
                case R.id.tv_item_account_balance:
                    if (isAccountUsable()) {
                        WalletActivity.launch(getActivity());
                        return;
                    }
                    return;
                case R.id.tv_item_activities:
                    if (isAccountUsable()) {
                        WebViewActivity.start(getActivity(), UrlConfig.current.getActivitiesUrl());
                        return;
                    }
                    return;
                case R.id.tv_item_recommend:
                    if (isAccountUsable()) {
                        // FORBIDDEN passes the general gate but is refused here with its own
                        // toast, so the recommend page opens only for a NORMAL account.
                        if (UserSession.getInstance().getAccountStatus() == AccountStatus.FORBIDDEN) {
                            Toast.makeText(getActivity(), R.string.account_status_forbidden_toast, 0).show();
                            return;
                        } else {
                            WebViewActivity.start(getActivity(), UrlConfig.current.getRecommendUrl());
                            return;
                        }
                    }
                    return;
                case R.id.tv_item_recruit_driver:
                    if (isAccountUsable()) {
                        // Same extra FORBIDDEN check as the recommend item, so recruiting also
                        // needs a NORMAL account.
                        if (UserSession.getInstance().getAccountStatus() == AccountStatus.FORBIDDEN) {
                            Toast.makeText(getActivity(), R.string.account_status_forbidden_toast, 0).show();
                            return;
                        } else {
                            WebViewActivity.start(getActivity(), UrlConfig.current.getRecruitDriverUrl());
                            return;
                        }
                    }
                    return;
                case R.id.tv_item_message_center:
                    if (isAccountUsable()) {
                        WebViewActivity.start(getActivity(), UrlConfig.current.getMessageCenterUrl());
                        return;
                    }
                    return;
                case R.id.tv_item_setting:
                    SettingsActivity.start(getActivity());
                    return;
                default:
                    return;
            }
        }
        PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 8713);
    }
}

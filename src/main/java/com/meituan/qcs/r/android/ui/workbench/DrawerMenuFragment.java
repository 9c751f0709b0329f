/*
 * Side drawer menu that shows the driver's profile and scores and links to web pages and screens.
 * onCreateView inflates the layout, sends clicks to onClick and applies the current menu config.
 * onStart then requests driver info each time the fragment starts; DriverInfoSubscriber shows the
 * answer through bindDriverInfo, or the info cached in DriverStateManager when the request fails.
 * Menu config arrives through updateUi and badge text through onBadgeChanged. The fragment is
 * registered with EventBusHolder from onCreate to onDestroy and with ConfigEventBus from
 * onActivityCreated to onDestroyView. Every method first lets PatchProxy run a replacement
 * registered in changeRedirect instead of its own body.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.event.ConfigEventBus;
import com.meituan.qcs.r.android.event.MessageBadgeListener;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.config.MenuConfig;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.ui.history.list.HistoryOrderListActivity;
import com.meituan.qcs.r.android.ui.settings.SettingsActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.android.utils.LoginChecker;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DrawerMenuFragment extends BaseFragment implements View.OnClickListener, MessageBadgeListener {
    /**
     * Read by each PatchProxy.isSupport check in this class to decide whether a method body is
     * replaced.
     */
    public static ChangeQuickRedirect changeRedirect;
    private TextView accountBalanceView;
    private TextView activitiesView;
    private SimpleDraweeView avatarView;
    private TextView clinchRateView;
    /**
     * Last badge text accepted by onBadgeChanged, kept so the settings screen can be launched with
     * it; null or empty means no badge.
     */
    private String redDotText;
    private TextView redDotView;
    private TextView phoneView;
    private TextView recommendView;
    private TextView recruitDriverView;
    private View rootView;
    private TextView scoreView;
    private TextView userNameView;

    /**
     * Static, with the fragment passed in, so the subscriber can call it. A null driverInfo leaves
     * every view unchanged, which is what happens when a failed request finds nothing cached.
     */
    public static void bindDriverInfo(DrawerMenuFragment drawerMenuFragment, DriverInfo driverInfo) {
        if (PatchProxy.isSupport(new Object[]{driverInfo}, drawerMenuFragment, changeRedirect, false, "bea7bd0926fde64ab7091a87a73c49d8", 4611686018427387904L, new Class[]{DriverInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{driverInfo}, drawerMenuFragment, changeRedirect, false, "bea7bd0926fde64ab7091a87a73c49d8", new Class[]{DriverInfo.class}, Void.TYPE);
        } else if (driverInfo != null) {
            AccountStatus accountStatus = DriverStateManager.getInstance().accountStatus;
            // Only NORMAL and FORBIDDEN accounts show a name. For them an empty name keeps
            // whatever text the view already had, while any other status clears the name.
            if (accountStatus == AccountStatus.NORMAL || accountStatus == AccountStatus.FORBIDDEN) {
                if (!TextUtils.isEmpty(driverInfo.name)) {
                    drawerMenuFragment.userNameView.setText(driverInfo.name);
                }
            } else {
                drawerMenuFragment.userNameView.setText("");
            }
            // A phone of exactly 11 characters is shown as is. Null, empty or any other length
            // shows "未绑定" instead, so a 10-digit value, for example, is never displayed.
            if (TextUtils.isEmpty(driverInfo.phone) || driverInfo.phone.length() != 11) {
                drawerMenuFragment.phoneView.setText("未绑定");
            } else {
                drawerMenuFragment.phoneView.setText(driverInfo.phone);
            }
            // An empty portrait leaves the previous image in place rather than clearing it.
            if (!TextUtils.isEmpty(driverInfo.portrait)) {
                drawerMenuFragment.avatarView.setImageURI(driverInfo.portrait);
            }
            // Rating and order percent are set without checks, so a null value shows as empty
            // text.
            drawerMenuFragment.scoreView.setText(driverInfo.customerRating);
            drawerMenuFragment.clinchRateView.setText(driverInfo.orderPercent);
        }
    }

    public DrawerMenuFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "535ec36cc8c2992efd156b5c74e56a25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "535ec36cc8c2992efd156b5c74e56a25", new Class[0], Void.TYPE);
        }
    }

    @Override
    public final void onBadgeChanged(int i, @Nullable String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeRedirect, false, "3649cad16d4e37f56ee5cb017bf05099", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeRedirect, false, "3649cad16d4e37f56ee5cb017bf05099", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (this.redDotView != null && getContext() != null) {
            this.redDotText = str;
            // Null or empty text hides the badge (8 is View.GONE); otherwise the badge becomes
            // visible (0) with the new text.
            if (TextUtils.isEmpty(str)) {
                this.redDotView.setVisibility(8);
                return;
            }
            this.redDotView.setVisibility(0);
            this.redDotView.setText(this.redDotText);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "3472077dae244a8b83407493091e2cbe", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "3472077dae244a8b83407493091e2cbe", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        // Registered here and unregistered in onDestroyView, so config events reach the fragment
        // only while its views exist.
        ConfigEventBus.getInstance().register(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "328459d68c3423186993679c99612fc4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "328459d68c3423186993679c99612fc4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Items guarded by LoginChecker.check open nothing when it returns false, but their click
        // is still reported. Only the early returns for a rejected account skip reportClick.
        switch (view.getId()) {
            case R.id.tv_item_recommend:
                if (LoginChecker.check(getActivity())) {
                    // A REJECT account gets a toast and returns before reportClick, so this click
                    // is not reported.
                    if (DriverStateManager.getInstance().accountStatus == AccountStatus.REJECT) {
                        ToastUtil.show(getActivity(), R.string.account_status_forbidden_toast);
                        return;
                    } else {
                        // The URL is the bill base URL plus a fixed path; the inline PatchProxy
                        // check lets a registered replacement supply the whole URL instead.
                        WebViewActivity.start(getActivity(), PatchProxy.isSupport(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "68caac41780ba91ddbf75bc8b08c65f7", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "68caac41780ba91ddbf75bc8b08c65f7", new Class[0], String.class) : Constants.BillUrlBuilder.getBaseUrl() + "/recommend");
                    }
                }
                ReportParams.reportClick(((TextView) view).getText().toString());
                return;
            case R.id.tv_item_recruit_driver:
                if (LoginChecker.check(getActivity())) {
                    if (DriverStateManager.getInstance().accountStatus == AccountStatus.REJECT) {
                        ToastUtil.show(getActivity(), R.string.account_status_forbidden_toast);
                        return;
                    } else {
                        WebViewActivity.start(getActivity(), PatchProxy.isSupport(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "db92c32d7e9286ef2ec8e560a328fd47", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "db92c32d7e9286ef2ec8e560a328fd47", new Class[0], String.class) : Constants.BillUrlBuilder.getBaseUrl() + "/activityDetail/driverRecruit.html");
                    }
                }
                ReportParams.reportClick(((TextView) view).getText().toString());
                return;
            case R.id.tv_item_account_balance:
                if (LoginChecker.check(getActivity())) {
                    WebViewActivity.start(getActivity(), PatchProxy.isSupport(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "dfd6d494a3aadfd5e6f0b41d1c473e20", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "dfd6d494a3aadfd5e6f0b41d1c473e20", new Class[0], String.class) : Constants.BillUrlBuilder.getBaseUrl() + "/account");
                }
                ReportParams.reportClick(((TextView) view).getText().toString());
                return;
            // Unlike the text items, this row and the clinch-rate row below report no click.
            case R.id.ll_evaluation_score:
                if (LoginChecker.check(getActivity())) {
                    WebViewActivity.start(getActivity(), PatchProxy.isSupport(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "0cd0247f15890163d456389fb492e366", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "0cd0247f15890163d456389fb492e366", new Class[0], String.class) : Constants.BillUrlBuilder.getBaseUrl() + "/passengerEvaluate");
                }
                return;
            case R.id.ll_clinch_rate:
                if (LoginChecker.check(getActivity())) {
                    WebViewActivity.start(getActivity(), PatchProxy.isSupport(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "81e000dc849c5dccf0bae0872c6ccafc", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "81e000dc849c5dccf0bae0872c6ccafc", new Class[0], String.class) : Constants.BillUrlBuilder.getBaseUrl() + "/achievements");
                }
                return;
            case R.id.tv_item_history_order:
                if (LoginChecker.check(getActivity())) {
                    HistoryOrderListActivity.start(getActivity());
                }
                ReportParams.reportClick(((TextView) view).getText().toString());
                return;
            case R.id.tv_item_message_center:
                if (LoginChecker.check(getActivity())) {
                    WebViewActivity.start(getActivity(), PatchProxy.isSupport(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "435be6b308d69d6b8eb439d3a26d30aa", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "435be6b308d69d6b8eb439d3a26d30aa", new Class[0], String.class) : Constants.BillUrlBuilder.getBaseUrl() + "/messageCenter");
                }
                ReportParams.reportClick(((TextView) view).getText().toString());
                return;
            // Settings opens without a login check. It receives whether the badge is showing (0 is
            // View.VISIBLE) and the last badge text, so it can show the same badge.
            case R.id.tv_item_setting:
                SettingsActivity.launch(getActivity(), this.redDotView.getVisibility() == 0, this.redDotText);
                ReportParams.reportClick(((TextView) view).getText().toString());
                return;
            case R.id.tv_item_activities:
                if (LoginChecker.check(getActivity())) {
                    WebViewActivity.start(getActivity(), PatchProxy.isSupport(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "0478f3310a8c2a3ce00dae5a4017e218", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.BillUrlBuilder.changeRedirect, true, "0478f3310a8c2a3ce00dae5a4017e218", new Class[0], String.class) : Constants.BillUrlBuilder.getBaseUrl() + "/activityList");
                }
                ReportParams.reportClick(((TextView) view).getText().toString());
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "e24f1ffca883c7a101487c1417ac97e5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "e24f1ffca883c7a101487c1417ac97e5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Registered for the whole life of the fragment and unregistered in onDestroy, so events
        // on this bus can arrive while the fragment has no view.
        EventBusHolder.getInstance().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeRedirect, false, "71af262466b7db74feb5fcd131ad9ad9", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeRedirect, false, "71af262466b7db74feb5fcd131ad9ad9", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated without attaching (false) because the fragment manager adds the returned view
        // to its container itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_drawer_menu, viewGroup, false);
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
        this.scoreView = (TextView) this.rootView.findViewById(R.id.tv_evaluation_score);
        this.rootView.findViewById(R.id.ll_evaluation_score).setOnClickListener(this);
        this.clinchRateView = (TextView) this.rootView.findViewById(R.id.tv_clinch_rate);
        this.rootView.findViewById(R.id.ll_clinch_rate).setOnClickListener(this);
        this.recruitDriverView = (TextView) this.rootView.findViewById(R.id.tv_item_recruit_driver);
        this.recruitDriverView.setOnClickListener(this);
        this.userNameView = (TextView) this.rootView.findViewById(R.id.tv_user_name);
        this.phoneView = (TextView) this.rootView.findViewById(R.id.tv_user_phone);
        this.avatarView = (SimpleDraweeView) this.rootView.findViewById(R.id.user_image);
        this.redDotView = (TextView) this.rootView.findViewById(R.id.tv_red_dot);
        // Applies the config ConfigManager already holds, because the config subscription starts
        // only in onActivityCreated and would miss anything posted earlier. isAdded is already
        // true here, so updateUi proceeds.
        updateUi(ConfigManager.getInstance().getGlobalConfig());
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "96dcf9ef38c21b165f34b29d8ba441e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "96dcf9ef38c21b165f34b29d8ba441e2", new Class[0], Void.TYPE);
            return;
        }
        // Leaves the bus joined in onCreate; the driver-info request ends on this same DESTROY
        // event through bindUntilEvent.
        EventBusHolder.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f78d46ed90fd983efe9817bb785b1246", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f78d46ed90fd983efe9817bb785b1246", new Class[0], Void.TYPE);
            return;
        }
        ConfigEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e1550facc4b92866b626b996dd5b132f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e1550facc4b92866b626b996dd5b132f", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // A second redirect point, reached after super.onStart has run: a replacement registered
        // under this key takes over only the driver-info request.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "db49591c80868149400da97c72310e63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "db49591c80868149400da97c72310e63", new Class[0], Void.TYPE);
            return;
        }
        // Runs on every start, so the drawer fetches driver info again each time the fragment
        // becomes visible. The subscription ends on DESTROY, and results come on the main thread
        // because the subscriber changes views.
        Observable observable = ApiClient.getInstance().create(IRiderService.class).getDriverInfo().compose(bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new DriverInfoSubscriber(this));
    }

    @Subscribe
    public void updateUi(GlobalConfig globalConfig) {
        if (PatchProxy.isSupport(new Object[]{globalConfig}, this, changeRedirect, false, "c3f8723f808478c7321257fb66e4c107", 4611686018427387904L, new Class[]{GlobalConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{globalConfig}, this, changeRedirect, false, "c3f8723f808478c7321257fb66e4c107", new Class[]{GlobalConfig.class}, Void.TYPE);
        } else if (isAdded() && globalConfig != null && globalConfig.menu != null) {
            MenuConfig menuConfig = globalConfig.menu;
            if (menuConfig.recommendedPrizes) {
                this.recommendView.setVisibility(0);
            } else {
                this.recommendView.setVisibility(8);
            }
            if (menuConfig.driverRecruitment) {
                this.recruitDriverView.setVisibility(0);
            } else {
                this.recruitDriverView.setVisibility(8);
            }
        }
    }

    // Shows fresh driver info, falling back to the cached one when the request fails.
    public static final class DriverInfoSubscriber extends ApiSubscriber {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Held for as long as the subscription lives, and the subscription ends on the fragment's
         * DESTROY event.
         */
        private final DrawerMenuFragment fragment;

        public DriverInfoSubscriber(DrawerMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onFailure(ApiException apiException) {
            if (PatchProxy.isSupport(new Object[]{apiException}, this, changeRedirect, false, "6aa9fcc8093c65eaa626e7e76c4c2774", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{apiException}, this, changeRedirect, false, "6aa9fcc8093c65eaa626e7e76c4c2774", new Class[]{ApiException.class}, Void.TYPE);
                return;
            }
            // Falls back to whatever DriverStateManager last stored, which onSuccess keeps
            // current.
            DriverInfo driverInfo = DriverStateManager.getInstance().getDriverInfo();
            DrawerMenuFragment.bindDriverInfo(this.fragment, driverInfo);
        }

        @Override
        public final void onSuccess(Object obj) {
            // Cast before the redirect check, so a replacement receives the result already typed
            // as DriverInfo.
            DriverInfo driverInfo = (DriverInfo) obj;
            if (PatchProxy.isSupport(new Object[]{driverInfo}, this, changeRedirect, false, "f3395221cbb255cbe92de7fbfff46447", 4611686018427387904L, new Class[]{DriverInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{driverInfo}, this, changeRedirect, false, "f3395221cbb255cbe92de7fbfff46447", new Class[]{DriverInfo.class}, Void.TYPE);
                return;
            }
            // Cached before binding, so that a later failed request in onFailure can still show
            // this info.
            DriverStateManager.getInstance().setDriverInfo(driverInfo);
            DrawerMenuFragment.bindDriverInfo(this.fragment, driverInfo);
        }
    }
}

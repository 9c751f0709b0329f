/*
 * Fills the workbench panel views, namely the service score, display name, title, subtitle and a
 * menu of three optional buttons, and routes clicks on them to other screens. The view fields are
 * package-private and are assigned from outside after construction, so every setter checks its
 * views for null and does nothing before binding. showServiceScore stores the score detail URL as
 * the tag of scoreContainer, and onClick later reads it back to open a web page. updateMenu
 * decides each button's visibility from the config and hides the whole menu when every button is
 * gone.
 */
package com.meituan.qcs.r.android.ui.home.workbench;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.analytics.AnalyticsTracker;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.config.MenuConfig;
import com.meituan.qcs.r.android.model.rider.ServiceScore;
import com.meituan.qcs.r.android.ui.heatmap.HeatMapActivity;
import com.meituan.qcs.r.android.ui.history.list.HistoryOrderListActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainPanelAdapterView implements View.OnClickListener, WorkbenchContract.DrawerPresenter {
    /**
     * Each method first asks PatchProxy.isSupport with this field; when it returns true, the call
     * goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Also carries the score detail URL as its tag, set by showServiceScore and read in onClick.
     */
    View scoreContainer;

    TextView scoreView;
    TextView nameView;
    TextView titleView;
    TextView subtitleView;
    View scoreDivider;

    /**
     * Used as the Context for starting every screen in onClick.
     */
    FragmentActivity activity;
    View menuContainer;
    View driverRecruitButton;
    View bonusButton;
    View heatMapButton;

    /**
     * Adds nothing to the base ViewHolder; it only holds the item view.
     */
    static class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only the activity is set here; all view fields stay null until assigned elsewhere.
     */
    public MainPanelAdapterView(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "be2fb2b1f8fb04a245d75ee7acfce315", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "be2fb2b1f8fb04a245d75ee7acfce315", new Class[]{FragmentActivity.class}, Void.TYPE);
        } else {
            this.activity = activity;
        }
    }

    @Override
    public final void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "c21ded7bc59c195adb72eb226633e8aa", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "c21ded7bc59c195adb72eb226633e8aa", new Class[]{String.class}, Void.TYPE);
        } else if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public final void setSubtitle(String subtitle) {
        if (PatchProxy.isSupport(new Object[]{subtitle}, this, changeQuickRedirect, false, "4aaec7017d4a26a2e9815587fc07c3bf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subtitle}, this, changeQuickRedirect, false, "4aaec7017d4a26a2e9815587fc07c3bf", new Class[]{String.class}, Void.TYPE);
        } else if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    @Override
    public final void showServiceScore(ServiceScore serviceScore) {
        if (PatchProxy.isSupport(new Object[]{serviceScore}, this, changeQuickRedirect, false, "0dd641a325f678a1eb3285c48f8925af", 4611686018427387904L, new Class[]{ServiceScore.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceScore}, this, changeQuickRedirect, false, "0dd641a325f678a1eb3285c48f8925af", new Class[]{ServiceScore.class}, Void.TYPE);
            return;
        }
        if (scoreView != null) {
            scoreView.setText(serviceScore.score);
        }

        if (nameView != null) {
            nameView.setText(serviceScore.displayName);
        }

        if (scoreContainer != null) {
            // Replaces any URL stored by an earlier score, so a click always opens the latest one.
            scoreContainer.setTag(serviceScore.scoreDetailUrl);
        }
    }

    @Override
    public final void setServiceScoreVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "64b800511c4fbc606096aa25582726b2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "64b800511c4fbc606096aa25582726b2", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (scoreContainer != null) {
            // The divider does the opposite: it is shown when the score is hidden, and it is
            // INVISIBLE rather than GONE when the score shows, so it still keeps its layout space.
            scoreContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (scoreDivider != null) {
            scoreDivider.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public final void updateMenu(GlobalConfig globalConfig) {
        if (PatchProxy.isSupport(new Object[]{globalConfig}, this, changeQuickRedirect, false, "a520c179938a5b930ca25ee1b0b165c5", 4611686018427387904L, new Class[]{GlobalConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{globalConfig}, this, changeQuickRedirect, false, "a520c179938a5b930ca25ee1b0b165c5", new Class[]{GlobalConfig.class}, Void.TYPE);
            return;
        }
        // If the config or any of the four views is missing, nothing changes, and earlier
        // visibilities stay as they were.
        if (globalConfig == null || menuContainer == null || driverRecruitButton == null || heatMapButton == null || bonusButton == null) {
            return;
        }
        MenuConfig menuConfig = globalConfig.menu;

        //招募专区
        boolean showRecruit = menuConfig != null && menuConfig.driverRecruitment;
        driverRecruitButton.setVisibility(showRecruit ? View.VISIBLE : View.GONE);

        //奖励中心
        boolean showBonus = menuConfig != null && menuConfig.rewardActivity;
        bonusButton.setVisibility(showBonus ? View.VISIBLE : View.GONE);

        //热力图
        boolean showHeatMap = globalConfig.showHeatMap;
        heatMapButton.setVisibility(showHeatMap ? View.VISIBLE : View.GONE);

        // The container shows if at least one button is not GONE; for example, with only
        // showHeatMap true it is visible, and with all three false it is GONE.
        if (driverRecruitButton.getVisibility() != View.GONE
                || bonusButton.getVisibility() != View.GONE
                || heatMapButton.getVisibility() != View.GONE) {
            menuContainer.setVisibility(View.VISIBLE);
        } else {
            menuContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Show and hide events cause no work here; the panel state comes only from the setters.
     */
    @Override
    public final void onShow(){}

    @Override
    public final void onHide(){}

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8b06df2e29a5d2bb5e6cf556d64793f4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8b06df2e29a5d2bb5e6cf556d64793f4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Branches on the clicked view's id, so this listener must be set on each listed view; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.service_score_container:
                // The tracking call goes through the same PatchProxy check, this time against
                // AnalyticsHelper's redirect field.
                if (PatchProxy.isSupport(new Object[0], null, AnalyticsHelper.changeQuickRedirect, true, "257e8c6913f10ef4de48fce3ad70861d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, AnalyticsHelper.changeQuickRedirect, true, "257e8c6913f10ef4de48fce3ad70861d", new Class[0], Void.TYPE);
                } else {
                    AnalyticsTracker.track("b_1xi0bg7h");
                }
                // The tag is null until showServiceScore has run, and then no page opens, although
                // the tracking event has already been sent.
                String scoreDetailUrl = (String) scoreContainer.getTag();
                if (!TextUtils.isEmpty(scoreDetailUrl)) {
                    WebViewActivity.start(activity, scoreDetailUrl);
                }
                break;
            case R.id.button_driver_class:
                // Unless dispatched, the URL is the server base URL followed by a fixed path, and
                // it is built again on every click.
                WebViewActivity.start(activity,
                        PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.changeQuickRedirect, true, "db92c32d7e9286ef2ec8e560a328fd47", 4611686018427387904L, new Class[0], String.class)
                        ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.changeQuickRedirect, true, "db92c32d7e9286ef2ec8e560a328fd47", new Class[0], String.class)
                        : Constants.ServerUrls.getBaseUrl() + "/activityDetail/driverRecruit.html");
                break;
            case R.id.button_bonus:
                WebViewActivity.start(activity,
                        PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.changeQuickRedirect, true, "0478f3310a8c2a3ce00dae5a4017e218", 4611686018427387904L, new Class[0], String.class)
                        ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.changeQuickRedirect, true, "0478f3310a8c2a3ce00dae5a4017e218", new Class[0], String.class)
                        : Constants.ServerUrls.getBaseUrl() + "/activityList");
                break;
            case R.id.button_heat_map:
                if (PatchProxy.isSupport(new Object[0], null, AnalyticsHelper.changeQuickRedirect, true, "d461f9a35d92dae9b3590b2f28f711a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, AnalyticsHelper.changeQuickRedirect, true, "d461f9a35d92dae9b3590b2f28f711a1", new Class[0], Void.TYPE);
                } else {
                    AnalyticsTracker.track("b_hkmrbh01");
                }
                HeatMapActivity.start(activity);
                break;
            // Both containers open the same history order list.
            case R.id.order_income_container:
            case R.id.received_order_container:
                HistoryOrderListActivity.start(activity);
                break;
            default:
                break;
        }
    }
}

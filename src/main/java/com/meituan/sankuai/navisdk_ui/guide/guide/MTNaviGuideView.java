/*
 * A FrameLayout that inflates the navigation guide overlay (traffic toggle, refresh, error report
 * and settings panel) and ties it to a navigation agent. The constructor runs initView, so every
 * child view is looked up before initAgent is called. initAgent then builds a BaseNaviAgent
 * subclass whose callbacks drive loading, day/night style and option changes, registers
 * state-machine listeners and a whiteboard handler, and applies the initial options and root
 * padding. onRefreshLockCarView is the central routine: it combines engine type, operate state,
 * route-recommend state and the agent's loading flag to show or hide the buttons and the map scale
 * control. Methods that dereference mAgent need initAgent to have run first.
 */
package com.meituan.sankuai.navisdk_ui.guide.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.NaviOceanStatistic;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.shild.AgentManager;
import com.meituan.sankuai.navisdk.shild.BaseAgent;
import com.meituan.sankuai.navisdk.shild.whiteboard.Whiteboard;
import com.meituan.sankuai.navisdk.state.adapter.RouteRecommendAdapter;
import com.meituan.sankuai.navisdk.state.adapter.StateMachineAdapter;
import com.meituan.sankuai.navisdk.state.data.NaviStatusSnapshot;
import com.meituan.sankuai.navisdk.state.data.RouteRecommendSnapshot;
import com.meituan.sankuai.navisdk.tbt.model.NaviInfo;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;
import com.meituan.sankuai.navisdk.utils.TypeUtil;
import com.meituan.sankuai.navisdk_ui.R;
import com.meituan.sankuai.navisdk_ui.custom.MultifunctionLinearLayout;
import com.meituan.sankuai.navisdk_ui.guide.enginetype.EngineTypeHelper;
import com.meituan.sankuai.navisdk_ui.guide.enginetype.EngineTypeListener;
import com.meituan.sankuai.navisdk_ui.guide.setting.MTNaviSettingView;
import com.meituan.sankuai.navisdk_ui.option.NaviViewOptions;
import com.meituan.sankuai.navisdk_ui.shield.BaseNaviAgent;
import com.meituan.sankuai.navisdk_ui.skin.MNStyleManager;
import com.meituan.sankuai.navisdk_ui.utils.PhoneUtils;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.UiSettings;

public class MTNaviGuideView extends FrameLayout {
    private ImageView imgTrafficView;
    private MultifunctionLinearLayout llTafficView;
    private MultifunctionLinearLayout mRefreshView;
    private TextView tvTrafficView;
    private View mSettingObstructionsLayout;
    private MTNaviSettingView mtNaviSettingView;
    private MultifunctionLinearLayout llReportError;
    private TextView tvReportBtnText;
    private ImageView ivReportBtnImg;
    private ImageView ivOverviewBtnImg;


    private BaseNaviAgent mAgent;
    /**
     * Used both as the agent's name passed to BaseNaviAgent and as the prefix of toString.
     */
    private String TAG = MTNaviGuideView.class.getSimpleName();

    /**
     * Set by startLoading and cleared by cancelLoading; only the traffic click handler reads it,
     * while onRefreshLockCarView uses the agent's own isLoading instead.
     */
    private boolean mIsLoading;
    /**
     * Becomes true on the first non-null NaviInfo, so only that first update cancels loading.
     */
    private boolean mIsNaviInfoReady;
    /**
     * Kept in a field so onDestroy can remove the same instance that initAgent registered.
     */
    private StateMachineAdapter.OnOpAndOvChangeListener mOnOpAndOvChangeListener;
    private RouteRecommendAdapter.OnRouteRecommendChangeListener mRouteRecommendChangeListener;

    public MTNaviGuideView(Context context) {
        this(context, null);
    }

    public MTNaviGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseNaviAgent getAgent() {
        return mAgent;
    }

    /**
     * Must be called once after construction, because it relies on the views found in initView;
     * mAgent is assigned first, since the listeners and handlers registered below all reach it
     * through getAgent.
     */
    public BaseAgent initAgent(AgentManager manager, ViewGroup rootView) {
        mAgent = new BaseNaviAgent(manager, rootView, TAG) {
            @Override
            public void onNaviInfoUpdate(NaviInfo info) {
                super.onNaviInfoUpdate(info);
                if (info == null) {
                    return;
                }

                // A loading indicator started before navigation data arrives is cleared here;
                // later updates skip this because the flag is already true.
                if (!mIsNaviInfoReady) {
                    MTNaviGuideView.this.cancelLoading();
                }

                mIsNaviInfoReady = true;
            }

            @Override
            public void onDestroy() {
                MTNaviGuideView.this.getAgent().getStateMachine().removeOnOpAndOvChangeListener(mOnOpAndOvChangeListener);
                MTNaviGuideView.this.getAgent().getStateMachine().removeRouteRecommendChangedListener(mRouteRecommendChangeListener);
            }

            @Override
            public void onLoading(int loadingId) {
                MTNaviGuideView.this.startLoading();
            }

            @Override
            public void onLoadingDone(int loadingId) {
                MTNaviGuideView.this.cancelLoading();
            }

            @Override
            public void onLoadingError(String msg, int loadingId) {
                MTNaviGuideView.this.cancelLoading();
            }

            @Override
            public void onNaviViewOptionsChanged(NaviViewOptions options, NaviViewOptions oldOptions) {
                super.onNaviViewOptionsChanged(options, oldOptions);
                MTNaviGuideView.this.updateViewOptions(options);
            }

            @Override
            public void onStyleChanged(boolean current, final boolean isDayMode) {
                super.onStyleChanged(current, isDayMode);
                // The null checks cover layouts that lack these views; day/night mode is passed
                // straight to the custom layouts.
                if (llReportError != null) {
                    llReportError.setDayAndNightModel(isDayMode);
                }
                if (llTafficView != null) {
                    llTafficView.setDayAndNightModel(isDayMode);
                }
                // Colors and drawables are fetched again through MNStyleManager so they match the
                // new mode.
                MNStyleManager.setTextColor(tvReportBtnText, R.color.mtnv_guide_button_text);
                MNStyleManager.setImageDrawable(ivReportBtnImg, R.drawable.mtnv_report_error);
                MNStyleManager.setImageDrawable(ivOverviewBtnImg, R.drawable.mtnv_icon_overview);
                MNStyleManager.setTextColor(tvTrafficView, R.color.mtnv_guide_button_text);
                MNStyleManager.setBackgroundColor(mSettingObstructionsLayout, R.color.mtnv_color_setting_panel_body_bg);

                // The traffic icon depends on both the style and the map's traffic state, so it is
                // rebuilt through setTrafficIcon rather than set directly.
                MTNaviGuideView.this.setTrafficIcon();
            }
        };
        // An engine type change can flip EngineTypeHelper.isRW, which hides the traffic, refresh
        // and report buttons, so visibility is recomputed.
        EngineTypeHelper.addListener(mAgent, new EngineTypeListener() {
            @Override
            public void run(boolean isCloudTest, NaviRouteMode oldMode, NaviRouteMode currentMode) {
                onRefreshLockCarView();
            }
        });

        llTafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks are ignored while loading, as are clicks before an agent or map exists.
                if (mIsLoading) {
                    return;
                }

                if (mAgent == null) {
                    return;
                }

                if (mAgent.getMtMap() == null) {
                    return;
                }

                // Flips the map's traffic layer and then redraws the icon from the map's new
                // state, so the icon never tracks a separate flag.
                mAgent.getMtMap().setTrafficEnabled(!mAgent.getMtMap().isTrafficEnabled());
                setTrafficIcon();
            }
        });

        mOnOpAndOvChangeListener = new StateMachineAdapter.OnOpAndOvChangeListener() {
            @Override
            public void onOperateChanged(NaviStatusSnapshot statusSnapshot) {
                onRefreshLockCarView();
            }
        };
        mRouteRecommendChangeListener = new RouteRecommendAdapter.OnRouteRecommendChangeListener() {
            @Override
            public void onRouteRecommendChanged(RouteRecommendSnapshot snapshot) {
                onRefreshLockCarView();
            }
        };
        // Both listeners refresh button visibility on state changes and are removed again in the
        // agent's onDestroy.
        getAgent().getStateMachine().addOnOpAndOvChangeListener(mOnOpAndOvChangeListener);
        getAgent().getStateMachine().addRouteRecommendChangedListener(mRouteRecommendChangeListener);

        llReportError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In cloud test mode the click does nothing, so neither the report message nor the
                // statistic is sent.
                if (Navigator.getInstance().getInfoProvider().isCloudTest()) {
                    return;
                }
                getAgent().getWhiteboard().queryMessage("report_error", null);
                NaviOceanStatistic.ocean("b_ditu_f0gyusto_mc");
            }
        });

        // The handler expects a Boolean; null or any other type is ignored, and it always returns
        // null to the sender.
        getAgent().getWhiteboard().registerMessageHandler("show_parallel", new Whiteboard.MessageHandler() {
            @Override
            public Object handleMessage(Object data) {
                Boolean show = TypeUtil.safeCast(data, Boolean.class);
                if (show == null) {
                    return null;
                }

                // true selects the parallel left-margin dimension for the scale view, false the
                // normal one.
                setScaleViewLeftMargin(show);
                return null;
            }
        });
        updateViewOptions(mAgent.getNaviViewOptions());
        setRootViewTopPadding();
        return mAgent;
    }

    /**
     * Returns quietly if the agent, map or UiSettings is missing, so a parallel change before the
     * map is ready has no effect.
     */
    private void setScaleViewLeftMargin(boolean parallel) {
        if (mAgent == null) {
            return;
        }

        MTMap mtMap = mAgent.getMtMap();

        if (mtMap == null) {
            return;
        }

        UiSettings uiSettings = mtMap.getUiSettings();
        if (uiSettings == null) {
            return;
        }

        uiSettings.setScaleViewPositionWithMargin(0, 0, (int) getResources().getDimension(R.dimen.mtnv_scale_view_margin_bottom)
                , parallel ? (int) getResources().getDimension(R.dimen.mtnv_scale_view_parallel_margin_left) : (int) getResources().getDimension(R.dimen.mtnv_scale_view_margin_left), 0);
    }

    private void setRootViewTopPadding() {
        View rootView = findViewById(R.id.mtnv_rl_root_layout);
        // The status bar height is added as top padding only when the map-unity option is set;
        // otherwise the padding is zero.
        int statusHeight = getAgent().getNaviViewOptions().isMapUnity() ? PhoneUtils.getStatusBarHeight(getContext()) : 0;
        rootView.setPadding(0, statusHeight, 0, 0);
    }

    private void setTrafficIcon() {
        if (mAgent == null) {
            Statistic.item().monitor(MTNaviGuideView.class, "setTrafficIcon", "mAgent is null");
            return;
        }

        if (mAgent.getMtMap() == null) {
            Statistic.item().monitor(MTNaviGuideView.class, "setTrafficIcon", "mAgent.getMtMap() is null");
            return;
        }

        if (mAgent.getMtMap().isTrafficEnabled()) {
            imgTrafficView.setBackground(MNStyleManager.getDrawable(R.drawable.mtnv_icon_roadcondition_open));
        } else {
            imgTrafficView.setBackground(MNStyleManager.getDrawable(R.drawable.mtnv_icon_roadcondition_close));
        }
    }

    private void initView() {
        // Inflating with a null parent and then calling addView means the layout_ attributes on
        // the inflated root are not applied, so the child gets FrameLayout's default params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.mtnv_instruction_widget_layout, null));
        mSettingObstructionsLayout = findViewById(R.id.mtnv_v_obstructions_panel);
        mtNaviSettingView = findViewById(R.id.mtnv_rl_panel_setting_controller);
        mRefreshView = findViewById(R.id.mtnv_ll_refresh);
        tvTrafficView = findViewById(R.id.mtnv_tv_traffic_title);
        imgTrafficView = findViewById(R.id.mtnv_img_traffic_view);
        llTafficView = findViewById(R.id.mtnv_ll_traffic_view);
        llReportError = findViewById(R.id.mtnv_ll_report_error);
        tvReportBtnText = findViewById(R.id.mtnv_report_btn_text);
        ivReportBtnImg = findViewById(R.id.mtnv_report_btn_icon);
        ivOverviewBtnImg = findViewById(R.id.mtnv_overview_img);
    }


    /**
     * Example: not RW, operate state, no route recommendation and not loading gives
     * isTrafficVisible true, so the buttons show (subject to the options) and scale controls are
     * enabled. If loading, everything hides and scale is disabled. During a route recommendation
     * the buttons hide, but scale stays enabled when operating and not loading.
     */
    public void onRefreshLockCarView() {
        boolean isCloudTest = EngineTypeHelper.isRW(mAgent);
        boolean isOperateState = mAgent.getStateMachine().isOperateState();
        boolean isRoutRecommendState = getAgent().getStateMachine().isRouteRecommendState();
        boolean isLoading = getAgent().isLoading();
        // One combined flag drives all three buttons; the traffic and refresh buttons also check
        // their view options.
        boolean isTrafficVisible = !isCloudTest && isOperateState && !isRoutRecommendState && !isLoading;
        setTrafficButtonVisible(isTrafficVisible);
        setRefreshButtonVisible(isTrafficVisible);
        setReportErrorVisible(isTrafficVisible);
        UiSettings uiSettings = mAgent.getMtMap().getUiSettings();
        // A missing UiSettings is recorded and only the scale-control step is skipped, since
        // button visibility has already been applied.
        if (uiSettings == null) {
            Statistic.item().monitor(MTNaviGuideView.class, "onRefreshLockCarView", "uiSettings is null");
            return;
        }
        uiSettings.setScaleControlsEnabled(!isLoading && isOperateState);
    }

    /**
     * A null options object leaves visibility unchanged; scale controls are switched off whenever
     * an agent exists, and only onRefreshLockCarView turns them back on.
     */
    private void updateViewOptions(NaviViewOptions options) {
        if (options != null) {
            setVisibility(options.isDefaultLayoutVisible() ? VISIBLE : GONE);
        }

        if (mAgent != null) {
            UiSettings uiSettings = mAgent.getMtMap().getUiSettings();
            if (uiSettings == null) {
                return;
            }
            uiSettings.setScaleControlsEnabled(false);
        }
    }

    /**
     * Uses the declared layout height of the settings panel rather than its measured height, plus
     * its bottom margin.
     */
    public int getWholeRouteLayoutHeight() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mtNaviSettingView.getLayoutParams();
        return mtNaviSettingView.getLayoutParams().height + marginLayoutParams.bottomMargin;
    }

    /**
     * Callers pass the combined visibility flag from onRefreshLockCarView, not the raw operate
     * state.
     */
    private void setReportErrorVisible(boolean isOperateState) {
        llReportError.setVisibility(isOperateState ? VISIBLE : GONE);
    }

    private void setTrafficButtonVisible(boolean isOperateState) {
        // Shown only when the view option allows the button and the combined flag is true.
        if (getAgent().getNaviViewOptions().isTrafficButtonVisible() && isOperateState) {
            llTafficView.setVisibility(VISIBLE);
        } else {
            llTafficView.setVisibility(GONE);
        }
    }

    private void setRefreshButtonVisible(boolean isOperateState) {
        if (getAgent().getNaviViewOptions().isRefreshButtonVisible() && isOperateState) {
            mRefreshView.setVisibility(VISIBLE);
            mRefreshView.setVisibility(isOperateState ? VISIBLE : GONE);
        } else {
            mRefreshView.setVisibility(GONE);
        }
    }

    /**
     * The local flag blocks traffic clicks; the refresh itself reads the agent's loading state.
     */
    public void startLoading() {
        mIsLoading = true;
        onRefreshLockCarView();
    }

    public void cancelLoading() {
        mIsLoading = false;

        // 导航中，忽略ErrorCode，按正常方式恢复按钮显示状态
        if (Navigator.getInstance().getCommonData().isNavigating()) {
            onRefreshLockCarView();
        }
    }

    @Override
    public String toString() {
        // The hash code keeps log output from different instances apart.
        return TAG + "_" + hashCode();
    }
}

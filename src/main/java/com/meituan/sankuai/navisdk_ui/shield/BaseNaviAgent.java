package com.meituan.sankuai.navisdk_ui.shield;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.shild.AgentManager;
import com.meituan.sankuai.navisdk.shild.BaseAgent;
import com.meituan.sankuai.navisdk.state.adapter.StateMachineAdapter;
import com.meituan.sankuai.navisdk.state.adapter.StateMachineAdapterController;
import com.meituan.sankuai.navisdk_ui.option.NaviViewOptions;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;

/**
 * An agent of the navigation UI: it owns part of the view (found under its root view) and reads
 * the map, the view options and the state machine of its manager.
 */
public class BaseNaviAgent extends BaseAgent {
    private final View mRootView;
    private final String mTag;

    public BaseNaviAgent(AgentManager agentManager) {
        this(agentManager, (View) null, null);
    }

    public BaseNaviAgent(AgentManager agentManager, View rootView) {
        this(agentManager, rootView, null);
    }

    public BaseNaviAgent(AgentManager agentManager, ViewGroup rootView, String tag) {
        this(agentManager, (View) rootView, tag);
    }

    private BaseNaviAgent(AgentManager agentManager, View rootView, String tag) {
        super(agentManager);
        this.mRootView = rootView;
        this.mTag = tag != null ? tag : getClass().getSimpleName();
    }

    public String getTag() {
        return mTag;
    }

    public MTMap getMtMap() {
        return getAgentManager() == null ? null : getAgentManager().getMtMap();
    }

    public MapView getMapView() {
        return getAgentManager() == null ? null : getAgentManager().getMapView();
    }

    public StateMachineAdapter getStateMachine() {
        return getAgentManager().getStateMachine();
    }

    public StateMachineAdapterController getStateMachineAdapterController() {
        return getAgentManager().getStateMachineAdapterController();
    }

    public NaviViewOptions getNaviViewOptions() {
        return getAgentManager().getNaviViewOptions();
    }

    public boolean isLoading() {
        return getAgentManager() != null && getAgentManager().isLoading();
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public Context getContext() {
        if (mRootView != null) {
            return mRootView.getContext();
        }
        if (getMapView() != null) {
            return getMapView().getContext();
        }
        return NaviInit.getContext();
    }
}

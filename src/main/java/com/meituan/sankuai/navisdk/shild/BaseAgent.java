package com.meituan.sankuai.navisdk.shild;

import com.meituan.sankuai.navisdk.shild.whiteboard.Whiteboard;
import com.meituan.sankuai.navisdk.tbt.model.NaviInfo;
import com.meituan.sankuai.navisdk_ui.option.NaviViewOptions;

/**
 * One part of a navigation view; it joins its manager when made, talks to the others over the
 * manager's whiteboard and hears the view's and the navigation's events (empty here).
 */
public class BaseAgent {
    private final AgentManager mAgentManager;

    public BaseAgent(AgentManager agentManager) {
        this.mAgentManager = agentManager;
        if (agentManager != null) {
            agentManager.addAgent(this);
        }
    }

    public AgentManager getAgentManager() {
        return mAgentManager;
    }

    public Whiteboard getWhiteboard() {
        return mAgentManager.getWhiteboard();
    }

    public void onViewBind() {
    }

    public void onViewUnBind() {
    }

    public void onStartNavigation() {
    }

    public void onStopNavigation(boolean isQuit) {
    }

    public void onNaviInfoUpdate(NaviInfo info) {
    }

    public void onLoading(int loadingId) {
    }

    public void onLoadingDone(int loadingId) {
    }

    public void onLoadingError(String msg, int loadingId) {
    }

    public void onNaviViewOptionsChanged(NaviViewOptions newOptions, NaviViewOptions oldOptions) {
    }

    public void onStyleChanged(boolean current, boolean isDayMode) {
    }

    public void onDestroy() {
    }
}

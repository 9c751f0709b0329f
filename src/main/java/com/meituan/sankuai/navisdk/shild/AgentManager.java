package com.meituan.sankuai.navisdk.shild;

import com.meituan.sankuai.navisdk.shild.whiteboard.Whiteboard;
import com.meituan.sankuai.navisdk.state.adapter.StateMachineAdapter;
import com.meituan.sankuai.navisdk.state.adapter.StateMachineAdapterController;
import com.meituan.sankuai.navisdk.tbt.model.NaviInfo;
import com.meituan.sankuai.navisdk_ui.option.NaviViewOptions;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the agents (parts) of one navigation view and what they share: the whiteboard they talk
 * over, the map view they draw on, the view options, the state machine and the loading state. It
 * hands each event of the view and the navigation to every agent in the order they joined.
 */
public class AgentManager {
    private final Whiteboard mWhiteboard = new Whiteboard();
    private final List<BaseAgent> mAgents = new ArrayList<>();
    private final List<Runnable> mOnDestroyActions = new ArrayList<>();
    private final StateMachineAdapter mStateMachine = new StateMachineAdapter();
    private final StateMachineAdapterController mStateMachineController = new StateMachineAdapterController(mStateMachine);
    private NaviViewOptions mNaviViewOptions = new NaviViewOptions();
    private MapView mMapView;
    private MTMap mMtMap;
    private boolean mLoading;
    private boolean mDayMode = true;

    public Whiteboard getWhiteboard() {
        return mWhiteboard;
    }

    public MTMap getMtMap() {
        return mMtMap;
    }

    public MapView getMapView() {
        return mMapView;
    }

    public StateMachineAdapter getStateMachine() {
        return mStateMachine;
    }

    public StateMachineAdapterController getStateMachineAdapterController() {
        return mStateMachineController;
    }

    public NaviViewOptions getNaviViewOptions() {
        return mNaviViewOptions;
    }

    public boolean isLoading() {
        return mLoading;
    }

    void addAgent(BaseAgent agent) {
        synchronized (mAgents) {
            mAgents.add(agent);
        }
    }

    public List<BaseAgent> getAgents() {
        synchronized (mAgents) {
            return new ArrayList<>(mAgents);
        }
    }

    /**
     * Something to undo when the view is destroyed, after the agents' own onDestroy.
     */
    public void addOnDestroyAction(Runnable action) {
        if (action != null) {
            synchronized (mOnDestroyActions) {
                mOnDestroyActions.add(action);
            }
        }
    }

    public void bindView() {
        for (BaseAgent agent : getAgents()) {
            agent.onViewBind();
        }
    }

    public void unbindView() {
        for (BaseAgent agent : getAgents()) {
            agent.onViewUnBind();
        }
    }

    public void startNavigation() {
        mLoading = false;
        for (BaseAgent agent : getAgents()) {
            agent.onStartNavigation();
        }
    }

    public void stopNavigation(boolean isQuit) {
        mLoading = false;
        for (BaseAgent agent : getAgents()) {
            agent.onStopNavigation(isQuit);
        }
    }

    public void startLoading(int loadingId) {
        mLoading = true;
        for (BaseAgent agent : getAgents()) {
            agent.onLoading(loadingId);
        }
    }

    public void destroy() {
        for (BaseAgent agent : getAgents()) {
            agent.onDestroy();
        }
        List<Runnable> actions;
        synchronized (mOnDestroyActions) {
            actions = new ArrayList<>(mOnDestroyActions);
            mOnDestroyActions.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
        synchronized (mAgents) {
            mAgents.clear();
        }
        mWhiteboard.clear();
    }
}

/*
 * Keeps the map camera in a manual operate state while the user touches the map during navigation,
 * and logs what the gesture did. In onViewBind it registers a state listener and a map touch
 * listener; onViewUnBind removes both. On ACTION_DOWN it submits an operate status with -1 and
 * records the camera position and time. On ACTION_UP or ACTION_CANCEL it submits the auto-lock
 * delay and calls logMap, which compares the current camera with the recorded one. The state
 * listener sets the render rate to 60 fps in overview or operate states and to 10 fps otherwise.
 */
package com.meituan.sankuai.navisdk_ui.map.perspective;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.NaviOceanStatistic;
import com.meituan.sankuai.navisdk.shild.AgentManager;
import com.meituan.sankuai.navisdk.state.adapter.StateMachineAdapter;
import com.meituan.sankuai.navisdk.state.data.NaviStatusSnapshot;
import com.meituan.sankuai.navisdk.utils.NumberUtils;
import com.meituan.sankuai.navisdk_ui.option.NaviViewOptions;
import com.meituan.sankuai.navisdk_ui.shield.BaseNaviAgent;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.ab;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

import java.util.Objects;

public class LockCarAgent extends BaseNaviAgent {

    /**
     * Wall-clock time of the last ACTION_DOWN seen while navigating; logMap subtracts it to get
     * the press duration.
     */
    private long mDownTime;
    /**
     * Camera captured at ACTION_DOWN; stays null or stale if the map was missing then, and logMap
     * skips logging when it is null.
     */
    private CameraPosition mDownCameraPosition;

    /**
     * Kept as a field so the same instance added in onViewBind can be removed in onViewUnBind.
     */
    private StateMachineAdapter.OnOpAndOvChangeListener mOnOpAndOvChangeListener;
    /**
     * Delay passed to submitOperateStatus when the finger lifts; the 8000 default is overwritten
     * in the constructor and again whenever the options change it.
     */
    private int mAutoLockCarTimeDelay = 8000;

    public LockCarAgent(AgentManager agentManager) {
        super(agentManager);
        mAutoLockCarTimeDelay = getNaviViewOptions().getAutoLockCarTime();
        mOnOpAndOvChangeListener = new StateMachineAdapter.OnOpAndOvChangeListener() {
            @Override
            public void onOperateChanged(NaviStatusSnapshot state) {
                MTMap mtMap = getMtMap();
                // The listener can fire when no map is available; the frame rate is then left
                // unchanged.
                if (mtMap == null) {
                    return;
                }
                //全览、操作或全览切换中使用60帧,其他状态改成10帧
                if (state.isOverview() || state.isOperate() || state.isOverviewChanging()) {
                    mtMap.setRenderFps(60);
                } else {
                    mtMap.setRenderFps(10);
                }
            }
        };
    }

    @Override
    public void onNaviViewOptionsChanged(NaviViewOptions newOptions, NaviViewOptions oldOptions) {
        super.onNaviViewOptionsChanged(newOptions, oldOptions);
        // Without both options objects there is nothing to compare, so neither the flag nor the
        // delay is updated.
        if (newOptions == null || oldOptions == null) {
            return;
        }
        // The controller is told only when the auto-lock flag actually flips, not on every options
        // change.
        if (newOptions.isAutoLockCar() != oldOptions.isAutoLockCar()) {
            getStateMachineAdapterController().setAutoLockCarStatus(newOptions.isAutoLockCar());
        }

        if (newOptions.getAutoLockCarTime() != oldOptions.getAutoLockCarTime()) {
            mAutoLockCarTimeDelay = newOptions.getAutoLockCarTime();
        }
    }

    @Override
    public void onViewBind() {
        super.onViewBind();
        getStateMachine().addOnOpAndOvChangeListener(mOnOpAndOvChangeListener);
        getMapView().setOnMapTouchListener(new ab() {
            @Override
            public void onTouch(MotionEvent event) {
                // Touches outside navigation are ignored entirely, so neither the operate status
                // nor the down-time baseline changes.
                if (!Navigator.getInstance().getCommonData().isNavigating()) {
                    return;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        getStateMachineAdapterController().submitOperateStatus(true, -1);
                        // Without a map the previous camera position is kept, so logMap may
                        // compare against an older gesture.
                        if (getMtMap()!=null){
                            mDownCameraPosition = getMtMap().getCameraPosition();
                        }
                        mDownTime = System.currentTimeMillis();
                        break;
                    // Moves are ignored; only the press and the release matter for the lock and
                    // the logging.
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // In route-recommend state getLockCarDelayTime returns -1; otherwise the
                        // configured delay, for example 8000, is submitted.
                        getStateMachineAdapterController().submitOperateStatus(true, getLockCarDelayTime());
                        logMap();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture is handled exactly like a release.
                        getStateMachineAdapterController().submitOperateStatus(true, getLockCarDelayTime());
                        logMap();
                        break;
                }
            }
        });
    }

    /**
     * A changed target and a changed zoom each log their own event, so a pinch that also pans logs
     * both. If neither changed, the press is classified by duration: with a 500 ms long-press
     * timeout, a 600 ms hold logs the first of the last two events and a 200 ms tap logs the
     * second.
     */
    private void logMap() {
        boolean isTargetChanged = false;
        boolean isZoomChanged = false;
        // Measured before the null checks so the duration reflects the release time.
        long duration = System.currentTimeMillis() - mDownTime;

        if (getMtMap()==null){
            return;
        }
        CameraPosition newCameraPosition = getMtMap().getCameraPosition();

        if (newCameraPosition == null || mDownCameraPosition == null) {
            return;
        }
        if (!Objects.equals(newCameraPosition.target, mDownCameraPosition.target)) {
            isTargetChanged = true;
            NaviOceanStatistic.ocean("b_ditu_1ietgtdq_mc");
        }
        if (!NumberUtils.equals(newCameraPosition.zoom, mDownCameraPosition.zoom)) {
            isZoomChanged = true;
            NaviOceanStatistic.ocean("b_ditu_xj8vxjuk_mc");
        }
        if (!isTargetChanged && !isZoomChanged) {
            if (duration >= ViewConfiguration.getLongPressTimeout()) {
                NaviOceanStatistic.ocean("b_ditu_mlo0i0i9_mc");
            } else {
                NaviOceanStatistic.ocean("b_ditu_f7jhbwhz_mc");
            }
        }
    }

    /**
     * Route-recommend state overrides the configured delay with -1.
     */
    private int getLockCarDelayTime() {
        if (getStateMachine().isRouteRecommendState()) {
            return -1;
        }
        return mAutoLockCarTimeDelay;
    }

    @Override
    public void onViewUnBind() {
        super.onViewUnBind();
        // Undoes exactly what onViewBind registered, so bind and unbind must be called in pairs.
        getStateMachine().removeOnOpAndOvChangeListener(mOnOpAndOvChangeListener);
        getMapView().setOnMapTouchListener(null);
    }

    /**
     * Adds no behaviour beyond the base class.
     */
    @Override
    public void onStartNavigation() {
        super.onStartNavigation();
    }

    @Override
    public void onStopNavigation(boolean isQuit) {
        super.onStopNavigation(isQuit);
    }

}

package com.meituan.sankuai.navisdk.state.adapter;

import android.os.Handler;
import android.os.Looper;

import com.meituan.sankuai.navisdk.state.data.NaviStatusSnapshot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation view's state machine as the views read it: operate state (the user moved the
 * map; the camera no longer follows the car), overview, and route recommendation. Listeners hear
 * each change on the main thread. Its controller (StateMachineAdapterController) writes it.
 */
public class StateMachineAdapter {

    public interface OnOpAndOvChangeListener {
        void onOperateChanged(NaviStatusSnapshot state);
    }

    private final List<OnOpAndOvChangeListener> mOpAndOvListeners = new CopyOnWriteArrayList<>();
    private final List<RouteRecommendAdapter.OnRouteRecommendChangeListener> mRouteRecommendListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private volatile boolean mOperate;
    // overview and route recommendation are not entered by this view's parts yet
    private volatile boolean mOverview;
    private volatile boolean mOverviewChanging;
    private volatile boolean mRouteRecommend;
    private volatile boolean mAutoLockCar = true;
    private final Runnable mLockCar = new Runnable() {
        @Override
        public void run() {
            setOperate(false);
        }
    };

    public void addOnOpAndOvChangeListener(OnOpAndOvChangeListener listener) {
        if (listener != null && !mOpAndOvListeners.contains(listener)) {
            mOpAndOvListeners.add(listener);
        }
    }

    public void removeOnOpAndOvChangeListener(OnOpAndOvChangeListener listener) {
        mOpAndOvListeners.remove(listener);
    }

    public void addRouteRecommendChangedListener(RouteRecommendAdapter.OnRouteRecommendChangeListener listener) {
        if (listener != null && !mRouteRecommendListeners.contains(listener)) {
            mRouteRecommendListeners.add(listener);
        }
    }

    public void removeRouteRecommendChangedListener(RouteRecommendAdapter.OnRouteRecommendChangeListener listener) {
        mRouteRecommendListeners.remove(listener);
    }

    public boolean isOperateState() {
        return mOperate;
    }

    public boolean isRouteRecommendState() {
        return mRouteRecommend;
    }

    public boolean isAutoLockCar() {
        return mAutoLockCar;
    }

    public NaviStatusSnapshot getSnapshot() {
        return new NaviStatusSnapshot(mOperate, mOverview, mOverviewChanging);
    }

    void setAutoLockCar(boolean autoLockCar) {
        mAutoLockCar = autoLockCar;
        if (!autoLockCar) {
            mHandler.removeCallbacks(mLockCar);
        }
    }

    /**
     * Enters or leaves operate state; with a delay of 0 or more (ms) and auto lock on, the camera
     * locks back onto the car (operate state ends) after it, a negative delay keeps operate state.
     */
    void submitOperate(boolean operate, int lockDelay) {
        mHandler.removeCallbacks(mLockCar);
        setOperate(operate);
        if (operate && lockDelay >= 0 && mAutoLockCar) {
            mHandler.postDelayed(mLockCar, lockDelay);
        }
    }

    private void setOperate(boolean operate) {
        mOperate = operate;
        notifyOpAndOv();
    }

    private void notifyOpAndOv() {
        final NaviStatusSnapshot snapshot = getSnapshot();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnOpAndOvChangeListener listener : mOpAndOvListeners) {
                        listener.onOperateChanged(snapshot);
                    }
                }
            });
            return;
        }
        for (OnOpAndOvChangeListener listener : mOpAndOvListeners) {
            listener.onOperateChanged(snapshot);
        }
    }
}

package com.meituan.qcs.android.navi.base.lockcar;

import com.meituan.qcs.android.navi.base.NaviView;

/**
 * Keeps the navigation map locked on the car. After the user moves the map it is unlocked and
 * locks again bounceTime ms later (or at once when forced).
 */
public abstract class BaseLockCar {
    public static final long DEFAULT_BOUNCE_TIME = 10_000L;

    public NaviView naviView;
    public boolean isLocked;
    public boolean isRunning;
    public boolean isForceLock;
    public long bounceTime = DEFAULT_BOUNCE_TIME;

    public void unlockCar() {
        isLocked = false;
    }

    public void reset() {
        isLocked = false;
        isRunning = false;
        isForceLock = false;
    }

    /** Re-centres the car if navigation runs. */
    public abstract void refreshCarStatus();

    /** Applies the lock to the SDK's view. */
    public abstract void realLockCar();
}

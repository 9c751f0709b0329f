package com.meituan.android.common.locate.megrez.library.utils;

/**
 * Reference counter: onStart runs when the count goes from 0 to 1, onStop when it falls back
 * to 0.
 */
public abstract class UsedCounterUtils {
    private int count;

    public abstract String getName();

    public abstract void onStart();

    public abstract void onStop();

    public synchronized void increase() {
        count++;
        if (count == 1) {
            MegrezLogUtils.d(getName() + " start");
            onStart();
        }
    }

    public synchronized void decrease() {
        if (count == 0) {
            return;
        }
        count--;
        if (count == 0) {
            MegrezLogUtils.d(getName() + " stop");
            onStop();
        }
    }

    public synchronized int getCount() {
        return count;
    }
}

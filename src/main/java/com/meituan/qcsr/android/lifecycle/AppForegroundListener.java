package com.meituan.qcsr.android.lifecycle;

/**
 * For work that must show itself while the app is in the background: showForeground is called
 * when the app goes to the background, hideForeground when it comes back.
 */
public interface AppForegroundListener {
    void showForeground();

    void hideForeground();
}

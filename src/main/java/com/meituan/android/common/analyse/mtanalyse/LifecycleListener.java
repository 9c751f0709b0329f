package com.meituan.android.common.analyse.mtanalyse;

/**
 * A listener registered for app start and quit. Analyzer keeps the registered listeners but does
 * not call them.
 */
public interface LifecycleListener {
}

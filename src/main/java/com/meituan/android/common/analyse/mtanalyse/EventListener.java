package com.meituan.android.common.analyse.mtanalyse;

/**
 * A listener registered for recorded events. Analyzer keeps the registered listeners but does not
 * call them.
 */
public interface EventListener {
}

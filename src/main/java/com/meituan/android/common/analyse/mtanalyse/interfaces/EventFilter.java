package com.meituan.android.common.analyse.mtanalyse.interfaces;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;

/**
 * Decides from a newly recorded event whether the stored events should be reported now.
 */
public interface EventFilter {

    boolean accept(Event event);
}

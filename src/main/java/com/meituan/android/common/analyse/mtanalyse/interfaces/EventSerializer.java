package com.meituan.android.common.analyse.mtanalyse.interfaces;

import java.util.Map;

/**
 * Turns event values and report parameters into the text that is stored and sent.
 */
public interface EventSerializer {

    String serialize(Map<String, Object> value);
}

package com.meituan.android.common.statistics.entity;

import java.util.Map;

/**
 * The values an event carries.
 */
public class EventData {
    public Map<String, Object> values;
}

package com.meituan.sankuai.navisdk.dynamic.model;

import android.support.annotation.Keep;

import java.util.Map;

/**
 * The mt_navi_dynamic horn payload: whether dynamic scripts are on, and per business the JSON list
 * of resource names to preload.
 */
@Keep
public class DynamicHornModel {
    public boolean enable;
    public Map<String, String> preloadMap;
}

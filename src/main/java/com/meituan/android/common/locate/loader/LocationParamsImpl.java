package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationParams;

/**
 * Map-backed loader settings, set by key.
 */
public class LocationParamsImpl extends LoadConfigImpl implements LocationParams {

    @Override
    public void a(String key, String value) {
        set(key, value);
    }
}

package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.g;

/**
 * Map-backed loader settings, set by key.
 */
public class e extends LoadConfigImpl implements g {

    @Override
    public void a(String key, String value) {
        set(key, value);
    }
}

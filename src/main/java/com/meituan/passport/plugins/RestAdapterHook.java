package com.meituan.passport.plugins;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Collections;
import java.util.List;

/**
 * How passport makes its requests: the call factory, extra interceptors and the server
 * environment (1 release, 2 pre-release, 3 test).
 */
public abstract class RestAdapterHook {

    /** The call factory of passport requests; null lets passport use its own. */
    public RawCall.Factory getCallFactory() {
        return null;
    }

    public List<Interceptor> addInterceptors() {
        return Collections.emptyList();
    }

    public int getNetEnv() {
        return 1;
    }
}

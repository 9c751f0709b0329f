/*
 * Adapts the passport SDK's networking to the app's own stack. Requests go through a factory
 * wrapping the app's shared call factory. When a mock interceptor is registered under a fixed
 * service name, it replaces the default interceptor list. The login environment, captured once in
 * the constructor, selects the SDK's network environment code.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import com.meituan.passport.plugins.RestAdapterHook;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;
import com.meituan.qcs.r.module.network.realcall.RealCallManager;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Arrays;
import java.util.List;

public class RestAdapterHookImpl extends RestAdapterHook {

    private ILoginModule.LoginEnvConfig mLoginEnvConfig;

    public RestAdapterHookImpl() {
        mLoginEnvConfig = LoginModuleInstance.getInstance().getListener();
    }

    @Override
    public RawCall.Factory getCallFactory() {
        return NVNetworkCallFactory.create(RealCallManager.getInstance().getCallFactory());
    }

    @Override
    public List<Interceptor> addInterceptors() {
        final Interceptor interceptor = ServiceManager.getService(Interceptor.class, "QcsNVNetworkMockInterceptor");
        if (interceptor != null) {
            // Only the mock interceptor is returned in this case; the superclass interceptors are
            // not added alongside it.
            return Arrays.asList(interceptor);
        }
        return super.addInterceptors();
    }

    // maps the login environment to the passport network environment
    @Override
    public int getNetEnv() {
        // A missing config counts as RELEASE. For example, STAGE or TEST give 3, PRE_RELEASE gives
        // 2, and RELEASE or any other value gives 1.
        final ILoginModule.Environment environment = mLoginEnvConfig == null ? ILoginModule.Environment.RELEASE : mLoginEnvConfig.getEnvironment();
        switch (environment) {
            case STAGE:
            case TEST:
                return 3;
            case PRE_RELEASE:
                return 2;
            default:
                return 1;
        }
    }
}

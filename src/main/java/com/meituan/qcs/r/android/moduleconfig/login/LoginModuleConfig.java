package com.meituan.qcs.r.android.moduleconfig.login;

import com.meituan.qcs.r.module.login.api.baseservice.ILoginHook;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.rider.android.LoginHookImpl;

/**
 * The app's settings of the sign-in module: its back-press and block-page hook.
 */
public class LoginModuleConfig implements ILoginModule.Config {

    private final ILoginHook loginHook = new LoginHookImpl();

    @Override
    public ILoginHook getLoginHook() {
        return loginHook;
    }
}

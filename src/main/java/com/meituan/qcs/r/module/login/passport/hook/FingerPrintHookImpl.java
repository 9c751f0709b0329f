/*
 * Supplies the passport SDK with a device fingerprint taken from the login environment config,
 * which is captured once when the hook is constructed.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import com.meituan.passport.plugins.FingerPrintHook;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;

import java.io.IOException;

public class FingerPrintHookImpl extends FingerPrintHook {

    private ILoginModule.LoginEnvConfig mLoginEnvConfig;

    public FingerPrintHookImpl() {
        mLoginEnvConfig = LoginModuleInstance.getInstance().getListener();
    }

    @Override
    public String syncRequestfingerPrint() throws IOException {
        // When the config was missing at construction, an empty string is returned instead of
        // null.
        return mLoginEnvConfig == null ? "" : mLoginEnvConfig.getFingerPrint();
    }
}

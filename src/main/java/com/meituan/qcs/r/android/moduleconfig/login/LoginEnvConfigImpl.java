/*
 * Supplies the login module with the device fingerprint, two fixed client identifiers and a
 * numeric environment code taken from Constants.Environment.current(). Methods with a PatchProxy
 * check first ask it about changeQuickRedirect and, when it reports support, return what
 * accessDispatch yields instead of running their own body.
 */
package com.meituan.qcs.r.android.moduleconfig.login;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.Constants;
import com.meituan.qcs.r.android.fingerprint.FingerprintManager;
import com.meituan.qcs.r.module.login.ILoginEnvConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginEnvConfigImpl implements ILoginEnvConfig {

    /**
     * Static hook passed to each PatchProxy check in this class; the check decides from it whether
     * a method runs its own body or the dispatched one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginEnvConfigImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eeaa76d2e74b1f4d1fc6bf61e57addc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eeaa76d2e74b1f4d1fc6bf61e57addc", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.r.module.login.ILoginEnvConfig
    @Nullable
    public final String getFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f38b02e5a932b8e2c3710c9ad71dfea6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f38b02e5a932b8e2c3710c9ad71dfea6", new Class[0], String.class);
        }
        // Reads from the FingerprintManager singleton on every call rather than caching, so the
        // result follows that manager, null included.
        return FingerprintManager.getInstance().getFingerprint();
    }

    @Override // com.meituan.qcs.r.module.login.ILoginEnvConfig
    public final int getSourceType() {
        // Fixed value with no PatchProxy check, so unlike the fingerprint and environment getters
        // it cannot be redirected.
        return 85;
    }

    @Override // com.meituan.qcs.r.module.login.ILoginEnvConfig
    public final int getClientType() {
        return 36;
    }

    @Override // com.meituan.qcs.r.module.login.ILoginEnvConfig
    public final int getEnvironmentCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d40feb6e9d73d684380e3cdc67e05de", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d40feb6e9d73d684380e3cdc67e05de", new Class[0], Integer.TYPE)).intValue();
        }
        Constants.Environment current = Constants.Environment.current();
        // DEV and TEST both give 3, STAGE gives 2, and any other environment value lands in
        // default and gives 1.
        switch (current) {
            case DEV:
            case TEST:
                return 3;
            case STAGE:
                return 2;
            default:
                return 1;
        }
    }
}

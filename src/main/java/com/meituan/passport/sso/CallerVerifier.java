package com.meituan.passport.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;

/**
 * Lets only apps signed like this one read the SSO offer: the caller's signing certificates must
 * equal this app's.
 */
final class CallerVerifier {
    private CallerVerifier() {
    }

    static boolean verify(Context context, String callerPackage) {
        if (callerPackage == null) {
            return false;
        }
        Signature[] own = signatures(context, context.getPackageName());
        Signature[] caller = signatures(context, callerPackage);
        return own != null && caller != null && own.length > 0 && Arrays.equals(own, caller);
    }

    @SuppressLint("PackageManagerGetSignatures")
    private static Signature[] signatures(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

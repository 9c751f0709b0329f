/*
 * Starts a phone call to a given number. makePhoneCall places the call directly when the app holds
 * CALL_PHONE. When the permission is missing or starting the call throws, it falls back to
 * goToDialPage, which opens the dialer with the number filled in and leaves the user to press
 * call.
 */
package com.meituan.qcs.r.module.flutter.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.idlefish.flutterboost.e;

public class PhoneUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void makePhoneCall(String phoneNo) {
        // When a replacement is registered on changeQuickRedirect, the call is handed to it and
        // the body below does not run; both methods here open with this guard.
        if (PatchProxy.isSupport(new Object[]{phoneNo}, null, changeQuickRedirect, true, "50786452ef070bdb8f51576802ecf219", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phoneNo}, null, changeQuickRedirect, true, "50786452ef070bdb8f51576802ecf219");
            return;
        }
        Activity activity = e.d();
        if (activity == null) {
            return;
        }

        // ACTION_CALL needs CALL_PHONE, so it is only tried when that permission is granted; the
        // check uses the application context, while the intent starts from the activity.
        if (ContextCompat.checkSelfPermission(AppContextHolder.appContext, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            // Any exception, such as no app handling the intent, is swallowed so control falls
            // through to the dialer.
            try {
                // The number goes into the tel: URI unchanged, so a null phoneNo yields tel:null.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                activity.startActivity(intent);
                return;
            } catch (Exception ignore) {
            }
        }

        // Without the permission or when the call fails, open the dialer instead
        goToDialPage(activity, phoneNo);
    }

    public static void goToDialPage(Activity activity, String phoneNo) {
        if (PatchProxy.isSupport(new Object[]{activity, phoneNo}, null, changeQuickRedirect, true, "a6a8445ee9cc0437e81410101c264e25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, phoneNo}, null, changeQuickRedirect, true, "a6a8445ee9cc0437e81410101c264e25");
            return;
        }
        // Exceptions are swallowed, so if nothing can handle the dial intent the method just
        // returns and the caller gets no signal.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
            activity.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}

/*
 * Handles OpenClientPushMessageReceiver callbacks: a notification click opens the link in the
 * message's custom content inside this app, and a registration id is reported to PushTokenReporter
 * when it differs from the one held in PushPreferences. Each method first offers its call to
 * PatchProxy through patchRedirect and skips its own body when that dispatch is taken.
 */
package com.dianping.base.push.pushservice.vivo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushPreferences;
import com.dianping.base.push.pushservice.PushTokenReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.vivo.push.model.c_2;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VIVOReceiverImpl extends OpenClientPushMessageReceiver {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = VIVOReceiverImpl.class.getSimpleName();

    private void logWithTimestamp(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7dd0bcf8c8233f7ac6d0738cce9ee9a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7dd0bcf8c8233f7ac6d0738cce9ee9a3");
            return;
        }
        String timestamp = new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(new Date()) + ": ";
        new StringBuilder().append(timestamp).append(message);
    }

    @Override // com.vivo.push.sdk.OpenClientPushMessageReceiver
    public final void a_(Context context, c_2 message) {
        Object[] objArr = {context, message};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a2ba72aa2eefe8bd5ec3a932c859ec9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a2ba72aa2eefe8bd5ec3a932c859ec9e");
            return;
        }
        String customContentString = message.s;
        new StringBuilder("通知点击 msgId ").append(message.v).append(" ;customContent=").append(customContentString);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse(customContentString));
        // NEW_TASK is required when starting an activity from a context that is not an Activity,
        // as a receiver's context is.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override // com.vivo.push.sdk.OpenClientPushMessageReceiver
    public final void a(Context context, String regId) {
        Object[] objArr = {context, regId};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "00582e56007441c89548be5a329d9f24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "00582e56007441c89548be5a329d9f24");
        } else {
            updateRegId(context, regId);
        }
    }

    /**
     * Reports regId under channel code 9 only when it is non-empty and differs from the stored
     * vivoPushId; with nothing stored, getRegId gives an empty string, so any new non-empty id is
     * reported. This method reads the stored id but does not write it, and a reporting exception
     * is printed and swallowed.
     */
    public static void updateRegId(Context context, String regId) {
        Object[] objArr = {context, regId};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "498e99fafaea278a106eb2c1db4c64d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "498e99fafaea278a106eb2c1db4c64d4");
        } else if (!TextUtils.isEmpty(regId) && !getRegId(context).equals(regId)) {
            try {
                PushTokenReporter.getInstance(context).reportToken(9, regId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored id under key vivoPushId, returning an empty string when none is saved and
     * null if the read throws.
     */
    private static String getRegId(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3196834b96b40ba11bac4410a742b732", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3196834b96b40ba11bac4410a742b732");
        }
        try {
            return PushPreferences.getInstance(context).getString("vivoPushId", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

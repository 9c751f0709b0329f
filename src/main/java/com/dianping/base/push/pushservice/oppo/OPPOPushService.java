/*
 * Handles mcssdk push messages: each JSON payload is checked for expiry against PushClock and for
 * a repeated pushmsgid, then handed to PassThroughHandler or PushMessageManager, and finally
 * reported with an outcome code through PushReportBuilder and PushReportSender. Each method first
 * offers its call to PatchProxy through patchRedirect and skips its own body when that dispatch is
 * taken.
 */
package com.dianping.base.push.pushservice.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.g;
import com.dianping.base.push.pushservice.PushLog;
import com.dianping.base.push.pushservice.dp.impl3v8.PassThroughHandler;
import com.dianping.base.push.pushservice.PushMessageManager;
import com.dianping.base.push.pushservice.PushReportSender;
import com.dianping.base.push.pushservice.PushReportBuilder;
import com.dianping.base.push.pushservice.util.PushClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class OPPOPushService extends PushService {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "OPPOPushService";

    @Override
    public final void a(Context context, com.coloros.mcssdk.mode.a messageStat) {
        Object[] objArr = {context, messageStat};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "da4a4d254110446060a2e0114b50c78d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "da4a4d254110446060a2e0114b50c78d");
            return;
        }
        super.a(context, messageStat);
        // Field b is read as the raw payload and must be a JSON object string; anything else
        // throws in the parse below and keeps the code at 100.
        String messageString = messageStat.b;
        // 100: parse failure, 101: handled, 102: duplicate, 103: expired
        int i = 100;
        PushLog.debug(TAG, "onMessage called, getContent = " + messageString);
        JSONObject messageJsonObj = null;
        try {
            messageJsonObj = new JSONObject(messageString);
            String pushid = messageJsonObj.getString("pushmsgid");
            // expired is compared directly with PushClock.currentTime, and 0 or a missing key
            // means no expiry; with expired 1000 and a current time of 1200 the code becomes 103
            // and nothing is handled.
            long expired = messageJsonObj.optLong("expired", 0L);
            // The channel tag is added before branching so the handlers see it; the report's type
            // falls back to 8 only when an exception stopped the code before this line.
            messageJsonObj.put("pushchannel", 6);
            // Expiry is tested before the duplicate check, so an expired repeat reports 103 rather
            // than 102.
            if (expired != 0 && expired <= PushClock.currentTime(context)) {
                i = 103;
            } else if (PushMessageManager.getInstance(context).contains(pushid)) {
                i = 102;
            } else {
                int passthrough = messageJsonObj.optInt("passthrough", 0);
                // Pass-through payloads have their pushmsgid recorded here, so a later copy of the
                // same id hits the contains check and reports 102.
                if (passthrough == 1) {
                    PassThroughHandler.handle(context, messageJsonObj);
                    PushMessageManager.getInstance(context).record(pushid);
                } else {
                    PushMessageManager.getInstance(context).handleMessage(messageJsonObj);
                }
                // Reached only if handling returned without throwing; a handler exception leaves
                // the code at 100.
                i = 101;
            }
        } catch (Exception e) {
            PushLog.error(TAG, e.toString());
        }
        Object[] reportArgs = {context, new Integer(i), messageJsonObj};
        ChangeQuickRedirect reportRedirect = patchRedirect;
        if (PatchProxy.isSupport(reportArgs, this, reportRedirect, false, "54882f8dd59c20df16e604112799e96b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(reportArgs, this, reportRedirect, false, "54882f8dd59c20df16e604112799e96b");
            return;
        }
        // If parsing failed, messageJsonObj is null, so the first optString throws and is caught,
        // and the report is built from an empty object.
        JSONObject dataForNote = new JSONObject();
        try {
            dataForNote.put("groupid", messageJsonObj.optString("groupid", ""));
            dataForNote.put("pushmsgid", messageJsonObj.optString("pushmsgid", ""));
            dataForNote.put("type", messageJsonObj.optInt("pushchannel", 8));
        } catch (Exception e) {
            PushLog.error(TAG, e.toString());
        }
        String res = PushReportBuilder.build(context, i, dataForNote);
        PushReportSender.getInstance(context).send(res);
    }

    /**
     * Builds the same report as the end of the message callback: a missing groupid or pushmsgid
     * becomes an empty string and a missing channel makes type 8.
     */
    private void reportPushResult(Context context, int result, JSONObject messageJsonObj) {
        Object[] objArr = {context, new Integer(result), messageJsonObj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54882f8dd59c20df16e604112799e96b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54882f8dd59c20df16e604112799e96b");
            return;
        }
        JSONObject dataForNote = new JSONObject();
        try {
            dataForNote.put("groupid", messageJsonObj.optString("groupid", ""));
            dataForNote.put("pushmsgid", messageJsonObj.optString("pushmsgid", ""));
            dataForNote.put("type", messageJsonObj.optInt("pushchannel", 8));
        } catch (Exception e) {
            PushLog.error(TAG, e.toString());
        }
        String res = PushReportBuilder.build(context, result, dataForNote);
        PushReportSender.getInstance(context).send(res);
    }

    @Override
    public final void a(Context context, g message) {
        Object[] objArr = {context, message};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a1f9e8ff5ee64c493efcc5e83d862773", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a1f9e8ff5ee64c493efcc5e83d862773");
        } else {
            // The base class gets the application context, which lives as long as the app, instead
            // of the incoming one.
            super.a(context.getApplicationContext(), message);
        }
    }
}

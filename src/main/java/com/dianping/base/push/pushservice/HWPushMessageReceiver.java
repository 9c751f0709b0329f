/*
 * Receives push-agent callbacks and feeds them into the shared push pipeline. onToken ignores
 * empty or unchanged tokens and reports new ones as channel 4. onPushMsg decodes each payload and
 * classifies it as expired, duplicate or accepted, then either handles pass-through data at once
 * or stores the message. onEvent opens the URL of a tapped notification. Message outcomes and taps
 * both go through reportPushResult, which builds a small JSON report with a status code and hands
 * it to PushReportSender.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.dp.impl3v8.PassThroughHandler;
import com.dianping.base.push.pushservice.util.PushClock;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HWPushMessageReceiver extends PushEventReceiver {

    /**
     * Hot-patch hook checked at the top of each method; when PatchProxy.isSupport accepts the
     * call, the method body is skipped and accessDispatch supplies the result.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = HWPushMessageReceiver.class.getSimpleName();

    /**
     * Value of the payload's "passthrough" field that marks data to be handled immediately instead
     * of stored.
     */
    public static final int STATUS_OK = 1;

    /**
     * 接收 device token
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{context, token, extras}, this, patchRedirect, false, "83e873c11e72ec75f8bf4edecf86e299", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, token, extras}, this, patchRedirect, false, "83e873c11e72ec75f8bf4edecf86e299");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            PushLog.debug(TAG, "token is null, return");
            return;
        }
        PushLog.debug(TAG, "token received: " + token);
        // A token equal to the one stored under "hwPushToken" ends here, so an unchanged token is
        // not reported again.
        if (getLocalToken(context).equals(token)) {
            PushLog.debug(TAG, "token == local token");
            return;
        }
        // Only records a statistics event when no general push token exists yet; the report below
        // still runs either way.
        if (TextUtils.isEmpty(DpPushHelper.getToken(context))) {
            PushLog.debug(TAG, "dppush token is null");
            if (DpPushHelper.statistics != null) {
                DpPushHelper.statistics.pv4(0L, "pushbind", 0, 0, -901, 0, 0, 0, null, null);
            }
        }
        try {
            // The 4 identifies this channel; the same number is written as "pushchannel" on
            // incoming messages.
            PushTokenReporter.getInstance(context).report(4, token);
        } catch (Exception e) {
            PushLog.error(TAG, e.toString());
        }
    }

    /**
     * 接收通知消息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{context, msg, extras}, this, patchRedirect, false, "879531dcb8ad6f265b368aba9740c31a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, msg, extras}, this, patchRedirect, false, "879531dcb8ad6f265b368aba9740c31a")).booleanValue();
        }
        PushLog.debug(TAG, "push msg received");
        int status;
        try {
            String content = new String(msg, "UTF-8");
            PushLog.debug(TAG, "msg = " + content);
            JSONObject msgObj = new JSONObject(content);

            // getString throws when "pushmsgid" is missing, which drops into the catch below, so
            // such a message gets no status report.
            String id = msgObj.getString("pushmsgid");
            // 该条推送消息的过期时间
            long expireDate = msgObj.optLong("expired", 0L);
            // 为了上报用
            msgObj.put("pushchannel", 4);

            // An expiry of 0 means none; otherwise it is compared with server time, e.g. expired
            // 1000 against server time 1500 gives 103. Expiry is checked first, so an expired
            // repeat reports 103, not 102.
            if (expireDate != 0L && expireDate <= PushClock.getServerTime(context)) {
                status = 103;
            } else if (PushMessageManager.getInstance(context).isReceived(id)) {
                status = 102;
            } else {
                int passThrough = msgObj.optInt("passthrough", 0);
                // Only this branch calls markReceived directly, right after handling the data.
                if (passThrough == STATUS_OK) {
                    PassThroughHandler.handle(context, msgObj);
                    PushMessageManager.getInstance(context).markReceived(id);
                } else {
                    PushMessageManager.getInstance(context).save(msgObj);
                }
                // Both accepted paths report 101.
                status = 101;
            }
            reportPushResult(context, status, msgObj);
        } catch (UnsupportedEncodingException e) {
            PushLog.error(TAG, e.toString());
        } catch (Exception e) {
            PushLog.error(TAG, e.toString());
        }
        // false is returned on every path, including success.
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{context, event, extras}, this, patchRedirect, false, "bbedbccd751b0072f3b9a4c8ece2627e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, event, extras}, this, patchRedirect, false, "bbedbccd751b0072f3b9a4c8ece2627e");
            return;
        }
        PushLog.debug(TAG, "onEvent");
        // Other events skip straight to the base class.
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)) {
            // 获取通知栏消息
            PushLog.debug(TAG, "NOTIFICATION_OPENED");
            try {
                // The tapped message arrives as a JSON array string under "pushMsg" and only its
                // first element is used; null extras or a malformed string throws and is caught
                // below without a report.
                String msg = extras.getString("pushMsg");
                JSONArray msgArray = new JSONArray(msg);
                JSONObject msgObj = (JSONObject) msgArray.get(0);
                String url = msgObj.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 非 Activity 上下文启动需要新任务
                    context.startActivity(intent);
                }
                // Status 201 is reported for every parsed tap, whether or not a URL was present.
                reportPushResult(context, 201, msgObj);
            } catch (Exception e) {
                PushLog.error(TAG, "onNotificationMessageClicked, enter catch");
                e.printStackTrace();
            }
        }
        // Runs after the tap handling, also when it failed.
        super.onEvent(context, event, extras);
    }

    private void reportPushResult(Context context, int status, JSONObject msgObj) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(status), msgObj}, this, patchRedirect, false, "5a3ab3d0fc1238ecb245a9ad28c4b64f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(status), msgObj}, this, patchRedirect, false, "5a3ab3d0fc1238ecb245a9ad28c4b64f");
            return;
        }
        JSONObject report = new JSONObject();
        try {
            // Missing fields become empty strings and the channel defaults to 4, so each key is
            // present unless put fails.
            report.put("groupid", msgObj.optString("groupid", ""));
            report.put("pushmsgid", msgObj.optString("pushmsgid", ""));
            report.put("type", msgObj.optInt("pushchannel", 4));
        } catch (Exception e) {
            PushLog.error(TAG, e.toString());
        }
        // The status code and the three-key report are combined by the builder, then queued for
        // sending.
        String content = PushReportBuilder.build(context, status, report);
        PushReportSender.getInstance(context).send(content);
    }

    private String getLocalToken(Context context) {
        String token = null;
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3d1562e2ba4d4fee73d56e115376c246", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3d1562e2ba4d4fee73d56e115376c246");
        }
        try {
            // Defaults to "" when no token is stored; an exception leaves token null.
            token = PreferenceUtils.getInstance(context).getString("hwPushToken", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }
}

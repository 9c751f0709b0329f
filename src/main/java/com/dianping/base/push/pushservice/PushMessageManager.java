package com.dianping.base.push.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Remembers which push messages arrived (by pushmsgid, the last {@link #MAX_IDS}) so a message
 * that comes twice, through two channels, is handled once; shows a notification message whose
 * tap goes through {@link NotificationClickReceiver} to the message's url.
 */
public class PushMessageManager {
    static final int MAX_IDS = 200;
    private static final String KEY_IDS = "receivedMsgIds";
    private static final String CHANNEL_ID = "dppush";
    private static volatile PushMessageManager sInstance;

    private final Context context;
    private final PreferenceStore store;

    private PushMessageManager(Context context) {
        this.context = context.getApplicationContext();
        this.store = PreferenceStore.getInstance(this.context, PreferenceStore.DEFAULT_NAME);
    }

    public static PushMessageManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushMessageManager.class) {
                if (sInstance == null) {
                    sInstance = new PushMessageManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized boolean isReceived(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }
        JSONArray ids = ids();
        for (int i = 0; i < ids.length(); i++) {
            if (msgId.equals(ids.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(String msgId) {
        return isReceived(msgId);
    }

    public synchronized void markReceived(String msgId) {
        if (TextUtils.isEmpty(msgId) || isReceived(msgId)) {
            return;
        }
        JSONArray ids = ids();
        JSONArray kept = new JSONArray();
        for (int i = Math.max(0, ids.length() - MAX_IDS + 1); i < ids.length(); i++) {
            kept.put(ids.optString(i));
        }
        kept.put(msgId);
        store.putString(KEY_IDS, kept.toString());
    }

    public void record(String msgId) {
        markReceived(msgId);
    }

    /** Records the message and shows it as a notification. */
    public void save(JSONObject message) {
        if (message == null) {
            return;
        }
        markReceived(message.optString("pushmsgid"));
        showNotification(message);
    }

    public void handleMessage(JSONObject message) {
        save(message);
    }

    private JSONArray ids() {
        try {
            return new JSONArray(store.getString(KEY_IDS, "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private void showNotification(JSONObject message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String url = message.optString("url");
        Intent realIntent = TextUtils.isEmpty(url)
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        if (realIntent == null) {
            realIntent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent click = new Intent(context, NotificationClickReceiver.class);
        click.putExtra("realIntent", realIntent);
        click.putExtra("jsonMsg", message.toString());
        int id = message.optString("pushmsgid").hashCode();
        PendingIntent pi = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.optString("title"))
                .setContentText(message.optString("content"))
                .setAutoCancel(true)
                .setContentIntent(pi)
                .build();
        nm.notify(id, notification);
    }
}

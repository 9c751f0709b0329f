/* Stand-in for the device-id SDK's GetUUID: one random id per installation, kept in the app's preferences. */
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GetUUID {
    private static final GetUUID INSTANCE = new GetUUID();
    private static final String PREF = "mt_uuid";

    private GetUUID() {
    }

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    public synchronized String getUUID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** Answers through the listener (at once: the id is kept locally). */
    public void getUUID(Context context, UUIDListener listener) {
        String uuid = getUUID(context);
        if (listener != null) {
            listener.notify(context, uuid);
        }
    }
}

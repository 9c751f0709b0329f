// Stand-in for the device-identity SDK's OneId handler: keeps one random id per install in
// private preferences and counts the app's foreground activities once registered.
package com.meituan.android.common.unionid.oneid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public final class OneIdHandler {
    private static volatile OneIdHandler sInstance;

    private final SharedPreferences preferences;
    private boolean registered;
    private int startedActivities;

    private OneIdHandler(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("oneid_store", Context.MODE_PRIVATE);
    }

    public static OneIdHandler getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OneIdHandler.class) {
                if (sInstance == null) {
                    sInstance = new OneIdHandler(context);
                }
            }
        }
        return sInstance;
    }

    /** The id of this install; made on first request. */
    public synchronized String getLocalOneId() {
        String id = preferences.getString("one_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("one_id", id).apply();
        }
        return id;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public synchronized void registerActivityLifecycleCallback(Application application, boolean debug) {
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    getLocalOneId();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities > 0) {
                    startedActivities--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

/*
 * Stand-in for FlutterBoost's shrunk container manager: d() is the activity of the Flutter page
 * on top. No Flutter page renders in this build (the app's native screens stand in for them), so
 * it is the app's activity in front, which follow(...) keeps track of once the engine starts.
 */
package com.taobao.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class e {

    private static volatile WeakReference<Activity> top = new WeakReference<>(null);

    private e() {
    }

    public static Activity d() {
        return top.get();
    }

    /** Keeps the app's resumed activity as the page on top. */
    public static void follow(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                top = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (top.get() == activity) {
                    top = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}

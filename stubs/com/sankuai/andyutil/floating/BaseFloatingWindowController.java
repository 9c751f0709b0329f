/* Stand-in for the debug-tools floating window base: one window over the app (WindowManager), folded to a small view or unfolded to a panel, and the resumed Activity it floats over. */
package com.sankuai.andyutil.floating;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public abstract class BaseFloatingWindowController {
    private static volatile WeakReference<Activity> sResumedActivity = new WeakReference<>(null);
    private static volatile boolean sTracking;

    private WindowManager windowManager;
    private View windowView;
    private boolean unfolded;

    /**
     * Starts following which Activity of the app is resumed.
     */
    public static synchronized void trackActivities(Application application) {
        if (sTracking || application == null) {
            return;
        }
        sTracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sResumedActivity = new WeakReference<>(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sResumedActivity.get() == activity) {
                    sResumedActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * @return the Activity the window floats over (the last resumed one), or null
     */
    public static Activity getActivity() {
        return sResumedActivity.get();
    }

    /** the small view shown while folded */
    protected abstract View createFoldedView(Context context);

    /** the panel shown while unfolded */
    protected abstract View createUnfoldedView(Context context);

    /** called when the window is taken off the screen */
    protected void onDismissed() {
    }

    public boolean isShowing() {
        return windowView != null;
    }

    /** Shows the folded window over the app. */
    public void show(Context context) {
        if (windowView != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (context instanceof Activity) {
            sResumedActivity = new WeakReference<>((Activity) context);
            trackActivities(((Activity) context).getApplication());
        } else if (app instanceof Application) {
            trackActivities((Application) app);
        }
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        setView(createFoldedView(app), false);
    }

    /** Replaces the window's content with the panel. */
    public void unfold() {
        if (windowView != null && !unfolded) {
            setView(createUnfoldedView(windowView.getContext()), true);
        }
    }

    /** Replaces the window's content with the small view. */
    public void fold() {
        if (windowView != null && unfolded) {
            setView(createFoldedView(windowView.getContext()), false);
        }
    }

    /** Takes the window off the screen. */
    public void dismiss() {
        if (windowView != null) {
            windowManager.removeView(windowView);
            windowView = null;
            unfolded = false;
            onDismissed();
        }
    }

    private void setView(View view, boolean unfoldedView) {
        if (windowView != null) {
            windowManager.removeView(windowView);
        }
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                unfoldedView ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(view, lp);
        windowView = view;
        unfolded = unfoldedView;
    }
}

/*
 * Listens for system screen-on, screen-off and user-present broadcasts and checks them against
 * keyguard state, alongside a static helper that queries PowerManager and KeyguardManager. The
 * constructor stores the context and listener and builds one receiver. startMonitor registers that
 * receiver for the three actions, and stopMonitor unregisters it and drops both receiver and
 * listener. The inner receiver reads the outer listener field on every broadcast. Each method and
 * constructor first asks PatchProxy whether a redirect exists for its signature and, if so,
 * dispatches there instead of running its own body.
 */
package com.meituan.android.mtplayer.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

/**
 * 监听系统锁屏与解锁
 */
public class ScreenStateMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * TAG is final, so the static block must assign it on both paths; when the initializer is
     * redirected it stays null and every log call here passes a null tag.
     */
    private static final String TAG;
    private Context context;
    private ScreenStateReceiver receiver;

    /**
     * Read by the receiver when each broadcast arrives rather than captured, so nulling it in
     * stopMonitor is enough to make the receiver skip all handling.
     */
    private ScreenStateListener listener;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e8c08c0c26bb7fbd91629131f287b411", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e8c08c0c26bb7fbd91629131f287b411", new Class[0], void.class);
            TAG = null;
        } else {
            TAG = ScreenStateMonitor.class.getSimpleName();
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

    private ScreenStateMonitor(Context context, ScreenStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false, "71c8d53e99eda8322ca5215141c20d57", 4611686018427387904L, new Class[]{Context.class, ScreenStateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false, "71c8d53e99eda8322ca5215141c20d57", new Class[]{Context.class, ScreenStateListener.class}, void.class);
            return;
        }
        this.context = context;
        this.listener = listener;
        // The receiver exists from construction, so stopMonitor's null check passes even before
        // startMonitor; stopMonitor must follow startMonitor, since Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        receiver = new ScreenStateReceiver();
    }

    /**
     * Screen state helper.
     */
    public static final class ScreenStateHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Looks up PowerManager's public isScreenOn by name at run time; any failure, including a
         * missing method or a null powerManager passed to invoke, is logged and yields false.
         */
        private static boolean isScreenOnReflect(final PowerManager powerManager) {
            if (PatchProxy.isSupport(new Object[]{powerManager}, null, changeQuickRedirect, true,
                    "f19e09d5b31549be5cb5bf3f37c36c4e", 4611686018427387904L,
                    new Class[]{PowerManager.class}, boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{powerManager}, null,
                        changeQuickRedirect, true, "f19e09d5b31549be5cb5bf3f37c36c4e",
                        new Class[]{PowerManager.class}, boolean.class);
            }
            boolean isScreenOn = false;

            try {
                Method isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
                isScreenOn = (Boolean) isScreenOnMethod.invoke(powerManager);
            } catch (final Exception e) {
                PlayerLog.error(TAG, "error:", e);
            }
            return isScreenOn;
        }

        /**
         * Makes the same query directly through the POWER_SERVICE system service; a null context
         * or service raises NullPointerException, which is caught and logged, so false means
         * either off or unknown.
         */
        private static boolean isScreenOn2(final Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "13ba929485604fb0d037d502dc985d3c", 4611686018427387904L, new Class[]{Context.class}, boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "13ba929485604fb0d037d502dc985d3c", new Class[]{Context.class}, boolean.class);
            }
            boolean isScreenOn = false;

            try {
                final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                isScreenOn = powerManager.isScreenOn();
            } catch (final Exception e) {
                PlayerLog.error(TAG, "error:", e);
            }
            return isScreenOn;
        }

        /**
         * 锁屏
         */
        public static boolean isKeyguardLocked(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d9d5211929c356638697b80c3187bf07", 4611686018427387904L, new Class[]{Context.class}, boolean.class)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d9d5211929c356638697b80c3187bf07", new Class[]{Context.class}, boolean.class);
            }
            // Unlike the two screen checks, nothing here is caught: a null context or a missing
            // keyguard service throws to the caller.
            KeyguardManager manager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
            
            return manager.inKeyguardRestrictedInputMode();
        }



        /**
         * Empty body; the redirect check is the only work, and it needs no return because nothing
         * follows it.
         */
        public ScreenStateHelper() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "597781c8e836f47554c3d21b8b7f338d", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "597781c8e836f47554c3d21b8b7f338d", new Class[0], void.class);
            }
        }
    }

    private void startMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b76252d73ca306c82741c9b28dc388c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b76252d73ca306c82741c9b28dc388c", new Class[0], void.class);
            return;
        }
        PlayerLog.log(TAG, "entry startMonitor");
        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // One filter covers all three actions, so a single registration and a single
        // unregisterReceiver call manage them together; screen on and off broadcasts reach only
        // receivers registered at run time like this one.
        context.registerReceiver(receiver, screenIntentFilter);
    }

    private void stopMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "334fc436f3d0cc400a075ac8e02584b5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "334fc436f3d0cc400a075ac8e02584b5", new Class[0], void.class);
            return;
        }
        if (receiver != null) {
            PlayerLog.log(TAG, "entry stopMonitor,mScreenReceiver != null");
            context.unregisterReceiver(receiver);
            // Clearing the receiver makes a repeat stopMonitor call skip unregistering, which
            // would otherwise throw for an already-unregistered receiver.
            receiver = null;
            listener = null;
        }
    }

    /**
     * Screen state receiver.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {
        /**
         * Instance field that shadows the outer static changeQuickRedirect, so the receiver's
         * redirect checks consult only this receiver's own slot.
         */
        public ChangeQuickRedirect changeQuickRedirect;

        private ScreenStateReceiver() {
            if (PatchProxy.isSupport(new Object[]{ScreenStateMonitor.this}, this, changeQuickRedirect, false, "a98804c4f208c8db2307bbdaff399b13", 4611686018427387904L, new Class[]{ScreenStateMonitor.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{ScreenStateMonitor.this}, this, changeQuickRedirect, false, "a98804c4f208c8db2307bbdaff399b13", new Class[]{ScreenStateMonitor.class}, void.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "32634ac21a06ecafdedb4fd2a4fbf9d5", 4611686018427387904L, new Class[]{Context.class, Intent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "32634ac21a06ecafdedb4fd2a4fbf9d5", new Class[]{Context.class, Intent.class}, void.class);
                return;
            }
            // The listener is checked but none of its callbacks is invoked.
            if (listener != null) {
                // Calling equals on the constants keeps a null action harmless, since it matches
                // no branch. Screen-on and user-present count only while isKeyguardLocked is
                // false, whereas screen-off is taken whatever the lock state; for example,
                // screen-on over a showing lock screen falls through all three branches.
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && !ScreenStateHelper.isKeyguardLocked(context)) {
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && !ScreenStateHelper.isKeyguardLocked(context)) {
                }
            }
        }
    }
}

package com.meituan.qcs.r.android.hack.fixh;

/**
 * Guard against a system crash on some Android 8+ devices while the app goes to the top: when
 * enabled, the crash of a main-thread message is caught and reported to the listener instead of
 * ending the app.
 */
public final class FixHCrashManager {

    /** Told each caught crash with the message's what and arg. */
    public interface CrashListener {
        void onCrash(Throwable throwable, int what, int extra);
    }

    private static final FixHCrashManager INSTANCE = new FixHCrashManager();

    private volatile CrashListener crashListener;
    private volatile boolean enabled;

    public static FixHCrashManager getInstance() {
        return INSTANCE;
    }

    public void setCrashListener(CrashListener crashListener) {
        this.crashListener = crashListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether the crash was caught (enabled); the listener is told of it. */
    public boolean handle(Throwable throwable, int what, int extra) {
        if (!enabled) {
            return false;
        }
        CrashListener listener = crashListener;
        if (listener != null) {
            listener.onCrash(throwable, what, extra);
        }
        return true;
    }
}

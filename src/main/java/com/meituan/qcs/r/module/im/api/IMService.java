package com.meituan.qcs.r.module.im.api;

import android.content.Context;

/**
 * The chat module as the app sets it up.
 */
public interface IMService {

    /** The chat server environment, in the order of the app's net environments. */
    enum Environment {
        RELEASE, DEV, TEST, STAGE, BETA, ALPHA, PRE;

        /** The environment at that position; RELEASE when out of range. */
        public static Environment valueOf(int ordinal) {
            Environment[] values = values();
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : RELEASE;
        }
    }

    void init(Context context, IMConfig config);

    void setTrafficListener(TrafficListener listener);

    /** The chat buttons of an order page; null when the chat module offers none. */
    default IMHandler getIMHandler() {
        return null;
    }

    /**
     * Switches the chat prompts of the order pages on or off. The chat service here gives no
     * prompts of its own outside the chat buttons, so by default there is nothing to switch.
     */
    default void setEnabled(boolean enabled) {
    }
}

/*
 * Stand-in for the CIP storage SDK's shrunk storage-config class: names a channel (this stand-in
 * keeps every channel in the store's own file). f is the default channel.
 */
package com.meituan.android.cipstorage;

public final class u {

    public static final u f = new u("");

    /** The channel of files kept by the store (see q.a/q.b with a sub-directory). */
    public static final u d = new u("d");

    final String channel;

    public u(String channel) {
        this.channel = channel == null ? "" : channel;
    }

    @Override
    public String toString() {
        return "u{" + channel + "}";
    }
}

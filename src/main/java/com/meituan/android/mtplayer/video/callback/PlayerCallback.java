/*
 * Base for player event listeners, whose onPlayerEvent does nothing unless a subclass overrides
 * it; NONE holds zero.
 */
package com.meituan.android.mtplayer.video.callback;

import android.os.Message;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PlayerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int NONE = 0;

    public void onPlayerEvent(int event, boolean success, @Nullable Message extraMessage) {

    }
}

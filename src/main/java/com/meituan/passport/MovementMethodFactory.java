package com.meituan.passport;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method of the passport texts with links (agreements): taps on a link open it.
 */
public final class MovementMethodFactory {
    private MovementMethodFactory() {
    }

    public static MovementMethod getInstance() {
        return LinkMovementMethod.getInstance();
    }
}

package com.sankuai.xm.ui.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Builds the messages of the session screen.
 */
public final class MessageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MessageBuilder() {
    }
}

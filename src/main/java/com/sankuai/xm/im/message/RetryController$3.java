package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;

public final class RetryController$3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by Type ordinal, giving case numbers NORMAL=1, CANCEL=2, TRANSMIT=3, DATA=4; any
     * other constant maps to 0.
     */
    public static final int[] $SwitchMap$com$sankuai$xm$im$message$RetryController$Type = new int[RetryController.Type.values().length];

    static {
        // Each entry has its own try, so a constant absent at runtime skips only that entry.
        try {
            $SwitchMap$com$sankuai$xm$im$message$RetryController$Type[RetryController.Type.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$xm$im$message$RetryController$Type[RetryController.Type.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$xm$im$message$RetryController$Type[RetryController.Type.TRANSMIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$xm$im$message$RetryController$Type[RetryController.Type.DATA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

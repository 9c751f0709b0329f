package com.sankuai.xm.im.message;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What follows a message the link could not carry: the user hears of a failed chat or forwarded
 * message; a recall or a data message fails quietly, its caller gets the code.
 */
public class RetryController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The kind of message that failed. */
    public enum Type {
        NORMAL, CANCEL, TRANSMIT, DATA
    }

    private static final RetryController INSTANCE = new RetryController();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RetryController getInstance() {
        return INSTANCE;
    }

    /** A message of the given kind failed for the network. */
    public void onSendFailed(Type type) {
        switch (RetryController$3.$SwitchMap$com$sankuai$xm$im$message$RetryController$Type[type.ordinal()]) {
            case 1:
            case 3:
                mainHandler.post(new RetryController$2(this));
                break;
            default:
                break;
        }
    }
}

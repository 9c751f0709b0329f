package com.sankuai.xm.im.message;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.R;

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
        switch (TypeSwitchMap.CASES[type.ordinal()]) {
            case 1:
            case 3:
                mainHandler.post(new SendFailedToast(this));
                break;
            default:
                break;
        }
    }

    /**
     * Runnable that shows the network send-failure toast using the IM client's context.
     */
    public static final class SendFailedToast implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final RetryController controller;

        public SendFailedToast(RetryController retryController) {
            controller = retryController;
        }

        @Override
        public final void run() {
            Object[] arrobject = new Object[0];
            // When a Robust patch is installed for this method, the patch runs and the toast is
            // skipped.
            if (PatchProxy.isSupport(arrobject, this, changeQuickRedirect, false, "b33834fe2be68066a7769ea3f4c2ab77", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrobject, this, changeQuickRedirect, false, "b33834fe2be68066a7769ea3f4c2ab77");
                return;
            }
            ToastUtils.showToast(IMClient.getInstance().getContext(), R.string.xm_sdk_net_error_send_msg_fail);
        }
    }

    public static final class TypeSwitchMap {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Indexed by Type ordinal, giving case numbers NORMAL=1, CANCEL=2, TRANSMIT=3, DATA=4; any
         * other constant maps to 0.
         */
        public static final int[] CASES = new int[RetryController.Type.values().length];

        static {
            // Each entry has its own try, so a constant absent at runtime skips only that entry.
            try {
                CASES[RetryController.Type.NORMAL.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                CASES[RetryController.Type.CANCEL.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                CASES[RetryController.Type.TRANSMIT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                CASES[RetryController.Type.DATA.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
        }
    }
}

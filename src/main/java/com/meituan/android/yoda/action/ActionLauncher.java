package com.meituan.android.yoda.action;

import android.app.Activity;

import com.meituan.android.yoda.YodaConfirmActivity;
import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.interfaces.VerifyCallback;

/**
 * Launches the verification the server asked for next (under a new request code) after one
 * ended with such a request: in the verification screen, which loads the new page.
 */
public final class ActionLauncher {

    private final int mode;

    private ActionLauncher(int mode) {
        this.mode = mode;
    }

    public static ActionLauncher of(int mode) {
        return new ActionLauncher(mode);
    }

    /**
     * @param source         where the verification was launched from
     * @param requestCode    the verification that ended
     * @param newRequestCode the verification to run now
     */
    public void launch(int source, String requestCode, String newRequestCode, Activity activity, int activityRequestCode,
                       VerifyCallback verifyCallback, Callback<Integer> callback) {
        if (activity instanceof YodaConfirmActivity && !activity.isFinishing()) {
            ((YodaConfirmActivity) activity).switchRequest(newRequestCode);
        } else if (verifyCallback != null) {
            verifyCallback.onNextAction(newRequestCode, mode, null);
        }
    }
}

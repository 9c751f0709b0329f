package com.meituan.qcs.r.module.meishi.view.dialog;

import android.content.Context;

/**
 * A progress message that the user cannot close; the page closes it when the work is done.
 */
public class LoadingDialog extends MSDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showMessage(int messageId) {
        setMessage(getContext().getString(messageId));
        showDialog(this);
    }
}

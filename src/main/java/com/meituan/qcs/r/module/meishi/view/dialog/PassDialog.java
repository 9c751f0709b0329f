package com.meituan.qcs.r.module.meishi.view.dialog;

import android.content.Context;
import android.view.View;

import com.meituan.qcs.r.module.meishi.R;

/**
 * The check passed. Its button and cancelling it (back key, outside touch) both hand on to the
 * page, which closes it.
 */
public class PassDialog extends MSDialog {

    public PassDialog(Context context, View.OnClickListener onJumpHomepage, Runnable onCancel) {
        super(context);
        setTitleText(context.getString(R.string.ms_camera_result_pass));
        setMessage(context.getString(R.string.ms_camera_result_pass_desc));
        addButton(R.string.ms_camera_verify_jump_homepage_btn, onJumpHomepage, false);
        setOnCancelListener(dialog -> onCancel.run());
    }
}

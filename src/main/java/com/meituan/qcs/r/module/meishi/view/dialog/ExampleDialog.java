package com.meituan.qcs.r.module.meishi.view.dialog;

import android.content.Context;

import com.meituan.qcs.r.module.meishi.R;

/**
 * Shows how a well-placed camera sees the road.
 */
public class ExampleDialog extends MSDialog {

    public ExampleDialog(Context context) {
        super(context);
        setImage(R.drawable.ms_camera_example);
        setMessage(context.getString(R.string.ms_camera_example_title));
        addButton(R.string.ms_close, null, true);
    }
}

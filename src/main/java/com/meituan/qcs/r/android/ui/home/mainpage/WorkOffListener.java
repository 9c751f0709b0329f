package com.meituan.qcs.r.android.ui.home.mainpage;

import android.content.DialogInterface;

/**
 * 接口弹窗里 function://workOff 按钮：收车。
 */
public final class WorkOffListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private WorkOffListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new WorkOffListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.workbenchPresenter != null) {
            activity.workbenchPresenter.workOff();
        }
    }
}

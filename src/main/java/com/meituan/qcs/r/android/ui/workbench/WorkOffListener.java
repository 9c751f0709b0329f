package com.meituan.qcs.r.android.ui.workbench;

import android.content.DialogInterface;

import com.meituan.qcs.logger.QcsLogger;

/**
 * 订单取消弹框的“收车”。
 */
public final class WorkOffListener implements DialogInterface.OnClickListener {

    private final WorkbenchFragment fragment;
    private final long shownTime;

    private WorkOffListener(WorkbenchFragment fragment, long shownTime) {
        this.fragment = fragment;
        this.shownTime = shownTime;
    }

    public static WorkOffListener create(WorkbenchFragment fragment, long shownTime) {
        return new WorkOffListener(fragment, shownTime);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QcsLogger.info("CancelNotice", "work_off shown_at " + shownTime);
        fragment.workOff();
    }
}

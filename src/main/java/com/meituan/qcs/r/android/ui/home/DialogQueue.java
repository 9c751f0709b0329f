package com.meituan.qcs.r.android.ui.home;

import android.app.Activity;

/**
 * 首页弹窗队列：同一时间只显示一个弹窗，当前弹窗关闭后再显示下一个。每个弹窗带一个标签，
 * 同一标签只保留最新的一个，按标签可以关闭或移除（见 {@link TaggedDialogQueue}）。
 */
public class DialogQueue extends TaggedDialogQueue<DialogQueue.DialogTag> {

    public enum DialogTag {
        CONTINUE_ORDER,
        API_COMMON,
        CANCEL_ORDER,
        NEW_ASSIGN_ORDER
    }

    public DialogQueue(Activity activity) {
        super(activity);
    }
}

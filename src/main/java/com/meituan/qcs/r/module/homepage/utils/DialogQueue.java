package com.meituan.qcs.r.module.homepage.utils;

import android.app.Activity;

import com.meituan.qcs.r.android.ui.home.TaggedDialogQueue;

/**
 * The home page's dialogs, one on screen at a time: the next one shows when the current one has
 * closed. A tag keeps only the newest dialog of its kind.
 */
public class DialogQueue extends TaggedDialogQueue<DialogQueue.DialogTag> {

    public enum DialogTag {
        UPDATE,
        API_COMMON,
        PUNCH_IN,
        DISPATCH,
        POPUP,
        RECOVER_ORDER,
        ASSIGN_ORDER,
        ORDER_FINISH,
        ORDER_CANCEL,
        LEGAL
    }

    public DialogQueue(Activity activity) {
        super(activity);
    }

    /** Closes and forgets the dialog of this tag, then shows the next one. */
    public void remove(DialogTag tag) {
        dismiss(tag);
        showNext();
    }
}

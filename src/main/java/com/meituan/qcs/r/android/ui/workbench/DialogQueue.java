package com.meituan.qcs.r.android.ui.workbench;

import android.app.Activity;
import android.app.Dialog;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 工作台弹框队列：同一时间只显示一个弹框，关闭后显示下一个；按标签查询或关闭。
 */
public class DialogQueue {

    public enum DialogTag {
        CANCEL_ORDER,
        NEW_ASSIGN_ORDER,
        CONTINUE_ORDER,
        OPEN_GPS
    }

    private static final class Entry {
        final Dialog dialog;
        final DialogTag tag;

        Entry(Dialog dialog, DialogTag tag) {
            this.dialog = dialog;
            this.tag = tag;
        }
    }

    private final Activity activity;
    private final LinkedList<Entry> queue = new LinkedList<>();

    public DialogQueue(Activity activity) {
        this.activity = activity;
    }

    /** 加入队列；队列原为空时立即显示 */
    public void addDialog(final Dialog dialog, DialogTag tag) {
        if (dialog == null || activity.isFinishing()) {
            return;
        }
        final Entry entry = new Entry(dialog, tag);
        dialog.setOnDismissListener(d -> {
            boolean wasHead = !queue.isEmpty() && queue.getFirst() == entry;
            queue.remove(entry);
            if (wasHead) {
                showHead();
            }
        });
        queue.add(entry);
        if (queue.size() == 1) {
            showHead();
        }
    }

    public boolean isQueued(DialogTag tag) {
        for (Entry entry : queue) {
            if (entry.tag == tag) {
                return true;
            }
        }
        return false;
    }

    /** 关闭并移出该标签的所有弹框 */
    public void dismiss(DialogTag tag) {
        Iterator<Entry> iterator = new LinkedList<>(queue).iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            if (entry.tag != tag) {
                continue;
            }
            if (entry.dialog.isShowing()) {
                entry.dialog.dismiss();
            } else {
                queue.remove(entry);
            }
        }
    }

    private void showHead() {
        if (!queue.isEmpty() && !activity.isFinishing()) {
            queue.getFirst().dialog.show();
        }
    }
}

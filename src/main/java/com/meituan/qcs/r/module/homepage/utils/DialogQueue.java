package com.meituan.qcs.r.module.homepage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * The home page's dialogs, one on screen at a time: the next one shows when the current one has
 * closed. A tag keeps only the newest dialog of its kind.
 */
public class DialogQueue {

    private static final long WATCH_INTERVAL = 200;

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

    private static final class Entry {
        final Dialog dialog;
        final DialogTag tag;

        Entry(Dialog dialog, DialogTag tag) {
            this.dialog = dialog;
            this.tag = tag;
        }
    }

    private final Activity activity;
    private final LinkedList<Entry> pending = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Entry showing;

    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public DialogQueue(Activity activity) {
        this.activity = activity;
    }

    /** Queues the dialog, replacing a queued or shown one of the same tag; shows it when free. */
    public void enqueue(Dialog dialog, DialogTag tag) {
        if (dialog == null) {
            return;
        }
        remove(tag);
        pending.add(new Entry(dialog, tag));
        showNext();
    }

    /** Closes and forgets the dialog of this tag, then shows the next one. */
    public void remove(DialogTag tag) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (pending.get(i).tag == tag) {
                pending.remove(i);
            }
        }
        if (showing != null && showing.tag == tag) {
            Entry entry = showing;
            showing = null;
            if (entry.dialog.isShowing()) {
                entry.dialog.dismiss();
            }
        }
        showNext();
    }
    /** Forgets every queued dialog and closes the one on screen (the page is going away). */
    public void clear() {
        handler.removeCallbacks(watcher);
        pending.clear();
        if (showing != null && showing.dialog.isShowing()) {
            showing.dialog.dismiss();
        }
        showing = null;
    }

    private void showNext() {
        if (showing != null && !showing.dialog.isShowing()) {
            showing = null;
        }
        if (showing == null && !pending.isEmpty() && !activity.isFinishing()) {
            showing = pending.removeFirst();
            showing.dialog.show();
        }
        handler.removeCallbacks(watcher);
        if (showing != null && !pending.isEmpty()) {
            handler.postDelayed(watcher, WATCH_INTERVAL);
        }
    }
}

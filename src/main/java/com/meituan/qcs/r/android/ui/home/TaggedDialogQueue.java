package com.meituan.qcs.r.android.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * 弹窗队列：同一时间只显示一个弹窗，当前弹窗关闭后再显示下一个。每个弹窗带一个标签（T），
 * 同一标签只保留最新的一个，按标签可以关闭或移除。首页的 {@link DialogQueue} 用它。
 */
public class TaggedDialogQueue<T> {

    private static final long WATCH_INTERVAL = 200;

    private static final class Entry<T> {
        final Dialog dialog;
        final T tag;

        Entry(Dialog dialog, T tag) {
            this.dialog = dialog;
            this.tag = tag;
        }
    }

    private final Activity activity;
    private final LinkedList<Entry<T>> pending = new LinkedList<>();
    private Entry<T> showing;
    private boolean shownOnce;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TaggedDialogQueue(Activity activity) {
        this.activity = activity;
    }

    /**
     * 加入队列。同标签的旧弹窗（显示中或排队中）先被移除。队列空闲时立即显示。
     */
    public void enqueue(Dialog dialog, T tag) {
        if (dialog == null) {
            return;
        }
        dismiss(tag);
        pending.add(new Entry<>(dialog, tag));
        showNext();
    }

    /**
     * 关闭并移除该标签的弹窗，随后显示队列里的下一个。
     */
    public void dismiss(T tag) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (pending.get(i).tag == tag) {
                pending.remove(i);
            }
        }
        if (showing != null && showing.tag == tag) {
            Entry<T> entry = showing;
            showing = null;
            if (entry.dialog.isShowing()) {
                entry.dialog.dismiss();
            }
            showNext();
        }
    }

    public boolean isShowing(T tag) {
        return showing != null && showing.tag == tag;
    }

    /** 清空队列并关闭显示中的弹窗（页面将要关闭）。 */
    public void clear() {
        handler.removeCallbacks(watcher);
        pending.clear();
        if (showing != null && showing.dialog.isShowing()) {
            showing.dialog.dismiss();
        }
        showing = null;
    }

    protected void showNext() {
        if (showing != null && !showing.dialog.isShowing() && shownOnce) {
            // 当前弹窗已被关闭（按钮、返回键或代码）
            showing = null;
        }
        if (showing == null && !pending.isEmpty() && !activity.isFinishing()) {
            showing = pending.removeFirst();
            shownOnce = false;
            showing.dialog.show();
            shownOnce = true;
        }
        watchShowing();
    }

    /**
     * 有弹窗排队时定时查看当前弹窗是否已关闭；不占用弹窗自己的 OnDismissListener（调用方可能已设置）。
     */
    private void watchShowing() {
        handler.removeCallbacks(watcher);
        if (showing != null && !pending.isEmpty()) {
            handler.postDelayed(watcher, WATCH_INTERVAL);
        }
    }

    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            if (showing != null && showing.dialog.isShowing()) {
                watchShowing();
            } else {
                showNext();
            }
        }
    };
}

package com.meituan.qcs.r.module.homepage.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * A home page dialog about one order, shown through the dialog queue under its tag. Subclasses
 * give the texts and what the positive button does.
 */
public abstract class OrderNoticeDialog {

    protected final Activity activity;
    protected final DialogQueue dialogQueue;
    private final DialogQueue.DialogTag tag;
    protected String orderId;
    private QcsDialog dialog;

    protected OrderNoticeDialog(Activity activity, DialogQueue dialogQueue, DialogQueue.DialogTag tag,
                                String orderId) {
        this.activity = activity;
        this.dialogQueue = dialogQueue;
        this.tag = tag;
        this.orderId = orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSameOrder(String orderId) {
        return !TextUtils.isEmpty(orderId) && TextUtils.equals(orderId, this.orderId);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Queues the dialog; false when there is no order or the page is closing. */
    public boolean show() {
        if (TextUtils.isEmpty(orderId) || activity == null || activity.isFinishing()) {
            return false;
        }
        TextView message = new TextView(activity);
        message.setText(message());
        message.setPadding(40, 10, 40, 30);
        dialog = new QcsDialog.Builder(activity, title())
                .setContentView(message)
                .setPositiveText(positiveText())
                .setCancelable(false)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            onPositive(orderId);
                        }
                    }
                })
                .create();
        dialogQueue.enqueue(dialog, tag);
        return true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialogQueue.remove(tag);
            dialog = null;
        }
    }

    protected abstract CharSequence title();

    protected abstract CharSequence message();

    protected abstract CharSequence positiveText();

    protected abstract void onPositive(String orderId);
}

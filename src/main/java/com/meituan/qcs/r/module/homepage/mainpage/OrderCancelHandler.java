package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchPresenter;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * Shows a cancelled order's notice on the home page: its title and text (defaults when the
 * notice has none) in a queued dialog, whose "rest" button takes the driver off work.
 */
public class OrderCancelHandler {

    protected final Activity activity;
    protected final DialogQueue dialogQueue;
    protected final WorkbenchPresenter workbenchPresenter;

    public OrderCancelHandler(Activity activity, DialogQueue dialogQueue, WorkbenchPresenter workbenchPresenter) {
        this.activity = activity;
        this.dialogQueue = dialogQueue;
        this.workbenchPresenter = workbenchPresenter;
    }

    public void showNotice(OrderCancelNotice notice) {
        if (notice == null || activity.isFinishing()) {
            return;
        }
        String title = TextUtils.isEmpty(notice.title) ? activity.getString(R.string.homepage_order_canceled_title)
                : notice.title;
        String text = !TextUtils.isEmpty(notice.subtitle) ? notice.subtitle : notice.content;
        TextView content = new TextView(activity);
        content.setText(text);
        content.setPadding(40, 10, 40, 30);
        dialogQueue.enqueue(new QcsDialog.Builder(activity, title)
                .setContentView(content)
                .setNegativeText(R.string.homepage_go_off_work)
                .setPositiveText(R.string.homepage_dialog_ok)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE && workbenchPresenter != null) {
                            workbenchPresenter.goOffWork();
                        }
                    }
                })
                .create(), DialogQueue.DialogTag.ORDER_CANCEL);
    }
}

package com.meituan.qcs.r.module.homepage.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.bean.user.PopupInfo;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * Shows a server popup through the dialog queue. One popup is shown once per status: the same
 * popup again for the same status is ignored, a new status shows it again.
 */
public class CommonWindowDialog {

    private final Activity activity;
    private final DialogQueue dialogQueue;
    private PopupInfo lastPopup;
    private int lastStatus = Integer.MIN_VALUE;

    public CommonWindowDialog(Activity activity, DialogQueue dialogQueue) {
        this.activity = activity;
        this.dialogQueue = dialogQueue;
    }

    public void show(final PopupInfo popup, int status) {
        if (popup == null || activity.isFinishing()) {
            return;
        }
        if (popup == lastPopup && status == lastStatus) {
            return;
        }
        lastPopup = popup;
        lastStatus = status;
        TextView content = new TextView(activity);
        content.setText(popup.content);
        content.setPadding(40, 10, 40, 30);
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, popup.title == null ? "" : popup.title)
                .setContentView(content)
                .setPositiveText(TextUtils.isEmpty(popup.buttonText)
                        ? activity.getString(R.string.homepage_dialog_ok) : popup.buttonText)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IWebViewService webViewService = ServiceManager.getService(IWebViewService.class);
                        if (!TextUtils.isEmpty(popup.link) && webViewService != null) {
                            webViewService.openWebView(activity, popup.link);
                        }
                    }
                });
        dialogQueue.enqueue(builder.create(), DialogQueue.DialogTag.POPUP);
    }
}

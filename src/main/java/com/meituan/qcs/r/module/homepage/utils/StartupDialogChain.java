package com.meituan.qcs.r.module.homepage.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.qcs.r.bean.user.ApiCommonWindow;
import com.meituan.qcs.r.module.homepage.HomepageManager;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * The dialogs the home page shows when it starts: a server window left for the next start
 * (kept in {@link HomepageManager} under {@link #KEY_STARTUP_WINDOW}) is shown once and forgotten.
 */
public class StartupDialogChain {

    public static final String KEY_STARTUP_WINDOW = "startup_window";

    private final Activity activity;
    private final DialogQueue dialogQueue;

    public StartupDialogChain(Activity activity, DialogQueue dialogQueue) {
        this.activity = activity;
        this.dialogQueue = dialogQueue;
    }

    public void start() {
        Object pending = HomepageManager.getInstance().remove(KEY_STARTUP_WINDOW);
        if (!(pending instanceof ApiCommonWindow)) {
            return;
        }
        QcsDialog.Builder builder = CommonWindowBuilder.create(activity, (ApiCommonWindow) pending);
        if (builder != null) {
            dialogQueue.enqueue(builder.create(), DialogQueue.DialogTag.API_COMMON);
        }
    }
}

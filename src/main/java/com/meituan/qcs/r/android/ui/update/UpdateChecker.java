package com.meituan.qcs.r.android.ui.update;

import android.app.Activity;

import com.meituan.qcs.r.android.model.update.UpdateInfo;

import rx.Observable;

/**
 * 升级检测：向服务端查询新版本，有新版本时弹出升级框。
 */
public class UpdateChecker {

    private final MainDataSource dataSource;
    private UpdateDialog updateDialog;
    private final Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
        this.dataSource = new MainDataSource(activity);
    }

    /** 查询结果，订阅时才发出请求 */
    public Observable<UpdateInfo> fetch() {
        return dataSource.getUpdateInfo();
    }

    public void showUpdate(UpdateInfo updateInfo, boolean fromHome) {
        if (updateInfo == null || activity.isFinishing()) {
            return;
        }
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(activity);
        }
        updateDialog.show(updateInfo, fromHome);
    }

    public void release() {
        if (updateDialog != null) {
            updateDialog.release();
            updateDialog = null;
        }
    }
}

package com.meituan.qcs.r.android.ui.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;

/**
 * 升级弹窗：显示新版本说明，“立即升级”打开下载地址。强制升级时不能关闭。
 */
public class UpdateDialog {

    private Activity activity;
    private Dialog dialog;

    public UpdateDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param fromHome 来自首页的检查；非强制升级时可以“以后再说”
     */
    public void show(final UpdateInfo updateInfo, boolean fromHome) {
        if (activity == null || activity.isFinishing() || updateInfo == null || updateInfo.versioninfo == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final UpdateInfo.VersioninfoBean version = updateInfo.versioninfo;
        boolean force = updateInfo.isForceUpdate();
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.update_dialog_title, version.versionname == null ? "" : version.versionname))
                .setMessage(version.changeLog)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_dialog_update, (d, which) -> openDownload(version));
        if (!force && fromHome) {
            builder.setNegativeButton(R.string.update_dialog_later, null);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!force);
        dialog.show();
    }

    private void openDownload(UpdateInfo.VersioninfoBean version) {
        String url = !TextUtils.isEmpty(version.appHttpsUrl) ? version.appHttpsUrl : version.appurl;
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // 没有可以打开下载地址的应用
        }
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
    }
}

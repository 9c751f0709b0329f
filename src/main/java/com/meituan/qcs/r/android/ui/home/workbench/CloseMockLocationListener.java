package com.meituan.qcs.r.android.ui.home.workbench;

import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/**
 * 检测到模拟定位弹窗的“去关闭”：打开开发者选项。
 */
public final class CloseMockLocationListener implements DialogInterface.OnClickListener {

    private final WorkbenchFragment fragment;

    private CloseMockLocationListener(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(WorkbenchFragment fragment) {
        return new CloseMockLocationListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}

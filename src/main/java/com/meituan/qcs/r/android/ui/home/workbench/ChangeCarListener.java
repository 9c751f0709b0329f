package com.meituan.qcs.r.android.ui.home.workbench;

import android.content.DialogInterface;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;

/**
 * 当前车辆弹窗的“更换”：打开车辆信息页选择车辆。
 */
public final class ChangeCarListener implements DialogInterface.OnClickListener {

    private final WorkbenchFragment fragment;

    private ChangeCarListener(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(WorkbenchFragment fragment) {
        return new ChangeCarListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() == null) {
            return;
        }
        WebViewActivity.start(fragment.getActivity(), Constants.ServerUrls.getH5BaseUrl() + "/carInfo");
    }
}

package com.meituan.qcs.r.android.ui.home.workbench;

import android.content.DialogInterface;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;

/**
 * 出车失败（未绑定车辆）弹窗的“立即查看”：打开车辆信息页。
 */
public final class CheckUnboundCarListener implements DialogInterface.OnClickListener {

    private final WorkbenchFragment fragment;

    private CheckUnboundCarListener(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(WorkbenchFragment fragment) {
        return new CheckUnboundCarListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() == null) {
            return;
        }
        WebViewActivity.start(fragment.getActivity(), Constants.ServerUrls.getH5BaseUrl() + "/carInfo");
    }
}

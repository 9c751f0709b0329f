package com.meituan.qcs.r.android.ui.home.workbench;

import android.content.DialogInterface;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;

/**
 * 未绑定银行卡弹窗的“去绑定”：打开绑卡页。
 */
public final class BindCardListener implements DialogInterface.OnClickListener {

    private final WorkbenchFragment fragment;

    private BindCardListener(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(WorkbenchFragment fragment) {
        return new BindCardListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() == null) {
            return;
        }
        WebViewActivity.start(fragment.getActivity(), Constants.ServerUrls.getH5BaseUrl() + "/bindCard");
    }
}

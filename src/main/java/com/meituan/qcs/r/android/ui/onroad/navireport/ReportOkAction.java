package com.meituan.qcs.r.android.ui.onroad.navireport;

import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;

/**
 * 成功页“查看”：打开本次上报的详情页并关闭。
 */
public final class ReportOkAction implements Runnable {

    private final NaviReportActivity target;

    private ReportOkAction(NaviReportActivity target) {
        this.target = target;
    }

    public static Runnable create(NaviReportActivity target) {
        return new ReportOkAction(target);
    }

    @Override
    public void run() {
        WebViewActivity.start(target, Constants.ServerUrls.getH5BaseUrl() + "/naviReport" + (target.reportUrl == null ? "" : target.reportUrl));
        target.finish();
    }
}

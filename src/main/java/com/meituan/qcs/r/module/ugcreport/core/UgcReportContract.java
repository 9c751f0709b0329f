package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.ugcreport.bean.ReportParams;
import com.meituan.qcs.r.module.ugcreport.bean.ReportPayload;

/** Contract of the road report page. */
public interface UgcReportContract {

    interface ReportView extends BaseView {
        void showLoadingView();

        void showReportList(ReportPayload payload);

        void showRetryView();

        /** The report was taken; its id goes into the follow-up page link. */
        void onReportIdReceived(String reportId);

        void showError(ApiException e);

        /** Seconds left before the success page closes on its own. */
        void showCancelCountdown(long seconds);

        void dismissNaviSuccess();
    }

    interface Presenter extends BasePresenter {
        void onAttachView(ReportView view);

        void onDetachView(ReportView view);

        void loadData();

        void submitReport(ReportParams params);

        /** Counts the success page down and closes it at 0. */
        void startCountdown();
    }
}

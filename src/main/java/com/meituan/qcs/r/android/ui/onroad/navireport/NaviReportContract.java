package com.meituan.qcs.r.android.ui.onroad.navireport;

import com.meituan.qcs.r.android.model.location.NaviReportInfo;
import com.meituan.qcs.r.android.model.location.TrafficInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * 导航问题上报页的 MVP 约定。
 */
public interface NaviReportContract {

    interface View extends BaseView {

        void onRequestStart();

        void onInfoLoaded(NaviReportInfo info);

        void onLoadFailed();

        void onReportSubmitted(String reportId);

        void onError(ApiException exception);

        /** 成功页“撤销”按钮的倒计时（秒）。 */
        void onCancelCountdown(long second);

        /** 倒计时结束，成功页关闭。 */
        void onCancelSubmitted();
    }

    interface Presenter extends BasePresenter {

        void attachView(View view);

        void detachView(View view);

        void loadData();

        void submitReport(TrafficInfo trafficInfo);

        void onSuccessShown();
    }
}

package com.meituan.qcs.r.android.ui.home.mainpage;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.android.model.error.ApiCommonWindow;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * 首页的 MVP 约定：MainView 由 {@link MainActivity} 实现，MainPresenter 负责拉取司机状态、
 * 未完成订单与升级信息并交给界面。
 */
public interface CancelPresenter {

    interface MainView extends BaseView {

        /** 账号正常，显示工作台。 */
        void showAllowedStatus(@NonNull RiderStatus riderStatus);

        /** 账号不可出车，显示账号状态页。 */
        void showDeniedStatus(@NonNull RiderStatus riderStatus);

        void showUpdate(UpdateInfo updateInfo);

        void setRedDotVisible(boolean visible);

        /** 有进行中的订单，提示继续。 */
        void showUnfinishedOrder(@NonNull String orderId);

        void showLoadFailed(String msg);

        void showApiCommonWindow(ApiCommonWindow apiCommonWindow);

        void setLoadingState(boolean showProgress);
    }

    interface MainPresenter extends BasePresenter {

        void attachView(MainView view);

        void detachView(MainView view);

        /**
         * 拉取司机状态。
         *
         * @param showLoading 是否显示加载中（首次加载或点击重试）
         */
        void refreshStatus(boolean showLoading);

        /** 刷新升级信息等附加数据。 */
        void refresh();
    }
}

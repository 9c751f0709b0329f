package com.meituan.qcs.r.android.ui.home.workbench;

import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.error.ApiErrorData;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.rider.ServiceScore;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * 工作台（出车/收车面板）的 MVP 约定。
 */
public interface WorkbenchContract {

    /**
     * 工作台顶部的数据面板：接单数、流水、服务分和菜单入口。
     */
    interface MainPanelView {

        void setOrderNumber(String orderNumber);

        void setTipText(String tipText);

        void showServiceScore(ServiceScore serviceScore);

        void setPanelVisible(boolean isVisible);

        void updateMenu(GlobalConfig globalConfig);
    }

    /**
     * 面板在列表里的实现（{@link MainPanelAdapterView}）：标题显示接单数，副标题显示流水。
     */
    interface DrawerPresenter extends MainPanelView {

        void setTitle(String title);

        void setSubtitle(String subtitle);

        void setServiceScoreVisible(boolean isVisible);

        void onShow();

        void onHide();

        @Override
        default void setOrderNumber(String orderNumber) {
            setTitle(orderNumber);
        }

        @Override
        default void setTipText(String tipText) {
            setSubtitle(tipText);
        }

        @Override
        default void setPanelVisible(boolean isVisible) {
            setServiceScoreVisible(isVisible);
        }
    }

    interface WorkbenchView extends MainPanelView, BaseView {

        void speakDirectOrderStatus(DirectOrderStatus status);

        void enableWorkStatusButton();

        void showUnboundCarDialog(String unboundCarInfo);

        void showCurrentCarDialog(String carInfo);

        void showMockLocationDialog();

        void showUnboundCardDialog(String message);

        void showFaceDetectDialog(String message);

        void showApiError(ApiErrorData data);

        void showToast(String message);

        void speakWorkOff();

        void showApiException(ApiException exception);

        void setButtonPanelVisible(boolean isVisible);

        /** 打开听单设置；有进行中的订单时 orderInfo 不为空，不能打开。 */
        void onModeOpened(OrderInfo orderInfo);

        void showWorkOnError(ApiException exception);

        void resetWorkOffState();

        void setWorkOnState(boolean isDirectOrder);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {

        void attachView(WorkbenchView view);

        void detachView(WorkbenchView view);

        void start();

        /** 出车。carInfo 为司机已确认的当前车辆，首次点击为 null。 */
        void workOn(String carInfo);

        void workOff();

        void switchMode();

        void onRiderStatus(RiderStatus riderStatus);
    }
}

package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Dialog;

import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.r.bean.user.ApiCommonWindow;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.bean.user.PopupInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.homepage.model.HomePushInfo;
import com.meituan.qcs.r.module.homepage.model.ProviderSelectInfo;
import com.meituan.qcs.r.module.homepage.model.StationDriverLocInfo;

/**
 * The home page and its presenter (native or Flutter-backed).
 */
public interface HomePageContract {

    interface HomePageView extends BaseView {

        /** The driver may work: the workbench shows. */
        void showWorkAllowed(DriverStatus status);

        /** The driver may not work: the account-status page shows. */
        void showAccountDenied(DriverStatus status);

        void updateProviderInfo(DriverStatus driverStatus);

        void checkLegal(DriverStatus status);

        void showUpdateDialog(Dialog updateDialog);

        void recoverOrder(String orderId);

        void dismissRecoverDialog();

        void showCommonWindow(ApiCommonWindow commonWindow);

        void showRedDot(boolean show);

        void showPopupWindow(PopupInfo popup, int status);

        void showPunchInPopup(CommonPushMessage<HomePushInfo> message);

        void showDispatchPopup(CommonPushMessage<HomePushInfo> message);

        void showStationDriverLoc(StationDriverLocInfo locInfo);

        void showProviderList(ProviderSelectInfo changeProviderInfo);

        void showToast(String msg);

        void showLoading();

        void hideLoading();
    }

    interface HomePagePresenterContract extends BasePresenter {

        void onAttachView(HomePageView view);

        void onDetachView(HomePageView view);

        /** Checks the work status now when forced, otherwise only when no check is running. */
        void refreshWorkStatus(boolean force);

        /** Loads the driver status and shows the page it calls for. */
        void requestDriverStatus(boolean showLoading);

        void loadProviderList();
    }
}

package com.meituan.qcs.r.android.ui.onroad.deliver;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.ui.onroad.abstraction.NavigationContract;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.SlideBar;

/**
 * 送驾阶段。
 */
public interface DeliveringContract {

    /**
     * 送驾面板；滑动条滑到底时先检查定位，再上报到达。
     */
    interface DeliveringView extends BaseView, SlideBar.SlideBarListener {

        @Override
        default void onUnlock() {
            checkLocation();
        }

        /** 检查定位是否可用，可用时继续上报到达。 */
        void checkLocation();

        /** 已到达目的地。 */
        void onArrived(OrderInfo orderInfo);

        void showError(ApiException apiException);

        /** 离目的地还远时确认到达。 */
        void showEarlyArrivalDialog();

        /** 实时计费信息。 */
        void showRealTimeInfo(RealTimeOrderInfo realTimeOrderInfo);
    }

    interface DeliveringPresenter extends NavigationContract.NavigationPresenterBase {

        void attachView(DeliveringView view);

        void detachView(DeliveringView view);

        /** 司机确认到达：离目的地太远时先询问。 */
        void requestArrival();

        /** 不再询问，直接上报到达。 */
        void confirmEarlyArrival();
    }
}

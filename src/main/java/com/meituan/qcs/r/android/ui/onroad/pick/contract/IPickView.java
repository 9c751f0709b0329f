package com.meituan.qcs.r.android.ui.onroad.pick.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * 接驾阶段的面板。
 */
public interface IPickView extends BaseView {

    void onOrderInfo(@NonNull OrderInfo orderInfo);

    void updatePassengerLocation(@NonNull PassengerLocation passengerLocation, boolean isAutoStart);

    void updateDriverLocation(@NonNull QcsLocation driverLocation, @NonNull OrderInfo orderInfo);

    /** 司机接近上车点。 */
    void onArriveNear(@Nullable OrderInfo orderInfo);

    void showError(ApiException error);

    /** 离上车点还远时确认到达。 */
    void showEarlyArriveDialog();
}

package com.meituan.qcs.r.android.ui.onroad.pick.contract;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.ui.onroad.abstraction.contract.NavigationPresenterBase;

/**
 * 接驾阶段的 presenter：跟踪司机位置，确认到达上车点。
 */
public interface IPickPresenter extends NavigationPresenterBase {

    void attachView(IPickView view);

    void detachView(IPickView view);

    void onDriverLocationChanged(QcsLocation location);

    /** 司机滑动确认到达：离上车点太远时先询问。 */
    void confirmArrive();

    /** 不再询问，直接上报到达。 */
    void forceArrive();

    /** 到上车点的直线距离（米），位置未知时为 -1。 */
    double getDistanceToDeparture();

    String getDepartureName();
}

package com.meituan.qcs.android.navi.base;

import android.view.View;

import com.meituan.qcs.android.navi.base.entry.TrafficBarStyle;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;

/**
 * The bar that shows the traffic along the rest of the route.
 */
public interface ITrafficProgressBar {

    /** Makes the real bar when it is needed. */
    interface DelegateFactory<T extends ITrafficProgressBar> {
        T getDelegate();
    }

    View getView();

    boolean init(INaviView naviView);

    void setStyle(TrafficBarStyle style);

    void setVisible(boolean visible);

    void destroy();

    NaviSDKType getType();
}

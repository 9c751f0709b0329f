package com.meituan.qcs.android.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.qcs.android.navi.base.INaviView;
import com.meituan.qcs.android.navi.base.NaviFactory;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;

/**
 * A switcher that always uses one SDK's factory with fixed view options; when the factory makes
 * no view (e.g. privacy not agreed) an IllegalStateException tells why.
 */
public class FactoryNaviSDKSwitcher implements NaviSDKSwitcher {
    private final NaviFactory factory;
    private final NaviViewOptions options;

    public FactoryNaviSDKSwitcher(NaviFactory factory, NaviViewOptions options) {
        this.factory = factory;
        this.options = options;
    }

    public NaviFactory getFactory() {
        return factory;
    }

    @Override
    public INaviView createNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        INaviView view = factory.getNaviView(context, attrs, defStyleAttr, options);
        if (view == null) {
            throw new IllegalStateException(factory.getType() + " made no navigation view (privacy agreed: "
                    + (options != null && options.isAgreePrivacy()) + ")");
        }
        return view;
    }
}

package com.meituan.qcs.r.android.ui.onroad.interfaces;

import com.meituan.qcs.r.android.model.map.NavigationAppType;

/**
 * 在途页可选的导航应用，取值与设置页保存的 {@link NavigationAppType} 相同。
 */
public enum NaviAppType {
    Inner(NavigationAppType.Inner),
    GaoDe(NavigationAppType.GaoDe),
    Baidu(NavigationAppType.Baidu),
    Tencent(NavigationAppType.Tencent);

    private final NavigationAppType type;

    NaviAppType(NavigationAppType type) {
        this.type = type;
    }

    public String getValue() {
        return type.getValue();
    }
}

package com.meituan.qcs.r.android.model.map;

/**
 * The navigation apps a driver can choose; the value is the name shown in the choice list.
 */
public enum NavigationAppType {
    Inner("内置导航"),
    GaoDe("高德地图"),
    Baidu("百度地图"),
    Tencent("腾讯地图");

    private final String value;

    NavigationAppType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The type whose value is the given name; Inner when none matches.
     */
    public static NavigationAppType fromValue(String value) {
        for (NavigationAppType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return Inner;
    }
}

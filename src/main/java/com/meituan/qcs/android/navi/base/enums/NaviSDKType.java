package com.meituan.qcs.android.navi.base.enums;

/**
 * Which navigation SDK draws and guides.
 */
public enum NaviSDKType {
    MEITUAN, TENCENT, AMAP
}

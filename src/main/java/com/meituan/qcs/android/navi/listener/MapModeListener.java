package com.meituan.qcs.android.navi.listener;

/**
 * 地图显示方式的变化：日夜模式切换、跟车与总览切换后的刷新，以及开始算路。
 */
public interface MapModeListener {

    /**
     * @param nightMode 地图是否为夜间样式
     */
    void updateTrafficIcons(boolean nightMode);

    /**
     * 地图方式（跟车 / 总览）变化后刷新面板。
     */
    void refreshMapState();

    /**
     * 开始算路。
     */
    void showSearchingDialog();
}

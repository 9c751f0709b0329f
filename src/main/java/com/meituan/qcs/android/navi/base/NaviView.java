package com.meituan.qcs.android.navi.base;

/**
 * A navigation view whose navigator is a full Navigator.
 */
public interface NaviView extends INaviView {
    @Override
    Navigator getNavigator();
}

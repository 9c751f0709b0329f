package com.meituan.qcs.r.android.ui.onroad.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.widget.SlideBar;

/**
 * 在途页交给各订单状态控制的界面：标题、滑动条、行驶信息与底部面板。
 */
public interface OnRoadUiCallback {
    @NonNull
    BaseActivity getActivity();

    void showTitle(@StringRes int resId);

    void setSlideText(@StringRes int resId);

    /**
     * true：滑动条回到起点可再次滑动；false：结束一次已完成的滑动。
     */
    void setSlideEnabled(boolean enabled);

    void setDrivingInfoVisibility(int visibility);

    void showBottomPanel(boolean visible);

    void setUnlockListener(SlideBar.UnlockListener listener);

    /**
     * 离开在途页。
     */
    void exit();
}

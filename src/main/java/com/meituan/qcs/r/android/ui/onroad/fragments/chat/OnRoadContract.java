package com.meituan.qcs.r.android.ui.onroad.fragments.chat;

import android.support.annotation.StringRes;

import com.meituan.qcs.r.module.base.BaseView;

/**
 * Contract of the on-road chat with the passenger: the view shows the virtual-number call dialog
 * and short messages.
 */
public interface OnRoadContract {

    interface OnRoadView extends BaseView {

        /** Offers to call the given number (the passenger's virtual number). */
        void showCallDialog(String phones);

        void showToast(@StringRes int resId);
    }
}

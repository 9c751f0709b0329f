package com.meituan.qcs.r.android.ui.onroad.deliver;

import android.content.DialogInterface;

/**
 * 定位不可用时“稍后再试”：复位滑动条。
 */
final class TryAgainLaterListener implements DialogInterface.OnClickListener {

    private final DeliveringFragment fragment;

    private TryAgainLaterListener(DeliveringFragment fragment) {
        this.fragment = fragment;
    }

    static TryAgainLaterListener create(DeliveringFragment fragment) {
        return new TryAgainLaterListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DeliveringFragment.getSlideBar(fragment) != null) {
            DeliveringFragment.getSlideBar(fragment).reset();
        }
    }
}

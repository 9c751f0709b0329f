package com.meituan.qcs.r.android.ui.onroad.deliver;

import android.content.DialogInterface;

/**
 * 定位不可用时仍确认到达：继续上报。
 */
final class ConfirmLocationListener implements DialogInterface.OnClickListener {

    private final DeliveringFragment fragment;

    private ConfirmLocationListener(DeliveringFragment fragment) {
        this.fragment = fragment;
    }

    static ConfirmLocationListener create(DeliveringFragment fragment) {
        return new ConfirmLocationListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.proceedNavigation();
    }
}

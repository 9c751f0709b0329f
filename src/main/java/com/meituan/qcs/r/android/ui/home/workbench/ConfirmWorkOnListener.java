package com.meituan.qcs.r.android.ui.home.workbench;

import android.content.DialogInterface;

/**
 * 当前车辆弹窗的“确认出车”：带上已确认的车辆信息出车。
 */
public final class ConfirmWorkOnListener implements DialogInterface.OnClickListener {

    private final WorkbenchFragment fragment;
    private final String carInfo;

    private ConfirmWorkOnListener(WorkbenchFragment fragment, String carInfo) {
        this.fragment = fragment;
        this.carInfo = carInfo;
    }

    public static DialogInterface.OnClickListener create(WorkbenchFragment fragment, String carInfo) {
        return new ConfirmWorkOnListener(fragment, carInfo);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.presenter != null) {
            fragment.presenter.workOn(carInfo);
        }
    }
}

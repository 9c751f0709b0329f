package com.meituan.qcs.r.android.ui.home.workbench;

import android.content.DialogInterface;
import com.meituan.qcs.r.module.face.mt.util.FaceMtDetectActivityRouter;

/**
 * 人脸识别提示弹窗的“去认证”：打开人脸认证页。
 */
public final class FaceDetectListener implements DialogInterface.OnClickListener {

    private final WorkbenchFragment fragment;

    private FaceDetectListener(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(WorkbenchFragment fragment) {
        return new FaceDetectListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() == null) {
            return;
        }
        new FaceMtDetectActivityRouter().launch(fragment.getActivity());
    }
}

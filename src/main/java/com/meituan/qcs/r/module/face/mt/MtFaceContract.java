package com.meituan.qcs.r.module.face.mt;

import com.meituan.banma.bioassay.BioassayManager;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.face.base.model.UploadResult;

import java.io.File;

/**
 * The face check's upload: the screen keeps the file the SDK saved and shows the upload's end.
 */
public interface MtFaceContract {

    interface UploadView extends BaseView, BioassayManager.DetectListener {

        /** The SDK saved the best frame: that file is the one uploaded. */
        @Override
        default void onFileSaved(File file) {
            setResultFile(file);
        }

        void setResultFile(File file);

        void showLoading();

        void hideLoading();

        void onUploadSuccess(UploadResult model);

        /** code -1: no network. */
        void onUploadFailed(int code, String msg);
    }
}

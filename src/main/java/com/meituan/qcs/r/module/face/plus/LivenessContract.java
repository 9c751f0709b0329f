package com.meituan.qcs.r.module.face.plus;

import com.meituan.qcs.r.module.face.base.BaseLivenessContract;
import com.meituan.qcs.r.module.face.base.model.UploadResult;

import java.util.Map;

/**
 * The action liveness check: the licence check, the front camera and its preview, the detector
 * that walks through the actions (shared with the other liveness pages), and the upload of the
 * captured images.
 */
public interface LivenessContract {

    interface LivenessView extends BaseLivenessContract.View {

        void onCheckLicenseFailed();

        void onDetectorInitFailed();

        /** The preview runs: the first action can be asked for. */
        void startActionDetection();

        void onUploadSuccess(UploadResult result);

        void onUploadFailed();
    }

    interface Presenter<V extends LivenessView> extends BaseLivenessContract.Presenter<V> {

        void onAttachView(V view);

        void onDetachView(V view);

        void onResume();

        int getOrientation();

        void doDetection(byte[] data, int width, int height, int orientation);

        boolean isDetectionValid();

        String getInvalidTip();

        void handleDetectionDone();

        void uploadImages(String imageBestBase64, Map<String, byte[]> deltaImages);
    }
}

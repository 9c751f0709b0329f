package com.meituan.qcs.r.module.face;

import com.meituan.qcs.r.module.face.base.BaseLivenessContract;
import com.meituan.qcs.r.module.face.model.FaceVerifyResult;

import java.util.Map;

/**
 * The liveness check with its verification: camera permission, the vendor licence, the front
 * camera and detector (shared with the other liveness pages), and the server's verdict on the
 * captured images.
 */
public interface LivenessContract {

    interface LivenessView extends BaseLivenessContract.View {

        void showCameraPermissionDialog();

        /** The licence could not be had from the network. */
        void onNetworkError();

        void onDetectorInitFailed();

        /** The preview runs: the steps can start. */
        void beginDetection();

        void onVerifyResult(FaceVerifyResult result);

        void showDetectionFailed();
    }

    interface Presenter<V extends LivenessView> extends BaseLivenessContract.Presenter<V> {

        /** Checks the camera permission, then the licence. */
        void start();

        void recheckCameraPermission();

        void retryCheckLicense();

        int getRotateDegrees();

        boolean isDetectorReady();

        String getNotReadyTip();

        void finishDetection();

        void uploadDetectionData(String bestImage, Map<String, byte[]> frames);
    }
}

package com.meituan.qcs.r.android.face;

import android.hardware.Camera;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.r.android.model.face.FaceVerificationResponse;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.face.base.BaseLivenessContract;

import java.util.List;

/**
 * The liveness check: the licence check, the front camera and its preview, the detector that
 * walks through the steps (shared with the face module's pages), and the verification of the
 * captured face.
 */
public interface LivenessContract {

    /**
     * The check screen.
     */
    interface DrawerPresenter extends BaseLivenessContract.View {
        /** The licence was refused or the detector could not start. */
        void onInitFailed();

        /** The preview runs: the first step can be asked for. */
        void startLivenessDetection();

        void showNoNetworkDialog();

        void showNoCameraDialog();

        void onVerifyResult(FaceVerificationResponse response);

        void onVerifyFailed();
    }

    interface ActivityPresenter<V extends DrawerPresenter> extends BaseLivenessContract.Presenter<V>, BasePresenter {

        /** Checks the network, then the licence; on success the detector and camera are set up. */
        void start();

        /** Starts again after the driver came back from the settings. */
        void restart();

        void setDetectionType(Detector.DetectionType type);

        Camera getCamera();

        int getCameraAngle();

        /** Every step passed: the captured face is sent for verification. */
        void verify();

        boolean isReady();

        String getNotReadyMessage();

        String getFaceQualityMessage(List<FaceQualityManager.FaceQualityErrorType> errors);
    }
}

package com.meituan.qcs.r.module.face;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.RelativeLayout;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.face.model.FaceVerifyResult;

import java.util.List;
import java.util.Map;

/**
 * The liveness check with its verification: camera permission, the vendor licence, the front
 * camera and detector, and the server's verdict on the captured images.
 */
public interface LivenessContract {

    interface LivenessView extends BaseView {

        void showCameraPermissionDialog();

        void onCheckLicenseSuccess();

        /** The licence could not be had from the network. */
        void onNetworkError();

        void onDetectorInitFailed();

        /** The preview runs: the steps can start. */
        void beginDetection();

        void showLoading();

        void hideLoading();

        void onVerifyResult(FaceVerifyResult result);

        void showDetectionFailed();
    }

    interface Presenter<V extends LivenessView> {

        void attachView(V view);

        void detachView(V view);

        /** Checks the camera permission, then the licence. */
        void start();

        void recheckCameraPermission();

        void retryCheckLicense();

        Camera openCamera();

        int getCameraId();

        int getRotateDegrees();

        RelativeLayout.LayoutParams getLayoutParams();

        Detector getDetector();

        void setDetectionListener(Detector.a listener);

        void setPreviewCallback(Camera.PreviewCallback callback);

        void startPreview(Activity activity, SurfaceTexture surfaceTexture);

        void changeDetectionType(Detector.DetectionType type);

        void detectFrame(byte[] data, int width, int height, int rotateDegrees);

        boolean isDetectorReady();

        String getNotReadyTip();

        String getQualityTip(List<FaceQualityManager.FaceQualityErrorType> errors);

        void finishDetection();

        void uploadDetectionData(String bestImage, Map<String, byte[]> frames);
    }
}

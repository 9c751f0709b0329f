package com.meituan.qcs.r.module.face.plus;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.RelativeLayout;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.face.base.model.UploadResult;

import java.util.List;
import java.util.Map;

/**
 * The action liveness check: the licence check, the front camera and its preview, the detector
 * that walks through the actions, and the upload of the captured images.
 */
public interface LivenessContract {

    interface LivenessView extends BaseView {

        void onCheckLicenseSuccess();

        void onCheckLicenseFailed();

        void onDetectorInitFailed();

        /** The preview runs: the first action can be asked for. */
        void startActionDetection();

        void showLoading();

        void hideLoading();

        void onUploadSuccess(UploadResult result);

        void onUploadFailed();
    }

    interface Presenter<V extends LivenessView> {

        void onAttachView(V view);

        void onDetachView(V view);

        void onResume();

        void checkLicense();

        Camera openCamera();

        int getCameraId();

        int getOrientation();

        RelativeLayout.LayoutParams getLayoutParams();

        Detector getDetector();

        void setDetectionListener(Detector.a listener);

        void setPreviewCallback(Camera.PreviewCallback callback);

        void startPreview(Activity activity, SurfaceTexture surfaceTexture);

        void changeDetectionType(Detector.DetectionType type);

        void doDetection(byte[] data, int width, int height, int orientation);

        boolean isDetectionValid();

        String getInvalidTip();

        String getQualityTip(List<FaceQualityManager.FaceQualityErrorType> errors);

        void handleDetectionDone();

        void uploadImages(String imageBestBase64, Map<String, byte[]> deltaImages);
    }
}

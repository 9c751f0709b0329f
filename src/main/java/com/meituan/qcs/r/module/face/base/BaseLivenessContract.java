package com.meituan.qcs.r.module.face.base;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.RelativeLayout;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.r.module.base.BaseView;

import java.util.List;

/**
 * What every liveness page and its presenter share: the licence check with its loading state,
 * the front camera and its preview, and the detector that walks through the steps. Each page's
 * own contract adds its names for the rest.
 */
public interface BaseLivenessContract {

    interface View extends BaseView {

        /** The licence was granted and the detector runs. */
        void onCheckLicenseSuccess();

        void showLoading();

        void hideLoading();
    }

    interface Presenter<V extends View> {

        void attachView(V view);

        void detachView(V view);

        /** Asks for the vendor licence; detection starts only with a granted one. */
        void checkLicense();

        /** The front camera (the first one if there is none); null when it cannot be opened. */
        Camera openCamera();

        int getCameraId();

        RelativeLayout.LayoutParams getLayoutParams();

        Detector getDetector();

        void setDetectionListener(Detector.a listener);

        void setPreviewCallback(Camera.PreviewCallback callback);

        void startPreview(SurfaceTexture surfaceTexture);

        void startPreview(Activity activity, SurfaceTexture surfaceTexture);

        void changeDetectionType(Detector.DetectionType type);

        void detectFrame(byte[] data, int width, int height, int rotateDegrees);

        String getQualityTip(List<FaceQualityManager.FaceQualityErrorType> errors);
    }
}

package com.meituan.qcs.r.module.face.plus;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Base64;
import android.widget.RelativeLayout;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.face.base.model.UploadResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the action liveness check for its page: the licence first (detection starts only with a
 * granted licence), then the front camera, its preview and the detector, and at the end the
 * upload of the captured frame.
 */
public class LivenessPresenter<V extends LivenessContract.LivenessView> implements LivenessContract.Presenter<V> {

    private static final String TAG = "Face_Plus_LivenessPresenter";

    private final Activity activity;
    private final LivenessModel model;
    private V view;

    private boolean licenseChecked;
    private Detector detector;
    private Detector.a detectionListener;
    private Camera camera;
    private int cameraId = -1;
    private byte[] lastFrame;

    public LivenessPresenter(Activity activity, LivenessModel model, V view) {
        this.activity = activity;
        this.model = model;
        this.view = view;
    }

    @Override
    public void onAttachView(V view) {
        this.view = view;
    }

    @Override
    public void onDetachView(V view) {
        if (this.view == view) {
            this.view = null;
        }
        releaseCamera();
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }

    /** The licence is asked for on the first resume only; a refusal is retried by the page. */
    @Override
    public void onResume() {
        if (!licenseChecked) {
            licenseChecked = true;
            checkLicense();
        }
    }

    @Override
    public void checkLicense() {
        if (view != null) {
            view.showLoading();
        }
        model.checkLicense(activity, new LivenessModel.LicenseCallback() {
            @Override
            public void onLicenseResult(boolean granted) {
                V current = view;
                if (current == null) {
                    return;
                }
                current.hideLoading();
                if (!granted) {
                    current.onCheckLicenseFailed();
                    return;
                }
                detector = new Detector(activity);
                if (detector.init()) {
                    if (detectionListener != null) {
                        detector.setDetectionListener(detectionListener);
                    }
                    current.onCheckLicenseSuccess();
                } else {
                    current.onDetectorInitFailed();
                }
            }
        });
    }

    /** Opens the front camera (the first one if there is none); null when it cannot be opened. */
    @Override
    public Camera openCamera() {
        releaseCamera();
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        cameraId = count > 0 ? 0 : -1;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            return null;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Logger.e(TAG, "open camera failed", e);
            camera = null;
        }
        return camera;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    /** The rotation of the camera image against the upright screen, in degrees. */
    @Override
    public int getOrientation() {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /** As wide as the screen, as high as the (portrait) preview picture at that width. */
    @Override
    public RelativeLayout.LayoutParams getLayoutParams() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = width * 4 / 3;
        if (camera != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null && size.height > 0) {
                height = width * size.width / size.height;
            }
        }
        return new RelativeLayout.LayoutParams(width, height);
    }

    @Override
    public Detector getDetector() {
        return detector;
    }

    @Override
    public void setDetectionListener(Detector.a listener) {
        this.detectionListener = listener;
        if (detector != null) {
            detector.setDetectionListener(listener);
        }
    }

    @Override
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    @Override
    public void startPreview(Activity activity, SurfaceTexture surfaceTexture) {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.setDisplayOrientation(getOrientation() == 270 ? 90 : getOrientation());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "start preview failed", e);
            return;
        }
        if (view != null) {
            view.startActionDetection();
        }
    }

    @Override
    public void changeDetectionType(Detector.DetectionType type) {
        if (detector != null) {
            detector.changeDetectionType(type);
        }
    }

    @Override
    public void doDetection(byte[] data, int width, int height, int orientation) {
        lastFrame = data;
        if (detector != null) {
            detector.doDetection(data, width, height, 360 - orientation);
        }
    }

    @Override
    public boolean isDetectionValid() {
        return detector != null && detector.isInitialized();
    }

    @Override
    public String getInvalidTip() {
        return activity.getString(R.string.face_warn_face);
    }

    /** The tip of the first quality error, or "" when the face is fine. */
    @Override
    public String getQualityTip(List<FaceQualityManager.FaceQualityErrorType> errors) {
        if (errors == null || errors.isEmpty()) {
            return "";
        }
        switch (errors.get(0)) {
            case FACE_NOT_FOUND:
                return activity.getString(R.string.face_warn_face);
            case FACE_TOO_DARK:
            case FACE_TOO_BRIGHT:
                return activity.getString(R.string.face_warn_light);
            case FACE_TOO_BLURRY:
                return activity.getString(R.string.face_warn_move);
            case FACE_TOO_LARGE:
                return activity.getString(R.string.face_warn_distance);
            default:
                return "";
        }
    }

    /** Every action passed: the last preview frame is sent as the best image. */
    @Override
    public void handleDetectionDone() {
        byte[] frame = lastFrame;
        Map<String, byte[]> deltas = new HashMap<>();
        if (frame != null) {
            deltas.put("image_env", frame);
        }
        uploadImages(frame == null ? "" : Base64.encodeToString(frame, Base64.NO_WRAP), deltas);
    }

    @Override
    public void uploadImages(String imageBestBase64, Map<String, byte[]> deltaImages) {
        if (view != null) {
            view.showLoading();
        }
        model.uploadImages(imageBestBase64, deltaImages, new LivenessModel.UploadCallback() {
            @Override
            public void onUploadSuccess(UploadResult result) {
                V current = view;
                if (current != null) {
                    current.hideLoading();
                    current.onUploadSuccess(result);
                }
            }

            @Override
            public void onUploadFailed(int code, String msg) {
                V current = view;
                if (current != null) {
                    current.hideLoading();
                    current.onUploadFailed();
                }
            }
        });
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}

package com.meituan.qcs.r.module.face.base;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Base64;
import android.widget.RelativeLayout;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.face.R;
import com.meituan.qcs.r.module.face.plus.LivenessModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The work every liveness page shares: the vendor licence (the detector is made only with a
 * granted licence), the front camera and its preview, the detector fed with the preview frames,
 * and the last frame kept for the upload at the end. Each page's presenter tells its view what
 * came of it under that page's names.
 */
public abstract class BaseLivenessPresenter<V extends BaseLivenessContract.View, M extends LivenessModel>
        implements BaseLivenessContract.Presenter<V> {

    private final String tag;
    protected final Activity activity;
    protected final M model;
    protected V view;

    private Detector detector;
    private Detector.a detectionListener;
    private Camera camera;
    private int cameraId = -1;
    private byte[] lastFrame;

    protected BaseLivenessPresenter(String tag, Activity activity, M model, V view) {
        this.tag = tag;
        this.activity = activity;
        this.model = model;
        this.view = view;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView(V view) {
        if (this.view == view) {
            this.view = null;
        }
        releaseCamera();
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }

    @Override
    public void checkLicense() {
        showLoading();
        model.checkLicense(activity, granted -> answer(current -> onLicenseAnswer(current, granted)));
    }

    private void onLicenseAnswer(V current, boolean granted) {
        if (!granted) {
            onLicenseRefused(current);
            return;
        }
        if (detector == null) {
            detector = new Detector(activity);
            if (!detector.init()) {
                detector = null;
                onDetectorInitFailed(current);
                return;
            }
        }
        if (detectionListener != null) {
            detector.setDetectionListener(detectionListener);
        }
        onDetectorReady(current);
    }

    /** The licence server refused (or could not be reached). */
    protected abstract void onLicenseRefused(V view);

    protected abstract void onDetectorInitFailed(V view);

    /** The licence is granted and the detector runs. */
    protected void onDetectorReady(V view) {
        view.onCheckLicenseSuccess();
    }

    /** The preview runs: the page can ask for the first step. */
    protected abstract void onPreviewStarted(V view);

    /** Sends the best image and the frames to the page's server. */
    protected abstract void upload(String bestImage, Map<String, byte[]> frames);

    protected final void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    /** What is told to the view once an answer is in. */
    protected interface ViewCall<V> {
        void on(V view);
    }

    /** Hides the loading and tells the view, unless the page is gone. */
    protected final void answer(ViewCall<V> call) {
        V current = view;
        if (current != null) {
            current.hideLoading();
            call.on(current);
        }
    }

    /** What the view is told of a result. */
    protected interface ResultCall<V, T> {
        void on(V view, T result);
    }

    /** A model answer that hides the loading and tells the view the result or the failure. */
    protected final <T> LivenessModel.Answer<T> answerTo(final ResultCall<V, T> onResult, final ViewCall<V> onFailure) {
        return new LivenessModel.Answer<T>() {
            @Override
            public void onAnswer(T result) {
                answer(current -> onResult.on(current, result));
            }

            @Override
            public void onFailure(int code, String msg) {
                answer(onFailure);
            }
        };
    }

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
            Logger.e(tag, "open camera failed", e);
            camera = null;
        }
        return camera;
    }

    public Camera getCamera() {
        return camera;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    /** The rotation of the camera image against the upright screen, in degrees. */
    public int getRotateDegrees() {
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
        startPreview(surfaceTexture);
    }

    @Override
    public void startPreview(SurfaceTexture surfaceTexture) {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.setDisplayOrientation(getRotateDegrees() == 270 ? 90 : getRotateDegrees());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.e(tag, "start preview failed", e);
            return;
        }
        if (view != null) {
            onPreviewStarted(view);
        }
    }

    @Override
    public void changeDetectionType(Detector.DetectionType type) {
        if (detector != null) {
            detector.changeDetectionType(type);
        }
    }

    @Override
    public void detectFrame(byte[] data, int width, int height, int rotateDegrees) {
        lastFrame = data;
        if (detector != null) {
            detector.doDetection(data, width, height, 360 - rotateDegrees);
        }
    }

    public boolean isDetectorReady() {
        return detector != null && detector.isInitialized();
    }

    public String getNotReadyTip() {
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
                return activity.getString(tooLargeTip());
            default:
                return "";
        }
    }

    /** The tip when the face fills too much of the picture. */
    protected int tooLargeTip() {
        return R.string.face_warn_distance;
    }

    /** Every step passed: the last preview frame is sent as the best image. */
    protected final void uploadLastFrame() {
        byte[] frame = lastFrame;
        Map<String, byte[]> frames = new HashMap<>();
        if (frame != null) {
            frames.put("image_env", frame);
        }
        upload(frame == null ? "" : Base64.encodeToString(frame, Base64.NO_WRAP), frames);
    }

    protected void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}

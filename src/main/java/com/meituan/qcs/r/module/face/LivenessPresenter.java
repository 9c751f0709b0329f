package com.meituan.qcs.r.module.face;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.r.module.face.base.BaseLivenessPresenter;

import java.util.Map;

/**
 * Runs the liveness check for its page: the camera permission (asked again when the driver comes
 * back from the settings), then the shared licence, camera and detector work, and the
 * verification of the captured frame.
 */
public class LivenessPresenter<V extends LivenessContract.LivenessView> extends BaseLivenessPresenter<V, LivenessModel>
        implements LivenessContract.Presenter<V> {

    public LivenessPresenter(Activity activity, LivenessModel model, V view) {
        super("Face_LivenessPresenter", activity, model, view);
    }

    @Override
    public void start() {
        if (hasCameraPermission()) {
            checkLicense();
        } else if (view != null) {
            view.showCameraPermissionDialog();
        }
    }

    /** After the settings page: goes on only once the permission is there. */
    @Override
    public void recheckCameraPermission() {
        if (hasCameraPermission()) {
            checkLicense();
        }
    }

    @Override
    public void retryCheckLicense() {
        checkLicense();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onLicenseRefused(V view) {
        view.onNetworkError();
    }

    @Override
    protected void onDetectorInitFailed(V view) {
        view.onDetectorInitFailed();
    }

    @Override
    protected void onPreviewStarted(V view) {
        view.beginDetection();
    }

    @Override
    public void finishDetection() {
        uploadLastFrame();
    }

    @Override
    protected void upload(String bestImage, Map<String, byte[]> frames) {
        uploadDetectionData(bestImage, frames);
    }

    @Override
    public void uploadDetectionData(String bestImage, Map<String, byte[]> frames) {
        showLoading();
        model.verify(bestImage, frames,
                answerTo((page, result) -> page.onVerifyResult(result), page -> page.showDetectionFailed()));
    }
}

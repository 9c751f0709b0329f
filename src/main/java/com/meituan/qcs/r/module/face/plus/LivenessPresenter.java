package com.meituan.qcs.r.module.face.plus;

import android.app.Activity;

import com.meituan.qcs.r.module.face.base.BaseLivenessPresenter;

import java.util.Map;

/**
 * Runs the action liveness check for its page: the licence on the first resume, then the shared
 * camera, preview and detector work, and at the end the upload of the captured frame.
 */
public class LivenessPresenter<V extends LivenessContract.LivenessView> extends BaseLivenessPresenter<V, LivenessModel>
        implements LivenessContract.Presenter<V> {

    private boolean licenseChecked;

    public LivenessPresenter(Activity activity, LivenessModel model, V view) {
        super("Face_Plus_LivenessPresenter", activity, model, view);
    }

    @Override
    public void onAttachView(V view) {
        attachView(view);
    }

    @Override
    public void onDetachView(V view) {
        detachView(view);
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
    protected void onLicenseRefused(V view) {
        view.onCheckLicenseFailed();
    }

    @Override
    protected void onDetectorInitFailed(V view) {
        view.onDetectorInitFailed();
    }

    @Override
    protected void onPreviewStarted(V view) {
        view.startActionDetection();
    }

    @Override
    public int getOrientation() {
        return getRotateDegrees();
    }

    @Override
    public void doDetection(byte[] data, int width, int height, int orientation) {
        detectFrame(data, width, height, orientation);
    }

    @Override
    public boolean isDetectionValid() {
        return isDetectorReady();
    }

    @Override
    public String getInvalidTip() {
        return getNotReadyTip();
    }

    /** Every action passed: the last preview frame is sent as the best image. */
    @Override
    public void handleDetectionDone() {
        uploadLastFrame();
    }

    @Override
    protected void upload(String bestImage, Map<String, byte[]> frames) {
        uploadImages(bestImage, frames);
    }

    @Override
    public void uploadImages(String imageBestBase64, Map<String, byte[]> deltaImages) {
        showLoading();
        model.uploadImages(imageBestBase64, deltaImages,
                answerTo((page, result) -> page.onUploadSuccess(result), page -> page.onUploadFailed()));
    }
}

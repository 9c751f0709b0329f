package com.meituan.qcs.r.android.face;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.face.base.BaseLivenessPresenter;

import java.util.List;
import java.util.Map;

/**
 * Runs the liveness check for its screen: network, then the shared licence and detector work
 * (nothing starts without a granted licence), then the front camera, and at the end the
 * verification of the last captured frame.
 */
public class LivenessPresenter<V extends LivenessContract.DrawerPresenter> extends BaseLivenessPresenter<V, HeatMapModel>
        implements LivenessContract.ActivityPresenter<V> {

    public LivenessPresenter(Activity activity, HeatMapModel model, V view) {
        super("LivenessPresenter", activity, model, view);
    }

    @Override
    public void start() {
        if (view == null) {
            return;
        }
        if (!isNetworkConnected()) {
            view.showNoNetworkDialog();
            return;
        }
        checkLicense();
    }

    @Override
    public void restart() {
        releaseCamera();
        start();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onLicenseRefused(V view) {
        view.onInitFailed();
    }

    @Override
    protected void onDetectorInitFailed(V view) {
        view.onInitFailed();
    }

    /** The camera is opened here, before the screen hears of the licence. */
    @Override
    protected void onDetectorReady(V view) {
        if (openCamera() == null) {
            view.showNoCameraDialog();
            return;
        }
        view.onCheckLicenseSuccess();
    }

    @Override
    protected void onPreviewStarted(V view) {
        view.startLivenessDetection();
    }

    @Override
    public void setDetectionType(Detector.DetectionType type) {
        changeDetectionType(type);
    }

    @Override
    public int getCameraAngle() {
        return getRotateDegrees();
    }

    @Override
    public void verify() {
        uploadLastFrame();
    }

    @Override
    protected void upload(String bestImage, Map<String, byte[]> frames) {
        showLoading();
        model.verify(bestImage, frames,
                answerTo((page, response) -> page.onVerifyResult(response), page -> page.onVerifyFailed()));
    }

    @Override
    public boolean isReady() {
        return isDetectorReady();
    }

    @Override
    public String getNotReadyMessage() {
        return getNotReadyTip();
    }

    @Override
    public String getFaceQualityMessage(List<FaceQualityManager.FaceQualityErrorType> errors) {
        return getQualityTip(errors);
    }

    @Override
    protected int tooLargeTip() {
        return R.string.face_too_large;
    }
}

/*
 * Runs a camera-based action liveness check: once the presenter reports a valid SDK license, the
 * camera opens, preview starts on the TextureView, and each preview frame goes to the presenter
 * for detection. The Detector.a_2 callbacks drive the flow. The per-frame callback shows face and
 * quality warnings and updates the face mask. The success callback walks actionIndex through
 * actionController.actions until the presenter's handleDetectionDone runs, and the failure
 * callback reports and opens the failure result. Preview start needs both license success and
 * surface availability, in either order, joined through surfaceReady and the camera listener.
 */
package com.meituan.qcs.r.module.face.plus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.meituan.android.common.sniffer.SnifferClient;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.face.base.FaceBaseActivity;
import com.meituan.qcs.r.module.face.base.FaceResultNavigator;
import com.meituan.qcs.r.module.face.base.model.UploadResult;
import com.meituan.qcs.r.module.face.base.report.PageReporter;
import com.meituan.qcs.r.module.face.base.view.AutoRatioImageView;
import com.meituan.qcs.r.module.face.plus.util.FaceMask;
import com.meituan.qcs.r.module.face.plus.util.LivenessActionController;
import com.meituan.qcs.r.module.face.plus.util.LivenessUtils;
import com.meituan.qcs.r.module.toolkit.DialogUtils;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextInnerView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;

import java.util.List;
import java.util.Map;

/**
 * 运动活体检测界面
 */
public class LivenessActivity extends FaceBaseActivity implements Camera.PreviewCallback,
        Detector.a_2, LivenessContract.LivenessView,
        TextureView.SurfaceTextureListener {
    private static final String TAG = "Detection-LivenessActivity";
    private TextureView textureView;
    private FaceMask faceMask;
    private Handler handler;
    private TextView actionPromptView;
    private TextView warnView;
    private QcsProgressBar progressBar;
    /**
     * 人眼睛是否睁开，张嘴等动作只判断一次。true表示已经过了该项检测。
     */
    private boolean detectFinished;
    /**
     * Shared by handleFrameQuality and showQualityError to pace warnings: it rises on every
     * checked frame, and a warning is only written once it exceeds 10, which resets it to 0, so
     * warning text changes at most once every 11 frames.
     */
    private int frameCount = 0;
    private LivenessContract.Presenter<LivenessActivity> cameraPresenter;
    public AutoRatioImageView maskImageView;
    /**
     * Set once the TextureView's surface exists; until then startPreview returns without doing
     * anything.
     */
    private boolean surfaceReady = false;
    /**
     * Deferred preview start, assigned in startDetection and called from
     * onSurfaceTextureAvailable, so a preview requested before the surface existed still begins
     * once it appears.
     */
    private OnSurfaceReadyListener camera;
    private LivenessActionController actionController;
    /**
     * Null until the camera opens successfully; handleFrameQuality skips the quality check while
     * it is null.
     */
    private com.megvii.livenessdetection.FaceQualityManager qualityManager;
    private boolean active = false;
    private PageReporter pageReporter = new PageReporter();

    public static void startLivenessActivity(Activity activity){
        activity.startActivity(new Intent(activity, LivenessActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up before the presenter is created and attached, so any view callbacks
        // it invokes find the views already assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_activity_liveness);
        pageReporter.attach(this);
        initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//永亮
        cameraPresenter = new LivenessPresenter<>(this, new LivenessModel(), this);
        cameraPresenter.onAttachView(this);
    }

    private void initViews() {
        handler = new Handler();
        actionPromptView = findViewById(R.id.tv_action_prompt);
        actionController = new LivenessActionController(this, actionPromptView);
        faceMask = findViewById(R.id.liveness_layout_facemask);
        warnView = findViewById(R.id.tv_warn);
        textureView = findViewById(R.id.liveness_layout_textureview);
        textureView.setSurfaceTextureListener(this);
        maskImageView = findViewById(R.id.iv_mask);
        // The mask starts faded and only switches to the full image after a successful license
        // check.
        maskImageView.setImageResource(R.drawable.face_img_detect_mask_fade);
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setShowBack(true)
                .setTitle(R.string.face_detect_title);
    }

    @Override
    public void onDetectorInitFailed() {
        QcsToast.showError(this, getString(R.string.face_meglive_detect_initfailed));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraPresenter != null) {
            cameraPresenter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        pageReporter.resetPageName(this);
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // Resetting detectFinished lets startActionDetection start the action sequence once more
        // for this camera session.
        LivenessUtils.prepare(this);
        detectFinished = false;
        // A null camera is treated as failure and reported under the camera permission type before
        // the screen closes.
        if (cameraPresenter.openCamera() != null) {
            final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraPresenter.getCameraId(), cameraInfo);
            faceMask.setFrontal(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            // The preview and the mask overlay get the same layout params from the presenter, so
            // the mask lines up with the preview.
            RelativeLayout.LayoutParams layoutParams = cameraPresenter.getLayoutParams();
            textureView.setLayoutParams(layoutParams);
            faceMask.setLayoutParams(layoutParams);
            // Built with two 0.5 arguments and its field m also set to 0.5; its error list is what
            // showQualityError turns into a tip.
            qualityManager = new com.megvii.livenessdetection.FaceQualityManager(0.5F, 0.5F);
            qualityManager.m = 0.5F;
        } else {
            Logger.e(TAG, "open camera failure");
            SnifferClient.getInstance().reportFailure("qcs_r", "module_face_plus_check_process", "type_face_camera_permission");
            QcsToast.showError(this, R.string.face_meglive_camera_initfailed);
            finish();
        }
    }

    @Override
    public void startActionDetection() {
        // The detectFinished guard makes repeated calls start the sequence only once per camera
        // session. Posting to the handler, created on the main thread in initViews, runs the start
        // after the current callback returns.
        if (detectFinished) {
            return;
        }
        detectFinished = true;
        handler.post(nextActionTask);
    }

    /**
     * Resets the controller and index, then shows the first action's prompt; onPause drops it if
     * it is still pending.
     */
    private Runnable nextActionTask = new Runnable() {
        @Override
        public void run() {
            resetDetection();
            if (actionController.actions != null) {
                setDetectionType(actionController.actions.get(0));
            }
        }
    };

    private void resetDetection() {
        // Without a detector there is nothing to reconfigure, so the controller and index are left
        // unchanged.
        if (cameraPresenter.getDetector() == null) {
            return;
        }
        actionController.reset();
        // The index and the detector's type are reset together so the success callback counts from
        // the first action.
        actionIndex = 0;
        cameraPresenter.changeDetectionType(actionController.actions.get(actionIndex));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Each frame goes to the presenter with the current preview size and orientation; any
        // exception is logged and shown as a camera warning toast rather than propagating.
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            int orientation = cameraPresenter.getOrientation();
            cameraPresenter.doDetection(data, size.width, size.height, orientation);
        } catch (Exception something) {
            Logger.i(TAG, Log.getStackTraceString(something));
            QcsToast.show(this, R.string.face_meglive_camera_warn);
        }
    }

    /**
     * Position in actionController.actions of the action now being checked; it equals the list
     * size once every action has passed.
     */
    private int actionIndex = 0;

    @Override
    public com.megvii.livenessdetection.Detector.DetectionType a(com.megvii.livenessdetection.DetectionFrame detectionFrame) {
        Logger.i(TAG, "onDetectionSuccess:");
        actionIndex++;
        // Clears the drawn face so the outline from the passed action is not kept.
        faceMask.setFaceInfo(null);
        if (actionIndex == actionController.actions.size()) {
            cameraPresenter.handleDetectionDone();
        } else {
            setDetectionType(actionController.actions.get(actionIndex));
        }
        SnifferClient.getInstance().reportSuccess("qcs_r", "module_face_plus_check_sdk", "SUCCESS");
        return actionIndex < actionController.actions.size() ? actionController.actions.get(actionIndex) : com.megvii.livenessdetection.Detector.DetectionType.DONE;
    }

    @Override
    public void a(final com.megvii.livenessdetection.Detector.DetectionFailedType detectionFailedType) {
        SnifferClient.getInstance().reportFailure("qcs_r", "face_check_sdk", "onDetectionFailed:" + detectionFailedType);
        onUploadFailed();

        if (detectionFailedType == com.megvii.livenessdetection.Detector.DetectionFailedType.TIMEOUT) {
            SnifferClient.getInstance().reportFailure("qcs_r", "module_face_plus_check_sdk", detectionFailedType.name());
        } else {
            SnifferClient.getInstance().reportSuccess("qcs_r", "module_face_plus_check_sdk", detectionFailedType.name());
            SnifferClient.getInstance().reportFailure("qcs_r", "module_face_plus_check_process", detectionFailedType.name());
        }
        Logger.e(TAG, "onDetectionFailed:" + detectionFailedType.name());
    }

    @Override
    public void a(long l, com.megvii.livenessdetection.DetectionFrame detectionFrame) {
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        // When the presenter deems detection invalid, its tip replaces the warning, and neither
        // the quality checks nor the mask update run.
        if (cameraPresenter.isDetectionValid()) {
            handleFrameQuality(detectionFrame);
            faceMask.setFaceInfo(detectionFrame);
        } else {
            warnView.setVisibility(View.VISIBLE);
            warnView.setText(cameraPresenter.getInvalidTip());
        }
    }

    private void handleFrameQuality(com.megvii.livenessdetection.DetectionFrame detectionFrame) {
        // Counted on every call, before any check, so frames that trigger no warning still advance
        // the pace.
        frameCount++;
        if (detectionFrame != null) {
            com.megvii.livenessdetection.bean.b isLiveingData = detectionFrame.e();
            if (isLiveingData != null) {
                // 人眼睁闭眼校验
                if ((isLiveingData.x > 0.5 || isLiveingData.y > 0.5) && !detectFinished) {
                    if (frameCount > 10) {
                        frameCount = 0;
                        warnView.setVisibility(View.VISIBLE);
                        warnView.setText(R.string.face_meglive_keep_eyes_open);
                    }
                    return;
                } else if (isLiveingData.z > 0.5
                        && !detectFinished) {
                    if (frameCount > 10) {
                        frameCount = 0;
                        warnView.setVisibility(View.VISIBLE);
                        warnView.setText(R.string.face_meglive_keep_mouth_open);
                    }
                    return;
                } else if (isLiveingData.B) {//太近，照片大于屏幕
                    if (frameCount > 10) {
                        frameCount = 0;
                        warnView.setVisibility(View.VISIBLE);
                        warnView.setText(R.string.face_too_large);
                    }
                    return;
                }
            }
            // 质量检测
            if (qualityManager != null) {
                List<com.megvii.livenessdetection.FaceQualityManager.FaceQualityErrorType> errorList = qualityManager.a(detectionFrame);
                showQualityError(errorList);
            }
        }
    }

    public void showQualityError(List<com.megvii.livenessdetection.FaceQualityManager.FaceQualityErrorType> errorList) {
        // Empty tips, or action detection already started, hide the warning at once without
        // waiting on frameCount; this also clears warnings set earlier by handleFrameQuality. A
        // non-empty tip appears only when frameCount passes 10.
        String qualityTips = cameraPresenter.getQualityTip(errorList);
        if (TextUtils.isEmpty(qualityTips) || detectFinished) {
            warnView.setVisibility(View.INVISIBLE);
        } else {
            if (frameCount > 10) {
                frameCount = 0;
                warnView.setVisibility(View.VISIBLE);
                warnView.setText(qualityTips);
            }
        }
    }

    private void uploadImages(String imageBestBase64, Map<String, byte[]> deltaImages) {
        cameraPresenter.uploadImages(imageBestBase64, deltaImages);
    }

    public void setDetectionType(com.megvii.livenessdetection.Detector.DetectionType type) {
        // Shows the prompt for the new action and clears the face outline from the previous frame.
        actionController.showAction(type);
        faceMask.setFaceInfo(null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // If startDetection already ran, the stored listener starts the preview now.
        surfaceReady = true;
        Logger.i(TAG, "onSurfaceTextureAvailable");
        if (camera != null) {
            camera.onSurfaceReady();
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void startDetection() {
        // The preview is tried immediately; if the surface is not ready, the listener assigned
        // next starts it later. The presenter then receives this activity as both detection
        // listener and preview callback.
        startPreview();
        // Retry the preview once the surface becomes available
        camera = this::startPreview;
        cameraPresenter.setDetectionListener((Detector.a_2)this);
        cameraPresenter.setPreviewCallback((Camera.PreviewCallback) this);
    }

    private void startPreview() {
        // Without a surface there is nothing to preview into; onSurfaceTextureAvailable retries
        // via the camera listener.
        if (!surfaceReady) {
            return;
        }
        Logger.i(TAG, "doPreview");
        cameraPresenter.startPreview(this, textureView.getSurfaceTexture());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Drops everything posted to the handler, including a pending nextActionTask.
            // detectFinished stays true, so startActionDetection will not queue it again until
            // initCamera resets the flag.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogUtils.dismiss(progressBar);
        // Null checks cover objects assigned partway through onCreate.
        if (actionController != null) {
            actionController.release();
        }
        if(cameraPresenter != null){
            cameraPresenter.onDetachView(this);
        }
        pageReporter.detach();
    }

    @Override
    public void onCheckLicenseSuccess() {
        Logger.i(TAG, "onCheckLicenseSuccess");
        if (maskImageView != null) {
            maskImageView.setImageResource(R.drawable.face_img_detect_mask);
        }
        initCamera();
        startDetection();
    }

    @Override
    public void onCheckLicenseFailed() {
        Logger.i(TAG, "onCheckLicenseFailed");
        // Shows the faded mask and a dialog whose reload button asks the presenter to check the
        // license again.
        SnifferClient.getInstance().reportFailure("qcs_r", "module_face_plus_check_process", "type_face_sdk_license");
        if (maskImageView != null) {
            maskImageView.setImageResource(R.drawable.face_img_detect_mask_fade);
        }
        showNoNetworkDialog();
    }

    @Override
    public void showLoading() {
        // One non-cancelable progress bar is created lazily and reused. It is not shown while the
        // activity is finishing or when already visible, so repeated calls do not stack.
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        if (!this.isFinishing() && !progressBar.isShowing()) {
            progressBar.showWithMessage(getString(R.string.face_loading));
        }
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(progressBar);
    }

    private Intent buildSettingsIntent() {
        // Targets this app's system details settings page; FLAG_ACTIVITY_NEW_TASK starts it in its
        // own task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        return intent;
    }

    public void showNoNetworkDialog() {
        QcsDialog.Builder builder = new QcsDialog.Builder(this, R.string.face_dialog_common_title);
        TextInnerView textDialog = new TextInnerView(this);
        textDialog.setContentDetail(R.string.face_detect_no_net_msg);
        // Cancel and reload both route to onDialogClick.
        builder.setContentView(textDialog)
                .setNegativeButton(R.string.face_dialog_cancel)
                .setPositiveButton(R.string.face_dialog_reload)
                .setOnClickListener(this::onDialogClick);
        DialogUtils.show(builder.build(), this);
    }

    public void onDialogClick(DialogInterface dialog, int which) {
        // Positive re-checks the license and only closes the dialog. Negative closes the dialog
        // and the screen. Any other button value does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if(cameraPresenter != null){
                cameraPresenter.checkLicense();
            }
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public void onUploadSuccess(UploadResult result) {
        Logger.i(TAG, "onUploadSuccess");
        // Reports both the process and the upload as successful, then opens the success result
        // with the router name as a string key.
        SnifferClient.getInstance().reportSuccess("qcs_r", "module_face_plus_check_process", "success");
        SnifferClient.getInstance().reportSuccess("qcs_r", "module_face_plus_upload", "success");
        FaceResultNavigator.toSuccess(this, result, "FacePlusDetectActivityRouter");
    }

    @Override
    public void onUploadFailed() {
        Logger.i(TAG, "onUploadFailed");
        SnifferClient.getInstance().reportFailure("qcs_r", "module_face_plus_check_process", "failure");
        SnifferClient.getInstance().reportFailure("qcs_r", "module_face_plus_upload", "failure");
        FaceResultNavigator.toFailure(this, "FacePlusDetectActivityRouter");
    }

    @Override
    public void onBackPressed() {
        // The back event is reported after the default handling has run.
        super.onBackPressed();
        pageReporter.reportBack();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

}

/*
 * Runs a face liveness check by connecting a camera preview on a TextureView to a presenter, which
 * passes each preview frame to the detector and reports back through the callbacks this class
 * implements. After the license check succeeds, initParam sizes the preview and face mask,
 * startPreview runs only if the surface is already available, and this activity registers as the
 * detector and preview listener. Steps come from DetectionStepHelper, and stepIndex advances on
 * each a(DetectionFrame) call until the presenter verifies. The verification outcome is passed to
 * FaceDetectFinishActivity as code 1, 2 or 3, and then this screen finishes.
 */
package com.meituan.qcs.r.android.face;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.face.util.CancelRepository;
import com.meituan.qcs.r.android.face.util.DetectionStepHelper;
import com.meituan.qcs.r.android.face.util.FaceMask;
import com.meituan.qcs.r.android.model.face.FaceVerificationResponse;
import com.meituan.qcs.r.module.face.FaceDetectFinishActivity;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.qcs.r.module.widgets.ToastUtils;

import java.util.List;

/**
 * Acts as the presenter's view and as the listener for preview frames, texture surface events, the
 * back button and the detector callbacks named a.
 */
public class LivenessActivity extends BaseActivity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener,
        View.OnClickListener, Detector.a, LivenessContract.DrawerPresenter {
    private static final String TAG = "LivenessActivity";
    private FaceMask faceMask;
    private TextView promptText;
    private TextureView previewTextureView;
    private ProgressDialog loadingDialog;
    private FaceQualityManager faceQualityManager;
    private Handler handler;

    private ImageButton backButton;
    /**
     * Shared by every prompt in doFrame and showFaceQualityResult: a prompt is shown only once the
     * count passes 10, which resets it to 0, so the text changes at most once every 11 frames.
     */
    private int frameCounter = 0;
    private TextView stepNameText;
    private DetectionStepHelper detectionHelper;

    LivenessContract.ActivityPresenter<LivenessActivity> presenter;
    /**
     * Set once the texture is available; startPreview does nothing before that.
     */
    private boolean surfaceReady = false;
    private CameraHelper cameraHelper;
    /**
     * Set when the no-camera dialog appears, so the next onResume calls presenter.restart once.
     */
    private boolean needRestart = false;
    private AlertDialog noCameraDialog;
    /**
     * Posted at most once per run by startLivenessDetection; it builds the step list and then
     * shows the first step.
     */
    private Runnable detectionStepTask = new Runnable() {
        @Override
        public void run() {
            startDetection();
            if (detectionHelper.detectionSteps == null) {
                return;
            }
            showDetectionStep(detectionHelper.detectionSteps.get(0));
        }
    };
    /**
     * Guards the step task against double posting and is reset by initParam; while false, the eye
     * and mouth checks in doFrame can stop a frame.
     */
    private boolean detectionStarted;

    public static void launch(Activity context) {
        Intent intent = new Intent(context, LivenessActivity.class);
        context.startActivity(intent);
    }

    /**
     * Needs a detector, otherwise nothing changes; the helper's step list must have at least one
     * entry, because step 0 is handed to the presenter as the current type.
     */
    private void startDetection() {
        if (presenter.getDetector() == null) {
            return;
        }
        detectionHelper.startDetection();
        stepIndex = 0;
        presenter.setDetectionType(detectionHelper.detectionSteps.get(0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveness);

        initViews();
        // Keeps the display awake for the whole check.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter = new LivenessPresenter<>(this, new HeatMapModel(), this);
        presenter.attachView(this);
        presenter.start();
    }

    private void initViews() {
        handler = new Handler();
        stepNameText = (TextView) findViewById(R.id.detection_step_name);
        // The helper writes step names into stepNameText.
        detectionHelper = new DetectionStepHelper(this, stepNameText);

        faceMask = (FaceMask) findViewById(R.id.liveness_layout_facemask);
        promptText = (TextView) findViewById(R.id.liveness_layout_promptText);
        previewTextureView = (TextureView) findViewById(R.id.liveness_layout_textureview);
        // The surface callbacks here are what set surfaceReady.
        previewTextureView.setSurfaceTextureListener(this);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public final void onInitFailed() {
        ToastUtils.show(this, getString(R.string.meglive_detect_initfailed));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRestart) {
            // Cleared before restarting, so a single dialog causes only one restart.
            needRestart = false;
            presenter.restart();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public final void startLivenessDetection() {
        if (!detectionStarted) {
            detectionStarted = true;
            handler.post(detectionStepTask);
        }
    }

    @Override
    public final void onCheckLicenseSuccess() {
        QcsLogger.log(TAG, "onCheckLicenseSuccess");
        // initParam runs first so the layout and quality manager exist before frames arrive;
        // startPreview then works only if the surface is already ready, while a later surface only
        // starts cameraHelper.
        initParam();
        startPreview();
        cameraHelper = CameraHelperFactory.create(this);
        presenter.setDetectionListener((Detector.a) this);
        presenter.setPreviewCallback((Camera.PreviewCallback) this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceReady = true;
        QcsLogger.log(TAG, "onSurfaceTextureAvailable");
        // cameraHelper exists only after onCheckLicenseSuccess, so a surface that becomes ready
        // earlier starts nothing here.
        if (cameraHelper != null) {
            cameraHelper.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void initParam() {
        CancelRepository.cancel(this);
        // Reset so that a new run can post the step task again.
        detectionStarted = false;
        // Without a camera, a toast is shown and the method returns before the mask, layout and
        // quality manager are set up.
        if (presenter.getCamera() == null) {
            ToastUtils.show(this, R.string.meglive_camera_initfailed);
            return;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(presenter.getCameraId(), cameraInfo);
        // The mask learns whether the lens faces front, using the camera id held by the presenter.
        faceMask.setFrontal(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

        RelativeLayout.LayoutParams layoutParams = presenter.getLayoutParams();
        // Preview and mask share the same layout params, so the overlay lines up with the image.
        previewTextureView.setLayoutParams(layoutParams);
        faceMask.setLayoutParams(layoutParams);

        faceQualityManager = new FaceQualityManager(0.5f, 0.5f);
        faceQualityManager.j = 0.5f;
    }

    private void startPreview() {
        if (!surfaceReady) {
            return;
        }
        QcsLogger.log(TAG, "doPreview");
        presenter.startPreview(previewTextureView.getSurfaceTexture());
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read on every frame and passed with the presenter's angle.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        int orientation = presenter.getCameraAngle();

        presenter.detectFrame(data, previewSize.width, previewSize.height, orientation);
    }

    @Override
    public final Detector.DetectionType a(final DetectionFrame detectionFrame) {
        // Example with 3 steps: the first call moves stepIndex to 1, shows step 1 and returns it;
        // the third call reaches 3, which equals the size, so it triggers verify and returns DONE.
        stepIndex++;
        faceMask.setFaceInfo(null);
        if (stepIndex == detectionHelper.detectionSteps.size()) {
            presenter.verify();
        } else {
            final Detector.DetectionType type = detectionHelper.detectionSteps.get(stepIndex);
            showDetectionStep(type);
        }
        return stepIndex >= detectionHelper.detectionSteps.size()
                ? Detector.DetectionType.DONE : detectionHelper.detectionSteps.get(stepIndex);
    }

    @Override
    public final void a(final Detector.DetectionFailedType detectionFailedType) {
        // Every failure type gets the same handling, the code 2 result screen.
        onVerifyFailed();
    }

    @Override
    public final void a(long nRequestId, DetectionFrame detectionFrame) {
        // While the presenter is not ready, only its message is shown and the mask is not updated.
        if (!presenter.isReady()) {
            promptText.setVisibility(View.VISIBLE);
            promptText.setText(presenter.getNotReadyMessage());
        } else {
            doFrame(detectionFrame);
            faceMask.setFaceInfo(detectionFrame);
        }
    }


    private void doFrame(DetectionFrame detectionFrame) {
        // Counts every callback frame, null ones included.
        frameCounter++;
        if (detectionFrame != null) {
            com.megvii.livenessdetection.a.b facepp = detectionFrame.c();
            if (facepp != null) {
                // 检查睁开眼睛
                if (facepp.x > 0.5 || facepp.y > 0.5) {
                    // Before the step sequence starts, this returns early and skips the quality
                    // check; once it has started, the frame goes on to the next check.
                    if (!detectionStarted) {
                        if (frameCounter > 10) {
                            frameCounter = 0;
                            promptText.setVisibility(View.VISIBLE);
                            promptText.setText(R.string.meglive_keep_eyes_open);
                        }
                        return;
                    }
                }
                // 检测张开嘴巴
                if (facepp.z > 0.5) {
                    if (!detectionStarted) {
                        if (frameCounter > 10) {
                            frameCounter = 0;
                            promptText.setVisibility(View.VISIBLE);
                            promptText.setText(R.string.meglive_keep_mouth_open);
                        }
                        return;
                    }
                }

                // Unlike the checks above, this one returns whether or not detection has started.
                if (facepp.B) {
                    if (frameCounter > 10) {
                        frameCounter = 0;
                        promptText.setVisibility(View.VISIBLE);
                        promptText.setText(R.string.face_too_large);
                    }
                    return;
                }
            }

            // Only non-null frames that passed the checks above reach the quality manager.
            List<FaceQualityManager.FaceQualityErrorType> result = faceQualityManager.a(detectionFrame);
            showFaceQualityResult(result);
        }
    }

    private void showFaceQualityResult(List<FaceQualityManager.FaceQualityErrorType> result) {
        String message = presenter.getFaceQualityMessage(result);
        // An empty message, or any message after detection has started, hides the prompt.
        if (TextUtils.isEmpty(message) || detectionStarted) {
            promptText.setVisibility(View.GONE);
        } else {
            if (frameCounter > 10) {
                frameCounter = 0;
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(message);
            }
        }

    }

    /**
     * Index of the current step in detectionHelper.detectionSteps, reset to 0 by startDetection.
     */
    private int stepIndex = 0;

    /**
     * 显示这次使用的检测步骤
     */
    public void showDetectionStep(final Detector.DetectionType type) {
        detectionHelper.showDetectionStep(type);
        // The mask's face info is cleared on every step change.
        faceMask.setFaceInfo(null);
    }

    @Override
    public final void showNoNetworkDialog() {
        // Not cancelable, so only the cancel or retry button closes it.
        new SimpleDialogBuilder(this)
                .setTitle(null)
                .setMessage(R.string.face_detect_no_net_msg)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, NoNetworkCancelListener.create(this))
                .setPositiveButton(R.string.retry, NoNetworkRetryListener.create(this))
                .create()
                .show();
    }

    @Override
    public final void showLoading() {
        // Created lazily and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.loading_message));
        }
        loadingDialog.show();
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Drops a pending step task and any other messages, so nothing posted runs while
            // paused.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (detectionHelper != null) {
            detectionHelper.onDestroy();
        }
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    @Override
    public final void showNoCameraDialog() {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (noCameraDialog == null || !noCameraDialog.isShowing()) {
            noCameraDialog = new SimpleDialogBuilder(this)
                    .setTitle(R.string.workbench_work_on_failed_by_unbound_car)
                    .setMessage(R.string.face_detect_no_camera_msg)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, NoCameraCancelListener.create(this))
                    .setPositiveButton(R.string.go_to_set, GoToSettingsListener.create(this))
                    .create();
            noCameraDialog.show();
            needRestart = true;
        }
    }

    @Override
    public final void onVerifyResult(FaceVerificationResponse response) {
        // Result codes: 1 when the status is IDENTIFY_PASS, 3 when an appeal is needed, otherwise
        // 2; verifyStatus must be non-null for the comparison.
        if (response.verifyStatus.equals("IDENTIFY_PASS")) {
            FaceDetectFinishActivity.launch(this, 1, response.appealUrl);
        } else if (response.needAppeal) {
            FaceDetectFinishActivity.launch(this, 3, response.appealUrl);
        } else {
            FaceDetectFinishActivity.launch(this, 2, response.appealUrl);
        }
        finish();
    }

    @Override
    public final void onVerifyFailed() {
        // Uses the same code 2 as a failed verification, with no appeal URL.
        FaceDetectFinishActivity.launch(this, 2, null);
        finish();
    }

    /**
     * 重新打开使用摄像头
     */
    public static void restartPreview(LivenessActivity activity) {
        // Static entry that re-runs startPreview on the given activity; it still does nothing
        // until the surface is ready.
        activity.startPreview();
    }
}

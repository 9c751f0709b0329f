/*
 * Runs a face liveness check screen: it opens the camera, feeds every preview frame to the
 * presenter's detector, coaches the user with prompts while frames are graded, walks through a
 * generated list of face actions, and then opens FaceDetectFinishActivity with the outcome before
 * closing. The flow starts in onCreate, which builds the views and the presenter. A successful
 * license callback sets up the camera and starts the preview, or defers it until the TextureView
 * surface exists. The listener methods named a then update the face mask and prompts and advance
 * stepIndex through faceHelper.steps until presenter.finishDetection. The fields busy, stepIndex
 * and frameCounter are shared state read and written by these callbacks. Every method first asks
 * PatchProxy whether a redirect on patchRedirect supports it, and if so returns the dispatched
 * result instead of running its own body.
 */
package com.meituan.qcs.r.module.face;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.face.model.FaceVerifyResult;
import com.meituan.qcs.r.module.face.report.LivenessReporter;
import com.meituan.qcs.r.module.face.util.FaceActionHelper;
import com.meituan.qcs.r.module.face.plus.util.FaceMask;
import com.meituan.qcs.r.module.face.plus.util.LivenessUtils;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DetailContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * One object fills four roles: camera preview callback (onPreviewFrame), TextureView surface
 * listener, detector listener (the methods named a) and the presenter's LivenessView. All of them
 * work on the same fields, so a change to one callback's use of busy, stepIndex or frameCounter
 * affects the others.
 */
public class LivenessActivity extends BaseActivity
        implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, Detector.a,
        LivenessContract.LivenessView {
    /**
     * Static redirect target checked by PatchProxy.isSupport at the top of every method. When a
     * call is supported, the method body is skipped and PatchProxy.accessDispatch supplies the
     * effect or return value.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "LivenessActivity";
    /**
     * 脸部框
     */
    private FaceMask faceMask;
    /**
     * 提示语
     */
    private TextView promptText;
    /**
     * 当前步骤名称
     */
    private TextView stepNameText;
    /**
     * 显示摄像头的View
     */
    private TextureView textureView;

    /**
     * 是否已开始动作检测
     */
    private boolean busy;
    /**
     * 当前动作在动作列表中的下标
     */
    private int stepIndex;
    /**
     * 肢体动作
     */
    private FaceActionHelper faceHelper;
    /**
     * UI线程handler
     */
    private Handler handler;
    /**
     * 人脸质量管理类
     */
    private FaceQualityManager qualityManager;

    /**
     * Counts handleFrameQuality calls since the last prompt rewrite. Prompts change only when it
     * exceeds 10, so at most one new hint appears per 11 frames, and each rewrite resets it to 0.
     */
    private int frameCounter;
    /**
     * Becomes true in onSurfaceTextureAvailable. startPreview does nothing before then, because
     * the TextureView has no SurfaceTexture to hand to the presenter yet.
     */
    private boolean surfaceReady;
    /**
     * Created in onCreate and detached in onDestroy. Camera opening, detection, permission
     * rechecks, license retries and uploads all go through it.
     */
    LivenessContract.Presenter<LivenessActivity> presenter;
    /**
     * Null until setupDetection stores startPreview here. onSurfaceTextureAvailable runs it, so
     * the preview still starts when the surface appears after the license check has succeeded.
     */
    private PreviewStarter previewHelper;

    /**
     * Set when the permission dialog is shown and never cleared in this class, so every later
     * onResume asks the presenter to recheck the camera permission.
     */
    private boolean cameraPermissionDenied;
    private ImageButton backButton;
    /**
     * Built lazily by the first showLoading and reused afterwards. It may still be null when
     * hideLoading or onDestroy runs, which dismissDialog tolerates.
     */
    private QcsProgressBar progressBar;
    /**
     * Kept so showCameraPermissionDialog can avoid building a second dialog while one is visible,
     * and so onDestroy can dismiss it.
     */
    private QcsDialog cameraDialog;

    /**
     * 上报
     */
    private LivenessReporter reporter;

    /**
     * 开始动作检测并展示第一个动作的提示
     */
    private Runnable startDetectionTask;

    /**
     * Runs before onCreate, when views, handler and faceHelper do not exist yet.
     * startDetectionTask therefore touches them only when it is run later.
     */
    public LivenessActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f3ab2db71a45a8fd297e123faa9cca38",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "f3ab2db71a45a8fd297e123faa9cca38", new Class[0], Void.TYPE);
            return;
        }
        frameCounter = 0;
        surfaceReady = false;
        cameraPermissionDenied = false;
        reporter = new LivenessReporter();
        // Posted by beginDetection. It generates the action steps, switches the detector to the
        // first one and shows that step's tip. If no detector exists, startDetectionFlow returns
        // early, and the tip is shown only when steps is non-null.
        startDetectionTask = new Runnable() {
            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                        "a6848d2c34bc5a53b376e168bc6f75e8", 4611686018427387904L, new Class[0],
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                            "a6848d2c34bc5a53b376e168bc6f75e8", new Class[0], Void.TYPE);
                    return;
                }
                // 开始动作活体检测流程
                startDetectionFlow();
                // 展示动作检测提示语
                if (faceHelper.steps != null) {
                    showDetectionTip(faceHelper.steps.get(0));
                }
            }
        };
        stepIndex = 0;
    }

    /**
     * Launches this screen from the given activity without extras. All setup happens in onCreate.
     */
    public static void start(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "df1ca055f8da18355785b00a58bac3f6",
                4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true,
                    "df1ca055f8da18355785b00a58bac3f6", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, LivenessActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Must run after setContentView, because every view here is looked up by id. The Handler binds
     * to the thread calling onCreate, the UI thread, so tasks posted to it run where views may be
     * changed.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a6008f0f9e8dd9521a0abf13ee294864",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a6008f0f9e8dd9521a0abf13ee294864",
                    new Class[0], Void.TYPE);
            return;
        }
        handler = new Handler();
        stepNameText = (TextView) findViewById(R.id.detection_step_name);
        // faceHelper receives stepNameText, so it has to be created after that view is found.
        faceHelper = new FaceActionHelper(this, stepNameText);
        faceMask = (FaceMask) findViewById(R.id.liveness_layout_facemask);
        promptText = (TextView) findViewById(R.id.liveness_layout_promptText);
        textureView = (TextureView) findViewById(R.id.liveness_layout_textureview);
        // With the listener set here, the surface can become available before or after the license
        // check; surfaceReady and previewHelper cover both orders.
        textureView.setSurfaceTextureListener(this);

        backButton = (ImageButton) findViewById(R.id.btn_back);

        // The on-screen back button goes through onBackPressed, so the back report in that method
        // covers both the button and the system back key.
        backButton.setOnClickListener(this::onBackButtonClick);
    }

    public void onBackButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fc82c6495ac74e3c7ecf3cffc91c7943",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false,
                    "fc82c6495ac74e3c7ecf3cffc91c7943", new Class[]{View.class}, Void.TYPE);
        } else {
            onBackPressed();
        }
    }

    /**
     * A detector that fails to initialise ends the screen after a failure toast, with no retry
     * offered.
     */
    @Override
    public final void onDetectorInitFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69629e9a816e8a2509ff9751f23a3f5b",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69629e9a816e8a2509ff9751f23a3f5b",
                    new Class[0], Void.TYPE);
            return;
        }
        QcsToast.showFailure(this, getString(R.string.face_meglive_detect_initfailed));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "f310c9388f156f9bc6bc36a2cb134b36",
                4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false,
                    "f310c9388f156f9bc6bc36a2cb134b36", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views by id.
        setContentView(R.layout.face_activity_liveness);
        reporter.onPageCreate(this);
        initViews();
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // attachView runs before start, so any view callback that start triggers already has this
        // activity to call.
        presenter = new LivenessPresenter<>(this, new LivenessModel(), this);
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d5fdfd46f957dd8e6933eab5ef659143",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d5fdfd46f957dd8e6933eab5ef659143",
                    new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // 允许弹框隐退后继续检测
        if (cameraPermissionDenied) {
            // Reached on return from the app settings page opened by the permission dialog, so a
            // permission granted there is picked up without restarting the screen.
            presenter.recheckCameraPermission();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "56ea14f8e4339af58c77e622bbf30995",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "56ea14f8e4339af58c77e622bbf30995",
                    new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        reporter.onPageStart(this);
    }

    @Override
    public final void beginDetection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9280780457a56e2b6fb4056676bbfb5b",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9280780457a56e2b6fb4056676bbfb5b",
                    new Class[0], Void.TYPE);
            return;
        }
        // busy makes this idempotent: only the first call posts startDetectionTask, and only
        // setupCamera clears busy again. Posting instead of running inline puts the work on the
        // handler's queue, where onPause can still remove it. busy also turns off the
        // pre-detection prompts in handleFrameQuality and showQualityHint.
        if (!busy) {
            busy = true;
            handler.post(startDetectionTask);
        }
    }

    /**
     * 动作活体检测流程开始，此时开启动作活体检测
     */
    private void startDetectionFlow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "780b2507237098c43c9831ef4aabf844",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "780b2507237098c43c9831ef4aabf844",
                    new Class[0], Void.TYPE);
            return;
        }
        // Without a detector there is nothing to drive, so steps are neither generated nor reset.
        if (presenter.getDetector() == null) return;
        // generateSteps refills faceHelper.steps. stepIndex goes back to 0 so counting in
        // a(DetectionFrame) starts from the same first action the detector is switched to.
        faceHelper.generateSteps();
        stepIndex = 0;
        presenter.changeDetectionType(faceHelper.steps.get(stepIndex));
    }

    private void setupCamera() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d16963bbd054056eb0891347452fb6c",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d16963bbd054056eb0891347452fb6c",
                    new Class[0], Void.TYPE);
            return;
        }
        LivenessUtils.prepare(this);
        // Each camera setup re-arms beginDetection and turns the busy-gated quality prompts back
        // on.
        busy = false;
        // A null camera from the presenter means opening failed, which leads to the failure toast
        // and finish below.
        if (presenter.openCamera() != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(presenter.getCameraId(), info);
            // The mask is told whether the presenter's camera id refers to a front-facing camera,
            // read from the device's camera info.
            faceMask.setFrontal(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            RelativeLayout.LayoutParams param = presenter.getLayoutParams();
            // The same params object goes to the preview and the mask, so both occupy the same
            // area.
            textureView.setLayoutParams(param);
            faceMask.setLayoutParams(param);
            // Created only after the camera opens. Until then handleFrameQuality skips the
            // quality-manager grading.
            qualityManager = new FaceQualityManager(0.5f, 0.5f);
            qualityManager.m = 0.5f;
            return;
        }
        QcsToast.showFailure(this, R.string.face_meglive_camera_initfailed);
        finish();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data, camera}, this, patchRedirect, false, "10573da77ae9a0fbbd0eb75efe456060",
                4611686018427387904L, new Class[]{byte[].class, Camera.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, camera}, this, patchRedirect, false,
                    "10573da77ae9a0fbbd0eb75efe456060", new Class[]{byte[].class, Camera.class}, Void.TYPE);
            return;
        }
        try {
            // The preview size is read from the camera parameters on every frame and passed to the
            // detector with the presenter's rotation, so each buffer is described with the current
            // dimensions. Any exception drops that frame, is logged, and shows a warning toast
            // instead of ending the preview.
            Camera.Size size = camera.getParameters().getPreviewSize();
            int rotateDegrees = presenter.getRotateDegrees();
            presenter.detectFrame(data, size.width, size.height, rotateDegrees);
        } catch (Exception e) {
            Logger.log(TAG, Log.getStackTraceString(e));
            QcsToast.showWarning(this, R.string.face_meglive_camera_warn);
        }
    }

    @Override
    public final com.megvii.livenessdetection.Detector.DetectionType a(final DetectionFrame validFrame) {
        if (PatchProxy.isSupport(new Object[]{validFrame}, this, patchRedirect, false, "533730707a58436aa0f08f756f370a46",
                4611686018427387904L, new Class[]{DetectionFrame.class},
                com.megvii.livenessdetection.Detector.DetectionType.class)) {
            return (com.megvii.livenessdetection.Detector.DetectionType) PatchProxy.accessDispatch(new Object[]{validFrame}, this,
                    patchRedirect, false, "533730707a58436aa0f08f756f370a46", new Class[]{DetectionFrame.class},
                    com.megvii.livenessdetection.Detector.DetectionType.class);
        }
        // Each call advances one action. Example with three steps: the first two calls set
        // stepIndex to 1 and 2, show that step's tip and return steps.get(1) and steps.get(2). The
        // third call makes it 3, equal to the size, so finishDetection is called and DONE is
        // returned.
        stepIndex++;
        faceMask.setFaceInfo(null);//清除人脸框
        if (stepIndex == faceHelper.steps.size()) {//成功
            presenter.finishDetection();
        } else {
            showDetectionTip(faceHelper.steps.get(stepIndex));
        }

        // Reported once per call, including the final one that completes the list.
        Sniffer.getInstance().reportNormal("qcs_r", "face_check_sdk", "onDetectionSuccess");

        // Using >= instead of == means any call after completion returns DONE instead of indexing
        // past the end of the list.
        if (stepIndex >= faceHelper.steps.size()) {
            return Detector.DetectionType.DONE;
        } else {
            return faceHelper.steps.get(stepIndex);
        }
    }

    @Override
    public final void a(Detector.DetectionFailedType errorType) {
        if (PatchProxy.isSupport(new Object[]{errorType}, this, patchRedirect, false, "c211dea15d2306634c3666f5839334f8",
                4611686018427387904L, new Class[]{Detector.DetectionFailedType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorType}, this, patchRedirect, false,
                    "c211dea15d2306634c3666f5839334f8", new Class[]{Detector.DetectionFailedType.class}, Void.TYPE);
            return;
        }
        // Every failure type ends the session the same way: it is reported with the type in the
        // message, and showDetectionFailed opens the failure screen and closes this one.
        Sniffer.getInstance().reportError("qcs_r", "face_check_sdk", "onDetectionFailed:" + errorType);


        showDetectionFailed();

    }

    @Override
    public final void a(final long currentTime, final DetectionFrame frame) {
        if (PatchProxy.isSupport(new Object[]{new Long(currentTime), frame}, this, patchRedirect, false,
                "dfe6552636501ef6affb2da16830ba42", 4611686018427387904L,
                new Class[]{Long.TYPE, DetectionFrame.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(currentTime), frame}, this, patchRedirect, false,
                    "dfe6552636501ef6affb2da16830ba42", new Class[]{Long.TYPE, DetectionFrame.class}, Void.TYPE);
            return;
        }
        // Frames that arrive after ActivityUtils reports the activity invalid are dropped, so
        // views of a closing screen are not touched.
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        if (presenter.isDetectorReady()) {
            handleFrameQuality(frame);
            // 画脸部框
            faceMask.setFaceInfo(frame);
        } else {
            // While the presenter's detector is not ready, its not-ready tip replaces both the
            // quality checks and the face box.
            promptText.setVisibility(View.VISIBLE);
            promptText.setText(presenter.getNotReadyTip());
        }
    }

    /**
     * 显示人脸过大，遮挡和光照问题
     *
     * @param frame
     */
    private void handleFrameQuality(DetectionFrame frame) {
        if (PatchProxy.isSupport(new Object[]{frame}, this, patchRedirect, false, "e03684de612d559a532b2fdd50ba1b31",
                4611686018427387904L, new Class[]{DetectionFrame.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{frame}, this, patchRedirect, false,
                    "e03684de612d559a532b2fdd50ba1b31", new Class[]{DetectionFrame.class}, Void.TYPE);
            return;
        }
        // frameCounter increases on every call, even for a null frame. That is what allows the
        // throttled prompts below to fire. The checks run in a fixed order, and the first match
        // returns, so later checks and the quality manager are skipped for that frame. Example:
        // busy is false and x is 0.6. The first branch matches; if frameCounter is 11, the text is
        // replaced and the counter reset, otherwise the frame just returns.
        frameCounter++;
        if (frame != null) {
            com.megvii.livenessdetection.bean.b faceBean = frame.d();
            if (faceBean != null) {
                // The first two checks apply only before detection starts. Once busy is true,
                // frames fall through to the B check.
                if ((faceBean.x > 0.5 || faceBean.y > 0.5) && !busy) {
                    if (frameCounter > 10) {
                        frameCounter = 0;
                        promptText.setVisibility(View.VISIBLE);
                        promptText.setText(R.string.face_meglive_keep_eyes_open);
                    }
                    return;
                }

                if (faceBean.z > 0.5 && !busy) {
                    if (frameCounter > 10) {
                        frameCounter = 0;
                        promptText.setVisibility(View.VISIBLE);
                        promptText.setText(R.string.face_meglive_keep_mouth_open);
                    }
                    return;
                }

                // This check is not gated on busy, so the face_too_large hint can still appear
                // while actions are in progress.
                if (faceBean.B) {
                    if (frameCounter > 10) {
                        frameCounter = 0;
                        promptText.setVisibility(View.VISIBLE);
                        promptText.setText(R.string.face_too_large);
                    }
                    return;
                }
            }
            // Frames with no bean, or whose bean passed the checks above, are graded by the
            // quality manager when setupCamera has created one.
            if (qualityManager != null) {
                List<FaceQualityManager.FaceQualityErrorType> list = qualityManager.a(frame);
                // 显示错误提示语
                showQualityHint(list);
            }
        }
    }

    /**
     * 显示图片质量提示语
     *
     * @param errorTypes
     */
    private void showQualityHint(final List<FaceQualityManager.FaceQualityErrorType> errorTypes) {
        if (PatchProxy.isSupport(new Object[]{errorTypes}, this, patchRedirect, false,
                "94cdc6fc64d94cf6aea982be0285263f", 4611686018427387904L,
                new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorTypes}, this, patchRedirect, false,
                    "94cdc6fc64d94cf6aea982be0285263f", new Class[]{List.class}, Void.TYPE);
            return;
        }
        String str = presenter.getQualityTip(errorTypes);
        // An empty tip, or detection having started, hides the prompt immediately. This also hides
        // a hint left by the bean checks. A non-empty tip replaces the text only when frameCounter
        // exceeds 10, so a shown hint stays for at least that many frames.
        if (!TextUtils.isEmpty(str) && !busy) {
            if (frameCounter > 10) {
                frameCounter = 0;
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(str);
            }
        } else {
            promptText.setVisibility(View.GONE);
        }
    }

    private void submitDetectionData(String bestImage, Map<String, byte[]> frameMap) {
        if (PatchProxy.isSupport(new Object[]{bestImage, frameMap}, this, patchRedirect, false,
                "9970402809800f2ff6ff81806bcdebd5", 4611686018427387904L,
                new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bestImage, frameMap}, this, patchRedirect, false,
                    "9970402809800f2ff6ff81806bcdebd5", new Class[]{String.class, Map.class}, Void.TYPE);
            return;
        }
        // Passes the chosen image and frame data straight to the presenter; nothing is kept here.
        presenter.uploadDetectionData(bestImage, frameMap);
    }

    public final void showDetectionTip(final Detector.DetectionType detectionType) {
        if (PatchProxy.isSupport(new Object[]{detectionType}, this, patchRedirect, false,
                "4cdd7a605f715a7904024e923db77a23", 4611686018427387904L,
                new Class[]{Detector.DetectionType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detectionType}, this, patchRedirect, false,
                    "4cdd7a605f715a7904024e923db77a23", new Class[]{Detector.DetectionType.class}, Void.TYPE);
            return;
        }
        // Used for the first step by startDetectionTask and for later steps by a(DetectionFrame).
        // Clearing the mask means the next face box comes only from a fresh frame.
        faceHelper.showStepTip(detectionType);
        faceMask.setFaceInfo(null);
    }

    @Override
    public final void onCheckLicenseSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e3dd63a0518af6f2c66d727982aa2654",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e3dd63a0518af6f2c66d727982aa2654",
                    new Class[0], Void.TYPE);
            return;
        }
        Logger.log(TAG, "onCheckLicenseSuccess");
        // Order matters: setupCamera opens the camera and sizes the views before setupDetection
        // starts the preview and registers the listeners.
        setupCamera();
        setupDetection();
    }

    @Override
    public final void onNetworkError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f113633d2bcc5d62987678bd6865367d",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f113633d2bcc5d62987678bd6865367d",
                    new Class[0], Void.TYPE);
            return;
        }
        // Offers a reload, which asks the presenter to retry the license check, or an exit that
        // closes the screen.
        showNetErrorDialog();
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "51880d9aec25c4c3f8b0381588a3a585",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "51880d9aec25c4c3f8b0381588a3a585",
                    new Class[0], Void.TYPE);
            return;
        }
        // The bar is built once and made non-cancelable. show is skipped while finishing or when
        // the bar is already visible, so a dying activity gets no new window and repeated calls do
        // not stack.
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        if (!isFinishing() && !progressBar.isShowing()) {
            progressBar.show(getString(R.string.face_loading));
        }
    }

    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f4d1c6dd9a53583a2c17f21983bf0dd0",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f4d1c6dd9a53583a2c17f21983bf0dd0",
                    new Class[0], Void.TYPE);
            return;
        }
        // Safe to call before showLoading, because dismissDialog accepts a null dialog and ignores
        // exceptions.
        dismissDialog(progressBar);
    }

    @Override
    public final void showCameraPermissionDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "745dbd3143921aa1cee008b7e6a127af",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "745dbd3143921aa1cee008b7e6a127af",
                    new Class[0], Void.TYPE);
            return;
        }
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated calls do not stack dialogs.
        if (cameraDialog == null || !cameraDialog.isShowing()) {
            DetailContentView qcsContextDialog = new DetailContentView(this);
            qcsContextDialog.setContentDetail(R.string.face_detect_no_camera_msg);
            cameraDialog = new QcsDialog.Builder(this, getString(R.string.face_detect_no_camera_dialog_title))
                    .setContentView(qcsContextDialog).setNegativeText(R.string.face_dialog_cancel)
                    .setPositiveText(R.string.face_dialog_go_to_settings)
                    .setOnClickListener(this::onSettingsDialogClick).create();
            showDialog(cameraDialog);
            cameraPermissionDenied = true;
        }
    }

    private void onSettingsDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false,
                "ce41d490c4815d536e3c19a5a3b40d18", 4611686018427387904L,
                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false,
                    "ce41d490c4815d536e3c19a5a3b40d18", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Positive leaves this screen alive, so onResume can recheck after the user returns from
        // settings. Negative closes the screen. Other button codes do nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // 正向按钮，打开应用设置页
                openAppSettings();
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // 用户选择放弃，关闭页面
                dialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    private void openAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8a2c7fadbe0880125395e01ebb4447e",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8a2c7fadbe0880125395e01ebb4447e",
                    new Class[0], Void.TYPE);
            return;
        }
        Intent intent = createAppSettingsIntent();
        startActivity(intent);
    }

    /**
     * 创建APP设置页面的Intent
     *
     * @return 指定应用的设置页面的Intent
     */
    private Intent createAppSettingsIntent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "32423e00eb7c358727fc3f8ca9ae23bd",
                4611686018427387904L, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "32423e00eb7c358727fc3f8ca9ae23bd", new Class[0], Intent.class);
        }
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the intent start the settings page as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI naming this app makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's
        // own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    private void showNetErrorDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a393840719230ce8586a18aa122da5f2",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a393840719230ce8586a18aa122da5f2",
                    new Class[0], Void.TYPE);
            return;
        }
        // A fresh dialog is built on every call, and no reference to it is kept.
        DetailContentView qcsContextDialog = new DetailContentView(this);
        qcsContextDialog.setContentDetail(R.string.face_detect_no_net_msg);
        QcsDialog dialog = new QcsDialog.Builder(this, R.string.face_dialog_common_title)
                .setContentView(qcsContextDialog).setNegativeText(R.string.face_dialog_cancel)
                .setPositiveText(R.string.face_dialog_reload).setOnClickListener(this::onNetDialogClick).create();
        showDialog(dialog);
    }

    private void onNetDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false,
                "49189e1a07fa1c72a7c0da55dbfe573d", 4611686018427387904L,
                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false,
                    "49189e1a07fa1c72a7c0da55dbfe573d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // 正向按钮，再试一次
                if (presenter != null) {
                    presenter.retryCheckLicense();
                }
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // 用户选择放弃
                dialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onVerifyResult(FaceVerifyResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "e9dafd974a25ecb058585d5dd0efac80",
                4611686018427387904L,
                new Class[]{FaceVerifyResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false,
                    "e9dafd974a25ecb058585d5dd0efac80",
                    new Class[]{FaceVerifyResult.class}, Void.TYPE);
            return;
        }
        // A pass status launches the result screen with code 1 and the constants 2 and 3 in the
        // positions where the other branches pass remainTimes and totalTimes. Otherwise code 2 is
        // used when the result is not retryable and 3 when it is. In every case this screen
        // finishes afterwards.
        if (result.status.equals("IDENTIFY_PASS")) {
            FaceDetectFinishActivity.launch(this, 1, result.message, 2, 3, result.source, result.extra);
        } else {
            if (!result.retryable) {
                FaceDetectFinishActivity.launch(this, 2, result.message, result.remainTimes, result.totalTimes,
                        result.source, result.extra);
            } else {
                FaceDetectFinishActivity.launch(this, 3, result.message, result.remainTimes, result.totalTimes,
                        result.source, result.extra);
            }
        }
        finish();
    }

    @Override
    public final void showDetectionFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "826f021bcbb9648a0fedd4bff855890c",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "826f021bcbb9648a0fedd4bff855890c",
                    new Class[0], Void.TYPE);
            return;
        }
        // Uses the same code 2 as a non-retryable verify result, with no message, -1 for both
        // counts, 1 in the source position and an empty extra.
        FaceDetectFinishActivity.launch(this, 2, null, -1, -1, 1, "");
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "620223b62fabd440f9b2dbbb0282536e",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "620223b62fabd440f9b2dbbb0282536e",
                    new Class[0], Void.TYPE);
            return;
        }
        // super runs first, and the back event is reported after it.
        super.onBackPressed();

        reporter.onPageBack();
    }

    private void showDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "95a8d7ac934ce55963a695a9978c9dda",
                4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false,
                    "95a8d7ac934ce55963a695a9978c9dda", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Skipped while finishing or for a null dialog. Any exception from show() is swallowed, so
        // a dialog that cannot be attached never ends the activity.
        if (!isFinishing() && null != dialog) {
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "5a7ac4aed96c984e3f37b785a147289c",
                4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false,
                    "5a7ac4aed96c984e3f37b785a147289c", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Accepts null and swallows exceptions from dismiss, so it can be called in any state,
        // including from onDestroy.
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surface, new Integer(width),
                new Integer(height)}, this, patchRedirect, false, "d90a45969937946b8328a49445df9461",
                4611686018427387904L,
                new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)},
                    this, patchRedirect, false, "d90a45969937946b8328a49445df9461",
                    new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Set before starting the preview so the guard in startPreview passes.
        surfaceReady = true;
        Logger.log(TAG, "onSurfaceTextureAvailable");
        if (previewHelper != null) {
            previewHelper.start();
        }
    }

    private void setupDetection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "863d0f32f916bec409ce40dc5220d993",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "863d0f32f916bec409ce40dc5220d993",
                    new Class[0], Void.TYPE);
            return;
        }
        // Starts the preview at once in case the surface already exists; otherwise that call does
        // nothing, and previewHelper lets onSurfaceTextureAvailable run it later. This activity is
        // then registered with the presenter as its detection listener and preview callback.
        startPreview();
        // surface 稍后才可用时，由 onSurfaceTextureAvailable 再次开启预览
        previewHelper = this::startPreview;
        presenter.setDetectionListener((Detector.a) this);
        presenter.setPreviewCallback((Camera.PreviewCallback) this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself when it
        // is destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void startPreview() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d9d44057d88cf868041e19fc48d38276",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d9d44057d88cf868041e19fc48d38276",
                    new Class[0], Void.TYPE);
            return;
        }
        // Without a surface there is nothing to draw the preview on, so the call is a no-op until
        // onSurfaceTextureAvailable sets surfaceReady.
        if (surfaceReady) {
            Logger.log(TAG, "doPreview");
            presenter.startPreview(this, textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7fdb10022b4b76c819b337d7b48abfd0",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7fdb10022b4b76c819b337d7b48abfd0",
                    new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (handler != null) {
            // Removes every queued callback, including a startDetectionTask not yet run. busy
            // stays true, so beginDetection will not repost it until setupCamera runs again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 在onDestroy中释放资源
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "728faf33f5d8e95057d2a54e126f529a",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "728faf33f5d8e95057d2a54e126f529a",
                    new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();

        // Both stored dialogs are closed so neither outlives the activity. dismissDialog copes
        // with either being null.
        dismissDialog(progressBar);
        dismissDialog(cameraDialog);

        if (this.faceHelper != null) {
            this.faceHelper.release();
        }
        if (this.presenter != null) {
            // Detaching ends the presenter's reference to this view. Both release calls are
            // null-checked for the case where onCreate did not get far enough to create them.
            this.presenter.detachView(this);
        }

        reporter.onPageDestroy();
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
    }
}

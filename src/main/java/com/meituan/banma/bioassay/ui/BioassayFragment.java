/*
 * Runs a liveness check: the parent recorder fragment films video while camera preview frames go
 * to a BioassayController, which reports back through the action callbacks below. Fragment
 * arguments set the actions, the action whose frame counts as best, the fallback best-frame rule
 * and whether a failed action ends the check. When an action ends, a best frame is taken from that
 * action's strategy and a per-action result is stored. On pass or failure the best frame is saved,
 * timing and version fields are filled, and the result goes to the manager's result callback. A
 * one-second timer set after recording starts detects devices that deliver no preview frames while
 * recording, and it stops recording to get preview back.
 */
package com.meituan.banma.bioassay.ui;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.meituan.banma.bioassay.BioassayController;
import com.meituan.banma.bioassay.BioassayManager;
import com.meituan.banma.bioassay.CrashReporter;
import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.SoundManager;
import com.meituan.banma.bioassay.ActionPrompter;
import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.banma.bioassay.bean.ActionDetectResult;
import com.meituan.banma.bioassay.bean.BioassayDetectResult;
import com.meituan.banma.bioassay.bean.FrameSample;
import com.meituan.banma.bioassay.camera.CameraPreview;
import com.meituan.banma.bioassay.camera.MediaRecorderFragment;
import com.meituan.banma.bioassay.camera.util.BitmapSaver;
import com.meituan.banma.bioassay.camera.util.CameraFileUtil;
import com.meituan.banma.bioassay.sensor.SensorController;
import com.meituan.banma.bioassay.sensor.TimeoutSensor;
import com.meituan.banma.bioassay.sensor.TriggerListener;
import com.meituan.banma.bioassay.strategy.Strategy;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.RecorderState;
import com.meituan.banma.bioassay.utils.StorageConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活体检测视频录制页面
 */
public class BioassayFragment extends MediaRecorderFragment implements BioassayController.Callback {

    /**
     * Tag for every log line and crash report this fragment writes.
     */
    public static final String TAG4 = "BioassayFragment";
    public static final String VIDEO_FILE_NAME = "bioassay_video.mp4";
    /**
     * Upper bound, in pixels, for the shorter side of the saved best frame; saveBestFrame only
     * scales down, never up.
     */
    public static final float TARGET_IMAGE_SIZE = 500f;
    protected GuideView guideView;

    private BioassayController bioassayController;
    private SoundManager soundManager;
    private ActionPrompter actionPrompter;
    private SensorCallback sensorCallback;
    private BioassayDetectResult detectResult;
    // 最佳帧需要的动作类型
    private int bestFrameActionType;
    /**
     * When true, frames from actions other than bestFrameActionType, or that do not qualify, are
     * still kept, and the highest score wins. The constructor default is true, and the argument
     * also defaults to true.
     */
    private boolean takeBestFrameAnyway;
    /**
     * Candidate best frame for the whole session; once bestFrameLocked is true it has already been
     * saved, and checkBestFrame ignores later actions.
     */
    private FrameSample bestFrame;
    /**
     * Cleared in onDetectStart; finishDetection saves bestFrame only while this is false, which
     * stops a second save.
     */
    private boolean bestFrameLocked;
    //活体检测结束时间
    private long endTime;
    //活体检测开始时间
    private long startTime;

    /**
     * Posted by scheduleTimeout and removed by cancelTimeout; the same instance is needed so
     * removeCallbacks can find it.
     */
    private TimeoutTask timeoutTask = new TimeoutTask();
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * timeoutTask runs on that thread.
     */
    private Handler handler = new Handler();
    //响应结果是否降级处理
    private boolean resultDegrade = false;
    //当前是否正在做动作
    private boolean actionInProgress = false;

    public BioassayFragment() {
        takeBestFrameAnyway = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bio_fragment_bioassay_video_capture;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // A ViewStub can be inflated only once, so this belongs here and not in any step that may
        // repeat on the same view.
        guideView = inflateGuideView(view);
    }

    public GuideView inflateGuideView(View view) {
        ViewStub guideViewStub = (ViewStub) view.findViewById(R.id.guide_view);
        //初始化点头摇头动画view
        guideViewStub.setLayoutResource(R.layout.bio_view_guide_view);
        return (GuideView) guideViewStub.inflate();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new controller is made for each created view; onDestroyView stops and releases it.
        bioassayController = new BioassayController();

        //提示动画资源的指定
        Bundle bundle = getArguments();
        if (bundle != null) {
            //获取到最佳帧提取的动作
            bestFrameActionType = bundle.getInt("bestFrameActionType", 0);
            //是否在没有选定最佳帧时采取替代的最佳帧
            takeBestFrameAnyway = bundle.getBoolean("takeBestFrameAnyWay", true);

            // -1 when the argument is absent, and it is passed to the guide view unchanged.
            int imgResId = bundle.getInt("guide_img_res_id", -1);
            //获取到要执行的活体动作
            List<ActionBean> actionBeans = bundle.getParcelableArrayList("bioassayActions");
            //获取到是否对结果进行降级处理的参数
            resultDegrade = bundle.getBoolean("resultDegrade");

            //外部配置了活体检测动作时使用外部配置的动作
            if (actionBeans != null && !actionBeans.isEmpty()) {
                // Only a non-empty list replaces the controller's actions; a null or empty list
                // leaves the controller's own set.
                bioassayController.setActions(actionBeans);
            }

            if (guideView != null) {
                //从传入的参数中指定动画图片
                guideView.setGuideImgResId(imgResId);
            }
        }
        //设置检测的动作回调
        bioassayController.setCallback(this);
        // The callback is set before init so no controller event is missed.
        bioassayController.init(getActivity());

        //播放声音
        soundManager = new SoundManager();
        soundManager.init(getActivity());

        actionPrompter = new ActionPrompter();

        //初始化传感器
        SensorController.getInstance().init(getActivity());

        //活体检测结果
        detectResult = new BioassayDetectResult();
        // Results pile up here for the whole session; recordActionResult reads this list to drop
        // repeated action types.
        detectResult.actionDetectResultList = new ArrayList<>();
    }

    /**
     * cameraId和cameraPosition的对应
     */
    @Override
    public void updateCameraPosition() {
        // The front camera wins when both exist: front gives 1, back only gives 2, none gives 0.
        if (frontCameraId != -1) {
            this.cameraPosition = 1;
        } else if (backCameraId != -1) {
            this.cameraPosition = 2;
        } else {
            this.cameraPosition = 0;
        }
    }

    @Override
    public Camera.Parameters prepareParameters() {
        Camera.Parameters parameters = super.prepareParameters();

        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        LogUtils2.logLines(TAG4, new String[]{"supportedFocusModes: " + supportedFocusModes});
        // The supported list can be null, so continuous picture focus is set only when it is
        // listed.
        if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<String> supportedSceneModes = parameters.getSupportedSceneModes();
        LogUtils2.logLines(TAG4, new String[]{"supportedSceneModes: " + supportedSceneModes});
        // Portrait scene mode is used only when the device lists it, by the same null-safe check
        // as focus.
        if (supportedSceneModes != null && supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_PORTRAIT)) {
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_PORTRAIT);
        }

        // Turn on video stabilization if it is supported.
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
            LogUtils2.logLines(TAG4, new String[]{"isVideoStabilizationSupported: true"});
        } else {
            LogUtils2.logLines(TAG4, new String[]{"isVideoStabilizationSupported: false"});
        }

        return parameters;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the controller, preview callback, recording and sensors before the parent's pause
        // logic runs.
        resetDetection();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        soundManager.release();
        // Cancelling here stops a pending timeoutTask from calling recoverPreview after the view
        // is gone.
        cancelTimeout();
        SensorController.getInstance().release();
        bioassayController.stop();
        bioassayController.release();
        super.onDestroyView();
    }

    @Override
    public void startPreview() {
        super.startPreview();

        //关注预览接口的回调
        cameraPreview.setPreviewCallback(new CameraPreview.PreviewCallback() {
            @Override
            public void onFocusFailed() {
                getCamera(BioassayFragment.this).cancelAutoFocus();
                switchToPreviewFor(BioassayFragment.this);
            }

            @Override
            public void onPreviewStalled() {
                clearPreviewCallbackFor(BioassayFragment.this);
            }
        });
    }

    //最终保存视频的文件位置
    @Override
    public File createPictureFile() {
        // The same path is returned on every call, so each recording targets the same file name;
        // the mkdirs result is not checked.
        File movieDir = new File(com.meituan.banma.bioassay.utils.StorageConfig.ROOT_DIR + File.separator + "videos");
        if (!movieDir.exists()) {
            movieDir.mkdirs();
        }
        File mediaFile = new File(movieDir, VIDEO_FILE_NAME);
        return mediaFile;
    }

    /**
     * Only clears a pending timeout so a stale timer cannot fire once a new recorder is set up.
     */
    public void setupRecorder() {

        //重置超时消息
        cancelTimeout();
    }

    private void switchToPreview() {
        // Stays false until onActionStart, so onActionTip plays no error sound before the first
        // action.
        actionInProgress = false;
        // The flag is set by TimeoutTask and checked here, so once set, later calls skip recording
        // and only run detection.
        if (!RecorderState.isPreviewUnsupported()) {
            //录制时可以预览，开始录制
            startRecording();
            try {
                // Takes the camera back after recording starts so preview frames still reach this
                // process; a failure is only logged.
                camera.lock();
                camera.reconnect();
            } catch (IOException e) {
                LogUtils2.logError(TAG4, e);
            }

            //设定超时时间，对是否进行实时的视频预览能力进行控制
            scheduleTimeout();
        } else {
            LogUtils2.log(TAG4, "can not preview with recorder");
            CrashReporter.report(TAG4, "recorder error", "can not preview with recorder");
        }
        // The controller starts in both branches, so detection runs even when recording is
        // skipped.
        bioassayController.start();
        bioassayController.setDisplayOrientation(displayOrientation);
        // Each frame cancels the one-second timer, so timeoutTask runs only if no frame arrives
        // within one second of scheduleTimeout. Frames are passed on to the controller, which is
        // also a Camera.PreviewCallback.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                //收到预览帧，取消超时
                cancelTimeout();
                ((Camera.PreviewCallback) getBioassayController(BioassayFragment.this)).onPreviewFrame(data, cam);
            }
        });
    }

    private void recoverPreview() {
        // Recording stops first; then the controller is attached directly as the preview callback,
        // without the wrapper that cancels the timer.
        stopRecording();
        if (camera == null) {
            return;
        }
        try {
            camera.lock();
            camera.reconnect();
        } catch (IOException e) {
            LogUtils2.logError(TAG4, e);
        }
        camera.setPreviewCallback(bioassayController);

        LogUtils2.log(TAG4, "can not preview with recorder, stop recoder and reconnect to preview");
        CrashReporter.report(TAG4, "recorder error", "can not preview with recorder, stop recoder and reconnect to preview");
    }

    private void resetDetection() {
        // Full teardown of one session: controller, frame callback, recorder, then sensors.
        bioassayController.stop();
        clearPreviewCallback();
        stopRecording();
        unregisterSensors();
    }

    @Override
    public void onActionStart(ActionBean bmOcrActionVO) {
        // Callbacks may arrive after the activity starts finishing, so UI and sound are skipped
        // then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        //提示动作的图片
        if (guideView != null && getActivity() != null && !getActivity().isFinishing()) {
            guideView.showAction(bmOcrActionVO);
        }
        // Stops any sound still playing before the new action's prompt sound.
        soundManager.stop();
        soundManager.play(bmOcrActionVO.type);
        //当前正在进行动作，表明已经开始录制了
        actionInProgress = true;
    }

    @Override
    public void onActionProgress(ActionBean bmOcrActionVO, int progress) {
        if (guideView != null && getActivity() != null && !getActivity().isFinishing()) {
            guideView.setProgress(bmOcrActionVO, progress);
        }
    }

    @Override
    public void onActionHidden(ActionBean bmOcrActionVO) {
        if (guideView != null && getActivity() != null && !getActivity().isFinishing()) {
            guideView.hideAction(bmOcrActionVO);
        }
    }

    @Override
    public boolean onActionSuccess(ActionBean bmOcrActionVO) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        //项目成功的提示图片显示
        if (guideView != null) {
            guideView.showSuccess(bmOcrActionVO);
        }

        if (getView() != null) {
            // The next action starts after 1000 ms so the success image stays visible. With no
            // view nothing is posted, and the controller does not advance from here.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBioassayController(BioassayFragment.this).nextAction();
                }
            }, 1000);
        }
        soundManager.stop();
        // The best frame is checked before the result is stored, and both happen after the UI
        // update.
        checkBestFrame(bmOcrActionVO);
        recordActionResult(bmOcrActionVO, true);
        return true;

    }

    @Override
    public void onActionFailure(ActionBean bmOcrActionVO) {
        checkBestFrame(bmOcrActionVO);
        recordActionResult(bmOcrActionVO, false);
        soundManager.stop();
        //校验结果是否进行降级处理
        if (resultDegrade) {
            bioassayController.nextAction();
        } else {
            resetDetection();
            finishDetection(false);
        }
    }

    /**
     * Example with bestFrameActionType 2: a qualified frame from action 2 is locked and saved at
     * once. Otherwise, with fallback on, scores 0.6 then 0.8 keep 0.8, and an equal later score
     * keeps the earlier frame.
     */
    private void checkBestFrame(ActionBean action) {
        //如果最佳帧已经被锁住，不需要再选取最佳帧了
        if (bestFrameLocked) {
            return;
        }

        //获取正在做的动作对应的检测策略
        Strategy strategy = bioassayController.getStrategy(action.type);
        if (strategy != null) {
            LogUtils2.log(TAG4, "checkBestFrame");
            FrameSample frameSample = strategy.getBestFrame();
            if (frameSample != null) {
                if (action.type == bestFrameActionType && strategy.isQualified()) {
                    bestFrame = frameSample;
                    bestFrameLocked = true;
                    saveBestFrame(bestFrame);
                } else if (takeBestFrameAnyway) {
                    if (bestFrame == null) {
                        bestFrame = frameSample;
                    }
                    else if(frameSample.getScore() >bestFrame.getScore()){
                        bestFrame = frameSample;
                    }
                }
            }
            // Clearing the strategy's sample keeps a later check from seeing the same frame again.
            strategy.setBestFrame(null);
        }
    }

    private void saveBestFrame(FrameSample frameSample) {
        //上报最佳帧数据
        LogUtils2.log(TAG4, "onBestFrameDetected best mode=" + frameSample.mode + ", result=" + Arrays.toString(frameSample.analyzeData));
        detectResult.bestImageAnalyzeData = Arrays.toString(frameSample.analyzeData);
        detectResult.bestImageScore = frameSample.getScore();
        if (frameSample.data != null) {
            // Frame bytes are read as NV21 at the sample's own width and height.
            YuvImage yuvImage = new YuvImage(frameSample.data, ImageFormat.NV21, frameSample.width, frameSample.height, null);
            // Example: 720x1280 gives 500/720, about 0.69; a 480x640 frame gives about 1.04, which
            // is clamped to 1 below.
            float scale = TARGET_IMAGE_SIZE / Math.min(frameSample.width, frameSample.height);
            if (scale < 1) {
                scale = scale;
            } else {
                scale = 1;
            }
            // A new .jpg file is created under the Pictures folder for each save.
            File file = CameraFileUtil.createFile(getActivity(), StorageConfig.ROOT_DIR + "/Pictures/", ".jpg");
            //图片的压缩保存
            BitmapSaver.save(yuvImage, 80, scale, 360 - frameSample.rotation, file);
            if (BioassayManager.getInstance().getResultCallback() != null) {
                BioassayManager.getInstance().getResultCallback().onBestFrameSaved(file);

            }
        }
    }

    //记录活体检测动作的结果
    private void recordActionResult(ActionBean bmOcrActionVO, boolean isSuccess) {
        // Only the first result per action type is kept: a matching type returns early, and
        // entries with no action are skipped.
        for (ActionDetectResult result : detectResult.actionDetectResultList) {
            if (result.bmOcrActionVO == null) {
                continue;
            }
            if (result.bmOcrActionVO.type == bmOcrActionVO.type) {
                return;
            }
        }
        // This local shadows the session field, which is reached as this.detectResult below.
        ActionDetectResult detectResult = new ActionDetectResult();
        Strategy strategy = bioassayController.getStrategy(bmOcrActionVO.type);
        detectResult.bmOcrActionVO = bmOcrActionVO;
        detectResult.attempts = bioassayController.getStrategy(bmOcrActionVO.type).getAttempts();
        detectResult.frameDetectTime = strategy.getFrameDetectTime();
        detectResult.isSuccess = isSuccess ? 1 : 0;
        detectResult.spentTime = strategy.getSpentTime();
        this.detectResult.actionDetectResultList.add(detectResult);
    }

    //活体检测动作提醒
    @Override
    public void onActionTip(ActionBean bmOcrActionVO, int actionCheckState) {
        // A tip is shown only when the text is not empty and actionPrompter.canPrompt() returns
        // true.
        String tip = actionPrompter.getTip(actionCheckState);
        if (!TextUtils.isEmpty(tip) && actionPrompter.canPrompt()) {

            String currentTip = tip;
            if (guideView != null) {
                //显示动作提示
                guideView.showTip(currentTip, actionCheckState);
            }

            //当前正在进行动作，播放动作对应的错误语音音频
            if (actionInProgress) {
                // The sound id is the prompter's type plus 10, played only while an action is
                // under way.
                soundManager.play(actionPrompter.getSoundType(actionCheckState) + 10);
            }
        }
        // The video callback receives every tip, including empty or suppressed ones.
        if (BioassayManager.getInstance().getVideoCallback() != null) {
            BioassayManager.getInstance().getVideoCallback().onActionTip(actionCheckState, tip);
        }

    }

    @Override
    public void onDetectStart() {
        // Only the lock is cleared; a bestFrame from earlier stays as a fallback candidate.
        bestFrameLocked = false;
        //在开始做动作时再注册传感器
        registerSensors();

        //记录一下活体检测进入的时间
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onDetectPass() {
        resetDetection();
        finishDetection(true);
    }

    private void finishDetection(boolean isPassed) {
        // A locked frame was saved in checkBestFrame, so only an unlocked fallback is saved here.
        if (!bestFrameLocked && bestFrame != null) {
            saveBestFrame(bestFrame);
        }

        endTime = SystemClock.elapsedRealtime();
        // Elapsed milliseconds, cast to int: start 10000 and end 25500 give 15500.
        detectResult.totalTime = (int) (endTime - startTime);
        detectResult.liveDetectPass = isPassed ? 1 : 0;
        detectResult.liveDetectSDKVersion = BioassayManager.getInstance().getSdkVersion();
        detectResult.liveDetectModelVersion = BioassayManager.getInstance().getModelVersion();
        if (BioassayManager.getInstance().getResultCallback() != null) {
            if (isPassed) {
                BioassayManager.getInstance().getResultCallback().onDetectSuccess(detectResult);
            } else {
                BioassayManager.getInstance().getResultCallback().onDetectFailure(detectResult);
            }
        }
    }

    private void clearPreviewCallback() {
        if (camera != null) {
            try {
                // Exceptions from clearing the callback, such as on a released camera, are logged
                // and not thrown.
                camera.setPreviewCallback(null);
            } catch (Exception e) {
                LogUtils2.logError(TAG4, e);
            }
        }
    }

    private void registerSensors() {
        // A new listener is made on each registration, and unregisterSensors removes the most
        // recent one.
        sensorCallback = new SensorCallback();
        SensorController.getInstance().registerTriggerCallback((TriggerListener.Callback) sensorCallback);
        SensorController.getInstance().registerTimeoutListener((TimeoutSensor.TimeoutListener) sensorCallback);
    }

    private void unregisterSensors() {
        SensorController.getInstance().unregisterTriggerCallback((TriggerListener.Callback) sensorCallback);
        SensorController.getInstance().unregisterTimeoutListener((TimeoutSensor.TimeoutListener) sensorCallback);
    }

    /**
     * Runs when no preview frame arrived within one second of scheduling. It marks
     * recording-with-preview as unsupported for later sessions, then stops recording to get
     * preview back.
     */
    class TimeoutTask implements Runnable {
        @Override
        public void run() {
            //恢复预览
            RecorderState.setPreviewUnsupported(true);
            recoverPreviewFor(BioassayFragment.this);
        }
    }

    /**
     * Both a trigger and a timeout raise tip state 2 for the current action; idle does nothing.
     */
    class SensorCallback implements TriggerListener.Callback, TimeoutSensor.TimeoutListener {
        @Override
        public void onSensorTriggered() {
            onActionTip(getBioassayController(BioassayFragment.this).getCurrentAction(), 2);
        }

        @Override
        public void onSensorIdle() {

        }

        @Override
        public void onSensorTimeout() {
            onActionTip(getBioassayController(BioassayFragment.this).getCurrentAction(), 2);
        }
    }

    //超时计时消息
    public void scheduleTimeout() {
        // One-second window for the first preview frame after recording starts.
        handler.postDelayed(timeoutTask, 1000);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Static helpers used by the inner and anonymous classes above to reach this fragment's
     * camera, controller and private methods.
     */
    static Camera getCamera(BioassayFragment fragment) {
        return fragment.camera;
    }

    static void switchToPreviewFor(BioassayFragment fragment) {
        fragment.switchToPreview();
    }

    static void clearPreviewCallbackFor(BioassayFragment fragment) {
        fragment.clearPreviewCallback();
    }

    static BioassayController getBioassayController(BioassayFragment fragment) {
        return fragment.bioassayController;
    }

    static void recoverPreviewFor(BioassayFragment fragment) {
        fragment.recoverPreview();
    }

}

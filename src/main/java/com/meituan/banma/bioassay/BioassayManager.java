package com.meituan.banma.bioassay;

import android.content.Context;

import com.meituan.banma.bioassay.bean.BaseConfig;
import com.meituan.banma.bioassay.bean.BioassayDetectResult;
import com.meituan.banma.bioassay.bean.DetectConfig;

import java.io.File;

/**
 * 活体检测入口：保存接入方的配置与各类监听，检测界面经它回传结果
 */
public class BioassayManager {

    public static final String SDK_VERSION = "1.0.0";
    public static final String MODEL_VERSION = "luma-1";

    private static final BioassayManager INSTANCE = new BioassayManager();

    /**
     * 接入方配置
     */
    public BaseConfig config;

    /**
     * 本次检测的配置，为空时使用默认值
     */
    public DetectConfig detectConfig;

    private Context context;
    private DetectListener detectListener;
    private BioassayErrorListener errorListener;
    private WarnListener warnListener;
    private ActionListener actionListener;
    private BioassayLogger logger;
    private SoundPlayer soundPlayer;
    private SoundResourceCallback soundResourceCallback;

    private final ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onBestFrameSaved(File file) {
            DetectListener listener = detectListener;
            if (listener != null) {
                listener.onFileSaved(file);
            }
        }

        @Override
        public void onDetectSuccess(BioassayDetectResult result) {
            DetectListener listener = detectListener;
            if (listener != null) {
                listener.onDetectSuccess(result);
                listener.onDetectResult(result);
            }
        }

        @Override
        public void onDetectFailure(BioassayDetectResult result) {
            DetectListener listener = detectListener;
            if (listener != null) {
                listener.onDetectFailed(result);
                listener.onDetectResult(result);
            }
        }
    };

    private final VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onActionTip(int actionCheckState, String tip) {
            WarnListener listener = warnListener;
            if (listener != null) {
                listener.onWarn(actionCheckState, tip);
            }
        }
    };

    public static BioassayManager getInstance() {
        return INSTANCE;
    }

    public BioassayManager init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return context;
    }

    public BioassayManager setDetectListener(DetectListener detectListener) {
        this.detectListener = detectListener;
        return this;
    }

    public BioassayManager setErrorListener(BioassayErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public BioassayErrorListener getErrorListener() {
        return errorListener;
    }

    public BioassayManager setWarnListener(WarnListener warnListener) {
        this.warnListener = warnListener;
        return this;
    }

    public BioassayManager setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public BioassayManager setLogger(BioassayLogger logger) {
        this.logger = logger;
        return this;
    }

    public BioassayLogger getLogger() {
        return logger;
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    public SoundResourceCallback getSoundResourceCallback() {
        return soundResourceCallback;
    }

    /**
     * 检测结果回调，转给 DetectListener
     */
    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    /**
     * 动作提示回调，转给 WarnListener
     */
    public VideoCallback getVideoCallback() {
        return videoCallback;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getModelVersion() {
        return MODEL_VERSION;
    }

    /**
     * 检测界面退出时调用：清除本次检测的监听与配置
     */
    public void release() {
        detectListener = null;
        detectConfig = null;
    }

    /**
     * 检测结果。接入方按需实现其中的方法。
     */
    public interface DetectListener {

        default void onDetectResult(BioassayDetectResult detectResult) {
        }

        default void onBestFrame(BioassayDetectResult detectResult) {
        }

        /**
         * 最佳帧图片已保存
         */
        default void onFileSaved(File file) {
        }

        default void onDetectSuccess(BioassayDetectResult detectResult) {
        }

        default void onDetectFailed(BioassayDetectResult detectResult) {
        }
    }

    public interface ResultCallback {

        void onBestFrameSaved(File file);

        void onDetectSuccess(BioassayDetectResult result);

        void onDetectFailure(BioassayDetectResult result);
    }

    public interface VideoCallback {

        void onActionTip(int actionCheckState, String tip);
    }

    public interface WarnListener {

        void onWarn(int code, String msg);
    }

    public interface ActionListener {

        /**
         * 开始新动作，soundType 为动作类型
         */
        void onActionChanged(int soundType);

        void onActionsFinished();
    }

    public interface SoundPlayer {

        void play(int soundType);

        void stop();
    }

    public interface SoundResourceCallback {

        SoundManager.SoundItem getSound(int soundType);
    }
}

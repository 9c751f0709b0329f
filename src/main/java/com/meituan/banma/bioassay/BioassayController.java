/*
 * Stand-in for the face-algorithm engine's frame analysis, which cannot be had: faces, turns, eyes
 * and mouth are estimated from the preview frame's brightness.
 */
package com.meituan.banma.bioassay;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.banma.bioassay.bean.DetectConfig;
import com.meituan.banma.bioassay.bean.FrameSample;
import com.meituan.banma.bioassay.strategy.ShakeHeadStrategy;
import com.meituan.banma.bioassay.strategy.Strategy;
import com.meituan.banma.bioassay.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测流程：依次执行动作列表，把相机预览帧分析成 FrameSample 交给当前动作的策略，
 * 动作完成、超时和提示经 Callback 通知界面。
 * <p>
 * 帧分析（人脸检测与姿态估计）本应由人脸算法引擎完成；这里是不依赖引擎的简单替代：
 * 从 NV21 亮度平面估计有无人脸（亮度起伏）、左右/上下转动（左右、上下两半的亮度差）、
 * 眼部与嘴部区域的开合（对应横带相对整体的明暗）以及清晰度。
 */
public class BioassayController implements Camera.PreviewCallback {

    private static final String TAG = "BioassayController";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ActionBean> actions = new ArrayList<>();
    private final SparseArray<Strategy> strategies = new SparseArray<>();
    private Callback callback;
    private int displayOrientation;
    private int currentIndex = -1;
    private boolean running;
    private boolean waitingNext;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ActionBean action = getCurrentAction();
            if (!running || action == null) {
                return;
            }
            LogUtils2.log(TAG, "action timeout: " + action);
            waitingNext = true;
            if (callback != null) {
                callback.onActionFailure(action);
            }
        }
    };

    public BioassayController() {
        actions.add(new ActionBean(ActionBean.TYPE_SHAKE_HEAD, null));
    }

    public void setActions(List<ActionBean> actionBeans) {
        actions.clear();
        actions.addAll(actionBeans);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void init(Context context) {
        strategies.clear();
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    /**
     * 从第一个动作开始检测
     */
    public void start() {
        running = true;
        currentIndex = 0;
        if (callback != null) {
            callback.onDetectStart();
        }
        beginAction();
    }

    public void stop() {
        running = false;
        waitingNext = false;
        handler.removeCallbacks(timeoutTask);
    }

    public void release() {
        stop();
        strategies.clear();
    }

    /**
     * 结束当前动作，进入下一个；全部完成时通知检测通过
     */
    public void nextAction() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        ActionBean current = getCurrentAction();
        if (current != null && callback != null) {
            callback.onActionHidden(current);
        }
        currentIndex++;
        waitingNext = false;
        if (currentIndex >= actions.size()) {
            running = false;
            BioassayManager.ActionListener actionListener = BioassayManager.getInstance().getActionListener();
            if (actionListener != null) {
                actionListener.onActionsFinished();
            }
            if (callback != null) {
                callback.onDetectPass();
            }
            return;
        }
        beginAction();
    }

    public ActionBean getCurrentAction() {
        return currentIndex >= 0 && currentIndex < actions.size() ? actions.get(currentIndex) : null;
    }

    public Strategy getStrategy(int type) {
        Strategy strategy = strategies.get(type);
        if (strategy == null) {
            strategy = createStrategy(type);
            strategies.put(type, strategy);
        }
        return strategy;
    }

    private Strategy createStrategy(int type) {
        DetectConfig config = BioassayManager.getInstance().detectConfig;
        switch (type) {
            case ActionBean.TYPE_SHAKE_HEAD:
                return new ShakeHeadStrategy(config == null ? null : config.shakeHeadConfig);
            case ActionBean.TYPE_BLINK:
                return new BlinkStrategy();
            case ActionBean.TYPE_OPEN_MOUTH:
                return new OpenMouthStrategy();
            default:
                return new FrontFaceStrategy();
        }
    }

    private void beginAction() {
        ActionBean action = getCurrentAction();
        if (action == null) {
            return;
        }
        getStrategy(action.type).start();
        DetectConfig config = BioassayManager.getInstance().detectConfig;
        long timeout = config == null ? new DetectConfig().actionTimeoutMs : config.actionTimeoutMs;
        handler.postDelayed(timeoutTask, timeout);
        BioassayManager.ActionListener actionListener = BioassayManager.getInstance().getActionListener();
        if (actionListener != null) {
            actionListener.onActionChanged(action.type);
        }
        if (callback != null) {
            callback.onActionStart(action);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ActionBean action = getCurrentAction();
        if (!running || waitingNext || action == null || data == null) {
            return;
        }
        int width;
        int height;
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
        } catch (RuntimeException e) {
            LogUtils2.logError(TAG, e);
            return;
        }
        if (width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }
        FrameSample sample = analyze(data, width, height);
        sample.mode = action.type;
        sample.rotation = displayOrientation;
        if (!sample.hasFace()) {
            if (callback != null) {
                callback.onActionTip(action, ActionPrompter.STATE_NO_FACE);
            }
            return;
        }
        Strategy strategy = getStrategy(action.type);
        boolean done = strategy.process(sample);
        if (callback != null) {
            callback.onActionProgress(action, Math.min(99, strategy.getAttempts() * 100 / 16));
        }
        if (done) {
            waitingNext = true;
            handler.removeCallbacks(timeoutTask);
            if (callback != null) {
                callback.onActionSuccess(action);
            }
        }
    }

    /**
     * 亮度平面上的简单分析，见类注释
     */
    static FrameSample analyze(byte[] nv21, int width, int height) {
        FrameSample sample = new FrameSample();
        sample.data = nv21;
        sample.width = width;
        sample.height = height;
        sample.timestamp = android.os.SystemClock.elapsedRealtime();

        double sum = 0;
        double sumSq = 0;
        double left = 0;
        double right = 0;
        double top = 0;
        double bottom = 0;
        double eyes = 0;
        double mouth = 0;
        int eyeRows = 0;
        int mouthRows = 0;
        for (int y = 0; y < height; y++) {
            double rowSum = 0;
            int rowBase = y * width;
            for (int x = 0; x < width; x++) {
                int v = nv21[rowBase + x] & 0xff;
                rowSum += v;
                sumSq += (double) v * v;
                if (x < width / 2) {
                    left += v;
                } else {
                    right += v;
                }
            }
            sum += rowSum;
            if (y < height / 2) {
                top += rowSum;
            } else {
                bottom += rowSum;
            }
            if (y >= height * 30 / 100 && y < height * 45 / 100) {
                eyes += rowSum;
                eyeRows++;
            } else if (y >= height * 65 / 100 && y < height * 80 / 100) {
                mouth += rowSum;
                mouthRows++;
            }
        }
        int pixels = width * height;
        double mean = sum / pixels;
        double std = Math.sqrt(Math.max(0, sumSq / pixels - mean * mean));
        double half = pixels / 2.0;
        boolean face = std > 10 && mean > 20 && mean < 235;
        float yaw = (float) clamp((right / half - left / half) / Math.max(mean, 1) * 60, -45, 45);
        float pitch = (float) clamp((bottom / half - top / half) / Math.max(mean, 1) * 60, -45, 45);
        double eyeMean = eyeRows == 0 ? mean : eyes / (eyeRows * (double) width);
        double mouthMean = mouthRows == 0 ? mean : mouth / (mouthRows * (double) width);
        float eyeOpen = (float) clamp(100 - (mean - eyeMean) / Math.max(mean, 1) * 200, 0, 100);
        float mouthOpen = (float) clamp((mean - mouthMean) / Math.max(mean, 1) * 200, 0, 100);
        sample.analyzeData = new float[]{face ? 1 : 0, yaw, pitch, eyeOpen, eyeOpen, mouthOpen,
                (float) clamp(std * 2, 0, 100)};
        return sample;
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * 正视镜头：连续 FRAMES 帧正脸
     */
    static class FrontFaceStrategy extends Strategy {
        private static final int FRAMES = 5;
        private int frontal;
        private boolean done;

        FrontFaceStrategy() {
            super(null);
        }

        @Override
        public void start() {
            super.start();
            frontal = 0;
            done = false;
        }

        @Override
        public boolean detectShake(FrameSample sample) {
            int angle = sample.getAngle();
            frontal = angle > 40 && angle < 60 ? frontal + 1 : 0;
            done = frontal >= FRAMES;
            return done;
        }

        @Override
        public boolean isShaking() {
            return done;
        }
    }

    /**
     * 眨眼：睁眼 → 闭眼 → 睁眼
     */
    static class BlinkStrategy extends Strategy {
        private static final float OPEN = 60f;
        private static final float CLOSED = 30f;
        private int phase;
        private boolean done;

        BlinkStrategy() {
            super(null);
        }

        @Override
        public void start() {
            super.start();
            phase = 0;
            done = false;
        }

        @Override
        public boolean detectShake(FrameSample sample) {
            float eye = sample.getEyeOpen();
            if (phase == 0 && eye >= OPEN) {
                phase = 1;
            } else if (phase == 1 && eye <= CLOSED) {
                phase = 2;
            } else if (phase == 2 && eye >= OPEN) {
                phase = 3;
            }
            done = phase == 3;
            return done;
        }

        @Override
        public boolean isShaking() {
            return done;
        }
    }

    /**
     * 张嘴：闭嘴 → 张嘴
     */
    static class OpenMouthStrategy extends Strategy {
        private static final float OPEN = 50f;
        private static final float CLOSED = 20f;
        private int phase;
        private boolean done;

        OpenMouthStrategy() {
            super(null);
        }

        @Override
        public void start() {
            super.start();
            phase = 0;
            done = false;
        }

        @Override
        public boolean detectShake(FrameSample sample) {
            float mouth = sample.getMouthOpen();
            if (phase == 0 && mouth <= CLOSED) {
                phase = 1;
            } else if (phase == 1 && mouth >= OPEN) {
                phase = 2;
            }
            done = phase == 2;
            return done;
        }

        @Override
        public boolean isShaking() {
            return done;
        }
    }

    public interface Callback {

        void onDetectStart();

        void onActionStart(ActionBean action);

        void onActionProgress(ActionBean action, int progress);

        void onActionHidden(ActionBean action);

        boolean onActionSuccess(ActionBean action);

        void onActionFailure(ActionBean action);

        void onActionTip(ActionBean action, int actionCheckState);

        void onDetectPass();
    }
}

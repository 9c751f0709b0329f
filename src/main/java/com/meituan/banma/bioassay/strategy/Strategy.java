package com.meituan.banma.bioassay.strategy;

import android.os.SystemClock;

import com.meituan.banma.bioassay.bean.FrameSample;

/**
 * 单个动作的检测策略：逐帧判断动作是否完成，同时统计帧数、分析耗时并保留得分最高的人脸帧
 */
public abstract class Strategy {

    /**
     * 最佳帧得分达到该值才算合格
     */
    public static final float QUALIFIED_SCORE = 60f;

    protected final String configJson;

    private FrameSample bestFrame;
    private int attempts;
    private long frameDetectTime;
    private long startTime;
    private long endTime;

    public Strategy(String configJson) {
        this.configJson = configJson;
    }

    /**
     * 开始（或重新开始）一次动作检测
     */
    public void start() {
        attempts = 0;
        frameDetectTime = 0;
        bestFrame = null;
        startTime = SystemClock.elapsedRealtime();
        endTime = 0;
    }

    /**
     * 处理一帧，返回动作是否完成
     */
    public boolean process(FrameSample sample) {
        long begin = SystemClock.elapsedRealtime();
        attempts++;
        if (sample.hasFace() && (bestFrame == null || sample.getScore() > bestFrame.getScore())) {
            bestFrame = sample;
        }
        boolean done = detectShake(sample);
        frameDetectTime += SystemClock.elapsedRealtime() - begin;
        if (done) {
            endTime = SystemClock.elapsedRealtime();
        }
        return done;
    }

    /**
     * 判断这一帧后动作是否完成
     */
    public abstract boolean detectShake(FrameSample sample);

    /**
     * 最近一帧是否判定为动作完成
     */
    public abstract boolean isShaking();

    public FrameSample getBestFrame() {
        return bestFrame;
    }

    public void setBestFrame(FrameSample bestFrame) {
        this.bestFrame = bestFrame;
    }

    public boolean isQualified() {
        return bestFrame != null && bestFrame.getScore() >= QUALIFIED_SCORE;
    }

    public int getAttempts() {
        return attempts;
    }

    public long getFrameDetectTime() {
        return frameDetectTime;
    }

    /**
     * 动作开始到完成（未完成则到现在）的时长
     */
    public long getSpentTime() {
        if (startTime == 0) {
            return 0;
        }
        return (endTime == 0 ? SystemClock.elapsedRealtime() : endTime) - startTime;
    }
}

package com.meituan.banma.bioassay.bean;

/**
 * 一帧预览及其人脸分析结果。analyzeData 依次为：有无人脸(0/1)、偏航角(yaw，左负右正，度)、
 * 俯仰角(pitch)、左眼开度、右眼开度、嘴部开度(0~100)、清晰度(0~100)。
 */
public class FrameSample {

    public static final int INDEX_FACE = 0;
    public static final int INDEX_YAW = 1;
    public static final int INDEX_PITCH = 2;
    public static final int INDEX_LEFT_EYE = 3;
    public static final int INDEX_RIGHT_EYE = 4;
    public static final int INDEX_MOUTH = 5;
    public static final int INDEX_QUALITY = 6;

    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    /**
     * 分析时所检测的动作类型
     */
    public int mode;
    public float[] analyzeData;
    public long timestamp;

    public boolean hasFace() {
        return analyzeData != null && analyzeData.length > INDEX_FACE && analyzeData[INDEX_FACE] > 0;
    }

    private float value(int index) {
        return analyzeData != null && analyzeData.length > index ? analyzeData[index] : 0f;
    }

    /**
     * 摇头角度，映射到 1~99（50 为正脸）；没有人脸时为 -1
     */
    public int getAngle() {
        if (!hasFace()) {
            return -1;
        }
        int angle = Math.round(50 + value(INDEX_YAW));
        return Math.max(1, Math.min(99, angle));
    }

    /**
     * 帧得分：正脸程度与清晰度，越高越适合作为最佳帧
     */
    public float getScore() {
        if (!hasFace()) {
            return 0f;
        }
        float frontal = 100f - Math.min(100f, Math.abs(value(INDEX_YAW)) + Math.abs(value(INDEX_PITCH)));
        return (frontal + value(INDEX_QUALITY)) / 2f;
    }

    public float getEyeOpen() {
        return (value(INDEX_LEFT_EYE) + value(INDEX_RIGHT_EYE)) / 2f;
    }

    public float getMouthOpen() {
        return value(INDEX_MOUTH);
    }
}

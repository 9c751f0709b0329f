package com.meituan.banma.bioassay.camera.util;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * 个别机型的相机方向与预览尺寸特例：这些设备的照片方向固定，或只支持固定的预览尺寸
 */
public class OrientationHelper {

    /**
     * 照片方向固定的机型（型号全大写比较）
     */
    private static final List<String> FIXED_ROTATION_MODELS = Arrays.asList("NEXUS 5X");

    /**
     * 固定预览尺寸，0 表示无
     */
    public static int fixedPreviewWidth = 0;
    public static int fixedPreviewHeight = 0;

    public static boolean hasFixedPreviewSize() {
        return fixedPreviewWidth > 0 && fixedPreviewHeight > 0;
    }

    public static boolean isFixedRotationDevice() {
        return Build.MODEL != null && FIXED_ROTATION_MODELS.contains(Build.MODEL.toUpperCase());
    }

    /**
     * 系统层固定方向（如部分 ROM 已按传感器方向输出照片）
     */
    public static boolean isFixedRotationSystem() {
        return false;
    }
}

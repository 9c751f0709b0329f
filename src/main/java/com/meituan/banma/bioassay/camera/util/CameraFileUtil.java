package com.meituan.banma.bioassay.camera.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 相机文件与能力的工具方法
 */
public class CameraFileUtil {

    /**
     * 状态栏颜色：在原色上稍微调暗
     */
    public static int adjustStatusBarColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.9f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    private static File baseDir(Context context) {
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null && context != null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    /**
     * 在 dirPath（绝对路径，或相对于应用文件目录）下新建以时间命名的文件；失败为 null
     */
    public static File createFile(Context context, String dirPath, String extension) {
        File dir = new File(dirPath);
        if (!dir.isAbsolute()) {
            File base = baseDir(context);
            if (base == null) {
                return null;
            }
            dir = new File(base, dirPath);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, name + extension);
        try {
            return file.exists() || file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static File createImageFile(Context context, String dirPath, String extension) {
        return createFile(context, dirPath, extension);
    }

    /**
     * 可用的闪光灯模式（只保留 off/on/auto），不支持闪光灯时为空列表
     */
    public static List<String> getFlashModes(Context context, Camera.Parameters parameters) {
        List<String> modes = new ArrayList<>();
        boolean hasFlash = context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        List<String> supported = parameters == null ? null : parameters.getSupportedFlashModes();
        if (!hasFlash || supported == null) {
            return modes;
        }
        for (String mode : supported) {
            if (Camera.Parameters.FLASH_MODE_OFF.equals(mode) || Camera.Parameters.FLASH_MODE_ON.equals(mode)
                    || Camera.Parameters.FLASH_MODE_AUTO.equals(mode)) {
                modes.add(mode);
            }
        }
        return modes;
    }

    public static boolean isCameraSupported(Context context) {
        return context != null && (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                || Camera.getNumberOfCameras() > 0);
    }

    public static boolean isOrientationFixed() {
        return OrientationHelper.isFixedRotationDevice() || OrientationHelper.isFixedRotationSystem();
    }
}

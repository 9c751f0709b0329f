package com.meituan.banma.bioassay.utils;

/**
 * 录像状态：设备录像时能否同时回调预览帧（一次超时即记为不支持，本进程内有效）
 */
public class RecorderState {

    private static volatile boolean previewUnsupported = false;

    public static boolean isPreviewUnsupported() {
        return previewUnsupported;
    }

    public static void setPreviewUnsupported(boolean unsupported) {
        previewUnsupported = unsupported;
    }
}

package com.meituan.banma.bioassay.camera;

/**
 * 拍照页与宿主 Activity 之间的回调
 */
public interface CameraListener {

    void onPictureSaved(String path);

    void showPreview(String previewData);

    void onBackRequested();

    /**
     * 预览页确认使用图片；默认按图片已保存处理
     */
    default void onPictureConfirmed(String path) {
        onPictureSaved(path);
    }

    /**
     * 预览页要求重拍；默认回到拍照页
     */
    default void onRetry() {
        onBackRequested();
    }
}

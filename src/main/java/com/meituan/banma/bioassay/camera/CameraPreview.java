package com.meituan.banma.bioassay.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.banma.bioassay.utils.LogUtils2;

import java.io.IOException;

/**
 * 相机预览视图：Surface 建立后开始预览并对焦，销毁时停止预览，并按预览宽高比测量自身。
 * 预览开始、停止，对焦结束（onFocusFailed，成败皆报）和预览无法进行时告诉 PreviewCallback。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private final Camera camera;
    private int previewWidth;
    private int previewHeight;
    private PreviewCallback previewCallback;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
        requestLayout();
    }

    public void setPreviewCallback(PreviewCallback callback) {
        this.previewCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (previewWidth > 0 && previewHeight > 0 && width > 0) {
            height = (int) ((long) width * previewHeight / previewWidth);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            LogUtils2.log(TAG, "preview started");
            if (previewCallback != null) {
                previewCallback.onPreviewStarted();
            }
        } catch (IOException | RuntimeException e) {
            LogUtils2.logError(TAG, e);
            if (previewCallback != null) {
                previewCallback.onPreviewStalled();
            }
            return;
        }
        try {
            // 对焦成功（定焦相机总报成功）或失败都交给 onFocusFailed，检测由它开始
            camera.autoFocus((success, focusedCamera) -> onFocusFailed());
        } catch (RuntimeException e) {
            LogUtils2.logError(TAG, e);
            onFocusFailed();
        }
    }

    private void onFocusFailed() {
        if (previewCallback != null) {
            previewCallback.onFocusFailed();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (RuntimeException e) {
            LogUtils2.logError(TAG, e);
        }
        if (previewCallback != null) {
            previewCallback.onPreviewStopped();
        }
    }

    public interface PreviewCallback {

        default void onPreviewStarted() {
        }

        default void onPreviewStopped() {
        }

        /** 预览开始后的对焦结束了，成功或失败 */
        default void onFocusFailed() {
        }

        /** 预览无法开始 */
        default void onPreviewStalled() {
        }
    }
}

package com.meituan.banma.bioassay.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片的保存与解码
 */
public class BitmapSaver {

    /**
     * 按 JPEG 保存 bitmap；pixelFormat 为相机的图片格式，这里只用于选择压缩质量（非 JPEG 取 100）
     */
    public static void save(Bitmap bitmap, int pixelFormat, File file, SaveCallback callback) {
        Exception error = null;
        if (bitmap == null || file == null) {
            error = new IllegalArgumentException("bitmap or file is null");
        } else {
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, pixelFormat == android.graphics.ImageFormat.JPEG ? 90 : 100, out);
            } catch (IOException e) {
                error = e;
            }
        }
        if (callback != null) {
            callback.onComplete(error);
        }
    }

    /**
     * 把 NV21 预览帧按 quality 压成 JPEG，缩放 scale、旋转 rotation 度后写入 file
     */
    public static boolean save(YuvImage yuvImage, int quality, float scale, int rotation, File file) {
        if (yuvImage == null || file == null) {
            return false;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (!yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), quality, jpeg)) {
            return false;
        }
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null && (scale != 1f || rotation % 360 != 0)) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation % 360);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 按不超过 width×height 的尺寸解码图片文件
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

package com.sankuai.xm.base.util;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

public final class ImageUtil {
    private ImageUtil() {
    }

    public static boolean isGif(String format) {
        return format != null && format.equalsIgnoreCase("gif");
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static int readWidth(String path) {
        return Math.max(0, bounds(path).outWidth);
    }

    public static int readHeight(String path) {
        return Math.max(0, bounds(path).outHeight);
    }

    /** Rotation in degrees from the picture's EXIF data; 0 when it has none. */
    public static int readRotation(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Size to show a picture at: its longer side at most maxSize, its shorter at least minSize,
     * aspect kept; a rotation of 90 or 270 swaps the sides. Unknown sizes give a square of
     * minSize.
     */
    public static int[] calculateDisplaySize(int width, int height, int rotation, int maxSize, int minSize) {
        if (rotation == 90 || rotation == 270) {
            int t = width;
            width = height;
            height = t;
        }
        if (width <= 0 || height <= 0) {
            return new int[]{minSize, minSize};
        }
        float scale = Math.min(1f, maxSize / (float) Math.max(width, height));
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        if (Math.min(w, h) < minSize) {
            float up = minSize / (float) Math.min(w, h);
            w = Math.min(maxSize, Math.round(w * up));
            h = Math.min(maxSize, Math.round(h * up));
        }
        return new int[]{w, h};
    }
}

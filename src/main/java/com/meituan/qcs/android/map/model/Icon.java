package com.meituan.qcs.android.map.model;

import android.graphics.Bitmap;

/**
 * A marker icon.
 */
public class Icon {
    private final Bitmap bitmap;

    public Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

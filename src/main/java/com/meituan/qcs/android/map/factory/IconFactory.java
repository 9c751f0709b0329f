package com.meituan.qcs.android.map.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.android.map.model.Icon;

/**
 * Makes marker icons from resources (bitmaps or drawables) and bitmaps.
 */
public class IconFactory {

    public static Icon fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new Icon(bitmap);
    }

    public static Icon fromResource(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            Drawable d = ContextCompat.getDrawable(context, resId);
            if (d == null) {
                return null;
            }
            int w = Math.max(1, d.getIntrinsicWidth());
            int h = Math.max(1, d.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bitmap));
        }
        return new Icon(bitmap);
    }
}

package com.meituan.sankuai.navisdk_ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;

/**
 * Bitmaps of drawable resources, whatever kind of drawable they are, and marker icons made
 * from them.
 */
public class BitmapUtils {

    /**
     * @return the drawable drawn at its own size (1x1 when it has none), or null without context
     * or resource
     */
    public static Bitmap getBitmap(Context context, int resId) {
        if (context == null) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * @return a marker icon: the drawable (at least 24dp square) with text centred on it in white,
     * at textSizeDp; null without context or resource
     */
    public static BitmapDescriptor createPoiMarkerBitmap(Context context, int resId, String text, float textSizeDp) {
        Bitmap base = getBitmap(context, resId);
        if (base == null) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int minSize = Math.round(24 * density);
        int width = Math.max(base.getWidth(), minSize);
        int height = Math.max(base.getHeight(), minSize);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(Bitmap.createScaledBitmap(base, width, height, true), 0, 0, null);
        if (text != null && !text.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSizeDp * density);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, width / 2f, height / 2f - (fm.ascent + fm.descent) / 2f, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}

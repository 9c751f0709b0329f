package com.meituan.qcs.android.navi.meituan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.android.navi.base.IconProvider;

/**
 * Turn icons of the Meituan navigation SDK: icon type N is the drawable resource
 * mtnv_turn_icon_N; an unknown type gives null.
 */
public class DefaultIconProvider implements IconProvider {
    private static final String ICON_PREFIX = "mtnv_turn_icon_";

    @Override
    public Drawable getIconDrawable(Context context, int iconId) {
        if (context == null) {
            return null;
        }
        int resId = context.getResources().getIdentifier(ICON_PREFIX + iconId, "drawable", context.getPackageName());
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    @Override
    public Drawable getBitmapDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }
}

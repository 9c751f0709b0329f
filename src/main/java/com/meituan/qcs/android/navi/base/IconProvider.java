package com.meituan.qcs.android.navi.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Icons of the navigation view (turn arrows, cameras …) by id.
 */
public interface IconProvider {
    Drawable getIconDrawable(Context context, int iconId);

    Drawable getBitmapDrawable(Bitmap bitmap);
}

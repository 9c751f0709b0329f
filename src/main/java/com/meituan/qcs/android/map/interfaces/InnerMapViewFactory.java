package com.meituan.qcs.android.map.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

/**
 * Makes an SDK's map view with its presenter, as a surface view or a texture view.
 */
public interface InnerMapViewFactory {
    Pair<? extends View, InnerMapPresenter> createInnerMapView(Context context, AttributeSet attributeSet, int defStyle);

    Pair<? extends View, InnerMapPresenter> createInnerTextureMapView(Context context, AttributeSet attributeSet, int defStyle);
}

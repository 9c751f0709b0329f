package com.sankuai.xm.chatkit.widget.shape;

import android.graphics.Paint;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What a shaped view keeps: its shape (a plain one until set), its bounds and the paint of its
 * drawing layer.
 */
public class ShapeState {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Shape shape = new Shape();
    public final RectF bounds = new RectF();
    public final Paint layerPaint = new Paint();
}

package com.sankuai.xm.chatkit.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The outline of a shaped view: before its children draw, the canvas is clipped to a rounded
 * rectangle; after, a border is drawn. Plain shapes have no corners and no border.
 */
public class Shape {
    protected final RectF bounds = new RectF();
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public Shape() {
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBounds(RectF rect) {
        bounds.set(rect);
    }

    protected float cornerRadius() {
        return 0f;
    }

    protected float borderWidth() {
        return 0f;
    }

    protected int borderColor() {
        return 0;
    }

    public void beforeDraw(Canvas canvas) {
        float r = cornerRadius();
        if (r > 0f) {
            clip.reset();
            clip.addRoundRect(bounds, r, r, Path.Direction.CW);
            canvas.clipPath(clip);
        }
    }

    public void afterDraw(Canvas canvas) {
        float w = borderWidth();
        if (w > 0f) {
            borderPaint.setStrokeWidth(w);
            borderPaint.setColor(borderColor());
            float r = cornerRadius();
            RectF inner = new RectF(bounds.left + w / 2, bounds.top + w / 2, bounds.right - w / 2, bounds.bottom - w / 2);
            canvas.drawRoundRect(inner, r, r, borderPaint);
        }
    }
}

/*
 * Paints a solid shape with one edge bowed into a curve. setPercent, setColor and setWaveDirection
 * hold the state that draw reads on each call. draw rebuilds one reused Path from the current
 * bounds every time, so a change of size needs no extra handling. Alpha and color filter act on
 * the shared paint.
 */
package com.meituan.qcsr.android.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Fill drawable with a wavy edge at the top or bottom; the wave depth is a
 * percentage of the drawable's height.
 */
public class WaveClipDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WaveDirection {}

    /**
     * Wave depth as a fraction of the height, from 0 to 1; 0 draws a plain rectangle.
     */
    private float percent;
    /**
     * 1 puts the curve on the top edge; any other value, including the default 0, puts it on the
     * bottom edge.
     */
    private int waveDirection;

    private Paint paint = new Paint();
    private final Path path = new Path();

    public WaveClipDrawable(@ColorInt int color) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        setColor(color);
    }

    /**
     * Rejects values outside 0..1 with IllegalArgumentException. Unlike setColor and
     * setWaveDirection it does not call invalidateSelf, so the new depth appears at the next draw
     * something else triggers.
     */
    public void setPercent(float percent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{percent}, this, changeQuickRedirect, false, 7572)) {
            PatchProxy.accessDispatchVoid(new Object[]{percent}, this, changeQuickRedirect, false, 7572);
        } else {
            if (percent < 0 || percent > 1) {
                throw new IllegalArgumentException("percent should between 0 and 1");
            }

            this.percent = percent;
        }
    }

    public void setColor(int color) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, 7569)) {
            PatchProxy.accessDispatchVoid(new Object[]{color}, this, changeQuickRedirect, false, 7569);
        } else {
            // Invalidates only when the color actually changes.
            if (paint.getColor() != color) {
                paint.setColor(color);
                invalidateSelf();
            }
        }
    }

    public void setWaveDirection(@WaveDirection int direction) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(direction)}, this,
                changeQuickRedirect, false, 7571)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(direction)}, this,
                    changeQuickRedirect, false, 7571);
        } else {
            if (direction != waveDirection) {
                waveDirection = direction;
                invalidateSelf();
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false,
                7573)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false,
                    7573);
        } else {
            // Zero depth fills only the bounds with a plain rectangle drawn with the paint.
            if (percent == 0) {
                canvas.save();
                canvas.drawRect(getBounds(), paint);
                canvas.restore();
            } else {
                Rect bounds = getBounds();

                path.reset();

                // wave depth in pixels
                int y = (int) ((bounds.bottom - bounds.top) * percent);

                int sx = bounds.left;
                // Halving each edge before adding keeps the sum within int range. With odd edges
                // the result can sit one pixel left of the exact centre: left 3 and right 5 give 1
                // + 2 = 3, not 4.
                int mx = bounds.left / 2 + bounds.right / 2;
                int ex = bounds.right;
                // Top wave: the corners sit y below the top and the control point sits y above it.
                // A quadratic's midpoint lies halfway between the chord and the control point, so
                // the middle of the curve just touches bounds.top. With y 50, the corners are at
                // top+50, the middle is at top, and everything beneath is filled down to the
                // bottom.
                if(waveDirection == 1){
                    int sy = bounds.top + y;
                    int my = bounds.top - y;
                    int ey = bounds.top + y;

                    path.moveTo(bounds.left, bounds.bottom);
                    path.lineTo(sx, sy);
                    path.quadTo(mx, my, ex, ey);
                    path.lineTo(bounds.right, bounds.bottom);
                    path.close();
                }else{
                    int sy = bounds.bottom - y;
                    int my = bounds.bottom + y;
                    int ey = bounds.bottom - y;

                    path.moveTo(bounds.left, bounds.top);
                    path.lineTo(sx, sy);
                    path.quadTo(mx, my, ex, ey);
                    path.lineTo(bounds.right, bounds.top);
                    path.close();
                }

                canvas.save();
                canvas.drawPath(path, paint);
                canvas.restore();

            }
        }
    }

    /**
     * Alpha and color filter change only the paint; no invalidateSelf is issued here.
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{alpha}, this, changeQuickRedirect, false, 7574)) {
            PatchProxy.accessDispatchVoid(new Object[]{alpha}, this, changeQuickRedirect, false, 7574);
        } else {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{colorFilter}, this, changeQuickRedirect, false, 7575)) {
            PatchProxy.accessDispatchVoid(new Object[]{colorFilter}, this, changeQuickRedirect, false, 7575);
        } else {
            paint.setColorFilter(colorFilter);
        }
    }

    /**
     * TRANSLUCENT because the part of the bounds beyond the curve is left unpainted.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The level does not affect draw; any change only triggers a redraw and reports true.
     */
    @Override
    protected boolean onLevelChange(int level) {
        boolean ret = false;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{level}, this, changeQuickRedirect, false, 7576)) {
            ret = (boolean) PatchProxy.accessDispatch(new Object[]{level}, this, changeQuickRedirect, false, 7576);
        } else {
            super.onLevelChange(level);
            invalidateSelf();
            ret = true;
        }

        return ret;
    }
}

/*
 * Wraps its children in a rounded frame: drawing is clipped to a rounded rectangle inset by a
 * one-pixel padding, and that outline is then stroked in a color taken from the background. The
 * constructor reads the corner radii from styled attributes and switches to a software layer;
 * onSizeChanged rebuilds the paths from the current size; draw and drawChild clip to clipPath,
 * draw, restore and stroke that same path. The stroke paint is built lazily on the first draw, and
 * draw expects onSizeChanged to have set clipPath first. Each method first asks PatchProxy whether
 * a replacement is registered and, if so, dispatches to it and skips its own body.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

/**
 * 有圆角的viewgroup
 */
public class RoundedViewGroup extends FrameLayout {

    /**
     * Shared by every instance and passed to each PatchProxy check; while it allows no redirect,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Corner radii in pixels, in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left; zero means the default small radius is used.
     */
    private float[] radii;

    /**
     * Inset in pixels applied on every side, both as view padding and as the clip rectangle's
     * margin.
     */
    private int padding;
    private float strokeWidth;

    private Paint strokePaint;
    private Path clipPath;
    private Path outerPath;
    private Path innerPath;

    public RoundedViewGroup(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "afff48618d4f5feeaefd9f1dbdf9f2c5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "afff48618d4f5feeaefd9f1dbdf9f2c5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public RoundedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7ffce795bbf39786ea0e381c5366fd59", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7ffce795bbf39786ea0e381c5366fd59", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // The defaults are set only after the patch check, so a redirected constructor leaves
        // these fields unset.
        this.radii = new float[4];
        this.padding = 1;
        this.strokeWidth = 1f;
        this.strokePaint = null;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedViewGroup, 0, 0);
        radii[0] = ta.getDimensionPixelSize(0, 0);
        radii[1] = ta.getDimensionPixelSize(1, 0);
        // Slot 2 reads attribute index 3 and slot 3 reads index 2, so the two bottom corners are
        // swapped relative to the attribute order.
        radii[2] = ta.getDimensionPixelSize(3, 0);
        radii[3] = ta.getDimensionPixelSize(2, 0);

        // Children are laid out one pixel inside the edges, matching the inset of clipPath.
        setPadding(padding, padding, padding, padding);
        ta.recycle();
        fix();
    }


    /**
     * Returns a ColorDrawable background's color; any other or missing background yields
     * Color.BLACK, which callers treat as "no color found".
     */
    private int getBackgroundColor(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c52562d8f47d617eb7bbb180a5bf0039", 4611686018427387904L, new Class[]{View.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c52562d8f47d617eb7bbb180a5bf0039", new Class[]{View.class}, Integer.TYPE)).intValue();
        }
        if (view.getBackground() instanceof ColorDrawable) {
            return ((ColorDrawable) view.getBackground()).getColor();
        } else {
            return Color.BLACK;
        }
    }

    private void buildPaths() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7d839f0716023d8c158534e1b15cc2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7d839f0716023d8c158534e1b15cc2a", new Class[0], Void.TYPE);
            return;
        }
        // Each corner takes two entries (x and y radius), all first set to the small radius; e.g.
        // at density 2 every corner defaults to 8px.
        float[] radiiArray = new float[8];
        Arrays.fill(radiiArray, getSmallRadius());

        // Only positive radii override the default, so a 0 attribute gives the small radius, not a
        // square corner.
        for (int i = 0; i < 4; i++) if (radii[i] > 0) {
            radiiArray[i * 2] = radiiArray[i * 2 + 1] = radii[i];
        }

        int width = getWidth();
        int height = getHeight();

        // E.g. 100x50 with padding 1 gives the rect (1, 1, 99, 49); this is the path used for both
        // clipping and stroking.
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(padding, padding, width - padding, height - padding), radiiArray, Path.Direction.CW);

        outerPath = new Path();
        outerPath.addRoundRect(new RectF(0, 0, width, height), radiiArray, Path.Direction.CW);

        innerPath = new Path();
        innerPath.addRoundRect(new RectF(0, 0, width - 2 * padding, height - 2 * padding), radiiArray, Path.Direction.CW);
    }

    /**
     * Runs once: after strokePaint exists, later background changes do not alter the stroke color.
     */
    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "678e11732c76b28f39e3e014b666f1b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "678e11732c76b28f39e3e014b666f1b8", new Class[0], Void.TYPE);
            return;
        }
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            int color = getBackgroundColor(this);
            // A genuinely black own background is treated like a missing one, so the first child's
            // color is tried; if that too is missing, the stroke stays black.
            if (color == Color.BLACK && getChildCount() > 0) {
                color = getBackgroundColor(getChildAt(0));
            }
            strokePaint.setColor(color);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setAntiAlias(true);
        }
    }

    /**
     * Default corner radius of 4dp converted to pixels with the display density.
     */
    private float getSmallRadius() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65320f748b6019e7a3832ef00d96f9bd", 4611686018427387904L, new Class[0], Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65320f748b6019e7a3832ef00d96f9bd", new Class[0], Float.TYPE)).floatValue() : 4 * getResources().getDisplayMetrics().density;
    }

    /**
     * Called last in the constructor, after the attributes are read and recycled.
     */
    private void fix() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70ef171b4d84cada9edd2738300e0d50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70ef171b4d84cada9edd2738300e0d50", new Class[0], Void.TYPE);
            return;
        }
        // render this view in a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "ec3db3e4f81d4379481612c1a574072c", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "ec3db3e4f81d4379481612c1a574072c", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        initPaint();
        canvas.save();
        canvas.clipPath(clipPath);
        // Backgrounds and children are drawn under the rounded clip; restore removes it so the
        // stroke is not cut in half by its own clip edge.
        super.draw(canvas);
        canvas.restore();
        // The stroke is centred on clipPath, so with width 1 it covers half a pixel on each side
        // of the rounded edge.
        canvas.drawPath(clipPath, strokePaint);
    }


    /**
     * Clips each child to the same rounded path and strokes the outline again after each one, so a
     * child drawn past the corner cannot cover the border.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (PatchProxy.isSupport(new Object[]{canvas, child, new Long(drawingTime)}, this, changeQuickRedirect, false, "f965a1e36aef21607042667eb48ba6ab", 4611686018427387904L, new Class[]{Canvas.class, View.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{canvas, child, new Long(drawingTime)}, this, changeQuickRedirect, false, "f965a1e36aef21607042667eb48ba6ab", new Class[]{Canvas.class, View.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        initPaint();

        canvas.save();
        canvas.clipPath(clipPath);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();

        canvas.drawPath(clipPath, strokePaint);

        return result;
    }


    /**
     * postInvalidate schedules a redraw even when called off the UI thread, so state changes such
     * as pressed are repainted.
     */
    @Override
    public void drawableStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad464932deab4e9c2fc8560eb3050355", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad464932deab4e9c2fc8560eb3050355", new Class[0], Void.TYPE);
            return;
        }
        super.drawableStateChanged();
        postInvalidate();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "019d2ce4c2b40cb3e04cf581793ab5a1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "019d2ce4c2b40cb3e04cf581793ab5a1", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Paths depend on width and height, so they are rebuilt on every size change, after the
        // superclass has recorded the new size.
        buildPaths();
    }
}

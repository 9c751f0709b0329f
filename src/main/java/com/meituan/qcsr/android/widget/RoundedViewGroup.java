/*
 * A FrameLayout that clips its own drawing, and each child, to a rounded rectangle with separate
 * corner radii, then strokes that outline as a border. Radii are read once in the constructor, and
 * onSizeChanged rebuilds the outline from the current size. draw and drawChild both clip to that
 * outline, then stroke it with a paint that is built on first draw. The paint takes its color from
 * the view's own ColorDrawable background, or else from its first child's.
 */
package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcsr.android.R;

import java.util.Arrays;

/**
 * 四个角可以单独设置圆角的 ViewGroup，带边框。
 */
public class RoundedViewGroup extends FrameLayout {

    private Path clipPath;
    private Path outerPath;
    private Path innerPath;
    /** 左上、右上、右下、左下四个圆角半径 */
    private float[] cornerRadii = new float[4];
    /** 边框宽度 */
    private int borderWidth = 1;
    /** 边框画笔宽度 */
    private float strokeWidth = 1;
    /** 边框画笔 */
    private Paint strokePaint = null;

    public RoundedViewGroup(Context context) {
        this(context, null);
    }

    public RoundedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedViewGroup, 0, 0);
        // Slots follow the order top-left, top-right, bottom-right, bottom-left, so styleable
        // index 3 fills slot 2 and index 2 fills slot 3. A missing attribute gives 0, which later
        // means the default small radius.
        cornerRadii[0] = a.getDimensionPixelSize(0, 0);
        cornerRadii[1] = a.getDimensionPixelSize(1, 0);
        cornerRadii[2] = a.getDimensionPixelSize(3, 0);
        cornerRadii[3] = a.getDimensionPixelSize(2, 0);
        // Padding equal to the border width keeps children inside the same inset that clipPath
        // uses.
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        a.recycle();

        useSoftwareLayer();
    }

    private void useSoftwareLayer() {
        // 使用软件渲染层
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void updateClipPaths() {
        // 未设置半径的角使用默认小圆角
        float smallRadius = getSmallRadius();
        // Eight values, an x and a y radius per corner. For example, at density 2 every pair
        // starts at 8 px, and cornerRadii[1] = 20 sets radii[2] and radii[3] to 20, rounding only
        // the top-right corner further.
        float[] radii = new float[8];
        Arrays.fill(radii, smallRadius); // 默认圆角 4dp
        for (int i = 0; i < 4; i ++) {
            if (cornerRadii[i] > 0) {
                radii[i * 2] = radii[i * 2 + 1] = cornerRadii[i];
            }
        }

        int w = getWidth(), h = getHeight(), r = borderWidth;
        clipPath = new Path();
        // The rectangle is inset by the border width, so a 100 x 50 view gives (1, 1, 99, 49).
        clipPath.addRoundRect(new RectF(r, r, w - r, h - r), radii, Path.Direction.CW);

        outerPath = new Path();
        outerPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);

        innerPath = new Path();
        innerPath.addRoundRect(new RectF(0, 0, w - r * 2, h - r * 2), radii, Path.Direction.CW);
    }

    private void ensureStrokePaint() {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            // 边框颜色取自身背景色，无背景色时取第一个子 View 的背景色
            int color = getBackgroundColor(this);
            // Black doubles as the result for "no color background", so a view whose own
            // background really is black also takes the first child's color.
            if (color == Color.BLACK && getChildCount() > 0) {
                color = getBackgroundColor(getChildAt(0));
            }
            // The color is fixed here once; later background changes do not reach the border.
            strokePaint.setColor(color);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setAntiAlias(true);
        }
    }

    private float getSmallRadius() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    public int getBackgroundColor(View view) {
        int defaultColor = Color.BLACK;
        Drawable drawable = view.getBackground();
        if (drawable instanceof ColorDrawable) {
            defaultColor = ((ColorDrawable) drawable).getColor();
        }
        return defaultColor;
    }

    @Override
    public void draw(Canvas canvas) {
        ensureStrokePaint();

        canvas.save();
        // Clipping before super.draw confines background and content to the rounded shape. The
        // stroke comes after restore so it is not clipped.
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
        canvas.drawPath(clipPath, strokePaint);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        ensureStrokePaint();

        canvas.save();
        // Each child is clipped on its own and the border is stroked again over it, so no child
        // paints across the rounded edge.
        canvas.clipPath(clipPath);

        final boolean more = super.drawChild(canvas, child, drawingTime);

        canvas.restore();
        canvas.drawPath(clipPath, strokePaint);

        return more;
    }

    /**
     * 状态改变时重绘
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The outline depends on width and height, and draw uses it, so it must be rebuilt on
        // every size change.
        updateClipPaths();
    }
}

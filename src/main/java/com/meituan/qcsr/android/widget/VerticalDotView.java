/*
 * Draws a vertical column of equally spaced filled circles, centred horizontally and vertically in
 * the padded area. initAttributes reads color, radius and spacing from XML once and builds the
 * paint. onDraw then works out how many whole dots fit and where the first one goes.
 */
package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.qcsr.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalDotView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint paint;
    /**
     * NaN in spacing or radius means unset, and onDraw then uses half the content width.
     */
    private float dotSpacing;
    private float dotRadius;
    private int dotColor;

    public VerticalDotView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public VerticalDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public VerticalDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7577)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7577);
        } else {
            // Start from unset sizes and gray, so a view built in code without attributes still
            // draws.
            dotRadius = Float.NaN;
            dotSpacing = Float.NaN;
            dotColor = Color.GRAY;
            if (context != null && attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalDotView);
                if (ta != null) {
                    // Styleable entries are read by position: 1 radius, 2 spacing, 0 color.
                    dotRadius = ta.getDimension(1, Float.NaN);

                    dotSpacing = ta.getDimension(2, Float.NaN);

                    dotColor = ta.getColor(0, Color.GRAY);
                    ta.recycle();
                }
            }

            // The paint takes dotColor once here; dotColor is not read again.
            paint = new Paint();
            paint.setColor(dotColor);
            paint.setAntiAlias(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 7578)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 7578);
        } else {
            super.onDraw(canvas);

            int dotAvail = 0;
            float offset = 0f;
            float h = this.getHeight() - getPaddingTop() - getPaddingBottom();
            // The int difference is halved before the result becomes a float, so an odd width
            // rounds down; for example, a content width of 9 gives 4.
            float w = (this.getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            float radius = Float.isNaN(dotRadius) ? w : dotRadius;
            float spacing = Float.isNaN(dotSpacing) ? w : dotSpacing;
            // Dots are drawn only if one fits the height and the pitch is positive. For h 100,
            // radius 5 and spacing 10: left is 90, pitch is 20, 5 dots are drawn and the offset is
            // 10. Half the offset goes above the first dot, so the 90-pixel column sits centred.
            if (h >= 2f * radius && spacing + 2f * radius > 0) {
                float left = h - (2f * radius);
                offset = left % (spacing + 2f * radius);
                dotAvail = (int) (left / (spacing + 2f * radius) + 1);
            }

            // cx centres on the full width, ignoring padding.
            int cx = this.getWidth() / 2;
            float cy = offset / 2 + (getPaddingTop() + radius);

            for (int i = 0; i < dotAvail; i++) {
                canvas.drawCircle(cx, cy, radius, paint);
                cy += spacing + 2 * radius;
            }
        }
    }
}

/*
 * Draws a single column of equal filled circles, centered horizontally and spread over the padded
 * height. Radius, spacing and color come from XML attributes in initAttributes. onDraw works out
 * how many dots fit and splits the leftover height evenly above and below the column.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalDotView extends View {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Zero unless set from XML. With the one-argument constructor, both stay 0, and onDraw then
     * draws no dots.
     */
    private float dotRadius;
    private float dotSpacing;
    private int dotColor;

    /**
     * Replaced in initAttributes with an anti-aliased paint in dotColor. A view built without
     * attributes keeps this default paint.
     */
    private Paint paint = new Paint();

    public VerticalDotView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e5b3ecf599562102405ad4046e274136", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e5b3ecf599562102405ad4046e274136", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public VerticalDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "4493943c11f57dd50be8fdaaa0949650", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "4493943c11f57dd50be8fdaaa0949650", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initAttributes(context, attrs);
        }
    }

    public VerticalDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e583ec09a913ee89e0d26d81e5030967", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e583ec09a913ee89e0d26d81e5030967", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initAttributes(context, attrs);
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "5c7a6250a3a553a012d108acee9ef707", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "5c7a6250a3a553a012d108acee9ef707", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Without attributes, the fields keep their zero defaults and the paint is not replaced.
        if (context == null || attributeSet == null) {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.VerticalDotView);
        if (attributes != null) {
            // Half the horizontal content width, used as the fallback for both radius and spacing
            // when the attribute is absent.
            final int strictWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            dotRadius = attributes.getDimension(1, strictWidth);
            dotSpacing = attributes.getDimension(2, strictWidth);
            dotColor = attributes.getColor(0, Color.GRAY);
            // Recycled once the three values have been read, since the TypedArray is not used
            // again.
            attributes.recycle();
        }

        paint = new Paint();
        paint.setColor(dotColor);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "d144b112416d37c89f4d3a19793054d8", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "d144b112416d37c89f4d3a19793054d8", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);

        final float totalHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int dotCount;
        float extraPadding;
        // No dot is drawn if even one does not fit, or if the pitch (diameter plus spacing) is not
        // positive, which would otherwise divide by zero or loop backwards.
        if (totalHeight < 2 * dotRadius || 2 * dotRadius + dotSpacing <= 0) {
            dotCount = 0;
            extraPadding = 0;
        } else {
            float restHeight = totalHeight - 2 * dotRadius;
            // The first dot takes one diameter, and each further dot takes one pitch. Example: a
            // height of 100, radius 5 and spacing 10 give a pitch of 20 and a rest of 90, so the
            // count is (int)(4.5 + 1) = 5 and 10 pixels are left over.
            extraPadding = restHeight % (2 * dotRadius + dotSpacing);
            dotCount = (int) (restHeight / (2 * dotRadius + dotSpacing) + 1);
        }

        final int cx = getWidth() / 2;
        // Half the leftover goes above the column. In the example, the first center sits at
        // paddingTop + 10, and the last at paddingTop + 90, leaving 5 pixels above and 5 below.
        int cy = (int) (extraPadding / 2 + (getPaddingTop() + dotRadius));
        for (int i = 0; i < dotCount; ++i) {
            canvas.drawCircle(cx, cy, dotRadius, paint);
            // cy is an int, so this compound assignment truncates the new position at each step
            // whenever the pitch is fractional.
            cy += 2 * dotRadius + dotSpacing;
        }
    }
}

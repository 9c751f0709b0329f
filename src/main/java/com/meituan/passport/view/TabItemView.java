/*
 * Draws a radio-button tab whose text color follows its checked state and which paints a filled
 * underline of set height and color along its bottom edge while checked. initAttributes reads the
 * styled attributes once at construction into lineHeight and linePaint. onDraw draws the normal
 * button and then the underline. refreshDrawableState repaints the bottom strip so the underline
 * follows changes in the checked state.
 */
package com.meituan.passport.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.meituan.passport.R;
import com.meituan.passport.ThemeColors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabItemView extends RadioButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Underline thickness in pixels; it stays 0 when no attributes were given, which turns the
     * underline off.
     */
    private int lineHeight;
    /**
     * Created only when attributes are present; while it is null lineHeight is 0, so drawIndicator
     * never uses it.
     */
    private Paint linePaint;

    /**
     * Skips initAttributes, so a tab built from code alone has no underline and keeps the default
     * text colors.
     */
    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(21)
    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 5674)) {
            PatchProxy.accessDispatchVoid(new Object[]{attrs}, this, changeQuickRedirect, false, 5674);
        } else if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabItemView);
            this.lineHeight = a.getDimensionPixelSize(R.styleable.TabItemView_passportTabLineHeight, getResources().getDimensionPixelSize(R.dimen.passport_tab_line_height));
            int lineColor = a.getColor(R.styleable.TabItemView_passportTabColor, ThemeColors.getThemeColor(getContext()));
            // The selected color defaults to the theme's passportTabTextColor attribute and the
            // unselected one to passport_black2.
            setTextColor(ThemeColors.createColorStateList(a.getColor(R.styleable.TabItemView_PassportTabTextSelectedColor, ThemeColors.getAttrColor(getContext(), R.attr.passportTabTextColor)), a.getColor(R.styleable.TabItemView_PassportTabTextColor, getResources().getColor(R.color.passport_black2))));
            this.linePaint = new Paint();
            this.linePaint.setColor(lineColor);
            this.linePaint.setStyle(Paint.Style.FILL);
            a.recycle();
        }
    }

    // Draws the underline along the bottom edge while the tab is checked
    private void drawIndicator(Canvas canvas) {
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 5676))) {
            if (this.lineHeight > 0 && isChecked()) {
                // For a tab 100 pixels tall with lineHeight 4, the bar spans y 96 to 100 across
                // the full width.
                canvas.drawRect(0.0f, getHeight() - lineHeight, getWidth(), getHeight(), this.linePaint);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 5676);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 5675)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 5675);
            return;
        }
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    public void refreshDrawableState() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5677)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5677);
            return;
        }
        super.refreshDrawableState();
        // Only the bottom strip of height lineHeight is invalidated, which is enough to add or
        // clear the underline when the checked state changes.
        invalidate(new Rect(0, getHeight() - this.lineHeight, getWidth(), getHeight()));
    }
}

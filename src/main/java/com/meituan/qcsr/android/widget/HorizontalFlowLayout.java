/*
 * Places its children left to right in fixed-height rows, wrapping to a new row when the next
 * child would overflow the content width, much like words in a paragraph. onMeasure calls
 * countLines, which measures every child and records one FlowLine (left edge, right edge, row) per
 * placed child in lines. It also records each row's unused width in lineRemainders, and onMeasure
 * then sizes the view from the row count. onLayout later reads both lists, so it depends on a
 * measure pass having run with the current children. Item height, spacing, gravity and an optional
 * maxLines cap are shared fields, set from XML attributes or from setters that request a new
 * layout when needed.
 */
package com.meituan.qcsr.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Layout which can be used to layout views horizontally with flow
 * behaviour, similar to text.</p>
 *
 * @see android.view.ViewGroup
 */
public class HorizontalFlowLayout extends ViewGroup {
    /**
     * Checked at the start of every non-constructor method in this class: when it is non-null and
     * PatchProxy.isSupport accepts the call, the method returns PatchProxy's dispatched result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds one entry per child that fit, in child order, so lines.get(i) describes getChildAt(i);
     * countLines rebuilds it whenever there are children.
     */
    private final List<FlowLine> lines = new ArrayList<>();

    /**
     * Item height in pixels.
     */
    private int itemHeight;

    /**
     * Horizontal spacing between items in pixels.
     */
    private int horizontalSpacing;

    /**
     * Vertical spacing between lines in pixels.
     */
    private int verticalSpacing;

    /**
     * Holds the unused width of each row, indexed by row number: content width minus the right
     * edge of the row's last child (for example 300 - 210 = 90). getGravityOffset reads it to
     * shift a row to the right.
     */
    private final List<Integer> lineRemainders = new ArrayList<>();

    /**
     * Row cap where 0 or any negative value means no limit, because countLines only checks it when
     * it is greater than 0.
     */
    private int maxLines = 0;

    /**
     * Only the horizontal bits are read, in getGravityOffset; vertical gravity has no effect on
     * placement.
     */
    private int gravity = Gravity.NO_GRAVITY;

    /**
     * Position of one child inside the content area: left and right are x offsets from the left
     * padding edge before any gravity shift, and row is the zero-based row index used to compute
     * the y position.
     */
    public static class FlowLine {
        private int left;
        private int right;
        private int row;

        private FlowLine(int left, int right, int row) {
            this.left = left;
            this.right = right;
            this.row = row;
        }
    }

    /**
     * Uses a 25 dp item height and 5 dp spacing both ways, the same defaults parseAttributes falls
     * back to.
     */
    public HorizontalFlowLayout(Context context) {
        this(context, 25, 5, 5);
    }

    /**
     * Arguments are dp values converted by setItemSpacing; gravity stays NO_GRAVITY and maxLines
     * stays 0, which means unlimited.
     */
    public HorizontalFlowLayout(Context context, int heightDp, int horizontalSpacingDp, int verticalSpacingDp) {
        super(context);
        setItemSpacing(heightDp, horizontalSpacingDp, verticalSpacingDp, false);
    }

    /**
     * Reads item height, both spacings, gravity and maxLines from the HorizontalFlowLayout
     * styleable attributes.
     */
    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttributes(context, attrs);
    }

    /**
     * Measures every child at most as wide as the content area and exactly itemHeight tall,
     * assigns each child to a row, and returns the row count. Example with content width 300,
     * spacing 10 and three 100-wide children: the first sits at 0–100 and the second at 110–210.
     * The third would end at 320 > 300, so it opens row 1 at 0–100; the remainders are 90 and 200
     * and the result is 2.
     */
    private int countLines(int width) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 7606)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 7606);
        }
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        // The lists are cleared before the width check, so a non-positive content width leaves
        // lines empty and onLayout then gives every child empty bounds.
        lineRemainders.clear();
        lines.clear();
        int lineCount = 0;
        // Content width excluding horizontal padding; when it is 0 or negative, no child is
        // measured and 0 rows are returned.
        int surplusWidth = width - getPaddingLeft() - getPaddingRight();
        int occupiedWidth = 0;
        if (surplusWidth > 0) {
            FlowLine line = null;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // The spec is built by OR-ing the mode into the size, which matches
                // MeasureSpec.makeMeasureSpec for sizes that fit its size bits.
                child.measure(MeasureSpec.AT_MOST | surplusWidth, MeasureSpec.EXACTLY | itemHeight);
                int childWidth = child.getMeasuredWidth();
                // Inside the loop, lineCount holds the current zero-based row index; a child that
                // would overflow the current row starts the next one.
                if (occupiedWidth + childWidth > surplusWidth) {
                    // Stops before opening a row whose index would reach maxLines. With maxLines
                    // 2, a child that would need row 2 ends the loop, and it and every later child
                    // get no FlowLine.
                    if (maxLines > 0 && lineCount + 1 >= maxLines) {
                        break;
                    }
                    // Records the finished row's remainder before starting the new row, which
                    // keeps lineRemainders indexed by row.
                    if (line != null) {
                        lineRemainders.add(surplusWidth - line.right);
                    }
                    occupiedWidth = 0;
                    line = new FlowLine(occupiedWidth, occupiedWidth + childWidth, ++lineCount);
                    lines.add(line);
                    occupiedWidth += childWidth + horizontalSpacing;
                } else {
                    line = new FlowLine(occupiedWidth, occupiedWidth + childWidth, lineCount);
                    lines.add(line);
                    // occupiedWidth includes the gap after each placed child, so the overflow
                    // check counts the gap before the next child but never a trailing gap.
                    occupiedWidth += childWidth + horizontalSpacing;
                }
            }
            // Adds the remainder of the last row, which no wrap has closed.
            if (line != null) {
                lineRemainders.add(surplusWidth - line.right);
            }
            // Converts the last zero-based row index into a count; after a maxLines break this
            // yields exactly maxLines.
            lineCount++;
        }
        return lineCount;
    }

    /**
     * Adds padding, rows times itemHeight, and one verticalSpacing between each pair of rows. For
     * example, 2 rows of 75 px with 15 px spacing give 165 px plus padding, and 0 rows give
     * padding only.
     */
    private int getContentHeight(int lineCount) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(lineCount)}, this, changeQuickRedirect, false, 7607)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(lineCount)}, this, changeQuickRedirect, false, 7607);
        }
        int contentHeight = getPaddingTop() + getPaddingBottom();
        if (lineCount >= 1) {
            contentHeight += (lineCount * itemHeight) + ((lineCount - 1) * verticalSpacing);
        }
        return contentHeight;
    }

    /**
     * Gives no shift for left or unset gravity, half the row's remainder for CENTER_HORIZONTAL (90
     * becomes 45), and the whole remainder for RIGHT. The mask keeps the relative-direction bit,
     * so START and END match none of these cases and take the default of no shift.
     */
    private int getGravityOffset(int row) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(row)}, this, changeQuickRedirect, false, 7608)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(row)}, this, changeQuickRedirect, false, 7608);
        }
        int offset = 0;
        switch (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            default:
                break;
            case Gravity.NO_GRAVITY:
                break;
            case Gravity.CENTER_HORIZONTAL:
                offset = getLineRemainder(row) / 2;
                break;
            case Gravity.RIGHT:
                offset = getLineRemainder(row);
                break;
        }
        return offset;
    }

    /**
     * Returns 0 for any index outside lineRemainders instead of throwing.
     */
    private Integer getLineRemainder(int lineIndex) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(lineIndex)}, this, changeQuickRedirect, false, 7609)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(lineIndex)}, this, changeQuickRedirect, false, 7609);
        }
        return (lineIndex >= 0 && lineIndex < lineRemainders.size()) ? lineRemainders.get(lineIndex) : 0;
    }

    /**
     * UNSPECIFIED (the default branch) uses the content height, AT_MOST caps it at the spec size,
     * and EXACTLY takes the spec size regardless of content. For example, 165 px of content under
     * AT_MOST 100 resolves to 100.
     */
    public int resolveHeight(int lineCount, int measureSpec) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(lineCount), new Integer(measureSpec)}, this, changeQuickRedirect, false, 7600)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(lineCount), new Integer(measureSpec)}, this, changeQuickRedirect, false, 7600);
        }
        int contentHeight = getContentHeight(lineCount);
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int resolvedHeight = contentHeight;
        switch (specMode) {
            default:
                break;
            case MeasureSpec.AT_MOST:
                resolvedHeight = Math.min(contentHeight, specSize);
                break;
            case MeasureSpec.EXACTLY:
                resolvedHeight = specSize;
                break;
        }
        return resolvedHeight;
    }

    /**
     * Set item height, horizontal and vertical spacing in dp.
     *
     * @param itemHeight        item height
     * @param horizontalSpacing horizontal item spacing
     * @param verticalSpacing   vertical item spacing
     */
    public void setItemSpacing(int itemHeight, int horizontalSpacing, int verticalSpacing, boolean requestLayout) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(itemHeight), new Integer(horizontalSpacing), new Integer(verticalSpacing), new Boolean(requestLayout)}, this, changeQuickRedirect, false, 7594)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(itemHeight), new Integer(horizontalSpacing), new Integer(verticalSpacing), new Boolean(requestLayout)}, this, changeQuickRedirect, false, 7594);
            return;
        }
        // All three values are replaced on each call; with requestLayout false, the new pixel
        // sizes take effect only at the next measure that something else triggers.
        this.itemHeight = DensityUtils.dp2px(getContext(), itemHeight);
        this.horizontalSpacing = DensityUtils.dp2px(getContext(), horizontalSpacing);
        this.verticalSpacing = DensityUtils.dp2px(getContext(), verticalSpacing);
        if (requestLayout) {
            requestLayout();
        }
    }


    /**
     * Dimension attributes are read in pixels and truncated to int, and missing ones fall back to
     * 25 dp and 5 dp converted to pixels. When unset, gravity keeps its current value and maxLines
     * becomes 0, meaning unlimited. recycle must come after the last read from the array.
     */
    protected void parseAttributes(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7593)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7593);
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HorizontalFlowLayout);
        if (array != null) {
            itemHeight = (int) array.getDimension(R.styleable.HorizontalFlowLayout_itemHeight,
                    DensityUtils.dp2px(context, 25.0F));
            horizontalSpacing = (int) array.getDimension(R.styleable.HorizontalFlowLayout_horizontalSpacing,
                    DensityUtils.dp2px(context, 5.0F));
            verticalSpacing = (int) array.getDimension(R.styleable.HorizontalFlowLayout_verticalSpacing,
                    DensityUtils.dp2px(context, 5.0F));
            gravity = array.getInt(R.styleable.HorizontalFlowLayout_android_gravity, gravity);
            maxLines = array.getInt(R.styleable.HorizontalFlowLayout_maxLines, 0);
            array.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 7605)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 7605);
            return;
        }
        // Relies on lines from the latest measure pass. Children cut off by maxLines get empty
        // bounds.
        int childCount = Math.min(getChildCount(), lines.size());
        for (int i = childCount; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
        if (childCount == 0) {
            return;
        }
        // x is the left padding plus the child's FlowLine offsets plus its row's gravity shift,
        // and y is the top padding plus row × (itemHeight + verticalSpacing). For row 1 with
        // itemHeight 75 and spacing 15, the child spans paddingTop+90 to paddingTop+165.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            FlowLine line = lines.get(i);
            int row = line.row;
            int gravityOffset = getGravityOffset(row);
            int startX = getPaddingLeft() + line.left + gravityOffset;
            int endX = getPaddingLeft() + line.right + gravityOffset;
            int startY = row > 0
                    ? getPaddingTop() + (itemHeight + verticalSpacing) * row
                    : getPaddingTop();
            int endY = startY + itemHeight;
            child.layout(startX, startY, endX, endY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7604)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7604);
            return;
        }
        // getDefaultSize takes the spec size under AT_MOST and EXACTLY but the suggested minimum
        // width under UNSPECIFIED. An unconstrained width of 0 therefore yields zero rows and a
        // height of padding only.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Besides counting rows, this call measures every child and rebuilds lines, which onLayout
        // needs.
        int lineCount = countLines(width);
        int height = resolveHeight(lineCount, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setGravity(int gravity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 7596)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 7596);
            return;
        }
        // Only a real change triggers a new measure and layout; the shift itself is applied in
        // onLayout.
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    public void setMaxLines(int lines) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(lines)}, this, changeQuickRedirect, false, 7595)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(lines)}, this, changeQuickRedirect, false, 7595);
            return;
        }
        // A change re-runs countLines on the next measure; values of 0 or below remove the cap.
        if (maxLines != lines) {
            maxLines = lines;
            requestLayout();
        }
    }
}

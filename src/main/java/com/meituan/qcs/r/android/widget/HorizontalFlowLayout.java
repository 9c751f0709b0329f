/*
 * Lays out children left to right and wraps them onto new rows of fixed height when the next child
 * would pass the content width, with optional row limit and per-row left, right or centered
 * alignment. onMeasure calls measureLines, which measures every child and fills itemBounds (child
 * positions) and lineRemainders (unused width per row); onLayout then reads those two lists, so it
 * relies on a measure pass having run first. Row count from measureLines also sets the measured
 * height through getDefaultHeight. Each method first asks PatchProxy.isSupport and, when it
 * reports true, hands the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.qcs.r.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的水平布局。
 */
public class HorizontalFlowLayout extends ViewGroup {
    /**
     * Passed as the redirect argument to every PatchProxy.isSupport and accessDispatch call in
     * this class.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * 每一行剩余的可用宽度，便于调整布局基准的对齐方向
     */
    private List<Integer> lineRemainders;

    /**
     * One entry per placed child in child order, so entry i belongs to getChildAt(i); it is
     * shorter than the child count when maxLines stops placement early.
     */
    private List<ChildBounds> itemBounds;

    /**
     * 限制显示的最大行数，0表示不限制
     */
    private int maxLines;

    /**
     * 对齐方向，目前支持Gravity.CENTER_HORIZONTAL和Gravity.RIGHT
     */
    private int gravity;

    /**
     * 子View的高度
     * 简单地执行每一行子view的高度对齐
     */
    private int itemHeight;

    /**
     * 子元素的水平间距
     * 同一行的元素间隔
     */
    private int horizontalSpacing;

    /**
     * 子元素的垂直间距
     * 多行之间的高度间隔
     */
    private int verticalSpacing;

    /**
     * Defaults to 25dp rows with 5dp gaps in both directions; the PatchProxy check here runs only
     * after the delegated constructor has already finished.
     */
    public HorizontalFlowLayout(Context context) {
        this(context, 25, 5, 5);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "39eb006f21de199368f55328c094cad1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "39eb006f21de199368f55328c094cad1", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * 编程代码创建时，默认不使用系统配置
     *
     * @param itemHeight  每行子元素的高度，单位dp
     * @param hSpacing    单行上的子元素间距，单位dp
     * @param verticSpace 每行间距，单位dp
     */
    public HorizontalFlowLayout(Context context, int itemHeight, int hSpacing, int verticSpace) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(itemHeight), new Integer(hSpacing), new Integer(verticSpace)}, this, redirect, false, "74b4c264f93fd66fc39061d186ff5f61", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(itemHeight), new Integer(hSpacing), new Integer(verticSpace)}, this, redirect, false, "74b4c264f93fd66fc39061d186ff5f61", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            lineRemainders = new ArrayList<>();
            itemBounds = new ArrayList<>();
            maxLines = 0;
            gravity = 0;
            // A second check gates only the size fields, so the lists and flags above are already
            // set whichever way it goes.
            if (PatchProxy.isSupport(new Object[]{new Integer(itemHeight), new Integer(hSpacing), new Integer(verticSpace), new Byte((byte) 0)}, this, redirect, false, "cfa39b37390abc09d6b5d750ecd357e2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(itemHeight), new Integer(hSpacing), new Integer(verticSpace), new Byte((byte) 0)}, this, redirect, false, "cfa39b37390abc09d6b5d750ecd357e2", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            } else {
                // The arguments are dp values and are turned into pixels here; unlike the XML
                // constructors, no styled attributes are read.
                this.itemHeight = DensityUtils.dpToPx(getContext(), itemHeight);
                horizontalSpacing =  DensityUtils.dpToPx(getContext(), hSpacing);
                verticalSpacing = DensityUtils.dpToPx(getContext(), verticSpace);
            }
        }
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "b0ca6339573adaba5ba2af1b5bd9f3c7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "b0ca6339573adaba5ba2af1b5bd9f3c7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            lineRemainders = new ArrayList<>();
            itemBounds = new ArrayList<>();
            maxLines = 0;
            // gravity is reset to 0 before readAttributes because that value is the fallback
            // readAttributes uses when the attribute is absent.
            gravity = 0;
            readAttributes(context, attrs);
        }
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, redirect, false, "9503e7a475b00cc970bfd7844b997acb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, redirect, false, "9503e7a475b00cc970bfd7844b997acb", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            lineRemainders = new ArrayList<>();
            itemBounds = new ArrayList<>();
            maxLines = 0;
            gravity = 0;
            readAttributes(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirect, false, "ce5f515c3229099deccfe7d398931660", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirect, false, "ce5f515c3229099deccfe7d398931660", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            lineRemainders = new ArrayList<>();
            itemBounds = new ArrayList<>();
            maxLines = 0;
            gravity = 0;
            readAttributes(context, attrs);
        }
    }

    /**
     * 根据宽度，比如屏幕宽度，分行，并记录每行子元素范围
     *
     * @return 行数
     */
    private int measureLines(int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, redirect, false, "8e7cea4741dd3d5917bf360e9f11abd3", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, redirect, false, "8e7cea4741dd3d5917bf360e9f11abd3", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // With no children it returns 0 without clearing the lists; onLayout then lays out nothing
        // because it caps at the child count.
        final int count = getChildCount();
        int lineNum = 0;
        if (0 == count) {
            return lineNum;
        }
        lineRemainders.clear();
        itemBounds.clear();

        // Rows are filled within the content width, so padding is taken off before any fitting
        // test.
        width = width - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            //父容器没有足够空间
            return lineNum;
        }

        int left = 0;
        int right;
        ChildBounds lastLine = null;
        for (int i = 0; i < count; i++) {
            final View childView = getChildAt(i);
            // Width is capped at the content width and height is forced to itemHeight, which is
            // why every row has one height.
            int spec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            childView.measure(spec, MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            final int childWidth = childView.getMeasuredWidth();
            // left is the next free x within the row, already including the spacing after the
            // previous child.
            right = left + childWidth;
            // Wrap case: a child that overflows starts a new row at x = 0, so its right edge is
            // just its own width.
            if (right > width) {
                right = childWidth;
                //-设定行数上限
                if (maxLines > 0 && lineNum + 1 >= maxLines) {
                    break;
                }
                //-记录上一行剩余可用区域
                if (null != lastLine) {
                    // Unused width of the row being closed, stored so its index matches that row's
                    // number.
                    lineRemainders.add(width - lastLine.end);
                }
                //-切换到下一行
                lineNum++;
                lastLine = new ChildBounds(0, right, lineNum);
                itemBounds.add(lastLine);
                // For example, with content width 300, spacing 10 and child widths 100, 120, 90:
                // row 0 holds 0..100 and 110..230, the third child needs 240..330 and wraps to row
                // 1 at 0..90, and left becomes 100.
                left = right + horizontalSpacing;
            } else {
                //-使用当前行剩余空间
                lastLine = new ChildBounds(left, right, lineNum);
                itemBounds.add(lastLine);
                left = right + horizontalSpacing;
            }
        }
        //-计算最后一行剩余可用区域
        if (null != lastLine) {
            // Closes the last row; in the example above row 0 keeps 300 - 230 = 70 and row 1 keeps
            // 300 - 90 = 210.
            lineRemainders.add(width - lastLine.end);
        }
        // lineNum held the last row index, so adding one turns it into a row count, giving 2 for
        // the example.
        lineNum++;

        return lineNum;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "af619ad5a8a21f345f146d2a70967ff8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "af619ad5a8a21f345f146d2a70967ff8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Styled values are read by position in the HorizontalFlowLayout styleable: 2 row height,
        // 3 horizontal gap, 4 vertical gap, 0 gravity, 1 maxLines.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalFlowLayout);
        if (null != typedArray) {
            // getDimension returns pixels as a float, so the cast truncates; the fallbacks are
            // 25dp, 5dp and 5dp.
            itemHeight = (int) typedArray.getDimension(2, DensityUtils.dpToPx(context, 25.0F));
            horizontalSpacing = (int) typedArray.getDimension(3, DensityUtils.dpToPx(context, 5.0F));
            verticalSpacing = (int) typedArray.getDimension(4, DensityUtils.dpToPx(context, 5.0F));
            gravity = typedArray.getInt(0, gravity);
            maxLines = typedArray.getInt(1, 0);
            typedArray.recycle();
        }
    }

    /**
     * 得到指定行可用剩余区域
     */
    private Integer getLineRemainder(int line) {
        // A row outside the recorded range yields 0, which places that row flush left.
        return PatchProxy.isSupport(new Object[]{new Integer(line)}, this, redirect, false, "a753db226dbfc0407d2f6916b6836b39", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.class)
                ? (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(line)}, this, redirect, false, "a753db226dbfc0407d2f6916b6836b39", new Class[]{Integer.TYPE}, Integer.class)
                : line >= 0 && line < lineRemainders.size() ? lineRemainders.get(line) : Integer.valueOf(0);
    }

    /**
     * 根据具体布局策略，设定子view的绘制区域，比如居中对齐，或右线对齐
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, redirect, false, "f9024b26cfab4dc2090ddd21551333fa", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, redirect, false, "f9024b26cfab4dc2090ddd21551333fa", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int countChild = getChildCount();
        // Only children that measureLines placed are laid out; children beyond a maxLines cut keep
        // no new position.
        countChild = Math.min(countChild, itemBounds.size());
        if (0 == countChild) {
            return;
        }

        int offsetX;
        for (int i = 0; i < countChild; i++) {
            View childView = getChildAt(i);
            ChildBounds bounds = itemBounds.get(i);
            int line = bounds.line;
            if (PatchProxy.isSupport(new Object[]{new Integer(line)}, this, redirect, false, "66dcbd7beb3dd7ab71c6d23ded84f510", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                offsetX = ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(line)}, this, redirect, false, "66dcbd7beb3dd7ab71c6d23ded84f510", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
            } else {
                // Only exact LEFT, RIGHT or CENTER_HORIZONTAL after masking move a row; any other
                // value, including 0, gets offset 0.
                switch (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.LEFT:
                        offsetX = 0;
                        break;
                    case Gravity.RIGHT:
                        // Right alignment shifts the whole row by its unused width, so row 0 in
                        // the example moves 70px.
                        offsetX = getLineRemainder(line);
                        break;
                    case Gravity.CENTER_HORIZONTAL:
                        // Centering splits the unused width, so 70 becomes 35; integer division
                        // drops an odd pixel.
                        offsetX = getLineRemainder(line) / 2;
                        break;
                    default:
                        offsetX = 0;
                        break;
                }
            }
            // Bounds are relative to the content area, so left padding and the row offset are
            // added here.
            left = getPaddingLeft() + bounds.start + offsetX;
            right = getPaddingLeft() + bounds.end + offsetX;
            if (line <= 0) {
                top = getPaddingTop();
            } else {
                // Each row above adds one row height and one gap; with 75px rows and 15px gaps,
                // row 2 starts 180px below the top padding.
                top = getPaddingTop() + line * (itemHeight + verticalSpacing);
            }
            // Height always comes from itemHeight, not from the child's own measured height.
            final int layoutBottom = top + itemHeight;

            childView.layout(left, top, right, layoutBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, "c2fb5dc4926df04182d2c564ca2d5a03", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, "c2fb5dc4926df04182d2c564ca2d5a03", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // For EXACTLY and AT_MOST this is the spec size, so the layout fills the width it is
        // offered; UNSPECIFIED falls back to the suggested minimum width.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Must run before setMeasuredDimension and onLayout because it rebuilds the row data both
        // depend on.
        final int lineNum = measureLines(w);
        int h = getDefaultHeight(lineNum, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private int getDefaultHeight(int lines, int measureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lines), new Integer(measureSpec)}, this, redirect, false, "6207beb5cc9a0c5ed4ab0cb296052ab1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(lines), new Integer(measureSpec)}, this, redirect, false, "6207beb5cc9a0c5ed4ab0cb296052ab1", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int h;
        // 内容所需高度，含上下内边距
        if (PatchProxy.isSupport(new Object[]{new Integer(lines)}, this, redirect, false, "d7b66916b61d11ae85dc6723c528e7fe", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            h = ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(lines)}, this, redirect, false, "d7b66916b61d11ae85dc6723c528e7fe", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            h = getPaddingTop() + getPaddingBottom();
            if (lines > 0) {
                // n rows need n heights and n - 1 gaps; two 75px rows with a 15px gap give 165
                // plus padding, and zero rows give padding only.
                h += itemHeight * lines + verticalSpacing * (lines - 1);
            }
        }

        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                // Parent has told us how big to be. So be it.
                h = MeasureSpec.getSize(measureSpec);
                break;
            case MeasureSpec.AT_MOST:
                int specHeight = MeasureSpec.getSize(measureSpec);
                // AT_MOST clamps the content height to the limit; UNSPECIFIED keeps the full
                // content height.
                h = Math.min(h, specHeight);
                break;
            default:
                break;
        }

        return h;
    }

    public void setGravity(int gravity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gravity)}, this, redirect, false, "e201f301c0a03c1d660b9f2b712d3a0e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(gravity)}, this, redirect, false, "e201f301c0a03c1d660b9f2b712d3a0e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    public void setMaxLines(int maxLines) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLines)}, this, redirect, false, "173215bb61d6008f20bd0cc8d2319db3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxLines)}, this, redirect, false, "173215bb61d6008f20bd0cc8d2319db3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            requestLayout();
        }
    }

    /**
     * Horizontal span of one child within the content area plus its row index, as produced by
     * measureLines.
     */
    public static final class ChildBounds {
        public static ChangeQuickRedirect redirect;
        int start, end, line;

        private ChildBounds(int start, int end, int line) {
            if (PatchProxy.isSupport(new Object[]{new Integer(start), new Integer(end), new Integer(line)}, this, redirect, false, "1b6e237f37bb421ca7db67e4e9c3749b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(start), new Integer(end), new Integer(line)}, this, redirect, false, "1b6e237f37bb421ca7db67e4e9c3749b", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                this.start = start;
                this.end = end;
                this.line = line;
            }
        }
    }

    /**
     * Re-measures the given layout with the stored specs when run; all three public fields must be
     * assigned beforehand.
     */
    public static class RemeasureTask implements Runnable {
        public static ChangeQuickRedirect redirect;
        public HorizontalFlowLayout layout;
        public int widthMeasureSpec;
        public int heightMeasureSpec;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c6eb6387c791ae0b14d1725bfe42d7ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c6eb6387c791ae0b14d1725bfe42d7ee", new Class[0], Void.TYPE);
            } else {
                layout.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

}

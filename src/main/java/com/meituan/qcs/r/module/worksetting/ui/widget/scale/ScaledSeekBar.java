/*
 * Extends the seek bar to draw grey dots at a set number of evenly spaced marks and to convert
 * between its 0..100 progress and a mark index. The mark count and the downstream listener are
 * stored here and read by ScaleSnapListener through the static getters. Setting the count also
 * installs that ScaleSnapListener, which snaps each progress change to a mark before passing it
 * on. getScale and setScale convert using the integer step from getScaleLength. onDraw adds the
 * dots after the platform bar has drawn itself and skips the dot under the current mark.
 */
package com.meituan.qcs.r.module.worksetting.ui.widget.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScaledSeekBar extends AppCompatSeekBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Paint paint;
    /**
     * Number of marks, read by the snap listener and by the drawing loop; at 0 the loop draws no
     * dots.
     */
    public int scaleCount;
    /**
     * The downstream listener that ScaleSnapListener calls after snapping. It is kept apart from
     * the SeekBar's own listener slot, which the snap listener occupies.
     */
    private SeekBar.OnSeekBarChangeListener scaledSeekBarChangeListener;

    /**
     * Static accessors that ScaleSnapListener uses, taking the bar as an explicit argument.
     */
    public static int getScaleCount(ScaledSeekBar scaledSeekBar) {
        return scaledSeekBar.scaleCount;
    }

    public static SeekBar.OnSeekBarChangeListener getScaledSeekBarChangeListener(ScaledSeekBar scaledSeekBar) {
        return scaledSeekBar.scaledSeekBarChangeListener;
    }

    public ScaledSeekBar(Context context) {
        // Java runs the delegated constructors first, so by the time this redirect check runs, the
        // context and paint have already been set up by the three-argument body.
        this(context, null);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "08b4b7c388fe1d5bbd3060d6c13528cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "08b4b7c388fe1d5bbd3060d6c13528cb");
        }
    }

    public ScaledSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
        Object[] objArr = new Object[]{context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ec325f803065c6b842885586918069f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ec325f803065c6b842885586918069f");
        }
    }

    public ScaledSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = new Object[]{context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c1df8e3daeffd2a9f61a05c1edd18a90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1df8e3daeffd2a9f61a05c1edd18a90");
            return;
        }
        // The context is kept for converting the dot radius from dp to pixels in drawScaleMarks.
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7dd5b85619d9c710e1674034985bf081", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7dd5b85619d9c710e1674034985bf081");
            return;
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which gives the dots smooth edges. The paint is built
        // once here and reused on every draw.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#E5E5E5"));
    }

    private void initScaleCount(int count) {
        Object[] objArr = new Object[]{new Integer(count)};
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "610c4a4cfbf974bc8b198f6c6585786a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "610c4a4cfbf974bc8b198f6c6585786a");
            return;
        }
        this.scaleCount = count;
        // A SeekBar holds a single change listener, so this replaces any earlier one. The new snap
        // listener then forwards to scaledSeekBarChangeListener.
        setOnSeekBarChangeListener(new ScaleSnapListener(this));
    }

    // Draws a dot for every scale mark except the currently selected one
    private void drawScaleMarks(Canvas canvas) {
        int i;
        int scaleRadius;
        Object[] objArr = new Object[]{canvas};
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f8d969e764179faa160318cdfcd3c2dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f8d969e764179faa160318cdfcd3c2dd");
            return;
        }
        // getScale floors progress divided by the step. For example, progress 67 with 4 marks
        // gives 2, so the dot under the thumb is the one left out.
        int currentScale = getScale();
        int top = getPaddingTop();
        // The dots are centred vertically within the area inside the top and bottom padding.
        int centerY = top + (getHeightWithPadding() / 2);
        // With a view width of 1080 and 108 padding on each side, the inner width is 864, so 4
        // marks land at x = 108, 396, 684 and 972.
        for (i = 0; i < this.scaleCount; i++) {
            if (i == 0) {
                scaleRadius = getPaddingLeft();
            } else {
                // scaleRadius holds the x position. The width is multiplied before it is divided,
                // so the last dot lands exactly at the end of the inner width.
                scaleRadius = getPaddingLeft() + ((getWidthWithPadding() * i) / (this.scaleCount - 1));
            }
            if (i != currentScale) {
                // The 3 dp radius is converted to pixels on every draw through DisplayUtils.dp2px,
                // using the stored context.
                canvas.drawCircle(scaleRadius, centerY, DisplayUtils.dp2px(this.context, 3.0f), this.paint);
            }
        }
    }

    private int getWidthWithPadding() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e2d90565928b192a6a2b1b1abf38dd54", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e2d90565928b192a6a2b1b1abf38dd54")).intValue();
        }
        // This is the usable track width between the side paddings. WaitOrderRangeSelectView sets
        // each side padding to a tenth of the display width.
        return (getWidth() - getPaddingLeft()) - getPaddingRight();
    }

    private int getHeightWithPadding() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "60b34808f44cccc06b48ea3c5de4bc82", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "60b34808f44cccc06b48ea3c5de4bc82")).intValue();
        }
        return (getHeight() - getPaddingTop()) - getPaddingBottom();
    }

    // Progress distance between two neighbouring scale marks (progress range is 0..100)
    private int getScaleLength() {
        // This is integer division: 4 marks give 33 and 6 marks give 20. A single mark has no
        // neighbour, so its length reaches past 100 and every progress reads back as mark 0.
        return this.scaleCount == 1 ? 101 : 100 / (this.scaleCount - 1);
    }

    public int getScale() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8e5cec26161b848a9749adbf15c9f014", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8e5cec26161b848a9749adbf15c9f014")).intValue();
        }
        // Integer division floors the result. With 4 marks (step 33), progress 0, 33, 67 and 100
        // give 0, 1, 2 and 3. With 6 marks (step 20), progress 100 gives 5.
        return getProgress() / getScaleLength();
    }

    public void setScale(int scale) {
        Object[] objArr = new Object[]{new Integer(scale)};
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f50690b3b699179e5e9b2cb9309b2e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f50690b3b699179e5e9b2cb9309b2e4");
            return;
        }
        // Because the step is rounded down, the product can fall short of a mark. For example,
        // with 4 marks, scale 3 gives 99 and scale 2 gives 66. Once a ScaleSnapListener is
        // installed, the callback that setProgress triggers snaps these to 100 and 67.
        int progress = scale * getScaleLength();
        // The clamp only matters for a scale past the last mark or for a single mark, where the
        // step is 101. Scale 1 then gives 101, which is cut to 100.
        if (progress > 100) {
            progress = 100;
        }
        setProgress(progress);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = new Object[]{canvas};
        ChangeQuickRedirect changeQuickRedirect = ScaledSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fbc44380e5ecb36eb2b9126aefa90f6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fbc44380e5ecb36eb2b9126aefa90f6f");
            return;
        }
        // The dots are painted after the platform track and thumb, so they sit on top of them.
        // Skipping the current mark keeps a dot off the thumb.
        super.onDraw(canvas);
        drawScaleMarks(canvas);
    }

    public void setOnScaledSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        // Only stores the listener. The ScaleSnapListener installed when the count is set invokes
        // it; it is not registered with the SeekBar directly.
        this.scaledSeekBarChangeListener = onSeekBarChangeListener;
    }
}

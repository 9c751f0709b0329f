/*
 * Draws one filled circle, centred in the drawable's bounds, that pulses. Over 2000 ms it grows
 * from radius 0 to maxRadius while its alpha falls from 80 to 0, then restarts with no end. The
 * animator is only built in onBoundsChange, once bounds exist. A start() called earlier is
 * recorded in animationStarted, and the next bounds change starts the pulse. The animator writes
 * radius through radiusProperty and alpha through setAlpha on the shared Paint, and its update
 * listener triggers each redraw.
 */
package com.meituan.qcs.r.android.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Property;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingleCircleDrawable extends Drawable implements Animatable {

    /**
     * When a redirect is installed for a method, the call is forwarded through
     * PatchProxy.accessDispatch instead of running the body that follows.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Null until the first bounds change; each later bounds change replaces it with a new
     * animator.
     */
    private ValueAnimator animator;

    /**
     * Current radius in pixels, written only by the animator through radiusProperty and read by
     * draw.
     */
    private int radius;
    /**
     * Zero means it is derived from the fitted bounds on the next bounds change. Once it is
     * non-zero it is kept across later bounds changes, so a caller may preset it before bounds
     * arrive.
     */
    public int maxRadius;

    /**
     * Alpha at the start of each pulse, on the Paint scale of 0 to 255.
     */
    private int startAlpha;
    private Paint paint;

    /**
     * Square the circle is centred in: the fitted copy of the real bounds, which can extend past
     * them.
     */
    public Rect bounds;

    /**
     * Starts true and becomes false only when start() is called before any animator exists;
     * onBoundsChange then starts the new animator. A start() after the animator exists sets it
     * back to true.
     */
    boolean animationStarted;

    /**
     * Read only when onBoundsChange builds the animator, so it must be set before the bounds are
     * set for it to apply.
     */
    long startDelay;

    /**
     * Writes the field directly, so the radius needs no reflected setter. Nothing is redrawn here;
     * the update listener invalidates after each frame.
     */
    private Property<SingleCircleDrawable, Integer> radiusProperty;

    public SingleCircleDrawable(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, "e64d67b1ba961e03cb3d519d4cadd749",
                4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, patchRedirect, false, "e64d67b1ba961e03cb3d519d4cadd749",
                    new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        startAlpha = 80;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect();
        animationStarted = true;
        radiusProperty = new Property<SingleCircleDrawable, Integer>(Integer.class, "radius") {
            @Override
            public Integer get(final SingleCircleDrawable object) {
                if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "c66c69a357ceba5d2e848662de95de1f",
                        4611686018427387904L, new Class[]{SingleCircleDrawable.class}, Integer.class)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "c66c69a357ceba5d2e848662de95de1f",
                            new Class[]{SingleCircleDrawable.class}, Integer.class);
                }
                return object.radius;
            }

            @Override
            public void set(final SingleCircleDrawable object, final Integer value) {
                if (PatchProxy.isSupport(new Object[]{object, value}, this, patchRedirect, false, "7925c28b988bb8fbf8f7707671342276",
                        4611686018427387904L, new Class[]{SingleCircleDrawable.class, Integer.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{object, value}, this, patchRedirect, false, "7925c28b988bb8fbf8f7707671342276",
                            new Class[]{SingleCircleDrawable.class, Integer.class}, Void.TYPE);
                } else {
                    object.radius = value;
                }
            }
        };
        paint.setStyle(Paint.Style.FILL);
        // A new Paint starts with its default colour, so this redraws only if the given colour
        // differs from that default.
        setColor(color);

    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "8b323b9066f71d49d62235386f42bdb2",
                4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "8b323b9066f71d49d62235386f42bdb2",
                    new Class[]{Canvas.class}, Void.TYPE);
        } else {
            // The centre comes from the fitted square, which has the same centre as the real
            // bounds, so the circle sits in the middle of the view.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
        }
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        if (PatchProxy.isSupport(new Object[]{bounds}, this, patchRedirect, false, "b2d5e960858c073760d05bcf55b4e1b9",
                4611686018427387904L, new Class[]{Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bounds}, this, patchRedirect, false, "b2d5e960858c073760d05bcf55b4e1b9",
                    new Class[]{Rect.class}, Void.TYPE);
            return;
        }
        super.onBoundsChange(bounds);
        // Copies the fitted square into the existing Rect instead of replacing the field.
        this.bounds.set(fitSquare(bounds));

        boolean wasRunning = isRunning();
        if (wasRunning) {
            // bounds changed: stop the running animation before rebuilding it
            stop();
        }
        // For bounds 0,0,100,60 the fitted square is 100 wide, so maxRadius becomes 50. The circle
        // then reaches the long edges and extends 20 beyond each short edge.
        if (maxRadius == 0) {
            maxRadius = (this.bounds.right - this.bounds.left) / 2;
        }
        // circle grows from 0 to maxRadius while fading out, repeating forever
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofInt(radiusProperty, 0, maxRadius),
                PropertyValuesHolder.ofInt("alpha", startAlpha, 0));
        // The delay applies before the first pulse only; repeats restart at once.
        animator.setStartDelay(startDelay);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, "2389b6bd8a510e68e729e4284b66c0ef",
                        4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, "2389b6bd8a510e68e729e4284b66c0ef",
                            new Class[]{ValueAnimator.class}, Void.TYPE);
                } else {
                    // Redraws on every frame with the new radius and alpha; without this the
                    // drawable would not repaint as they change.
                    invalidateSelf();
                }
            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // resume a pulse that was running, or one requested before any animator existed
        if (wasRunning || !animationStarted) {
            start();
        }
    }

    @Keep
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) final int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(alpha)}, this, patchRedirect, false, "103251462b0dc6570537ed6fcbb98a98",
                4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(alpha)}, this, patchRedirect, false, "103251462b0dc6570537ed6fcbb98a98",
                    new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Changes only the paint's alpha, so the colour's RGB stays the same while the circle
        // fades.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        if (PatchProxy.isSupport(new Object[]{colorFilter}, this, patchRedirect, false, "02c8d49ac5777789f4e2927e13cb124a",
                4611686018427387904L, new Class[]{ColorFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{colorFilter}, this, patchRedirect, false, "02c8d49ac5777789f4e2927e13cb124a",
                    new Class[]{ColorFilter.class}, Void.TYPE);
            return;
        }
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the circle is drawn with partial alpha over what lies
        // beneath.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b241b26140f768c7dd81ec3b050e5bdf",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b241b26140f768c7dd81ec3b050e5bdf",
                    new Class[0], Void.TYPE);
            return;
        }
        // A call while the pulse is running is ignored, so the pulse does not restart part-way.
        if (isRunning())
            return;
        // With no animator yet, the request is remembered so that onBoundsChange starts the pulse
        // once bounds arrive.
        if (animator == null) {
            animationStarted = false;
        } else {
            animationStarted = true;
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c0b00ba6ae09c789fdaf64b98fe9594d",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c0b00ba6ae09c789fdaf64b98fe9594d",
                    new Class[0], Void.TYPE);
            return;
        }
        // end() leaves radius and alpha at their end values, maxRadius and 0, so the circle is
        // left fully transparent.
        if (isRunning()) {
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e6745a372b20a1414bccea94d58c1dc",
                4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e6745a372b20a1414bccea94d58c1dc",
                    new Class[0], Boolean.TYPE);
        }
        // False before the first bounds change, when no animator exists.
        return animator != null && animator.isRunning();
    }

    /**
     * Builds a square from the longer side around the same centre. For 0,0,100,60, longSide is 100
     * and the centre is (50,30), giving (0,-20,100,80). An odd side loses a pixel to integer
     * halving: 101 gives halves of 50 and a width of 100.
     */
    private Rect fitSquare(final Rect square) {
        if (PatchProxy.isSupport(new Object[]{square}, this, patchRedirect, false, "af05c35d1f06d1689df8c8cd85d9c50b",
                4611686018427387904L, new Class[]{Rect.class}, Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{square}, this, patchRedirect, false, "af05c35d1f06d1689df8c8cd85d9c50b",
                    new Class[]{Rect.class}, Rect.class);
        }
        int width = square.width();
        int height = square.height();
        int longSide = Math.max(width, height);
        int centerX = square.centerX();
        int centerY = square.centerY();

        int halfWidth = longSide / 2;
        int halfHeight = longSide / 2;
        Rect rect = new Rect(
                centerX - halfWidth,
                centerY - halfHeight,
                centerX + halfWidth,
                centerY + halfHeight);
        return rect;
    }

    private void setColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, "2936e705940a30fca2d812de9e4dca34",
                4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, patchRedirect, false, "2936e705940a30fca2d812de9e4dca34",
                    new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Skips the redraw when the colour is unchanged.
        if (paint.getColor() != color) {
            paint.setColor(color);
            invalidateSelf();
        }
    }
}

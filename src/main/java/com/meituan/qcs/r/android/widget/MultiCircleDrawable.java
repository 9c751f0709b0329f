package com.meituan.qcs.r.android.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个依次扩散的圆（{@link SingleCircleDrawable}），错开启动，用作“听单中”的动画背景。
 */
public class MultiCircleDrawable extends Drawable implements Animatable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 每个圆的启动间隔（毫秒）。 */
    private static final long CIRCLE_DELAY = 600;

    public final List<SingleCircleDrawable> circles = new ArrayList<>();

    /** 子圆的回调，Drawable 只弱引用回调，这里保持强引用。 */
    private final List<Callback> callbacks = new ArrayList<>();

    public MultiCircleDrawable(@ColorInt int color, int count) {
        for (int i = 0; i < count; i++) {
            SingleCircleDrawable circle = new SingleCircleDrawable(color);
            circle.startDelay = i * CIRCLE_DELAY;
            Callback callback = new Callback() {
                @Override
                public void invalidateDrawable(@NonNull Drawable who) {
                    invalidateSelf();
                }

                @Override
                public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                    scheduleSelf(what, when);
                }

                @Override
                public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                    unscheduleSelf(what);
                }
            };
            callbacks.add(callback);
            circle.setCallback(callback);
            circles.add(circle);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        for (SingleCircleDrawable circle : circles) {
            circle.setBounds(bounds);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        for (SingleCircleDrawable circle : circles) {
            circle.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (SingleCircleDrawable circle : circles) {
            circle.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        for (SingleCircleDrawable circle : circles) {
            circle.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        for (SingleCircleDrawable circle : circles) {
            circle.start();
        }
    }

    @Override
    public void stop() {
        for (SingleCircleDrawable circle : circles) {
            circle.stop();
        }
    }

    @Override
    public boolean isRunning() {
        for (SingleCircleDrawable circle : circles) {
            if (circle.isRunning()) {
                return true;
            }
        }
        return false;
    }
}

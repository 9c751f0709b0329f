package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.yoda.widget.tool.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture of the image selection captcha: the user taps the images asked for, each tap marked
 * with its number; when as many taps as asked are made, the listener gets them (with the finger's
 * trail and the times) to verify. Touches are ignored while loading.
 */
public class PickTouchView extends BaseImageView {

    public interface TriggerVerifyListener {
        void onTriggerVerify(long verifyStartTime, long firstClickTime, long enterActivityTime, List<Point> trails,
                             List<Point> clicks, int verifyCount);
    }

    private static final int DEFAULT_INDEX_COUNT = 3;

    private final List<Point> trails = new ArrayList<>();
    private final List<Point> clicks = new ArrayList<>();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TriggerVerifyListener listener;
    /** Points recorded outside this view (e.g. taps on refresh), sent with the trail. */
    private List<Point> points2;
    private int maxIndexCount = DEFAULT_INDEX_COUNT;
    private long initTime;
    private long firstClickTime;
    private long verifyStartTime;
    private long downTime;
    private int verifyCount;
    private boolean loading;

    public PickTouchView(Context context) {
        this(context, null);
    }

    public PickTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(Color.parseColor("#1AAD19"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28f);
    }

    public void setTriggerVerifyListener(TriggerVerifyListener listener) {
        this.listener = listener;
    }

    public void setPoint2(List<Point> points) {
        this.points2 = points;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setFirstClickTime(long firstClickTime) {
        this.firstClickTime = firstClickTime;
    }

    /** How many images are to be tapped. */
    public void setMaxIndexCount(int count) {
        this.maxIndexCount = count;
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }

    /** Clears the taps and the trail for a new round. */
    public void reset() {
        trails.clear();
        clicks.clear();
        verifyStartTime = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (loading || clicks.size() >= maxIndexCount) {
            return false;
        }
        long now = System.currentTimeMillis();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (firstClickTime == 0) {
                    firstClickTime = now;
                }
                if (verifyStartTime == 0) {
                    verifyStartTime = now;
                }
                downTime = now;
                trails.add(new Point(event.getX(), event.getY(), event.getPressure(), now - initTime));
                return true;
            case MotionEvent.ACTION_MOVE:
                trails.add(new Point(event.getX(), event.getY(), event.getPressure(), now - initTime));
                return true;
            case MotionEvent.ACTION_UP:
                clicks.add(new Point(event.getX(), event.getY(), event.getPressure(), downTime - initTime, now - initTime));
                invalidate();
                if (clicks.size() == maxIndexCount && listener != null) {
                    verifyCount++;
                    List<Point> trail = new ArrayList<>(trails);
                    if (points2 != null) {
                        trail.addAll(points2);
                    }
                    listener.onTriggerVerify(verifyStartTime, firstClickTime, initTime, trail, new ArrayList<>(clicks), verifyCount);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < clicks.size(); i++) {
            Point click = clicks.get(i);
            canvas.drawCircle(click.getX(), click.getY(), 20f, markPaint);
            canvas.drawText(String.valueOf(i + 1), click.getX(), click.getY() + 10f, textPaint);
        }
    }
}

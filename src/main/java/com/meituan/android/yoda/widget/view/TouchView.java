package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.yoda.widget.tool.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The image a gesture is traced on: records the points of each gesture (at most 200), draws the
 * trace, and tells the listener of each event: 0 down, 2 move, 1 up.
 */
public class TouchView extends BaseImageView {

    public static final int EVENT_DOWN = 0;
    public static final int EVENT_UP = 1;
    public static final int EVENT_MOVE = 2;
    /** Points kept of one gesture. */
    public static final int MAX_POINTS = 200;

    public interface Listener {
        void onEvent(int event);
    }

    private final List<Point> motionList = new ArrayList<>();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Listener listener;
    private boolean touchable = true;
    private long initTime;
    private long firstDownTime;
    private boolean errorState;

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.parseColor("#1AAD19"));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    /** When the current gesture started. */
    public long getmFirstDownTime() {
        return firstDownTime;
    }

    public List<Point> getMotionList() {
        return motionList;
    }

    /** Draws the trace in red, for a gesture that was refused. */
    public void showErrorState() {
        errorState = true;
        invalidate();
    }

    /** Clears the trace for a new gesture. */
    public void reset() {
        motionList.clear();
        path.reset();
        errorState = false;
        invalidate();
    }

    public void recycle() {
        listener = null;
        setImageDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                firstDownTime = System.currentTimeMillis();
                path.moveTo(event.getX(), event.getY());
                record(event);
                notifyEvent(EVENT_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (motionList.size() < MAX_POINTS) {
                    path.lineTo(event.getX(), event.getY());
                    record(event);
                    invalidate();
                }
                notifyEvent(EVENT_MOVE);
                return true;
            case MotionEvent.ACTION_UP:
                notifyEvent(EVENT_UP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void record(MotionEvent event) {
        motionList.add(new Point(event.getX(), event.getY(), event.getPressure(), System.currentTimeMillis() - initTime));
    }

    private void notifyEvent(int code) {
        if (listener != null) {
            listener.onEvent(code);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(errorState ? Color.parseColor("#E64340") : Color.parseColor("#1AAD19"));
        canvas.drawPath(path, paint);
    }
}

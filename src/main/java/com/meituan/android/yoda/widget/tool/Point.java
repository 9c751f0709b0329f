package com.meituan.android.yoda.widget.tool;

/**
 * One point of a gesture: where (x, y), when (t, ms since the page opened) and how hard (p).
 */
public class Point {
    private final float x;
    private final float y;
    private final float p;
    private final float t;
    /** When the touch ended, for a click (ms since the page opened); the start time otherwise. */
    private final float endT;

    public Point(float x, float y, float p, float t) {
        this(x, y, p, t, t);
    }

    public Point(float x, float y, float p, float t, float endT) {
        this.x = x;
        this.y = y;
        this.p = p;
        this.t = t;
        this.endT = endT;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getP() {
        return p;
    }

    public float getT() {
        return t;
    }
}

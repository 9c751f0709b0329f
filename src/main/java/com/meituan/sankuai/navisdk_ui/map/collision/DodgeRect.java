package com.meituan.sankuai.navisdk_ui.map.collision;

import android.graphics.Rect;

/**
 * A screen area a bubble should keep off, with its kind and priority (a negative priority takes
 * no part). Types: 1 route bubble, 2 electronic eye, 3 other marker, 4 must not block the road,
 * 5 jam bubble, 6 main route, 7 start or end point, 8 inside the screen, 9 panels, 10 and 11
 * further markers.
 */
public class DodgeRect {
    private Rect rect;
    private int type;
    private float priority;

    public DodgeRect rect(Rect rect) {
        this.rect = rect;
        return this;
    }

    public DodgeRect type(int type) {
        this.type = type;
        return this;
    }

    public DodgeRect priority(float priority) {
        this.priority = priority;
        return this;
    }

    public Rect getRect() {
        return rect;
    }

    public int getType() {
        return type;
    }

    public float getPriority() {
        return priority;
    }
}

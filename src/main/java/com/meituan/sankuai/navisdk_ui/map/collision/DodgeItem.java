package com.meituan.sankuai.navisdk_ui.map.collision;

import android.graphics.Rect;

/**
 * One candidate of the bubble search: a place (by index into the candidate places) and, once
 * sized, the bubble's screen rect and the index of its shape. Pooled, so set and clear return it.
 */
class DodgeItem {
    LocationPoint point;
    int pointIndex;
    Rect rect;
    int rectIndex;

    DodgeItem clear() {
        point = null;
        pointIndex = -1;
        rect = null;
        rectIndex = -1;
        return this;
    }

    DodgeItem set(LocationPoint point, int pointIndex) {
        this.point = point;
        this.pointIndex = pointIndex;
        return this;
    }

    DodgeItem set(Rect rect, int pointIndex, int rectIndex) {
        this.rect = rect;
        this.pointIndex = pointIndex;
        this.rectIndex = rectIndex;
        return this;
    }

    DodgeItem clone(DodgeItem other) {
        this.point = other.point;
        this.pointIndex = other.pointIndex;
        this.rect = other.rect;
        this.rectIndex = other.rectIndex;
        return this;
    }
}

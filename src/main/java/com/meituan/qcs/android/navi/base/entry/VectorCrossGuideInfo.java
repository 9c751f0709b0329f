package com.meituan.qcs.android.navi.base.entry;

import android.graphics.drawable.Drawable;

/**
 * The enlarged crossing shown before a turn: the turn icon and its type, metres to the turn, the
 * road or sign name, the next road's action, the direction sign and how far through the crossing
 * view the car is (0 to 1).
 */
public class VectorCrossGuideInfo {
    private Drawable icon;
    private int iconType;
    private int distanceToTurn;
    private String roadName;
    private int nextRoadAction;
    private DirectionGuideInfo directionGuideInfo;
    private float progress;

    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable v) { icon = v; }
    public int getIconType() { return iconType; }
    public void setIconType(int v) { iconType = v; }
    public void setDistanceToTurn(int v) { distanceToTurn = v; }
    public void setRoadName(String v) { roadName = v; }
    public int getNextRoadAction() { return nextRoadAction; }
    public void setNextRoadAction(int v) { nextRoadAction = v; }
    public void setDirectionGuideInfo(DirectionGuideInfo v) { directionGuideInfo = v; }
    public float getProgress() { return progress; }
    public void setProgress(float v) { progress = v; }
}

/*
 * Integer lane-type codes held as constants in a class with no behavior, kept from shrinking by
 * the Keep annotation. Codes that combine two or three directions have their own values, so
 * callers must compare whole values for equality.
 */
package com.meituan.sankuai.navisdk.tbt.model.constant;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class LaneType {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * INVALID_LANEINFO (-1), NO_LANEINFO (0) and NO_RECOMMEND (255) lie outside the 1 to 46 range
     * of the lane codes below, so they cannot be mistaken for a lane.
     */
    public static final int INVALID_LANEINFO = -1;
    public static final int LANE_BUS = 6;
    public static final int LANE_LEFT = 2;
    public static final int LANE_LEFTTURN = 4;
    public static final int LANE_LEFT_LEFTTURN = 24;
    public static final int LANE_LEFT_RIGHT = 28;
    public static final int LANE_LEFT_RIGHTTURN = 25;
    public static final int LANE_LEFT_RIGHT_LEFTTURN = 43;
    public static final int LANE_LEFT_RIGHT_RIGHTTURN = 46;
    public static final int LANE_LLEFT = 8;
    public static final int LANE_RIGHT = 3;
    public static final int LANE_RIGHTTURN = 5;
    public static final int LANE_RIGHT_LEFTTURN = 26;
    public static final int LANE_RIGHT_RIGHTTURN = 27;
    public static final int LANE_RRIGHT = 9;
    public static final int LANE_STRAIGHT = 1;
    /**
     * Combined codes are not bit unions of the single ones: straight (1) OR left (2) gives 3,
     * which is LANE_RIGHT, while straight-left is 20, so masking would give wrong answers.
     */
    public static final int LANE_STRAIGHT_LEFT = 20;
    public static final int LANE_STRAIGHT_LEFTTURN = 22;
    public static final int LANE_STRAIGHT_LEFT_LEFTTURN = 41;
    public static final int LANE_STRAIGHT_LEFT_RIGHT = 40;
    public static final int LANE_STRAIGHT_LEFT_RIGHTTURN = 44;
    public static final int LANE_STRAIGHT_RIGHT = 21;
    public static final int LANE_STRAIGHT_RIGHTTURN = 23;
    public static final int LANE_STRAIGHT_RIGHT_LEFTTURN = 42;
    public static final int LANE_STRAIGHT_RIGHT_RIGHTTURN = 45;
    public static final int LANE_TIDES = 10;
    public static final int LANE_VARIABLE = 7;
    public static final int NO_LANEINFO = 0;
    public static final int NO_RECOMMEND = 255;
}

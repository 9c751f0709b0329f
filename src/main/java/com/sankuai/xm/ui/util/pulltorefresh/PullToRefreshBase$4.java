/*
 * Holds lookup tables that turn each PullToRefreshBase AnimationStyle, Mode, State and Orientation
 * constant into a small positive case number, indexed by the constant's ordinal. A switch over
 * these numbers does not depend on the order in which the enum constants are declared. All four
 * tables are allocated and filled once, when the class is loaded, and are never written
 * afterwards.
 */
package com.sankuai.xm.ui.util.pulltorefresh;

import com.meituan.robust.ChangeQuickRedirect;

public final class PullToRefreshBase$4 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Sized by the enum's constant count at run time. This table is allocated in its field
     * initializer, while the other three are allocated inside the static block; all four are
     * filled there.
     */
    public static final int[] $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$AnimationStyle = new int[PullToRefreshBase.AnimationStyle.values().length];
    public static final int[] $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Mode;
    public static final int[] $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$State;
    public static final int[] $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Orientation;

    static {
        // Each assignment has its own try block, so a constant missing from the enum at run time
        // raises NoSuchFieldError for that entry alone. That slot stays 0 and the remaining
        // entries are still filled.
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$AnimationStyle[PullToRefreshBase.AnimationStyle.ROTATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$AnimationStyle[PullToRefreshBase.AnimationStyle.FLIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Mode numbers run from PULL_FROM_END as 1 to BOTH as 4. For example, if BOTH had ordinal
        // 3, slot 3 would hold 4.
        $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Mode = new int[PullToRefreshBase.Mode.values().length];
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Mode[PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Mode[PullToRefreshBase.Mode.BOTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // The six listed State constants map to 1 through 6 in the order shown; any State constant
        // not listed keeps the default 0.
        $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$State = new int[PullToRefreshBase.State.values().length];
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$State[PullToRefreshBase.State.RESET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$State[PullToRefreshBase.State.PULL_TO_REFRESH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$State[PullToRefreshBase.State.RELEASE_TO_REFRESH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$State[PullToRefreshBase.State.REFRESHING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$State[PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$State[PullToRefreshBase.State.OVERSCROLLING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        // For Orientation, HORIZONTAL maps to 1 and VERTICAL to 2.
        $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Orientation = new int[PullToRefreshBase.Orientation.values().length];
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.HORIZONTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$ui$util$pulltorefresh$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}

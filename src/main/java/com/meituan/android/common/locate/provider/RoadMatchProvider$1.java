package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;

public class RoadMatchProvider$1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Indexed by MODE ordinal, sized to the enum's current constant count; any constant left at 0
     * matches no case, while RIDING and DRIVING select cases 1 and 2.
     */
    public static final int[] $SwitchMap$com$meituan$android$common$locate$provider$RoadMatchProvider$MODE = new int[RoadMatchProvider.MODE.values().length];

    static {
        // Missing enum constants are skipped so the remaining mappings still apply.
        try {
            $SwitchMap$com$meituan$android$common$locate$provider$RoadMatchProvider$MODE[RoadMatchProvider.MODE.RIDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$common$locate$provider$RoadMatchProvider$MODE[RoadMatchProvider.MODE.DRIVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

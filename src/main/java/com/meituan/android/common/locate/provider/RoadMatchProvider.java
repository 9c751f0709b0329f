package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Road matching of location fixes. Only the travel modes are held here; the switch table over
 * them is ModeSwitchMap.
 */
public class RoadMatchProvider {

    /**
     * The way the device moves along the road: by bike or by car.
     */
    public enum MODE {
        RIDING,
        DRIVING
    }

    public static class ModeSwitchMap {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Indexed by MODE ordinal, sized to the enum's current constant count; any constant left at 0
         * matches no case, while RIDING and DRIVING select cases 1 and 2.
         */
        public static final int[] CASES = new int[RoadMatchProvider.MODE.values().length];

        static {
            // Missing enum constants are skipped so the remaining mappings still apply.
            try {
                CASES[RoadMatchProvider.MODE.RIDING.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                CASES[RoadMatchProvider.MODE.DRIVING.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
        }
    }
}

package com.meituan.banma.shadow;

/**
 * State of the shadow module shared by its parts.
 */
public final class ShadowManager {

    /**
     * How many channel configs that enable the enhanced detection have arrived in this process:
     * the first hands the tasks to ShadowXService, the second starts ShadowXTask directly.
     */
    public static volatile int getConfig = 0;

    private ShadowManager() {
    }
}

/*
 * Maps the ordinal of each NetEnvironment constant to a fixed case number (DEV to 1, TEST to 2,
 * STAGE to 3), so a switch can index this array with ordinal().
 */
package com.meituan.qcs.rider.android;

import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.robust.ChangeQuickRedirect;

public class NetEnvironmentSwitchMap {
    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The array is sized from values(), so every other constant keeps 0. A NoSuchFieldError for a
     * missing constant is caught and ignored, which also leaves its slot at 0.
     */
    public static final int[] $SwitchMap$com$meituan$qcs$r$module$dev$NetEnvironment = new int[NetEnvironment.values().length];

    static {
        try {
            $SwitchMap$com$meituan$qcs$r$module$dev$NetEnvironment[NetEnvironment.DEV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$meituan$qcs$r$module$dev$NetEnvironment[NetEnvironment.TEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$meituan$qcs$r$module$dev$NetEnvironment[NetEnvironment.STAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}

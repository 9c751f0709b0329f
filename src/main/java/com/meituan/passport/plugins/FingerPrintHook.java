package com.meituan.passport.plugins;

import java.io.IOException;

/** Gives passport requests the device fingerprint; the app's hook supplies it. */
public abstract class FingerPrintHook {

    /** The fingerprint, fetched synchronously; empty when unknown. */
    public String syncRequestfingerPrint() throws IOException {
        return "";
    }
}

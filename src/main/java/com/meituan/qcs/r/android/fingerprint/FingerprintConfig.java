package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;
import android.os.Build;

/**
 * What goes into the device fingerprint: the hardware and system values read at start-up.
 */
public class FingerprintConfig {

    private String brand = "";
    private String model = "";
    private int sdk;
    private String packageName = "";

    public void init(Context context) {
        brand = Build.BRAND == null ? "" : Build.BRAND;
        model = Build.MODEL == null ? "" : Build.MODEL;
        sdk = Build.VERSION.SDK_INT;
        packageName = context.getPackageName();
    }

    /** The values joined in a fixed order. */
    public String describe() {
        return brand + "|" + model + "|" + sdk + "|" + packageName;
    }
}

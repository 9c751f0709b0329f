// Stand-in for the face-detection vendor's licence manager. The licence server is not
// reachable from this build and no licence is issued: every request is refused, and no
// licence is ever recorded as granted.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    private final Context context;

    public Manager(Context context) {
        this.context = context;
    }

    /** Asks the licence server for a licence for this device; always refused. */
    public boolean takeLicenseFromNetwork(String uuid) {
        return false;
    }

    public static boolean isLicenseGranted(Context context) {
        return false;
    }
}

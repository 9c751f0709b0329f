// Stand-in for the shared-singletons SDK: holds the Application for SDKs that need it.
package com.meituan.android.singleton;

import android.app.Application;

public final class ApplicationSingleton {
    private static volatile Application sApplication;

    private ApplicationSingleton() {
    }

    public static void bind(Application application) {
        sApplication = application;
    }

    public static Application getInstance() {
        return sApplication;
    }
}

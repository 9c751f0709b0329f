package com.meituan.qcs.r.android;

import android.content.Context;

import com.meituan.qcs.r.android.utils.Constants;

/**
 * Per-environment server addresses that modules read directly. {@link #environment} follows the
 * environment setting of {@link Constants.Environment}; {@link #switchEnvironment} changes both.
 */
public final class AppConfig {

    /** The face verification server of each environment. */
    public enum FaceServer {
        DEV("https://face-dev.qcs.example"),
        TEST("https://face-test.qcs.example"),
        STAGE("https://face-stage.qcs.example"),
        RELEASE("https://face.qcs.example");

        private final String value;

        FaceServer(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        static FaceServer of(Constants.Environment environment) {
            return valueOf(environment.name());
        }
    }

    public static volatile FaceServer environment = FaceServer.of(Constants.Environment.current());

    private AppConfig() {
    }

    public static void switchEnvironment(Context context, Constants.Environment newEnvironment) {
        Constants.Environment.set(context, newEnvironment);
        environment = FaceServer.of(newEnvironment);
        AppUrlConfig.webUrlConfig = new AppUrlConfig.WebUrlConfig(newEnvironment);
    }
}

package com.meituan.qcs.r.android;

import com.meituan.qcs.r.android.utils.Constants;

/**
 * Web page addresses that modules read directly; replaced when the environment is switched
 * (see {@link AppConfig#switchEnvironment}).
 */
public final class AppUrlConfig {

    public static class WebUrlConfig {
        private final Constants.Environment environment;

        public WebUrlConfig(Constants.Environment environment) {
            this.environment = environment;
        }

        public String getUgcReportUrl() {
            return environment.getH5BaseUrl() + "/ugcReport";
        }
    }

    public static volatile WebUrlConfig webUrlConfig = new WebUrlConfig(Constants.Environment.current());

    private AppUrlConfig() {
    }
}

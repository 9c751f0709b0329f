package com.meituan.qcs.rider.android;

import android.net.Uri;

import java.util.Map;

/**
 * Web pages and web-container settings of the driver app.
 */
public final class AppUrls {

    private AppUrls() {
    }

    /** The feedback page. */
    public static final class Feedback {

        static final String URL = "https://i.company.example/awp/hfe/block/feedback/index.html";

        private Feedback() {
        }

        /**
         * @param source where the feedback was started (1: screenshot)
         * @param params extra query parameters, may be null
         */
        public static String getUrl(int source, Map<String, String> params) {
            Uri.Builder builder = Uri.parse(URL).buildUpon().appendQueryParameter("source", String.valueOf(source));
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return builder.build().toString();
        }
    }

    /** Settings of the web container. */
    public static final class Knb {

        static final String CONFIG = "{\"titleBarColor\":\"#FFFFFF\",\"enableShare\":false,\"hosts\":[\"company.example\"]}";

        private Knb() {
        }

        public static String getConfig() {
            return CONFIG;
        }
    }
}

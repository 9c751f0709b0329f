package com.meituan.mss;

import com.meituan.rtmp.base.report.EventReporter;

import org.json.JSONObject;

/**
 * Reports each storage upload's outcome as an "mss_upload" event.
 */
public class MssUploadReporter {

    public static void reportSuccess(String url, String filePath, String type) {
        report(true, filePath, type, url);
    }

    public static void reportFailure(String filePath, String type, String reason) {
        report(false, filePath, type, reason);
    }

    private static void report(boolean success, String filePath, String type, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("path", filePath);
            json.put("type", type);
            json.put(success ? "url" : "reason", detail);
        } catch (Exception ignored) {
            // keys are fixed
        }
        EventReporter.report("mss_upload", json.toString());
    }
}

package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * Report entry used by the notification click path; sends through {@link PushReportSender}.
 */
public class PushReporter {
    private final PushReportSender sender;

    private PushReporter(Context context) {
        sender = PushReportSender.getInstance(context);
    }

    public static PushReporter getInstance(Context context) {
        return new PushReporter(context);
    }

    public void report(String content) {
        sender.send(content);
    }
}

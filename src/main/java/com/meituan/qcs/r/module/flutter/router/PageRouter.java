package com.meituan.qcs.r.module.flutter.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Opens the page a URL names (a scheme link or a web address) with a view intent kept inside
 * this app.
 */
public final class PageRouter {

    private static final String TAG = "PageRouter";

    private PageRouter() {
    }

    /** Returns false when the URL is empty or no page of the app handles it. */
    public static boolean openPageByUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            QcsLogger.e(TAG, "no page for " + url);
            return false;
        }
    }
}

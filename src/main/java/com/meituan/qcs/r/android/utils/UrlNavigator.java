package com.meituan.qcs.r.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Opens the targets that banners, messages and settings rows point at: web pages in the app's
 * web page, other links in whatever app handles them, phone numbers in the dialer, and the system
 * settings pages for location.
 */
public class UrlNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The app's web page screen and the extra holding its url. */
    public static final String WEB_VIEW_ACTIVITY = "com.meituan.qcs.r.android.ui.webview.WebViewActivity";
    public static final String EXTRA_URL = "extra_url";
    public static final int REQUEST_LOCATION_PERMISSION = 0x51;

    private UrlNavigator() {
    }

    /**
     * http and https links open in the app's web page; any other scheme goes to the system.
     * Returns false for an empty url or when nothing can open it.
     */
    public static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent;
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            intent = new Intent().setClassName(context, WEB_VIEW_ACTIVITY).putExtra(EXTRA_URL, url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        return start(context, intent);
    }

    public static boolean navigate(Context context, String url) {
        return open(context, url);
    }

    /** Opens the dialer with the number filled in. */
    public static boolean dial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return false;
        }
        return start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** The system location settings, to switch the location service on. */
    public static boolean openSettings(Context context) {
        return start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** This app's page in the system settings, where permissions are granted. */
    public static boolean openAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        return start(context, intent);
    }

    /**
     * Asks for the location permission. Returns false when the system will not show the request
     * (the driver refused it for good), so the caller can send the driver to the settings.
     */
    public static boolean requestLocationPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        boolean askedBefore = activity.getSharedPreferences("url_navigator", Context.MODE_PRIVATE)
                .getBoolean("location_asked", false);
        if (askedBefore && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false;
        }
        activity.getSharedPreferences("url_navigator", Context.MODE_PRIVATE).edit()
                .putBoolean("location_asked", true).apply();
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        return true;
    }

    /**
     * Precise location: with the fine location permission held, opens the location settings;
     * else asks for it as {@link #requestLocationPermission(Activity)} does.
     */
    public static boolean requestLocationAccuracy(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return openSettings(activity);
        }
        return requestLocationPermission(activity);
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}

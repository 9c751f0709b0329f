package com.meituan.qcsr.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Phone actions: the dialer with a number, an SMS to a number, the three navigation apps by their
 * URI schemes, and the masking of a number for speech and display.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles it: nothing happens.
        }
    }

    /** Opens the dialer with the number; the user places the call. */
    public static void dial(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void call(Context context, String phone) {
        dial(context, phone);
    }

    public static void callPhone(Context context, String phone) {
        dial(context, phone);
    }

    public static void sendSms(Context context, String phone, String content) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", content);
        start(context, intent);
    }

    /**
     * Keeps the first three and the last four digits of an 11-digit number and masks the middle:
     * 13812345678 gives 138****5678. Other values are returned as they are.
     */
    public static String mask(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Gaode navigation to a point: dev "0" for GCJ-02 coordinates, style as the app wants. */
    public static void openGaodeNavigation(Context context, String sourceApp, String poiName, String lat, String lon,
            String dev, String style) {
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(sourceApp)
                + "&poiname=" + Uri.encode(poiName) + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(MapAppChecker.PACKAGE_GAODE);
        start(context, intent);
    }

    /** Baidu navigation to a point given in BD-09 coordinates. */
    public static void openBaiduNavigation(Context context, String name, String lat, String lon) {
        Uri uri = Uri.parse("baidumap://map/navi?location=" + lat + "," + lon + "&query=" + Uri.encode(name));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(MapAppChecker.PACKAGE_BAIDU);
        start(context, intent);
    }

    /** Tencent driving route from the origin to the destination. */
    public static void openTencentNavigation(Context context, String city, String destination, String fromLat,
            String fromLon, String toLat, String toLon) {
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=" + Uri.encode("我的位置") + "&fromcoord=" + fromLat + ","
                + fromLon + "&to=" + Uri.encode(destination) + "&tocoord=" + toLat + "," + toLon
                + (TextUtils.isEmpty(city) ? "" : "&referer=" + Uri.encode(city)));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(MapAppChecker.PACKAGE_TENCENT);
        start(context, intent);
    }
}

package com.meituan.qcs.r.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.navigation.NavigationSettings;

/**
 * The driver's choice of navigation app (kept by {@link NavigationSettings}, handled here by the
 * shown name of a {@link NavigationAppType}),
 * opening the chosen external app with a route, and address text for display.
 */
public class AddressUtils {

    private static final AddressUtils INSTANCE = new AddressUtils();

    private AddressUtils() {
    }

    public static AddressUtils getInstance() {
        return INSTANCE;
    }

    /** The chosen navigation app's name; the built-in navigation when none was chosen. */
    public String getValue() {
        return NavigationSettings.getInstance().getDefaultNavigationApp().getValue();
    }

    /** Stores the choice by its shown name (see {@link NavigationAppType#getValue()}). */
    public void setValue(String value) {
        NavigationSettings.getInstance().setDefaultNavigationApp(NavigationAppType.fromValue(value));
    }

    public static NavigationAppType getNavigationAppType() {
        return NavigationAppType.fromValue(getInstance().getValue());
    }

    /** Address text for display: trimmed, "" for none. */
    public static String format(String address) {
        return address == null ? "" : address.trim();
    }

    public static String formatAddress(String address) {
        return format(address);
    }

    /**
     * Opens the external app with a driving route from origin to destination (coordinates in
     * GCJ-02). Returns false for the built-in navigation or when the app cannot be opened.
     */
    public static boolean openExternalNavigation(Context context, NavigationAppType type, LatLng origin,
                                                 LatLng destination, String originName, String destinationName) {
        if (context == null || type == null || destination == null) {
            return false;
        }
        String from = originName == null ? "" : originName;
        String to = destinationName == null ? "" : destinationName;
        Uri uri;
        String packageName;
        switch (type) {
            case GaoDe: {
                Uri.Builder b = Uri.parse("amapuri://route/plan/").buildUpon();
                if (origin != null) {
                    b.appendQueryParameter("slat", String.valueOf(origin.latitude))
                            .appendQueryParameter("slon", String.valueOf(origin.longitude))
                            .appendQueryParameter("sname", from);
                }
                uri = b.appendQueryParameter("dlat", String.valueOf(destination.latitude))
                        .appendQueryParameter("dlon", String.valueOf(destination.longitude))
                        .appendQueryParameter("dname", to)
                        .appendQueryParameter("dev", "0").appendQueryParameter("t", "0").build();
                packageName = "com.autonavi.minimap";
                break;
            }
            case Baidu: {
                Uri.Builder b = Uri.parse("baidumap://map/direction").buildUpon();
                if (origin != null) {
                    b.appendQueryParameter("origin", "latlng:" + origin.latitude + "," + origin.longitude + "|name:" + from);
                }
                uri = b.appendQueryParameter("destination",
                        "latlng:" + destination.latitude + "," + destination.longitude + "|name:" + to)
                        .appendQueryParameter("coord_type", "gcj02")
                        .appendQueryParameter("mode", "driving").build();
                packageName = "com.baidu.BaiduMap";
                break;
            }
            case Tencent: {
                Uri.Builder b = Uri.parse("qqmap://map/routeplan").buildUpon().appendQueryParameter("type", "drive");
                if (origin != null) {
                    b.appendQueryParameter("from", from)
                            .appendQueryParameter("fromcoord", origin.latitude + "," + origin.longitude);
                }
                uri = b.appendQueryParameter("to", to)
                        .appendQueryParameter("tocoord", destination.latitude + "," + destination.longitude).build();
                packageName = "com.tencent.map";
                break;
            }
            default:
                return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(packageName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (TextUtils.isEmpty(packageName) || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}

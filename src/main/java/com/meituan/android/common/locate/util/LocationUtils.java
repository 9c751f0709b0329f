package com.meituan.android.common.locate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Helpers of the locate SDK: permission and location-switch checks, network state, coordinate
 * checks and the WGS-84 to GCJ-02 ("mars") conversion used in mainland China.
 */
public class LocationUtils {
    private static final double A = 6378245.0d;
    private static final double EE = 0.00669342162296594323d;

    public enum CHANNEL {
        MEITUAN, DIANPING, OTHER
    }

    private static volatile CHANNEL sChannel = CHANNEL.MEITUAN;
    private static volatile String sUuid = "";

    public static void setChannel(CHANNEL channel) {
        sChannel = channel;
    }

    public static CHANNEL getChannel() {
        return sChannel;
    }

    public static void setUuid(String uuid) {
        sUuid = uuid == null ? "" : uuid;
    }

    public static String getUuid() {
        return sUuid;
    }

    /**
     * Whether every given permission is granted.
     */
    public static boolean a(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String p : permissions) {
            if (context.checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the system location switch is on (GPS or network provider enabled).
     */
    public static boolean j(Context context) {
        if (context == null) {
            return false;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return false;
            }
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Throwable t) {
            LogUtils.log(LocationUtils.class, t);
            return false;
        }
    }

    public static boolean isBuildConfigDebug(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            LogUtils.log(LocationUtils.class, t);
            return null;
        }
    }

    /**
     * Mobile data is the active connection and Wi-Fi is not connected.
     */
    public static boolean isMobileDataConnAndNoWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Wi-Fi, or a mobile network of 3G or better.
     */
    public static boolean isHighSpeedNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    public static boolean isValidLatLon(double lat, double lng) {
        return !(Double.isNaN(lat) || Double.isNaN(lng)) && lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180
                && !(lat == 0 && lng == 0);
    }

    public static boolean isValidLatLon(Location location) {
        return location != null && isValidLatLon(location.getLatitude(), location.getLongitude());
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004d || lng > 137.8347d || lat < 0.8293d || lat > 55.8271d;
    }

    /**
     * WGS-84 {lat, lng} to GCJ-02 {lat, lng}; points outside China are returned unchanged.
     */
    public static double[] gps2Mars(double[] latLng) {
        double lat = latLng[0], lng = latLng[1];
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0d, lat - 35.0d);
        double dLng = transformLng(lng - 105.0d, lat - 35.0d);
        double radLat = lat / 180.0d * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0d) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0d) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0d + 2.0d * x + 3.0d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
        ret += (20.0d * Math.sin(y * Math.PI) + 40.0d * Math.sin(y / 3.0d * Math.PI)) * 2.0d / 3.0d;
        ret += (160.0d * Math.sin(y / 12.0d * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0d)) * 2.0d / 3.0d;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0d + x + 2.0d * y + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
        ret += (20.0d * Math.sin(x * Math.PI) + 40.0d * Math.sin(x / 3.0d * Math.PI)) * 2.0d / 3.0d;
        ret += (150.0d * Math.sin(x / 12.0d * Math.PI) + 300.0d * Math.sin(x / 30.0d * Math.PI)) * 2.0d / 3.0d;
        return ret;
    }
}

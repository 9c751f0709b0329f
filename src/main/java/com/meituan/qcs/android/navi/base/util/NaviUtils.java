/*
 * Static helpers for navigation code: a process-wide Context, set once by init, feeds dp/sp
 * conversion and signature lookup. The rest format coordinates, errors and stack traces, convert
 * LatLng to PoiLatLng, downscale bitmaps and hex-encode MD5 digests. init must run first; without
 * it the conversions return their input unchanged, and getAppSignature fails inside its catch and
 * returns an empty string.
 */
package com.meituan.qcs.android.navi.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.widget.Toast;

import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.security.MessageDigest;

public class NaviUtils {

    /**
     * Set only by the first init call; later calls never replace it.
     */
    private static Context appContext;

    public static void init(@NonNull Context context) {
        if (appContext == null) {
            // Prefers the application context so a short-lived Activity is not held in this static
            // field, and falls back to the given context when that is null.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static String latLngToString(LatLng latLng) {
        // For example, a point at 39.9, 116.4 gives "lat:39.9,lng:116.4".
        return latLng == null ? "" : "lat:" + latLng.latitude + "," + "lng:" + latLng.longitude;
    }

    public static String errorToString(NaviError error) {
        // Appends the code and message after the object's own toString, for example
        // "...[errorCode:-202 , message:调用算路接口太频繁]".
        return error == null ? "" : (new StringBuilder(error.toString()))
                .append("[errorCode:")
                .append(error.errorCode).append(" , ").append("message:").append(error.message).append("]")
                .toString();
    }

    public static float dpToPx(float dp) {
        if (appContext == null) {
            // Before init there are no display metrics, so the value is returned as if the density
            // were 1.
            return dp;
        }
        // At density 2.0, 16dp gives 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) dp,
                appContext.getResources().getDisplayMetrics());
    }

    public static float spToPx(float sp) {
        if (appContext == null) {
            return sp;
        }
        // Uses the scaled density, so the user's font size setting changes the result.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                (float) sp,
                appContext.getResources().getDisplayMetrics());
    }

    public static PoiLatLng toPoiLatLng(LatLng latLng) {
        if (latLng instanceof PoiLatLng) {
            // Returns the same instance when it is already a PoiLatLng, so subclass state is kept;
            // otherwise only latitude and longitude are copied.
            return (PoiLatLng) latLng;
        }
        return latLng == null ? null : new PoiLatLng(latLng.latitude, latLng.longitude);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only shrinks the bitmap: if either side is already at or below its target, the input is
        // returned as is and not recycled.
        if (width <= newWidth || height <= newHeight) {
            return bitmap;
        }
        // 计算压缩的比率
        float scaleWidth = ((float) newWidth) / width;
        // The two axes scale independently, so the aspect ratio is not kept: 200x100 to 50x50
        // scales by 0.25 and 0.5.
        float scaleHeight = ((float) newHeight) / height;
        // 获取想要缩放的matrix
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 获取新的bitmap
        Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // The source is recycled once copied, so callers must drop the passed bitmap whenever a
        // different one is returned.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaleBitmap;
    }

    public static String getAppSignature() {
        String signBytes = "";
        try {
            Signature[] signs = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            // Hashes only the first signature. A null context, a missing package or an empty array
            // throws, the exception is caught, and "" is left.
            signBytes = md5Hex(signs[0].toByteArray());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return signBytes;
    }

    public static String md5Hex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            byte[] bytes = md5.digest();
            for (int i = 0; i < bytes.length; i++) {
                // Masking turns a signed byte into 0 to 255, so -1 becomes "ff". A leading "0" is
                // added when toHexString gives one digit, so 0x0A becomes "0a", keeping 32
                // characters for the 16-byte digest.
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    buf.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    buf.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Returns "" rather than partial hex on any failure, including null data.
            return "";
        }
        return buf.toString();
    }

    public static String getStackTraceString(int n) {
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        StringBuilder stringBuilder = new StringBuilder();
        // 跳过下标 0（当前方法自身）
        for (int i = 1; i <= n; i++) {
            // Frame 1 is the direct caller, so n of 3 yields up to three entries joined by " at ".
            // An n of zero or less yields "".
            StackTraceElement stackTraceElement = ListUtils.getItem(stackTrace, i);
            // A null element ends the walk early and returns the frames gathered so far.
            if (stackTraceElement == null) {
                return stringBuilder.toString();
            } else {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append("at ").append(stackTraceElement);
                } else {
                    stringBuilder.append(" at ").append(stackTraceElement);
                }
            }
        }
        return stringBuilder.toString();
    }

}

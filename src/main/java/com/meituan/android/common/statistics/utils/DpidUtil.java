/*
 * Reads device identifiers: the "uuid" string kept in the "bookinguuid" shared preferences, the
 * Android ID, the build serial, and the wlan0 MAC address read by running a command. The Android
 * ID and MAC are cached in static fields once a non-empty value is read, so later calls skip the
 * system lookup; the uuid and serial are read fresh on each call. Lookup failures in getAndroidId
 * and the command runner are swallowed and surface as null.
 */
package com.meituan.android.common.statistics.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DpidUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null or empty means no value has been read yet, so getAndroidId queries the system again on
     * the next call.
     */
    private static String mAndroidID;

    /**
     * Holds the command output with line breaks stripped; it is refilled whenever it is null or
     * empty.
     */
    private static String wifiMAC; // 设备的物理地址

    public static String getUuid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d11a6d9489b58d3fac5fc16961399778", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d11a6d9489b58d3fac5fc16961399778");
        }
        // Mode 0 is private access, and a missing key yields "" rather than null.
        return context.getApplicationContext().getSharedPreferences("bookinguuid", 0).getString("uuid", "");
    }

    /**
     * @return androidid
     */
    public static String getAndroidId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b78d62b92eea72e2898d8e8b0d69f7a6", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b78d62b92eea72e2898d8e8b0d69f7a6");
        }
        // Retries on every call until a non-empty value is cached, so a device returning null is
        // queried each time.
        if (TextUtils.isEmpty(mAndroidID)) {
            try {
                // Any exception leaves the cache unchanged, so the previous null or empty value is
                // returned.
                mAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                // 忽略异常
            }
        }
        return mAndroidID;
    }


    /**
     * 获取设备Build.SERIAL
     */
    public static String getDeviceSerialNum(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ba6995d3cc83b377a1b5f1554d24d63f", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ba6995d3cc83b377a1b5f1554d24d63f");
        }
        // From API 26 Build.getSerial() needs READ_PHONE_STATE and would throw SecurityException
        // without it, so null is returned instead; older releases read the static Build.SERIAL
        // field with no permission check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                return Build.getSerial();
            } else {
                return null;
            }
        } else {
            return Build.SERIAL;
        }
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, "17cfccbcbe9b6c8f66f7f04f98c94cca", 5188146770730811392L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, "17cfccbcbe9b6c8f66f7f04f98c94cca");
        }
        // This is a runtime check, so the result can change between calls if the user grants or
        // revokes the permission.
        int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 获取设备的mac地址
     */
    public static String getWifiMac() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "200f3e082094c9c5c62775305537f995", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "200f3e082094c9c5c62775305537f995");
        }
        // A null result from execCommand leaves the field empty, so the next call runs the command
        // again.
        if (TextUtils.isEmpty(wifiMAC)) {
            // 调用cat /sys/class/net/wlan0/address命令读取
            final String macAddress = execCommand("cat /sys/class/net/wlan0/address");
            wifiMAC = macAddress;
        }
        if (!TextUtils.isEmpty(wifiMAC)) {
            // The cat output ends with a line break, and removing every "\n" leaves only the
            // address text; repeating this on an already stripped value changes nothing.
            wifiMAC = wifiMAC.replace("\n", ""); // 去掉换行符
        }
        return wifiMAC;
    }

    private static String execCommand(String command) {
        if (PatchProxy.isSupport(new Object[]{command}, null, changeQuickRedirect, true, "013a00979c9bf8dcf1b92401ca373953", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{command}, null, changeQuickRedirect, true, "013a00979c9bf8dcf1b92401ca373953");
        }
        Process mProcess = null;
        try {
            // Runtime.exec splits the string on whitespace and runs cat directly without a shell,
            // so the path is passed as a plain argument.
            mProcess = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(mProcess.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            char[] buff = new char[5000];
            StringBuffer stringBuffer = new StringBuffer();

            int ch = 0;
            // Reads in chunks of up to 5000 characters until read returns -1 at end of stream.
            while ((ch = input.read(buff)) > 0) {
                stringBuffer.append(buff, 0, ch);
            }
            input.close();
            // Standard output is drained before waitFor, so the child cannot stall on a full pipe;
            // its exit code is ignored and standard error is never read.
            mProcess.waitFor();
            return stringBuffer.toString();
        } catch (Exception e) {
            // 执行失败时返回 null
        } finally {
            if (mProcess != null) {
                // Runs on both the success and failure paths, so the child process is always torn
                // down.
                mProcess.destroy();
            }
        }
        // Reached only when exec, reading or waitFor throws.
        return null;
    }
}

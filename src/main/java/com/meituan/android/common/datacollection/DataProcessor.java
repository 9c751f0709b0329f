/*
 * Gathers a device fingerprint as one delimited text record and hands it to native code for
 * packing. collectData creates a fresh instance and calls startCollection, which registers a
 * battery receiver, feeds it the current sticky battery intent, then appends eight sections
 * separated by "}}" with fields inside each separated by '|': hardware properties, feature flags,
 * CPU and sensors, identifiers and storage, battery and session, environment checks, platform and
 * app data, network location. Battery values travel through the instance fields: the inner
 * receiver writes them via the private setters and getUserAction reads them, so onReceive must run
 * before getUserAction. Before returning, every "null" and "unknown" substring in the record
 * becomes "-". Most methods first offer their call to PatchProxy and return its result when it
 * handles the call.
 */
package com.meituan.android.common.datacollection;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.android.common.dfingerprint.collection.workers.AppWorker;
import com.meituan.android.common.dfingerprint.collection.workers.DeviceWorker;
import com.meituan.android.common.dfingerprint.collection.workers.EnvironmentWorker;
import com.meituan.android.common.dfingerprint.collection.workers.UserWorker;
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.Permissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DataProcessor {
    /**
     * Consulted at the start of most methods: when PatchProxy.isSupport reports a replacement for
     * the method, accessDispatch runs it with the packed arguments and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves both as a placeholder written into fields and as the text that startCollection
     * replaces with "-" across the whole record, so every field written as this value ends up as
     * "-".
     */
    private static final String UNKNOW = "null";
    private static final String os = "Android";
    private static final String fpsdkVersion = "2.5.5";
    /**
     * Battery state written by BatteryReceiver through the setters and read by getUserAction;
     * status and plugged hold 0/1 flags, not the raw intent values.
     */
    private int plugged;
    private int scale;
    private int level;
    private int status;

    /**
     * Turns a battery-changed intent into raw level and scale plus 0/1 status and plugged flags
     * stored on the target DataProcessor; its own fields keep the last raw intent values.
     */
    class BatteryReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DataProcessor dataProcessor;
        private int status;
        private int plugged;
        private int level;
        private int scale;

        public BatteryReceiver(DataProcessor dataProcessor) {
            // DataProcessor.this is packed too because an inner class constructor implicitly
            // receives the enclosing instance.
            Object[] objArr = {DataProcessor.this, dataProcessor};
            ChangeQuickRedirect changeQuickRedirect = BatteryReceiver.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b888a96560bd3ff8d6944b2289a582a7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b888a96560bd3ff8d6944b2289a582a7");
                return;
            }
            // The values are written to the dataProcessor argument, not to the enclosing instance,
            // so the caller decides which object receives them.
            this.dataProcessor = null;
            this.level = 0;
            this.scale = 100;
            this.status = -1;
            this.plugged = 0;
            this.dataProcessor = dataProcessor;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect = BatteryReceiver.changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aed1fbfcb16e44fa04e5c7484058622c", 4611686018427387904L)) {
                try {
                    // Null or unrelated intents are ignored and leave the target's previous
                    // values; the getIntExtra defaults (0, 100, -1, 0) apply when an extra is
                    // absent, and any exception is swallowed so a bad intent cannot break
                    // collection.
                    if (intent != null && "android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                        this.level = intent.getIntExtra("level", 0);
                        this.scale = intent.getIntExtra("scale", 100);
                        this.status = intent.getIntExtra("status", -1);
                        this.plugged = intent.getIntExtra("plugged", 0);
                        this.dataProcessor.setLevel(this.level);
                        this.dataProcessor.setScale(this.scale);
                        // charging (status 2) while plugged into USB (plugged 2)
                        if (this.status == 2 && this.plugged == 2) {
                            this.dataProcessor.setStatus(1);
                        } else {
                            this.dataProcessor.setStatus(0);
                        }
                        // Only plugged value 2 counts; any other value, e.g. 1, stores 0.
                        if (this.plugged == 2) {
                            this.dataProcessor.setPlugged(1);
                        } else {
                            this.dataProcessor.setPlugged(0);
                        }
                    }
                } catch (Exception unused) {
                }
            } else {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aed1fbfcb16e44fa04e5c7484058622c");
            }
        }
    }

    /**
     * Starts with level 0 and scale 100, so getUserAction computes 0 percent instead of dividing
     * by zero if no battery intent was applied.
     */
    public DataProcessor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a16b1ac363bd23e5b61c5ae1867df9b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a16b1ac363bd23e5b61c5ae1867df9b2");
            return;
        }
        this.level = 0;
        this.scale = 100;
        this.status = 0;
        this.plugged = 0;
    }

    /**
     * Always "-", filling the user field of the getUserAction section.
     */
    private String getUser(Context context) {
        return "-";
    }

    /**
     * A null context or receiver makes this a no-op, and registration failures are swallowed, so
     * collection proceeds without live battery updates.
     */
    private static void registerBroadCast(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        Object[] objArr = {context, broadcastReceiver, intentFilter};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6a0c19ac19bf9348c9296f71e3c86e0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6a0c19ac19bf9348c9296f71e3c86e0b");
        } else if (context != null && broadcastReceiver != null) {
            try {
                context.registerReceiver(broadcastReceiver, intentFilter);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Mirrors registerBroadCast; the framework throws when unregistering a receiver that was never
     * registered, and that is swallowed here.
     */
    private static void unregisterBroadCast(Context context, BroadcastReceiver broadcastReceiver) {
        Object[] objArr = {context, broadcastReceiver};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "253a1edffcd6b6df6c11aae800974bc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "253a1edffcd6b6df6c11aae800974bc3");
        } else if (context != null && broadcastReceiver != null) {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Each call builds a fresh DataProcessor, so battery state is never shared between calls; the
     * record's default-charset bytes and their length go to DataCollectionJni.packData, and any
     * Throwable is logged and yields null.
     */
    public static byte[] collectData(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bfefefb83dffb6573687316c6aa5608b", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bfefefb83dffb6573687316c6aa5608b");
        }
        DataProcessor dataProcessor = new DataProcessor();
        byte[] bArr = null;
        try {
            String startCollection = dataProcessor.startCollection(dataProcessor, context);
            bArr = DataCollectionJni.packData(context, startCollection.getBytes(), startCollection.getBytes().length);
        } catch (Throwable th) {
            MTGuardLog.error(th);
        }
        return bArr;
    }

    private String startCollection(DataProcessor dataProcessor, Context context) {
        Object[] objArr = {dataProcessor, context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "88a2634cdb2a969fc3462cba21c3cf20", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "88a2634cdb2a969fc3462cba21c3cf20");
        }
        // The receiver writes battery values into dataProcessor, which is this same instance when
        // called from collectData. getUserAction reads them later in this method; the current
        // sticky battery intent is applied to the receiver first, at the start of the try below.
        BatteryReceiver batteryReceiver = new BatteryReceiver(dataProcessor);
        // The receiver is removed at the end of this method even when a section throws an
        // Exception, because the try below catches it before unregisterBroadCast runs.
        registerBroadCast(context, batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        StringBuilder sb = new StringBuilder();
        // Record version marker; it is always the first section, even if every later section
        // fails.
        sb.append("1.1");
        sb.append("}}");
        // One try covers all sections, so an exception in any section drops that section and all
        // later ones while keeping the text already appended.
        try {
            // registerReceiver with a null receiver only returns the current sticky battery
            // intent, registering nothing; passing it straight to onReceive fills the battery
            // fields before getUserAction reads them.
            batteryReceiver.onReceive(context, context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")));
            sb.append(getHWProperty(context));
            sb.append("}}");
            sb.append(getHWStatus(context));
            sb.append("}}");
            sb.append(getHWEquipmentInfo(context));
            sb.append("}}");
            sb.append(getExternalEquipmentInfo(context));
            sb.append("}}");
            sb.append(getUserAction(context));
            sb.append("}}");
            sb.append(getEnvironmentInfo(context));
            sb.append("}}");
            sb.append(getPlatformInfo(context));
            sb.append("}}");
            sb.append(getLocationInfo(context));
            sb.append("}}");
        } catch (Exception unused) {
        }
        unregisterBroadCast(context, batteryReceiver);
        // replaceAll takes a regex, but both patterns are plain letters; the words are also
        // replaced inside other values, so a build field containing "unknown" gets "-" there, and
        // fields appended from null Strings, which StringBuilder writes as "null", become "-".
        return sb.toString().replaceAll(UNKNOW, "-").replaceAll("unknown", "-");
    }

    /**
     * Sixteen fields from Build and the current locale, followed by a native value requested with
     * argument 0, for seventeen fields in all.
     */
    private String getHWProperty(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "52ce01b0491a5e9236d3a6637e63bec8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "52ce01b0491a5e9236d3a6637e63bec8");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BOARD);
        sb.append('|');
        sb.append(Build.BRAND);
        sb.append('|');
        sb.append(Build.PRODUCT);
        sb.append('|');
        sb.append(Build.DEVICE);
        sb.append('|');
        sb.append(Build.ID);
        sb.append('|');
        sb.append(context.getResources().getConfiguration().locale.getLanguage());
        sb.append('|');
        sb.append(context.getResources().getConfiguration().locale.getCountry());
        sb.append('|');
        sb.append(Build.MANUFACTURER);
        sb.append('|');
        sb.append(Build.MODEL);
        sb.append('|');
        sb.append(Build.VERSION.RELEASE);
        sb.append('|');
        sb.append(Build.VERSION.SDK_INT);
        sb.append('|');
        sb.append(Build.TAGS);
        sb.append('|');
        sb.append(Build.FINGERPRINT);
        sb.append('|');
        sb.append(Build.HARDWARE);
        sb.append('|');
        sb.append(Build.HOST);
        sb.append('|');
        sb.append(Build.TYPE);
        sb.append('|');
        sb.append(DataCollectionJni.getHWProperty(0));
        return sb.toString();
    }

    private String getHWStatus(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97d22c2ccd65539f3b80bf4c3eb983bb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97d22c2ccd65539f3b80bf4c3eb983bb");
        }
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        // The native value for argument 1 comes first with no '|' after it, so the first flag
        // follows it directly.
        sb.append(DataCollectionJni.getHWProperty(1));
        // Each flag is written as 1 or 0 through boolean2Integer.
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.wifi")));
        sb.append('|');
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.bluetooth")));
        sb.append('|');
        // Below API 18 the Bluetooth LE feature is not queried and 0 is written, so the field
        // count is the same on every version.
        if (Build.VERSION.SDK_INT < 18) {
            sb.append(0);
            sb.append('|');
        } else {
            sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.bluetooth_le")));
            sb.append('|');
        }
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.telephony")));
        sb.append('|');
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.usb.accessory")));
        sb.append('|');
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.location.gps")));
        sb.append('|');
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.nfc")));
        sb.append('|');
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.sensor.accelerometer")));
        sb.append('|');
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.sensor.accelerometer")));
        sb.append('|');
        sb.append(boolean2Integer(packageManager.hasSystemFeature("android.hardware.sensor.gyroscope")));
        return sb.toString();
    }

    /**
     * Reads /proc/cpuinfo a second time after getCpuInfoType picked the architecture, then adds
     * the core count and the accelerometer and gravity sensor names and vendors; any Throwable is
     * logged and the partial text is returned.
     */
    private String getHWEquipmentInfo(Context context) {
        // Counts lines starting with lowercase "processor"; getCpuInfoType matches capital
        // "Processor", so the two prefixes differ by case alone.
        int processorCount = 0;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74486b091676577e136b170f2c12a83d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74486b091676577e136b170f2c12a83d");
        }
        StringBuilder sb = new StringBuilder();
        try {
            String cpuInfoType = getCpuInfoType();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // each "processor" line marks one core
                if (readLine.startsWith("processor")) {
                    processorCount++;
                    continue;
                }
                // On arm the value of each "Processor" and "Hardware" line is taken; substring
                // from lastIndexOf(':') + 2 skips the colon and one space, so "Hardware\t: abc"
                // yields "abc".
                if (cpuInfoType.compareToIgnoreCase("arm") == 0) {
                    if (!readLine.startsWith("Processor") && !readLine.startsWith("Hardware")) {
                        continue;
                    }
                    sb.append(readLine.substring(readLine.lastIndexOf(':') + 2));
                    sb.append('|');
                    continue;
                }
                // on x86 only the first core's model and clock are taken
                if (cpuInfoType.compareToIgnoreCase("x86") == 0
                        && (readLine.startsWith("model name") || readLine.startsWith("cpu MHz")) && processorCount == 1) {
                    sb.append(readLine.substring(readLine.lastIndexOf(':') + 2));
                    sb.append('|');
                }
            }
            // If cpuInfoType is "" because neither prefix was found, no per-line values were
            // written and the section starts with this count.
            sb.append(processorCount);
            sb.append('|');
            bufferedReader.close();
            SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService("sensor");
            // Missing sensors write "-" placeholders so the section keeps the same number of
            // fields.
            Sensor accelerometer = sensorManager.getDefaultSensor(1);
            if (accelerometer != null) {
                sb.append(accelerometer.getName());
                sb.append('|');
                sb.append(accelerometer.getVendor());
                sb.append('|');
            } else {
                sb.append("-|-|");
            }
            Sensor gravity = sensorManager.getDefaultSensor(9);
            if (gravity != null) {
                sb.append(gravity.getName());
                sb.append('|');
                sb.append(gravity.getVendor());
            } else {
                sb.append("-|-");
            }
        } catch (Throwable th) {
            MTGuardLog.error(th);
        }
        return sb.toString();
    }

    private int boolean2Integer(boolean z) {
        return z ? 1 : 0;
    }

    @SuppressLint({"MissingPermission"})
    private String getExternalEquipmentInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f38a27098ae35644853923df8d9c1d3a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f38a27098ae35644853923df8d9c1d3a");
        }
        StringBuilder sb = new StringBuilder();
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        Display defaultDisplay = ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        // Without READ_PHONE_STATE both identifiers are written as "null", which startCollection
        // turns into "-"; with it, a null result from either call is appended as "null" by
        // StringBuilder and ends the same way.
        if (Permissions.isPermissionGranted("android.permission.READ_PHONE_STATE", context)) {
            sb.append(telephonyManager.getDeviceId());
            sb.append('|');
            sb.append(telephonyManager.getSubscriberId());
            sb.append('|');
        } else {
            sb.append("null");
            sb.append('|');
            sb.append("null");
            sb.append('|');
        }
        // Fixed placeholder field.
        sb.append("-");
        sb.append('|');
        // Height comes before width, e.g. "2340*1080".
        sb.append(defaultDisplay.getHeight());
        sb.append('*');
        sb.append(defaultDisplay.getWidth());
        sb.append('|');
        // Both storage totals are formatted by fileSize, e.g. "57GB"; the external one is an empty
        // field when storage is not mounted.
        sb.append(getTotalInternalMemorySize());
        sb.append('|');
        sb.append(getTotalExternalMemorySize());
        sb.append('|');
        if (Permissions.isPermissionGranted("android.permission.ACCESS_WIFI_STATE", context)) {
            sb.append(wifiManager.getConnectionInfo().getMacAddress());
            sb.append('|');
        } else {
            sb.append("null");
            sb.append('|');
        }
        // A null operator is replaced with the same "null" placeholder so the field is never
        // dropped.
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator == null) {
            simOperator = "null";
        }
        sb.append(simOperator);
        sb.append('|');
        // Network kind from getAccessSubType: "wifi", "2G", "3G", "4G", the "null" placeholder or
        // an empty string.
        sb.append(getAccessSubType(context));
        return sb.toString();
    }

    /**
     * Depends on the battery intent having been applied in startCollection, since it reads the
     * battery fields through the getters.
     */
    private String getUserAction(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b090189603d61d5b8718855bba906fc8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b090189603d61d5b8718855bba906fc8");
        }
        StringBuilder sb = new StringBuilder();
        UserWorker userWorker = UserWorker.create(context);
        sb.append(getUser(context));
        sb.append('|');
        // Battery percentage by integer division, e.g. level 57 of scale 100 gives 57 and level
        // 120 of scale 200 gives 60.
        sb.append((getLevel() * 100) / getScale());
        sb.append('|');
        sb.append(1);
        sb.append('|');
        sb.append(getStatus());
        sb.append('|');
        sb.append(getPlugged());
        sb.append('|');
        sb.append("-");
        sb.append('|');
        // A new random UUID on each call, so this field differs on every collection.
        sb.append(UUID.randomUUID().toString());
        sb.append('|');
        sb.append(userWorker.getUptime());
        return sb.toString();
    }

    /**
     * Eight fields from the static root and emulator detectors and the environment and device
     * workers, in a fixed order; there is no local handler, so an exception here ends the record
     * in startCollection.
     */
    private String getEnvironmentInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b586a2455065046689cfe1ad8b839403", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b586a2455065046689cfe1ad8b839403");
        }
        StringBuilder sb = new StringBuilder();
        EnvironmentWorker environmentWorker = EnvironmentWorker.create(context);
        DeviceWorker deviceWorker = DeviceWorker.create(context);
        sb.append(RootDetectionProcessor.getIsRoot());
        sb.append('|');
        sb.append(RootDetectionProcessor.getHasMalWare());
        sb.append('|');
        sb.append(EmulatorDetectionProcessor.getIsEmulator());
        sb.append('|');
        sb.append(EmulatorDetectionProcessor.getEmulatorInfo());
        sb.append('|');
        sb.append(environmentWorker.getDebuggerConnected());
        sb.append('|');
        sb.append(environmentWorker.getDevelopmentSettingsEnabled());
        sb.append('|');
        sb.append(deviceWorker.getProxy());
        sb.append('|');
        sb.append(deviceWorker.getAdbEnabled());
        return sb.toString();
    }

    /**
     * Thirteen fields; getPackageInfo can throw NameNotFoundException, which is logged and leaves
     * only the fields already appended.
     */
    private String getPlatformInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "986a55843a7aab1ba7f8d874a15705b8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "986a55843a7aab1ba7f8d874a15705b8");
        }
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        // Uses a colon before the milliseconds and the device's default locale, so hour 14, minute
        // 5, second 9 and 7 ms end in "14:05:09:007".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
        try {
            AppWorker appWorker = AppWorker.create(context);
            DeviceWorker deviceWorker = DeviceWorker.create(context);
            sb.append(os);
            sb.append('|');
            sb.append(context.getPackageName());
            sb.append('|');
            sb.append(packageManager.getPackageInfo(context.getPackageName(), 0).versionName);
            sb.append('|');
            // Build.VERSION.SDK is the API level as a String, the same number as SDK_INT in
            // getHWProperty.
            sb.append(Build.VERSION.SDK);
            sb.append('|');
            sb.append("-");
            sb.append('|');
            sb.append(simpleDateFormat.format(new Date()));
            sb.append('|');
            sb.append(appWorker.getFirstInstallTime());
            sb.append('|');
            sb.append(appWorker.getLastUpdateTime());
            sb.append('|');
            sb.append(deviceWorker.getAndroidId());
            sb.append('|');
            sb.append(deviceWorker.getDeviceName());
            sb.append('|');
            sb.append(appWorker.getInstaller());
            sb.append('|');
            // Both trailing fields are the placeholder and end up as "-".
            sb.append(UNKNOW);
            sb.append('|');
            sb.append(UNKNOW);
        } catch (Exception e) {
            MTGuardLog.error(e);
        }
        return sb.toString();
    }

    @SuppressLint({"MissingPermission"})
    private String getLocationInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2abd19b9c73cb95793074fc3548f4780", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2abd19b9c73cb95793074fc3548f4780");
        }
        StringBuilder sb = new StringBuilder();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        sb.append(getLongitude());
        sb.append('|');
        sb.append(getLatitude());
        sb.append('|');
        // str is the shared empty-field unit; both paths without Wi-Fi details produce "-|-|0|-|",
        // keeping the layout equal to the connected case.
        String str = "-|";
        if (Permissions.isPermissionGranted("android.permission.ACCESS_WIFI_STATE", context)) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            String ssid = connectionInfo.getSSID();
            // Wi-Fi details are written only when the active network is Wi-Fi and the SSID is
            // non-empty, with 1 in the third field; the SSID loses its first and last characters,
            // so "\"HomeNet\"" becomes HomeNet.
            if (!getAccessSubType(context).equalsIgnoreCase("wifi") || ssid.isEmpty()) {
                sb.append(str);
                sb.append(str);
                sb.append("0");
                sb.append('|');
                sb.append(str);
            } else {
                // strip the surrounding quotes of the SSID
                sb.append(ssid.substring(1, ssid.length() - 1));
                sb.append('|');
                sb.append(connectionInfo.getBSSID());
                sb.append('|');
                sb.append("1|");
                sb.append(connectionInfo.getRssi());
                sb.append('|');
            }
        } else {
            sb.append("-|-|0|-|");
        }
        // An empty operator writes two "-" fields; otherwise the first three characters and the
        // rest are split, so "31026" becomes "310|26|".
        if (telephonyManager.getNetworkOperator().isEmpty()) {
            sb.append(str);
            sb.append(str);
        } else {
            // network operator is MCC (first 3 digits) followed by MNC
            sb.append(telephonyManager.getNetworkOperator().substring(0, 3));
            sb.append('|');
            sb.append(telephonyManager.getNetworkOperator().substring(3));
            sb.append('|');
        }
        // Closing placeholder field.
        sb.append(str);
        return sb.toString();
    }

    /**
     * These setters are called only by BatteryReceiver.onReceive.
     */
    private void setLevel(int level) {
        this.level = level;
    }

    private void setScale(int scale) {
        this.scale = scale;
    }

    private void setStatus(int status) {
        this.status = status;
    }

    private void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    private int getLevel() {
        return this.level;
    }

    private int getScale() {
        return this.scale;
    }

    private int getStatus() {
        return this.status;
    }

    private int getPlugged() {
        return this.plugged;
    }

    /**
     * Fixed at 0.0, as is getLatitude; no location is read.
     */
    private double getLongitude() {
        return 0.0d;
    }

    private double getLatitude() {
        return 0.0d;
    }

    /**
     * Total size of the data partition; both factors are cast to long before multiplying, since
     * e.g. 4096 × 15,000,000 = 61,440,000,000 exceeds int, and fileSize then reports that as
     * "57GB".
     */
    private String getTotalInternalMemorySize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c27a5835fb4d7a147bae3221f9c2b3b2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c27a5835fb4d7a147bae3221f9c2b3b2");
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return fileSize(((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount()));
    }

    private String getTotalExternalMemorySize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bd3c90b8e662c6d8b2636c497967eb8a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bd3c90b8e662c6d8b2636c497967eb8a");
        } else if (!Environment.getExternalStorageState().equals("mounted")) {
            return "";
        } else {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return fileSize(((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount()));
        }
    }

    /**
     * Scans /proc/cpuinfo until the first line starting with "Processor" (arm) or "model name"
     * (x86); if neither occurs, or reading fails and is logged, the result is "", which matches
     * neither branch in getHWEquipmentInfo.
     */
    private String getCpuInfoType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a859a8988498672d066732516f398708", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a859a8988498672d066732516f398708");
        }
        String str = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    if (readLine.startsWith("Processor")) {
                        str = "arm";
                        break;
                    } else if (readLine.startsWith("model name")) {
                        str = "x86";
                        break;
                    }
                } else {
                    break;
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            MTGuardLog.error(e);
        }
        return str;
    }

    /**
     * Divides by 1024 at most three times with truncation and appends the unit of the last step:
     * 500 gives "500", 1536 gives "1KB", 3,000,000 gives "2MB", and sizes of 1024 GB or more stay
     * in GB, e.g. 5 × 1024⁴ gives "5120GB".
     */
    private String fileSize(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b760ef3be3045394ff4eb278e77f5336", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b760ef3be3045394ff4eb278e77f5336");
        }
        StringBuilder sb = new StringBuilder();
        String str = "";
        if (j >= 1024) {
            String str2 = "KB";
            j /= 1024;
            if (j >= 1024) {
                str2 = "MB";
                j /= 1024;
                if (j >= 1024) {
                    str = "GB";
                    j /= 1024;
                } else {
                    str = str2;
                }
            } else {
                str = str2;
            }
        }
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Returns the "null" placeholder without ACCESS_NETWORK_STATE or when there is no active
     * network, "wifi" for type 1, a generation for type 0 and "" for any other type.
     */
    @SuppressLint({"MissingPermission"})
    private String getAccessSubType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DataProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0681a0d7f14cce674f5efc1d30063ef5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0681a0d7f14cce674f5efc1d30063ef5");
        } else if (!Permissions.isPermissionGranted("android.permission.ACCESS_NETWORK_STATE", context)) {
            return UNKNOW;
        } else {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return UNKNOW;
            }
            String str = "";
            // getLocationInfo compares against this value, ignoring case, to decide whether to
            // write Wi-Fi details.
            if (activeNetworkInfo.getType() == 1) {
                return "wifi";
            }
            // mobile network: map the radio subtype to its generation
            if (activeNetworkInfo.getType() == 0) {
                int subtype = activeNetworkInfo.getSubtype();
                // E.g. subtype 2 gives "2G", 12 gives "3G" and 13 gives "4G"; an unlisted subtype
                // leaves str empty.
                if (subtype == 4 || subtype == 1 || subtype == 2) {
                    str = "2G";
                } else {
                    str = (subtype == 3 || subtype == 8 || subtype == 6 || subtype == 5 || subtype == 12) ? "3G" : subtype == 13 ? "4G" : str;
                }
            }
            return str;
        }
    }
}

/*
 * Produces and reports a device fingerprint. dfp takes the process-wide singleton, installs a
 * callback that also creates the reporter, and then refresh does one of two things: it answers
 * from the id cached in DFPStore, or it builds device-info JSON, encrypts it, wraps it in a post
 * body and sends it as JSON, with the response handled by DFPResponseParser and that callback.
 * getDfpEncData returns the same device info compressed, encrypted and Base64-encoded as a
 * prefixed string instead of sending it. Collected info is cached in the shared DeviceInfoStore
 * and reused until a forced or empty case. setCallBack must run before refresh, since refresh
 * needs both mCallBack and mReporter.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.dfingerprint.DFPCallback;
import com.meituan.android.common.dfingerprint.DFPIdentityProvider;
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.DFPReporter;
import com.meituan.android.common.dfingerprint.store.DFPStore;
import com.meituan.android.common.utils.mtguard.MTGConfigs;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.ZipUtil;
import com.meituan.android.common.utils.mtguard.network.MTGContentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DFPManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DFPManager instance = null;
    /**
     * Static, so the callback from the latest dfp call replaces any earlier one and is what
     * refresh reports to.
     */
    private static DFPCallback mCallBack = null;
    /**
     * Sentinel that encode returns for null input; makePostBody checks for it and refuses to build
     * a body.
     */
    private String UNKNOWN;
    private com.meituan.android.common.dfingerprint.store.DeviceInfoStore mStore;
    private DFPStore mDfpStore;
    private com.meituan.android.common.dfingerprint.DFPReporter mReporter;
    private Context mContext;

    /**
     * A null context leaves mContext and mDfpStore null; refresh relies on mDfpStore and
     * getDeviceInfo returns null without mContext, so callers should pass a real context.
     */
    public DFPManager(Context mContext2) {
        Object[] objArr = {mContext2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af99e16b1cadab4548b2f150b6393bc9", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af99e16b1cadab4548b2f150b6393bc9");
            return;
        }
        this.UNKNOWN = "unknown";
        this.mStore = com.meituan.android.common.dfingerprint.store.DeviceInfoStore.getInstance();
        this.mDfpStore = null;
        this.mReporter = null;
        if (mContext2 != null) {
            this.mContext = mContext2.getApplicationContext();
            this.mDfpStore = DFPStore.getInstance(this.mContext);
        }
    }

    /**
     * Only the context from the first call that creates the instance is used; contexts passed on
     * later calls are ignored.
     */
    private static DFPManager getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d2388c133d728772236b49f1b349da78", 5188146770730811392L)) {
            return (DFPManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d2388c133d728772236b49f1b349da78");
        } else if (instance == null) {
            synchronized (DFPManager.class) {
                if (instance == null) {
                    instance = new DFPManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each non-null callback gets a new DFPReporter whose response parser holds that callback, so
     * replies to the next report reach the latest caller; a null callback is logged and the
     * previous reporter is kept.
     */
    private void setCallBack(DFPCallback cb) {
        Object[] objArr = {cb};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "de5ba227b43dbee7420277c185d05dcd", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "de5ba227b43dbee7420277c185d05dcd");
        } else if (cb != null) {
            mCallBack = cb;
            this.mReporter = new DFPReporter.Builder().a(this.mContext).a(new com.meituan.android.common.dfingerprint.DFPResponseParser(this.mContext, mCallBack)).a();
        } else {
            MTGuardLog.error(new NullPointerException("callBack = null"));
        }
    }

    /**
     * A null provider or callback is logged and nothing else happens. Any Throwable from setup or
     * refresh is caught and logged, so the caller learns the outcome only through the callback, if
     * at all.
     */
    public static void dfp(Context context, DFPIdentityProvider provider, DFPCallback cb, boolean force) {
        Object[] objArr = {context, provider, cb, Byte.valueOf(force ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9ac15aaacde30a5cd20b7a5d2e74262c", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9ac15aaacde30a5cd20b7a5d2e74262c");
        } else if (provider == null) {
            MTGuardLog.error(new NullPointerException("provider = null"));
        } else if (cb == null) {
            MTGuardLog.error(new NullPointerException("idcallback = null"));
        } else {
            try {
                DFPManager mDFPManager = getInstance(context);
                mDFPManager.setCallBack(cb);
                mDFPManager.refresh(force, provider);
            } catch (Throwable e) {
                MTGuardLog.error(e);
            }
        }
    }

    public static String getDfpEncData(Context context, DFPIdentityProvider provider, boolean force) {
        Object[] objArr = {context, provider, Byte.valueOf(force ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a9547cfd4cb171df6ddc45596a3163be", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a9547cfd4cb171df6ddc45596a3163be");
        }
        // Unlike refresh, this path compresses before encrypting and never consults the cached id
        // in DFPStore.
        String data = getInstance(context).getDeviceInfo(force, provider);
        String str = "unknown";
        if (data != null) {
            byte[] originData = data.getBytes();
            byte[] compressData = ZipUtil.compress(originData);
            // When compression yields bytes equal to the input or an empty array, the result stays
            // "unknown"; otherwise the compressed bytes are AES-encrypted, Base64-encoded,
            // flattened to one line and returned with the "dfp_1.2_" prefix.
            if (!Arrays.equals(compressData, originData) && compressData.length != 0) {
                str = StringUtils.toOneLine(Base64.encodeToString(MTGuard.encryptAES(compressData, "aesKey".getBytes(), "AES"), 0));
                if (!str.equals("unknown")) {
                    return "dfp_1.2_" + str;
                }
            }
        }
        return str;
    }

    /**
     * synchronized on the instance, so overlapping dfp calls run refresh one after another.
     */
    private synchronized void refresh(boolean force, DFPIdentityProvider provider) {
        Object[] objArr = {Byte.valueOf(force ? (byte) 1 : 0), provider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f6b14e5a6c75adc1976f7d24b5041f4", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f6b14e5a6c75adc1976f7d24b5041f4");
        } else if (mCallBack == null) {
            MTGuardLog.error(new NullPointerException("refresh dfp CallBack == null"));
        } else {
            // Unforced calls with an unexpired store answer locally. A stored id with a valid time
            // returns at once through onSuccess. A null id or a time of -1 reports onFailed(-100)
            // and then falls through to a network request.
            if (!force && !this.mDfpStore.isExpired()) {
                String strId = this.mDfpStore.getId();
                long time = this.mDfpStore.getTime();
                if (strId == null || time == -1) {
                    mCallBack.onFailed(-100, "get dfp from local store");
                } else {
                    mCallBack.onSuccess(strId, time, "get dfp from local store");
                    return;
                }
            }
            // If device info is null, encode yields UNKNOWN and makePostBody returns null, so the
            // failure is only logged and the callback hears nothing.
            JSONObject jsonData = makePostBody(encode(getDeviceInfo(force, provider)));
            if (jsonData == null) {
                MTGuardLog.error(new NullPointerException("gen post body error null"));
            } else {
                // The boolean from report is ignored; success or failure arrives later through the
                // parser bound in setCallBack.
                this.mReporter.report(jsonData.toString(), MTGContentType.application_json);
            }
        }
    }

    private String encode(String deviceInfo) {
        Object[] objArr = {deviceInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Encrypts the raw JSON bytes without compressing them, and flattens the Base64 output to
        // a single line; null input maps to UNKNOWN.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02593a3158274e35a2234c75916e5ed4", 5188146770730811392L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02593a3158274e35a2234c75916e5ed4") : deviceInfo == null ? this.UNKNOWN : StringUtils.toOneLine(Base64.encodeToString(MTGuard.encryptAES(deviceInfo.getBytes(), "aesKey".getBytes(), "AES"), 0));
    }

    private JSONObject makePostBody(String encDeviceInfo) {
        Object[] objArr = {encDeviceInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b7376131f213196415e0f216ad0529eb", 5188146770730811392L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b7376131f213196415e0f216ad0529eb");
        } else if (encDeviceInfo == null || encDeviceInfo.equals(this.UNKNOWN)) {
            return null;
        } else {
            // ConcurrentHashMap rejects null values, so a null from MTGConfigs.getMtgVN would
            // throw NullPointerException here.
            Map map = new ConcurrentHashMap();
            map.put("sdkType", "fingerprintID");
            map.put("sdkVersion", MTGConfigs.getMtgVN());
            map.put("dfpVersion", "1.2");
            map.put("data", encDeviceInfo);
            map.put("os", "Android");
            long time = System.currentTimeMillis();
            // The timestamp uses the device's default time zone and locale in the yyyy-MM-dd
            // HH:mm:ss pattern.
            map.put("dataTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(time)));
            return new JSONObject(map);
        }
    }

    public static long getLastReportTime(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "61832cc1845c8454deb0d34e119b255c", 5188146770730811392L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "61832cc1845c8454deb0d34e119b255c")).longValue();
        }
        // Reads the lower-cased "MTGuard" preference file in private mode and returns 0 when no
        // report time has been saved.
        return context.getSharedPreferences("MTGuard".toLowerCase(Locale.getDefault()), 0).getLong("report_time", 0);
    }

    /**
     * static synchronized serializes writers; apply updates the in-memory value at once and writes
     * it to disk asynchronously.
     */
    public static synchronized void saveCurrentTime(Context context, long time) {
        Object[] objArr = {context, Long.valueOf(time)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a11f1ffc7f3f7ae5c81098aa908b3419", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a11f1ffc7f3f7ae5c81098aa908b3419");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("MTGuard".toLowerCase(Locale.getDefault()), 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("report_time", time);
        editor.apply();
    }

    /**
     * Returns null when no context was set or when the collected text cannot be turned into a JSON
     * object.
     */
    private String getDeviceInfo(boolean force, DFPIdentityProvider provider) {
        Object[] objArr = {Byte.valueOf(force ? (byte) 1 : 0), provider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15bc06d1a2e67e276ed533160084479d", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15bc06d1a2e67e276ed533160084479d");
        } else if (this.mContext == null) {
            return null;
        } else {
            String deviceInfosStr;
            // Collects fresh info when the shared cache is null or empty, or when force is set;
            // otherwise it reuses the cached string.
            if (this.mStore.deviceInfo == null || this.mStore.deviceInfo.isEmpty() || force) {
                com.meituan.android.common.dfingerprint.collection.DfpInfoCollector collector = com.meituan.android.common.dfingerprint.collection.DfpInfoCollector.create(this.mContext);
                Object[] collectArgs = {Byte.valueOf(force ? (byte) 1 : 0)};
                ChangeQuickRedirect collectorRedirect = com.meituan.android.common.dfingerprint.collection.DfpInfoCollector.a_4;
                // The collector's own method goes through its own patch check, and a dispatched
                // result replaces local collection.
                if (PatchProxy.isSupport(collectArgs, collector, collectorRedirect, false, "09584c6c08e3844dbe95d56d2fe4e6ee", 4611686018427387904L)) {
                    deviceInfosStr = (String) PatchProxy.accessDispatch(collectArgs, collector, collectorRedirect, false, "09584c6c08e3844dbe95d56d2fe4e6ee");
                } else if (collector.deviceWorker == null || collector.environmentWorker == null || collector.userWorker == null || collector.context == null || collector.appWorker == null) {
                    // the collector can only build the info once all its parts are set
                    MTGuardLog.error(new RuntimeException("DfpInfoCollector is not ready"));
                    deviceInfosStr = "";
                } else {
                    deviceInfosStr = collector.collect(force);
                }
                // Any non-null result is cached, even an empty one, but an empty cache fails the
                // isEmpty check and so triggers collection again on the next call.
                if (deviceInfosStr != null) {
                    this.mStore.deviceInfo = deviceInfosStr;
                } else {
                    deviceInfosStr = "";
                }
            } else {
                deviceInfosStr = this.mStore.deviceInfo;
            }
            try {
                // Empty or non-object text makes parsing or getAsJsonObject throw, which the catch
                // below turns into null.
                JsonObject json = new JsonParser().parse(deviceInfosStr).getAsJsonObject();
                // Provider fields are added after caching, so they are read fresh on each call and
                // never stored in mStore; addProperty replaces any collected key with the same
                // name.
                json.addProperty("dtk_token", StringUtils.toOneLine(provider.getPushToken()));
                json.addProperty("business", StringUtils.toOneLine(provider.business()));
                json.addProperty("dpid", StringUtils.toOneLine(provider.dpid()));
                json.addProperty("magic", StringUtils.toOneLine(provider.getMagicNumber()));
                json.addProperty("ch", StringUtils.toOneLine(provider.getChannel()));
                json.addProperty("df_uuid", StringUtils.toOneLine(provider.getUUID()));
                json.addProperty("source", StringUtils.toOneLine(provider.source()));
                json.addProperty("optional", StringUtils.toOneLine(provider.optional()));
                return json.toString();
            } catch (Exception e) {
                MTGuardLog.error(e);
                return null;
            }
        }
    }
}

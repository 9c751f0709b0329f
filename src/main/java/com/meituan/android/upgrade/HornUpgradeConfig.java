/*
 * Loads two upgrade switches from the Horn config "upgrade_config" into static fields that all
 * code reads. initialize builds one instance, whose constructor registers a change callback and
 * then applies any cached value at once. Both paths end in parseConfig, which rewrites both flags.
 * Each method first asks PatchProxy; when it reports support, the call goes to accessDispatch and
 * the local body is skipped.
 */
package com.meituan.android.upgrade;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class HornUpgradeConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_CONFIG = "upgrade_config";

    private static final String KEY_SWITCH_MARKET = "switch_market";
    /**
     * Starts true, but a parsed config without this key sets it to false.
     */
    public static boolean switchMarket = true;

    private static final String KEY_ENABLE_MONITOR = "enable_add_monitor";
    public static boolean enableMonitor = true;

    public HornUpgradeConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff4f6eeba9891ba2ad5620fbb9e17d0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff4f6eeba9891ba2ad5620fbb9e17d0b");
            return;
        }
        // The callback is registered before the cache is read, so a value that changes later still
        // arrives after the cached one has been applied.
        Horn.register(KEY_CONFIG, new HornCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.common.horn.HornCallback
            public void onChanged(boolean isExist, String response) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isExist ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, "dbc28dab2e2cdbd08f4319c0547b94ff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isExist ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, "dbc28dab2e2cdbd08f4319c0547b94ff");
                } else if (isExist && !TextUtils.isEmpty(response)) {
                    HornUpgradeConfig.updateFromConfig(HornUpgradeConfig.this, response);
                }
            }
        });
        String config = Horn.accessCache(KEY_CONFIG);
        if (!TextUtils.isEmpty(config)) {
            parseConfig(config);
        }
    }

    /**
     * Synchronized on the instance, so a callback and the constructor on the same object do not
     * interleave their writes.
     */
    private synchronized void parseConfig(String config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "b94d2bf36d75aafdcbf5a4235e5806ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "b94d2bf36d75aafdcbf5a4235e5806ef");
            return;
        }
        try {
            // Malformed JSON throws here, before either assignment, so both flags keep their old
            // values.
            JSONObject json = new JSONObject(config);
            // Absent keys become false, not the true defaults; for example,
            // {"enable_add_monitor":true} gives enableMonitor true and switchMarket false.
            enableMonitor = json.optBoolean(KEY_ENABLE_MONITOR, false);
            switchMarket = json.optBoolean("switch_market", false);
        } catch (Throwable th) {
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private parseConfig of the instance
     * it captured.
     */
    public static void updateFromConfig(HornUpgradeConfig UpgradeConfig, String str) {
        UpgradeConfig.parseConfig(str);
    }

    public static void initialize() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "008a770e288947e15e0b8951a4094096", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "008a770e288947e15e0b8951a4094096");
        } else {
            // The new instance is not stored; the registered callback keeps it reachable through
            // its captured outer reference.
            new HornUpgradeConfig();
        }
    }

}

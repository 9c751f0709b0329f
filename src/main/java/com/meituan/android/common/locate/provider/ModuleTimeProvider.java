/*
 * Keeps one shared list of listeners and forwards timing reports to them. Callers get the
 * singleton from getInstance and register with addListener. Each notifyResult call then passes the
 * module string and the time to every registered listener, in registration order, synchronously on
 * the caller's thread. The type constants are plain strings that notifyResult passes through
 * without checking. The list is a plain ArrayList and only getInstance is synchronized, so
 * concurrent adding, removing and notifying are not coordinated here.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ModuleTimeProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TYPE_COMPOSE_JOSN_HOLDER_TIME = "type_compose_json_holder_time";
    public static final String TYPE_DB_INIT_TIME = "type_db_init_time";
    public static final String TYPE_SEARCH_DB = "type_search_db_time";
    public static final String TYPE_NETWORK_TIME = "type_network_time";
    public static final String TYPE_JSON_PARSE_TIME = "type_json_parse_time";
    public static final String TYPE_SAVE_DB = "type_save_db_time";

    private static ModuleTimeProvider sInstance;

    /**
     * Null only when the constructor body is skipped by the patch dispatch, which is why every
     * method checks it before use.
     */
    private List<OnModuleTimeIntervalGotListener> listeners;

    public interface OnModuleTimeIntervalGotListener {
        void onTimeIntervalGot(String module, long time);
    }

    /**
     * Public, so an instance created directly keeps its own list, apart from the one getInstance
     * returns.
     */
    public ModuleTimeProvider() {
        // When the redirect reports support for this method, the call is handed to
        // PatchProxy.accessDispatch and the list is never created.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83110170e56d4c94d4c811c4ce5849e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83110170e56d4c94d4c811c4ce5849e3");
        } else {
            listeners = new ArrayList<>();
        }
    }

    /**
     * Synchronized, so concurrent first calls still create just one shared instance.
     */
    public synchronized static ModuleTimeProvider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f863438060fc7d26fe2d0bccd1abffe2", 4611686018427387904L)) {
            return (ModuleTimeProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f863438060fc7d26fe2d0bccd1abffe2");
        }
        if (sInstance == null) {
            sInstance = new ModuleTimeProvider();
        }
        return sInstance;
    }

    public void addListener(OnModuleTimeIntervalGotListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "d8565c152d743d44da1839d68cb1d46c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "d8565c152d743d44da1839d68cb1d46c");
            return;
        }
        if (listeners != null) {
            // Duplicates and nulls are stored as given, and a listener added twice is called twice
            // per notification.
            listeners.add(listener);
        }
    }

    public void removeListener(OnModuleTimeIntervalGotListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "79012cb9d20f28297310064059b6993d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "79012cb9d20f28297310064059b6993d");
            return;
        }
        if (listeners != null && listeners.size() != 0) {
            // Removes only the first matching entry, compared with equals.
            listeners.remove(listener);
        }
    }

    public void removeAllListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56077ec2262ed6f9cbd13b60dc4c2785", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56077ec2262ed6f9cbd13b60dc4c2785");
            return;
        }
        if (listeners != null && listeners.size() != 0) {
            listeners.clear();
        }
    }

    public void notifyResult(String module, long time) {
        if (PatchProxy.isSupport(new Object[]{module, new Long(time)}, this, changeQuickRedirect, false, "2714cf07b4490a6ab2b33651b5ea8bec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{module, new Long(time)}, this, changeQuickRedirect, false, "2714cf07b4490a6ab2b33651b5ea8bec");
            return;
        }
        if (listeners != null && listeners.size() != 0) {
            // The for-each iterator throws ConcurrentModificationException if a listener adds or
            // removes listeners from inside its callback.
            for (OnModuleTimeIntervalGotListener listener : listeners) {
                listener.onTimeIntervalGot(module, time);
            }
        }
    }
}

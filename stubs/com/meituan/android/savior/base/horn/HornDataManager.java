/*
 * Stand-in for the Savior SDK's Horn data manager. With no config server, data arrives through
 * update(...) (a local source); each listener in the public list gets it.
 */
package com.meituan.android.savior.base.horn;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HornDataManager {

    /** Hot-fix hook field that callers pass to PatchProxy. */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    private static final HornDataManager INSTANCE = new HornDataManager();

    public final List<HornDataListener> listeners = new CopyOnWriteArrayList<>();

    private HashMap<String, String> data = new HashMap<>();

    public static HornDataManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void update(HashMap<String, String> newData) {
        this.data = newData == null ? new HashMap<String, String>() : newData;
        for (HornDataListener listener : listeners) {
            listener.getData(this.data);
        }
    }
}

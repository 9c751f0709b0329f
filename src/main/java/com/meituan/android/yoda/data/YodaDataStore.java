package com.meituan.android.yoda.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page data of the running verifications, by request code.
 */
public final class YodaDataStore {

    private static final Map<String, ResultHolder> STORE = new ConcurrentHashMap<>();

    private YodaDataStore() {
    }

    public static void put(String requestCode, ResultHolder holder) {
        if (requestCode != null && holder != null) {
            STORE.put(requestCode, holder);
        }
    }

    public static ResultHolder get(String requestCode) {
        return requestCode == null ? null : STORE.get(requestCode);
    }

    public static void remove(String requestCode) {
        if (requestCode != null) {
            STORE.remove(requestCode);
        }
    }
}

/*
 * Stand-in for the CIP storage SDK's shrunk change-listener interface.
 */
package com.meituan.android.cipstorage;

public interface ah {

    /** A value was written or removed under key (value is its new text form, null when removed). */
    void onStorageChanged(String key, u config, String value);

    /** Every value of the store was removed. */
    void onAllRemoved(String name, u config);
}

// Stand-in for the server-time SDK: told the result of each synchronisation.
package com.meituan.android.time;

public interface TimeSyncListener {
    void onTimeSync(TimeSyncResult result);
}

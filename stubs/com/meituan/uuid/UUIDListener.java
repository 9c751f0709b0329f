/*
 * Stand-in for the device-id SDK's asynchronous answer.
 */
package com.meituan.uuid;

import android.content.Context;

public interface UUIDListener {
    void notify(Context context, String uuid);
}

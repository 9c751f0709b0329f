/*
 * Interface for sending the user to a destination from a Context.
 */
package com.meituan.qcs.r.module.dev;

import android.content.Context;

public interface IDevRouter {
    void route(Context context);
}

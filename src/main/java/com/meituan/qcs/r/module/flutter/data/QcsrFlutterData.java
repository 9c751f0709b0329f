/*
 * Base type for a payload sent to Flutter: getName is the channel method invoked, and
 * getDataParams is its argument.
 */
package com.meituan.qcs.r.module.flutter.data;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class QcsrFlutterData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getName();

    public abstract T getDataParams();
}

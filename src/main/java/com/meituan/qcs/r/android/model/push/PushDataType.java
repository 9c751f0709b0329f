/*
 * Integer codes for push message kinds. The dataType cases in PushMsgDeserializer use the same
 * numbers, for example 1 for NEW_ORDER and 3 for CANCEL_ORDER.
 */
package com.meituan.qcs.r.android.model.push;

import com.meituan.robust.ChangeQuickRedirect;

public class PushDataType {
    public static final int CANCEL_ORDER = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int NEW_ORDER = 1;
    public static final int OTHER = 100;
    public static final int RUSH_CHECK_DIALOG = 6;
    public static final int SET_DISPATCH_TYPE = 5;
    public static final int SET_OFFLINE = 4;
    public static final int WORK_MESSAGE = 2;
}

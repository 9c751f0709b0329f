/*
 * Event object carrying one dispatch type string, set through the constructor and otherwise public
 * and mutable.
 */
package com.meituan.qcs.r.android.model.busevent;

import com.meituan.robust.ChangeQuickRedirect;

public class DispatchTypeChangedEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String dispatchType;

    public DispatchTypeChangedEvent(String dispatchType) {
        this.dispatchType = dispatchType;
    }
}

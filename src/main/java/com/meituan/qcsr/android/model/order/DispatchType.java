/*
 * Two dispatch kinds, GRAB and ASSIGN, each tied to the same-named string, with static helpers
 * that convert and compare either enum values or raw strings.
 */
package com.meituan.qcsr.android.model.order;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public enum DispatchType {
    GRAB("GRAB"),
    ASSIGN("ASSIGN");
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mValue;

    DispatchType(String value){
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public static DispatchType convertToDispatchType(String type){
        // The match is case-insensitive, so "assign" and "ASSIGN" both give ASSIGN; any other
        // text, including null or empty, falls back to GRAB.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, 7174) ? (DispatchType) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, 7174) : ASSIGN.mValue.equalsIgnoreCase(type) ? ASSIGN : GRAB;
    }

    public static boolean isAssignOrder(DispatchType type){
        return ASSIGN == type;
    }

    public static boolean isAssignOrder(String type){
        // Case-sensitive, unlike convertToDispatchType, so "assign" yields false here even though
        // it converts to ASSIGN.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, 7176) ? (boolean) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, 7176) : TextUtils.equals(ASSIGN.mValue, type);
    }

    public static boolean isMatchDispatchType(DispatchType dispatchType,DispatchType orderType){
        return dispatchType == orderType;
    }

    public static boolean isMatchDispatchType(String dispatchType,String orderType){
        // Plain string equality through TextUtils.equals, with no case folding; null equals null.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dispatchType, orderType}, null, changeQuickRedirect, true, 7175) ? (boolean) PatchProxy.accessDispatch(new Object[]{dispatchType, orderType}, null, changeQuickRedirect, true, 7175) : TextUtils.equals(dispatchType, orderType);
    }
}

package com.meituan.qcs.r.android.model.order;

import android.text.TextUtils;

/**
 * How orders reach the driver: grabbed from a list or assigned by the server.
 */
public enum DispatchType {
    GRAB("GRAB"),
    ASSIGN("ASSIGN");

    private final String mValue;

    DispatchType(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Case-insensitive; null, empty or any other text maps to GRAB.
     */
    public static DispatchType convertToDispatchType(String type) {
        if (ASSIGN.mValue.equalsIgnoreCase(type)) {
            return ASSIGN;
        }
        return GRAB;
    }

    public static boolean isAssignOrder(DispatchType type) {
        return ASSIGN == type;
    }

    public static boolean isAssignOrder(String type) {
        return TextUtils.equals(ASSIGN.mValue, type);
    }

    public static boolean isMatchDispatchType(DispatchType dispatchType, DispatchType orderType) {
        return dispatchType == orderType;
    }

    /**
     * Exact comparison, so two null types count as a match.
     */
    public static boolean isMatchDispatchType(String dispatchType, String orderType) {
        return TextUtils.equals(dispatchType, orderType);
    }
}

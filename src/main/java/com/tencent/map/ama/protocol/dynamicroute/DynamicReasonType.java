/*
 * Defines the reason-type constants as value objects, each with an int value and a printable name,
 * and registers each one in a private array by index; only NONE is exposed as a field.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import java.io.Serializable;

public final class DynamicReasonType implements Serializable {
    // must be created before any instance registers itself in it
    private static DynamicReasonType[] values = new DynamicReasonType[3];
    public static final DynamicReasonType NONE = new DynamicReasonType(0, 0, "REASON_NONE");
    private String __T;
    private int __value;
    private DynamicReasonType(int index, int value, String name) {
        this.__T = new String();
        this.__value = 0;
        this.__T = name;
        this.__value = value;
        values[index] = this;
    }

    public int getValue() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }

    static {
        DynamicReasonType.class.desiredAssertionStatus();
        // These two exist only in the values array: index 1 holds value 1, and index 2 holds value
        // 20.
        new DynamicReasonType(1, 1, "REASON_JAM");
        new DynamicReasonType(2, 20, "REASON_OTHER");
    }
}

/*
 * Lists the return codes of dynamic-route processing as value objects, each with an int value and
 * a name, stored in a private 36-slot array by index. Only DEFAULT, whose value is 0, is exposed
 * as a field; the other 35 are built in the static block and are reachable only through that
 * array.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import java.io.Serializable;

public final class DynamicRetCode implements Serializable {
    // must be created before any instance registers itself in it
    private static DynamicRetCode[] values = new DynamicRetCode[36];
    public static final DynamicRetCode DEFAULT = new DynamicRetCode(0, 0, "DYN_DEFAULT");
    private String __T;
    private int __value;
    /**
     * index chooses the array slot and value is the code itself, so the two differ; for example,
     * slot 21 holds 1100.
     */
    private DynamicRetCode(int index, int value, String name) {
        this.__T = new String();
        this.__value = 0;
        this.__T = name;
        this.__value = value;
        values[index] = this;
    }

    /**
     * Returns the code value, not the array index; DEFAULT yields 0, which DynamicRetStatus uses
     * for its initial codes.
     */
    public int getValue() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }

    static {
        DynamicRetCode.class.desiredAssertionStatus();
        // Values 1000 to 1019 fill slots 1 to 20, and none of the names in this range starts with
        // DYN_ERR_.
        new DynamicRetCode(1, 1000, "DYN_SUCCESS");
        new DynamicRetCode(2, 1001, "DYN_NO_NEED");
        new DynamicRetCode(3, 1002, "DYN_DIST_FROM_START_SHORT");
        new DynamicRetCode(4, 1003, "DYN_DIST_TO_END_SHORT");
        new DynamicRetCode(5, 1004, "DYN_DIST_SHORT_2_PUSH_LEN");
        new DynamicRetCode(6, 1005, "DYN_TIME_DIFF_SMALL");
        new DynamicRetCode(7, 1006, "DYN_ETA_SMALL");
        new DynamicRetCode(8, 1007, "DYN_NEW_ETA_SMALL");
        new DynamicRetCode(9, 1008, "DYN_NO_FORK");
        new DynamicRetCode(10, 1009, "DYN_NO_JAM");
        new DynamicRetCode(11, 1010, "DYN_IN_JAM");
        new DynamicRetCode(12, 1011, "DYN_FAR_2_JAM");
        new DynamicRetCode(13, 1012, "DYN_JAM_LEN_SMALL");
        new DynamicRetCode(14, 1013, "DYN_REMAIN_DIST_LONG");
        new DynamicRetCode(15, 1014, "DYN_FORK_TOO_CLOSE");
        new DynamicRetCode(16, 1015, "DYN_NEW_ROUTE_JAM");
        new DynamicRetCode(17, 1016, "DYN_NOT_SUPPORT_CITY");
        new DynamicRetCode(18, 1017, "DYN_SELF_END_CITY_DIFF");
        new DynamicRetCode(19, 1018, "DYN_NOT_REMEET");
        new DynamicRetCode(20, 1019, "DYN_PASS_FORK_JAM_SHORT");
        // Values 1100 to 1114 fill slots 21 to 35, and all of them carry DYN_ERR_ names. Adding a
        // code needs a free slot below 36, because the array has a fixed size.
        new DynamicRetCode(21, 1100, "DYN_ERR_SELFXY");
        new DynamicRetCode(22, 1101, "DYN_ERR_GET_TRACK");
        new DynamicRetCode(23, 1102, "DYN_ERR_GET_NEW_TRACK");
        new DynamicRetCode(24, 1103, "DYN_ERR_GET_TIME");
        new DynamicRetCode(25, 1104, "DYN_ERR_GET_NEW_TIME");
        new DynamicRetCode(26, 1105, "DYN_ERR_ROUTE_ID");
        new DynamicRetCode(27, 1106, "DYN_ERR_CALC_GLOBAL");
        new DynamicRetCode(28, 1107, "DYN_ERR_CALC_LOCAL");
        new DynamicRetCode(29, 1108, "DYN_ERR_HTTPCODE");
        new DynamicRetCode(30, 1109, "DYN_ERR_HTTP_DATA");
        new DynamicRetCode(31, 1110, "DYN_ERR_LONG_JSON");
        new DynamicRetCode(32, 1111, "DYN_ERR_EVENT_COOR");
        new DynamicRetCode(33, 1112, "DYN_ERR_JAM_LEN");
        new DynamicRetCode(34, 1113, "DYN_ERR_GET_LINK");
        new DynamicRetCode(35, 1114, "DYN_ERR_OTHER");
    }
}

/*
 * Gson model of a location check reply: a list of items, each pairing a key with a boolean result
 * and a message.
 */
package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocCheckResult {

    /**
     * Key strings for the items; nothing in this class compares them to an item's key.
     */
    public static final String KEY_HEARTBEAT = "HEARTBEAT";
    public static final String KEY_POSITION = "POSITION";
    public static final String KEY_ACCURACY = "ACCURACY";
    public static final String KEY_NETERROR = "NET_ERROR";

    @SerializedName("items")
    public List<LocCheckItem> items;

    /* items:
     * [
     *      { key: "",
     *        result: ,
     *        message: ""
     *      }
     * ]
     */
    public static class LocCheckItem {
        @SerializedName("key")
        public String key;

        @SerializedName("result")
        public boolean result;

        @SerializedName("message")
        public String message;
    }
}

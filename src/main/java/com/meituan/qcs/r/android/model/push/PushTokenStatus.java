/*
 * Serializable wrapper for one boolean that Gson fills from the JSON key result; the field stays
 * false when the key is absent.
 */
package com.meituan.qcs.r.android.model.push;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PushTokenStatus implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    @SerializedName("result")
    public boolean result;
}

/*
 * Wraps a string list under the JSON key apps; the constructor keeps the caller's list by
 * reference, so later changes to that list show through.
 */
package com.meituan.qcs.r.android.model.appinfo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AppList {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("apps")
    public List<String> apps;

    public AppList(List<String> apps) {
        this.apps = apps;
    }
}

/*
 * Reads response metadata (msgid, msgids, st, rdt) either by Gson through @SerializedName or by
 * hand in optJSON, which returns null only when handed a null object.
 */
package com.meituan.qcs.xpolling.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ResponseMeta {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResponseMeta() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89997456ce4d28747c0e75804c6c0ead", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89997456ce4d28747c0e75804c6c0ead", new Class[0], Void.TYPE);
        }
    }

    @SerializedName("msgid")
    public long msgid;

    @SerializedName("msgids")
    public String msgids;

    @SerializedName("st")
    public String st;

    @SerializedName("rdt")
    public int rdt;

    @Nullable
    public static ResponseMeta optJSON(@Nullable JSONObject jsonObject) {
        // Being static, it passes null as the instance and true to PatchProxy; a redirect returns
        // its own result and no parsing happens.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, true, "09a87c3fd0cd668463696a0ffe9b0180", 4611686018427387904L, new Class[]{JSONObject.class}, ResponseMeta.class)) {
            return (ResponseMeta) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, true, "09a87c3fd0cd668463696a0ffe9b0180", new Class[]{JSONObject.class}, ResponseMeta.class);
        }
        final ResponseMeta meta;
        if (jsonObject != null) {
            meta = new ResponseMeta();
            // The opt getters never throw: a missing key gives 0 for msgid and rdt and an empty
            // string for msgids and st, so an empty {} yields a meta with msgid 0 and st "" rather
            // than null.
            meta.msgid = jsonObject.optLong("msgid");
            meta.msgids = jsonObject.optString("msgids");
            meta.st = jsonObject.optString("st");
            meta.rdt = jsonObject.optInt("rdt");
        } else {
            meta = null;
        }
        return meta;
    }
}

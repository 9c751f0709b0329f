/*
 * Carries request metadata st, lmid and msgids, read by Gson through the @SerializedName keys and
 * written by toJSON into a JSONObject under those same keys.
 */
package com.meituan.qcs.xpolling.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestMeta {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves all fields at their defaults, st and msgids null and lmid 0, until the caller assigns
     * them.
     */
    public RequestMeta() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73c9e1181c85414e43c87fb4b81fbdfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73c9e1181c85414e43c87fb4b81fbdfc", new Class[0], Void.TYPE);
        }
    }

    @SerializedName("st")
    public String st;

    @SerializedName("lmid")
    public long lmid;

    @SerializedName("msgids")
    public String msgids;

    public JSONObject toJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10bbc3d06ef4df53afbe8c82216abbf9", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10bbc3d06ef4df53afbe8c82216abbf9", new Class[0], JSONObject.class);
        }
        // lmid is a primitive long and is always written, as 0 when unset, while a null st or
        // msgids leaves its key out because org.json drops null values; each put is wrapped alone
        // so one failure keeps the rest.
        JSONObject mMetaJsonObj = new JSONObject();
        try {
            mMetaJsonObj.put("st", st);
        } catch (JSONException e) { }
        try {
            mMetaJsonObj.put("lmid", lmid);
        } catch (JSONException e) { }
        try {
            mMetaJsonObj.put("msgids", msgids);
        } catch (JSONException e) { }
        return mMetaJsonObj;
    }
}

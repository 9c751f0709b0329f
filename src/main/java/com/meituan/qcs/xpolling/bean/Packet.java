/*
 * Holds one message as a type string and a data string, mapped to the short JSON keys mt and md
 * both for Gson through @SerializedName and for the JSONObject that toJSON builds by hand.
 */
package com.meituan.qcs.xpolling.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class Packet {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("mt")
    public String type;

    @SerializedName("md")
    public String data;

    public Packet(String type, String data) {
        // When PatchProxy.isSupport finds a redirect in changeQuickRedirect, accessDispatch
        // handles the call and the return skips the field assignments.
        if (PatchProxy.isSupport(new Object[]{type, data}, this, changeQuickRedirect, false, "d90ac99824e5bfa9c45884ae74a5ae0d", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, data}, this, changeQuickRedirect, false, "d90ac99824e5bfa9c45884ae74a5ae0d", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.type = type;
        this.data = data;
    }

    public JSONObject toJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b70e23e63beac66a37756e157a1bacb", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b70e23e63beac66a37756e157a1bacb", new Class[0], JSONObject.class);
        }
        // Each put has its own try, so one failure cannot skip the other key; org.json drops a key
        // whose value is null, so a null type leaves mt out of the result.
        JSONObject mPacketJsonObj = new JSONObject();
        try {
            mPacketJsonObj.put("mt", type);
        } catch (JSONException e) { }
        try {
            mPacketJsonObj.put("md", data);
        } catch (JSONException e) { }
        return mPacketJsonObj;
    }
}

package com.meituan.android.common.locate.provider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One plain BLE advertisement (not an iBeacon): device address and the advertised fields.
 */
public class BLEAdvInfo {
    public String mac;
    public String svc_uuid;
    public String svc_solicitation;
    public String flags;
    public String local_name;
    public String manufac_data_company_code;
    public long updateTime;

    /** Same device: same address. */
    public boolean isSameObj(BLEAdvInfo other) {
        return other != null && mac != null && mac.equals(other.mac);
    }

    /** Takes over the fields the other advertisement carries. */
    public void merge(BLEAdvInfo other) {
        if (other == null) {
            return;
        }
        if (other.svc_uuid != null) {
            svc_uuid = other.svc_uuid;
        }
        if (other.svc_solicitation != null) {
            svc_solicitation = other.svc_solicitation;
        }
        if (other.flags != null) {
            flags = other.flags;
        }
        if (other.local_name != null) {
            local_name = other.local_name;
        }
        if (other.manufac_data_company_code != null) {
            manufac_data_company_code = other.manufac_data_company_code;
        }
    }

    public JSONObject getJsonObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("mac", mac);
            obj.putOpt("svc_uuid", svc_uuid);
            obj.putOpt("svc_solicitation", svc_solicitation);
            obj.putOpt("flags", flags);
            obj.putOpt("local_name", local_name);
            obj.putOpt("manufac_data_company_code", manufac_data_company_code);
        } catch (JSONException e) {
            // putOpt only fails for non-finite numbers, which are never put here.
        }
        return obj;
    }
}

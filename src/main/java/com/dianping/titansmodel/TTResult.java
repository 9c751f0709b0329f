package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a bridge call answers to the page: a status ("success" or "fail"), an error code and
 * message, and the result text.
 */
public class TTResult implements Parcelable {
    public String status;
    public int errorCode;
    public String errorMsg;
    public String result;

    @Override
    public int describeContents() {
        return 0;
    }

    /** Reads the four result fields; a null object changes nothing. */
    public void readFromJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        errorMsg = json.optString("errorMsg");
        result = json.optString("result");
    }

    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }

    public void writeToJSON(JSONObject json) {
        try {
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(result);
    }
}

package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user a page asks the web container for: the bridge result fields plus the login token and
 * the user's ids. Subclasses add fields and write them in writeToJSON(JSONObject).
 */
public class TTUserInfo extends TTResult {
    public String token;
    public String unionId;
    public String userId;

    /** Writes the result and user fields into json. */
    public void writeToJSON(JSONObject json) {
        try {
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("result", result);
            json.put("token", token);
            json.put("unionId", unionId);
            json.put("userId", userId);
        } catch (JSONException e) {
            // Keys are fixed and values are plain, so this does not happen.
        }
    }

    /** The fields as a new JSON object, as the page receives them. */
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }
}

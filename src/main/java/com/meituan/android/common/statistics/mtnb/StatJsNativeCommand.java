/*
 * Answers a bridge message whose d field equals "log" by parsing msgEntity.b as JSON, passing its
 * "data" string to Statistics.JsToNative, and returning a JSON string that holds msgEntity.e under
 * "callbackId" and a status object under "data". The status is 0 with "success!" and the parsed
 * reply when JsToNative returns non-empty text. It is 1 with "server error!" when the reply is
 * empty or any step throws. Any other d value gives an empty string.
 */
package com.meituan.android.common.statistics.mtnb;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.android.interfaces.c_2;
import com.meituan.android.interfaces.e;
import com.meituan.android.interfaces.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatJsNativeCommand implements f {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String METHOD_LOG = "log";

    private static final String KEY_CALLBACK_ID = "callbackId";

    private static final String KEY_DATA = "data";

    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String SUCCESS_MESSAGE = "success!";
    private static final String ERROR_MESSAGE = "server error!";
    private e jsNativeBridge;

    @Override
    public void init() {
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String execute(c_2 msgEntity) {
        // When PatchProxy.isSupport reports a redirect for this instance and method key,
        // accessDispatch's result is returned and the body below does not run.
        if (PatchProxy.isSupport(new Object[]{msgEntity}, this, changeQuickRedirect, false, "ae47df32aae22e9bec133a390fc4e5bb", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{msgEntity}, this, changeQuickRedirect, false, "ae47df32aae22e9bec133a390fc4e5bb");
        }
        if (METHOD_LOG.equals(msgEntity.d)) {
            Map<String, Object> result = new HashMap<>();
            // The callback id goes in before the try, so the error reply built in the catch still
            // carries it.
            result.put(KEY_CALLBACK_ID, msgEntity.e);
            try {
                // Malformed text in msgEntity.b throws here, and a missing "data" key makes
                // getString throw; both land in the catch with status 1.
                JSONObject jsonObject = new JSONObject(msgEntity.b);
                String event = jsonObject.getString(KEY_DATA);
                String response = Statistics.JsToNative(event);
                JSONObject retJsonObject = new JSONObject();
                if (!TextUtils.isEmpty(response)) {
                    // The reply must itself be JSON object text; an array or plain text throws
                    // here and the catch replaces the whole reply with the error map.
                    retJsonObject.put(KEY_DATA, new JSONObject(response));
                    retJsonObject.put(KEY_STATUS, 0);
                    retJsonObject.put(KEY_MESSAGE, SUCCESS_MESSAGE);
                    result.put(KEY_DATA, retJsonObject);

                } else {
                    // Reached when JsToNative returns null or an empty string.
                    retJsonObject.put(KEY_STATUS, 1);
                    retJsonObject.put(KEY_MESSAGE, ERROR_MESSAGE);
                    result.put(KEY_DATA, retJsonObject);
                }
            } catch (Exception e) {
                LogUtil.e("statistics", "StatJsNativeCommand - execute: " + e.getMessage(), e);
                // A fresh map replaces any half-filled JSONObject, so the error reply holds only
                // status 1 and the error message.
                Map<String, Object> retJsonObject = new HashMap<>();
                retJsonObject.put(KEY_STATUS, 1);
                retJsonObject.put(KEY_MESSAGE, ERROR_MESSAGE);
                result.put(KEY_DATA, retJsonObject);
            }
            // For example, a failed parse yields {"callbackId":…,
            // "data":{"status":1,"message":"server error!"}}, though key order follows HashMap and
            // is not fixed.
            return JsonUtil.mapToJSONString(result);
        }

        // Other values of d are answered with an empty string, not null.
        return "";
    }

    @Override
    public void addListener(f.a listener) {

    }

    @Override
    public void setJsBridge(e jsBridge) {
        this.jsNativeBridge = jsBridge;
    }
}

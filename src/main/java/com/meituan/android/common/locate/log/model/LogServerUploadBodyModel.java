/*
 * Wraps one log message in the JSON body sent to the log server, pairing it with a code and key
 * fixed in the constructor.
 */
package com.meituan.android.common.locate.log.model;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器上传日志内容的格式
 */
public class LogServerUploadBodyModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code, key, message;

    public LogServerUploadBodyModel(String message2) {
        Object[] objArr = {message2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2133437dac554745a523135b0d891029", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2133437dac554745a523135b0d891029");
            return;
        }
        // code and key are the same for every instance; only the message varies.
        this.code = "YOUR_LOG_SERVER_CODE";
        this.key = "LogDroidSDK";
        this.message = message2;
    }

    public String getJson() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "fd865e882e2ae68f95cf117490d3aa3d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "fd865e882e2ae68f95cf117490d3aa3d");
        }
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves out a null message, so the body then carries only code and key. On a
            // JSONException, null is returned instead of a partial body, so callers must check for
            // it.
            json.putOpt("code", this.code);
            json.putOpt("key", this.key);
            json.putOpt("message", this.message);
            return json.toString();
        } catch (JSONException e) {
            LogUtils.log(getClass(), e);
            return null;
        }
    }
}

/*
 * Forwards a map-based log request to EnvManager, then passes true to the callback's a. The keys
 * type, subType and info become the log fields, and encrypt is passed through. An optional
 * xzParams map is converted to XZParams. A successful conversion selects logWithParams; otherwise
 * isRT chooses between logRealTime and logWithEncrypt. register adds a fresh instance to
 * HandlerRegistry.
 */
package com.meituan.qcs.plugins.dispatch;

import com.meituan.qcs.carrier.EnvManager;
import com.meituan.qcs.carrier.XZParams;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.plugins.HandlerRegistry;
import com.meituan.qcs.r.plugins.jsonconvert.JsonConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public class CarrierChannelHandler implements c_2<Boolean> {
    private static final String TAG = "Flutter-MethodChannel-Carrier";

    @Override
    public boolean a(String name, Map value, e<Boolean> callback) {
        carrierLog(value, callback);
        return true;
    }

    private void carrierLog(Map<String, Object> value, e<Boolean> callback) {
        String type = (String) value.get("type");
        String subType = (String) value.get("subType");
        String content = (String) value.get("info");

        Map xzParamsMap = (Map) value.get("xzParams");
        XZParams xzParams = null;
        if (xzParamsMap != null) {
            try {
                xzParams = JsonConverter.convert(xzParamsMap, XZParams.class);
            } catch (Exception e) {
                QcsLogger.log(TAG, "json converter failed" + e.getMessage());
            }
        }
        // isRT and encrypt must both be present as Boolean values, because a missing key makes the
        // unboxing throw NullPointerException before the callback is reached.
        boolean isRT = (boolean) value.get("isRT");
        boolean encrypt = (boolean) value.get("encrypt");
        if (xzParams != null) {
            EnvManager.logWithParams(type, subType, content, xzParams, encrypt, isRT);
        } else {
            if (isRT) {
                EnvManager.logRealTime(type, subType, content, false, encrypt);
            } else {
                EnvManager.logWithEncrypt(type, subType, content, encrypt);
            }
        }
        callback.a(true);
    }


    @Override
    public List<String> b() {
        List<String> channelList = new ArrayList<>();
        channelList.add("carrierLog");
        return channelList;
    }

    @Override
    public String c() {
        return "QcsrService";
    }

    @Override
    public Object a() {
        return null;
    }

    @Override
    public void a(Object o) {

    }

    public static void register() {
        HandlerRegistry.getInstance()
                .register(new CarrierChannelHandler());
    }
}

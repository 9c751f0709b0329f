package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.qcs.r.module.flutter.FlutterConfig;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.r.module.toolkit.UuidProvider;

import java.util.HashMap;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "env": the app facts the Flutter pages read (app name, scheme, business type, version,
 * device id).
 */
public class QcsrPageChannelService_Env implements MessageHandler<Map<String, Object>> {

    @Override
    public Object getContext() {
        return null;
    }

    @Override
    public void setContext(Object context) {
    }

    @Override
    public List<String> handleMessageNames() {
        List<String> list = new ArrayList<>();
        list.add("env");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Env());
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Map<String, Object>> replyHandler) {
        Map<String, Object> env = new HashMap<>();
        env.put("appName", FlutterConfig.APPNAME);
        env.put("scheme", FlutterConfig.SCHEME);
        env.put("businessType", FlutterConfig.BUSINESS_TYPE);
        env.put("appVersion", AppInfo.getAppVersion());
        env.put("uuid", UuidProvider.getUuid());
        replyHandler.success(env);
        return true;
    }
}

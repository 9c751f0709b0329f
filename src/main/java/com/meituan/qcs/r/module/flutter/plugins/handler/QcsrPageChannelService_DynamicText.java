package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.android.savior.base.horn.HornDataManager;

import java.util.HashMap;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "dynamicText": the dynamic texts last delivered by Horn; with a "key" argument only
 * that text (null when unknown).
 */
public class QcsrPageChannelService_DynamicText implements MessageHandler<Object> {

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
        list.add("dynamicText");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_DynamicText());
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Object> replyHandler) {
        HashMap<String, String> texts = HornDataManager.getInstance().getData();
        Object key = message.get("key");
        if (key != null) {
            replyHandler.success(texts.get(String.valueOf(key)));
        } else {
            replyHandler.success(new HashMap<>(texts));
        }
        return true;
    }
}

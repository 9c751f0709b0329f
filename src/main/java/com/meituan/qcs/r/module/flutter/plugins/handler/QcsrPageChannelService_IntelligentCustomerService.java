package com.meituan.qcs.r.module.flutter.plugins.handler;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "openIntelligentCustomerService": asks the app (local broadcast
 * ACTION_OPEN_CUSTOMER_SERVICE with the "orderId" argument) to open the customer-service page.
 */
public class QcsrPageChannelService_IntelligentCustomerService implements MessageHandler<Boolean> {

    public static final String ACTION_OPEN_CUSTOMER_SERVICE = "com.meituan.qcs.r.flutter.OPEN_CUSTOMER_SERVICE";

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
        list.add("openIntelligentCustomerService");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_IntelligentCustomerService());
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Boolean> replyHandler) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            replyHandler.success(false);
            return true;
        }
        Intent intent = new Intent(ACTION_OPEN_CUSTOMER_SERVICE);
        Object orderId = message.get("orderId");
        if (orderId != null) {
            intent.putExtra("orderId", String.valueOf(orderId));
        }
        replyHandler.success(LocalBroadcastManager.getInstance(context).sendBroadcast(intent));
        return true;
    }
}

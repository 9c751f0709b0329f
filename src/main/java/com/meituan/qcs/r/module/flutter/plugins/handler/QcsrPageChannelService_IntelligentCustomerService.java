package com.meituan.qcs.r.module.flutter.plugins.handler;

import android.app.Activity;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.utils.CustomerServiceUtils;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.toolkit.app.AppStateMonitor;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "openIntelligentCustomerService": opens the app's customer-service page over the page
 * in front, for the order of the "orderId" argument when there is one. Replies false when no
 * page of the app is in front.
 */
public class QcsrPageChannelService_IntelligentCustomerService implements MessageHandler<Boolean> {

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
        Activity activity = AppStateMonitor.getInstance().getCurrentActivity();
        if (activity == null) {
            replyHandler.success(false);
            return true;
        }
        OrderInfo order = null;
        Object orderId = message.get("orderId");
        if (orderId != null) {
            order = new OrderInfo();
            order.orderId = String.valueOf(orderId);
        }
        CustomerServiceUtils.openCustomerService(activity, order);
        replyHandler.success(true);
        return true;
    }
}

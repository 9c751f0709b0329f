package com.meituan.qcs.r.module.flutter.plugins.handler;

import android.app.Activity;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.im.api.IMHandler;
import com.meituan.qcs.r.module.im.api.IMOrderParams;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.toolkit.app.AppStateMonitor;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "openIM": opens the chat with the passenger of the "orderId" order over the page in
 * front, as the order page's chat button does. Replies false when chat is not set up, no page of
 * the app is in front or the order has no chat.
 */
public class QcsrPageChannelService_IM implements MessageHandler<Boolean> {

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
        list.add("openIM");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_IM());
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Boolean> replyHandler) {
        IMService service = ServiceLocator.getService(IMService.class);
        IMHandler handler = service == null ? null : service.getIMHandler();
        Activity activity = AppStateMonitor.getInstance().getCurrentActivity();
        Object orderId = message.get("orderId");
        if (handler == null || activity == null || orderId == null) {
            replyHandler.success(false);
            return true;
        }
        handler.bindButtons(activity, null, null, null);
        IMOrderParams params = new IMOrderParams();
        params.orderId = String.valueOf(orderId);
        handler.updateParams(params);
        boolean opened = handler.openChat();
        handler.release();
        replyHandler.success(opened);
        return true;
    }
}

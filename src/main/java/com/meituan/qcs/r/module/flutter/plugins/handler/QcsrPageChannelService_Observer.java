package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.qcs.r.module.flutter.data.DataTransportManager;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "observerConnect": the Flutter side listens on the event channel now, so every native
 * payload (config, Horn, dynamic texts) is sent again.
 */
public class QcsrPageChannelService_Observer implements MessageHandler<Boolean> {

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
        list.add("observerConnect");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Observer());
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Boolean> replyHandler) {
        DataTransportManager.getInstance().onPluginConnectSuccess();
        replyHandler.success(true);
        return true;
    }
}

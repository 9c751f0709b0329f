/*
 * Handles the Flutter "channelConnect" message on the QcsrService channel. It tells
 * DataTransportManager that the plugin side has connected, then replies true, and register() must
 * run first so the facade routes the message here.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.qcs.r.module.flutter.data.DataTransportManager;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QcsrPageChannelService_ChannelConnect implements MessageHandler<Boolean> {

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Boolean> replyHandler) {
        handleChannelConnect(replyHandler);
        return true;
    }

    @Override
    public Object getContext() {
        return null;
    }

    @Override
    public void setContext(Object obj) {

    }

    @Override
    public List<String> handleMessageNames() {
        List<String> list = new ArrayList<>();
        list.add("channelConnect");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_ChannelConnect());
    }

    private void handleChannelConnect(MessageResult<Boolean> replyHandler) {
        // The transport manager is notified before the reply, so its connect handling has run by
        // the time Flutter receives true.
        DataTransportManager.getInstance().onPluginConnectSuccess();
        replyHandler.success(true);
    }
}

package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "logan": writes the Flutter page's log line ("tag", "message") into the app log.
 */
public class QcsrPageChannelService_Logan implements MessageHandler<Boolean> {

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
        list.add("logan");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Logan());
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Boolean> replyHandler) {
        Object tag = message.get("tag");
        Object text = message.get("message");
        QcsLogger.log("Flutter-" + (tag == null ? "page" : tag), text == null ? "" : text);
        replyHandler.success(true);
        return true;
    }
}

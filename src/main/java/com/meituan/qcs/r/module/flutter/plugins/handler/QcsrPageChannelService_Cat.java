/*
 * Receives Flutter "cat" messages on the QcsrService channel, passes the whole message map to
 * FlutterReportClient.reportCommand and acknowledges with true. register() adds an instance to the
 * shared facade, which routes only the "cat" name here.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.flutter.report.FlutterReportClient;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QcsrPageChannelService_Cat implements MessageHandler<Boolean> {

    private static final String TAG = "Flutter-MethodChannel-Logan";

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Boolean> replyHandler) {
        handleCatValue(message, replyHandler);
        // The reply has already been sent by handleCatValue, and this method then returns false,
        // while the other handlers shown return true.
        return false;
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
        list.add("cat");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Cat());
    }

    private void handleCatValue(Map<String,Object> message, MessageResult<Boolean> replyHandler) {
        // The message map is forwarded unchanged, and success(true) is sent only after
        // reportCommand returns.
        FlutterReportClient.reportCommand(message);
        replyHandler.success(true);
    }
}

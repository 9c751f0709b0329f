/*
 * Answers the Flutter "detectionResult" message on the QcsrService channel with the current result
 * string from DetectionPollingService. The service is looked up through ServiceLocator on each
 * request, and an empty string is sent when it is not found. register() adds the handler to the
 * shared facade, which routes only this message name here.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.detection.api.DetectionPollingService;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QcsrPageChannelService_Detection implements MessageHandler<String> {

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<String> replyHandler) {
        handleDetectionResult(replyHandler);
        return true;
    }

    private void handleDetectionResult(MessageResult<String> replyHandler) {
        // Looked up per request rather than cached, so a service that becomes available after
        // registration is still used.
        DetectionPollingService detectionPollingService = ServiceLocator.getService(DetectionPollingService.class);
        // Stays empty when the lookup returns null, so Flutter gets "" instead of null in that
        // case.
        String response = "";
        if (detectionPollingService != null) {
            response = detectionPollingService.getDetectionResult();
        }
        // With a null replyHandler the result is fetched but no reply is sent.
        if (replyHandler != null) {
            replyHandler.success(response);
        }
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
        list.add("detectionResult");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Detection());
    }

}

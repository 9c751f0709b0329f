package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.qcs.r.android.authorization.AuthorizationManager;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "logout": the driver logged out on a Flutter page, so the app ends the session as its
 * own logout does (AuthorizationManager: the session and passport login are forgotten and the
 * logout listeners run). Replies whether a session was ended.
 */
public class QcsrPageChannelService_Logout implements MessageHandler<Boolean> {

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
        list.add("logout");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Logout());
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Boolean> replyHandler) {
        AuthorizationManager manager = AuthorizationManager.getInstance();
        boolean loggedIn = manager.isAuthorized();
        manager.logout();
        replyHandler.success(loggedIn);
        return true;
    }
}

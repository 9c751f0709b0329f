package com.meituan.qcs.r.module.flutter.plugins.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles "openUrl": opens the "url" argument with the app that views it (web page or app
 * scheme). Replies false for an empty url or when nothing can open it.
 */
public class QcsrPageChannelService_Other implements MessageHandler<Boolean> {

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
        list.add("openUrl");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Other());
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Boolean> replyHandler) {
        Object url = message.get("url");
        Context context = AppContextProvider.getContext();
        if (url == null || TextUtils.isEmpty(String.valueOf(url)) || context == null) {
            replyHandler.success(false);
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            replyHandler.success(true);
        } catch (Exception e) {
            replyHandler.success(false);
        }
        return true;
    }
}

package com.meituan.qcs.r.android.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用启动后的补充工作：首页打开后处理启动前收到、尚未处理的推送消息。
 */
public final class AppInitializer {

    /** 处理一条推送消息。 */
    public interface PushMessageHandler {
        void handle(String message);
    }

    private static final AppInitializer INSTANCE = new AppInitializer();

    private final List<String> unreadPushMessages = new ArrayList<>();
    private PushMessageHandler handler;
    private boolean homeOpened;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void setPushMessageHandler(PushMessageHandler handler) {
        this.handler = handler;
    }

    /** 首页还没准备好时收到的推送先存起来。 */
    public synchronized void addUnreadPushMessage(String message) {
        unreadPushMessages.add(message);
    }

    /** 首页是否已打开过（处理过存下的推送）。 */
    public synchronized boolean isHomeOpened() {
        return homeOpened;
    }

    public synchronized void handleUnreadPushMessage() {
        if (handler == null) {
            return;
        }
        homeOpened = true;
        List<String> messages = new ArrayList<>(unreadPushMessages);
        unreadPushMessages.clear();
        for (String message : messages) {
            handler.handle(message);
        }
    }
}

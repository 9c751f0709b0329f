package com.sankuai.xm.ui.core;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.util.ImageListCache;
import com.sankuai.xm.ui.service.SessionMessages;

import java.util.List;

/**
 * The IM UI's data for its screens: the messages of a session that the picture row cached when
 * it opened the large picture viewer.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /** The session's cached messages, or null when no session is named. */
    public SessionMessages getSessionMessages(String sessionId) {
        if (sessionId == null) {
            return null;
        }
        List<IMMessage> messages = ImageListCache.getInstance().get(sessionId);
        return new SessionMessages(sessionId, messages);
    }
}

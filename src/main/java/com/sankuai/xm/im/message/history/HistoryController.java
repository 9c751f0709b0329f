package com.sankuai.xm.im.message.history;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

/**
 * History pages fetched for a session.
 */
public final class HistoryController {
    /**
     * Result of one history page.
     */
    public interface HistoryMessageCallback {
        void onSuccess(SessionId id, List<IMMessage> list, boolean hasMore);

        void onFailure(int code, String reason);
    }

    private HistoryController() {
    }
}

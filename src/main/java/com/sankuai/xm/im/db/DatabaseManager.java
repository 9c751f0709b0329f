package com.sankuai.xm.im.db;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entity.SessionInfo;

import java.util.List;

/**
 * The device's session tables, read from the IM client's store.
 */
public final class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    /** Sessions by key. */
    public final class SessionTable {
        public SessionId find(String key) {
            for (SessionId id : IMClient.getInstance().getSessionIds()) {
                if (id.getKey().equals(key)) {
                    return id;
                }
            }
            return null;
        }
    }

    /** Per-session facts by key. */
    public final class SessionInfoTable {
        public SessionInfo get(String key) {
            SessionId id = sessionTable.find(key);
            if (id == null) {
                return null;
            }
            SessionInfo info = new SessionInfo();
            info.key = key;
            List<IMMessage> messages = IMClient.getInstance().getLocalMessages(id);
            for (IMMessage m : messages) {
                info.lastMsgId = Math.max(info.lastMsgId, m.getMsgId());
            }
            return info;
        }
    }

    public final SessionTable sessionTable = new SessionTable();
    public final SessionInfoTable sessionInfoTable = new SessionInfoTable();

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }
}

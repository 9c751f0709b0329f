package com.meituan.qcs.r.android.im.core.session;

import com.sankuai.xm.ui.session.SessionParam;

/**
 * Session parameters of a driver–passenger chat, handed to the IM UI when the chat opens: the
 * IM session id, a greeting shown first, whether input is allowed (and the tip shown when it is
 * not), the extension attached to every sent message, and the order status and page id that the
 * usage report carries.
 */
public class ChatSessionUtil extends SessionParam {
    /** the IM session id; 0 means none, and then input stays disabled */
    public long sessionId;
    /** text shown first in the chat, locally, without sending it */
    public String initialMessage;
    public boolean inputDisabled;
    /** tip shown in the input box while input is disabled; empty means the default tip */
    public String disabledTip;
    /** extension attached to each message before it is sent */
    public String messageExtra;
    /** the order status when the chat opened */
    public int status;
    public String pageId;

    public ChatSessionUtil() {
    }

    public ChatSessionUtil(String title) {
        super(title);
    }
}

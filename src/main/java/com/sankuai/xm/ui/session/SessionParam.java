package com.sankuai.xm.ui.session;

import java.util.HashMap;
import java.util.Map;

/**
 * What the caller hands to a session screen when it opens one: the title, the row style, how
 * sender names show, and free extras (for instance a message to forward).
 */
public class SessionParam {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Which rows show the sender's nick.
     */
    public enum SenderNameState {
        DEFAULT, SHOW, HIDE, LEFT_HIDE, RIGHT_HIDE
    }

    public String title;
    public short style;
    public int category;
    public SenderNameState senderNameState = SenderNameState.DEFAULT;
    public Map<String, Object> extras;

    public SessionParam() {
    }

    public SessionParam(String title) {
        this.title = title;
    }

    public SessionParam putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
        return this;
    }
}

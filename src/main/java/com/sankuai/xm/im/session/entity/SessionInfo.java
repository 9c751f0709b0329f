package com.sankuai.xm.im.session.entity;

/**
 * What the device keeps of a session: its key and its newest message id.
 */
public class SessionInfo {
    public String key;
    public long lastMsgId;
}

package com.sankuai.xm.ui.entity;

/**
 * One row of the chat list: the session (chatId, pub_kf_uid, chatFormat = category, peerAppid,
 * channel), its newest message and its unread count; pinned rows (topDialog) come first.
 */
public class UIChatlistInfo {
    public long chatId;
    public long pub_kf_uid;
    public int chatFormat;
    public short peerAppid;
    public short channel;
    public String body;
    public String contentSummary;
    public String fromNick;
    public String groupName;
    public long sender;
    public int msgStatus;
    public int msgType;
    public String msgUuid;
    public long stamp;
    public int unread;
    public boolean topDialog;
}

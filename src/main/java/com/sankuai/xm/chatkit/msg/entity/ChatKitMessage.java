package com.sankuai.xm.chatkit.msg.entity;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * A message as a row shows it: the IM message it came from (rawMessage), the part the row type
 * draws (body or content, by type) and the sender's name and portrait.
 */
public class ChatKitMessage {
    /** the kind of chat a row is in; public-account chats draw some rows full width */
    public enum ChatType {
        Chat, GroupChat, PubChat
    }

    public IMMessage rawMessage;
    /** the IM message, under the name other row types read */
    public IMMessage payload;
    /** drawable part of a media message: PictureBody, FileMessageBody, VideoMsgInfo */
    public Object body;
    /** drawable part of a content message: text, VCardContent, VideoContent, ... */
    public Object content;
    public long fromUid;
    public String fromName;
    public String avatarUrl;
    public long sts;
    public long cts;
    /** uid of the user who views the row */
    public long receiverUid;
    /** unread count of the row, for read receipts */
    public int count;
    /** the message's state (a template message is 11 once its link was opened) and its extension JSON */
    public int status;
    public String extension;

    public ChatKitMessage() {
    }

    public ChatKitMessage(IMMessage raw) {
        this.rawMessage = raw;
        this.payload = raw;
        if (raw != null) {
            this.fromUid = raw.getFromUid();
            this.fromName = raw.getFromName();
            this.sts = raw.getSts();
            this.cts = raw.getCts();
            this.status = raw.getMsgStatus();
            this.extension = raw.getExtension();
        }
    }

    /** the IM message, under the name other row types read */
    public IMMessage getMsg() {
        return rawMessage;
    }
}

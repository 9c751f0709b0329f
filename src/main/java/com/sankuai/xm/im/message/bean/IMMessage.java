package com.sankuai.xm.im.message.bean;

import java.io.Serializable;
import java.util.UUID;

/**
 * One chat message as the IM client keeps it. The sender's client makes the uuid; the server
 * gives msgId and sts (server time) once it has taken the message.
 */
public class IMMessage implements Serializable, Message2 {
    /** message types, as the message rows use them */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_IMAGE = 4;
    public static final int TYPE_FILE = 8;

    /** send states: 3 sending, 5 sent; 4 and 900..1000 are failures */
    public static final int STATUS_SENDING = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_SENT = 5;
    public static final int STATUS_RECEIVED = 7;

    private String msgUuid;
    private long msgId;
    private int msgType;
    private long fromUid;
    private String fromName;
    private long toUid;
    private long chatId;
    private long peerUid;
    private short channel;
    private int category;
    private int pubCategory;
    private short peerAppId;
    private short toAppId;
    private long sts;
    private long cts;
    private int msgStatus;
    private int fileStatus;
    private int msgOppositeStatus;
    /** free JSON the sender adds ("" when none, as on the wire) */
    private String extension = "";

    public IMMessage(int msgType) {
        this.msgType = msgType;
        this.msgUuid = UUID.randomUUID().toString();
        this.cts = System.currentTimeMillis();
    }

    public String getMsgUuid() { return msgUuid; }
    public void setMsgUuid(String msgUuid) { this.msgUuid = msgUuid; }
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public int getMsgType() { return msgType; }
    public long getFromUid() { return fromUid; }
    public void setFromUid(long fromUid) { this.fromUid = fromUid; }
    public String getFromName() { return fromName; }
    public void setFromName(String fromName) { this.fromName = fromName; }
    public long getToUid() { return toUid; }
    public void setToUid(long toUid) { this.toUid = toUid; }
    public long getChatId() { return chatId; }
    public void setChatId(long chatId) { this.chatId = chatId; }
    public void setPeerUid(long peerUid) { this.peerUid = peerUid; }
    public short getChannel() { return channel; }
    public void setChannel(short channel) { this.channel = channel; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public void setPubCategory(int pubCategory) { this.pubCategory = pubCategory; }
    public short getPeerAppId() { return peerAppId; }
    public void setPeerAppId(short peerAppId) { this.peerAppId = peerAppId; }
    public void setToAppId(short toAppId) { this.toAppId = toAppId; }
    public long getSts() { return sts; }
    public void setSts(long sts) { this.sts = sts; }
    public long getCts() { return cts; }
    public void setCts(long cts) { this.cts = cts; }
    public int getMsgStatus() { return msgStatus; }
    public void setMsgStatus(int msgStatus) { this.msgStatus = msgStatus; }
    public int getFileStatus() { return fileStatus; }
    public void setFileStatus(int fileStatus) { this.fileStatus = fileStatus; }
    public int getMsgOppositeStatus() { return msgOppositeStatus; }
    public void setMsgOppositeStatus(int msgOppositeStatus) { this.msgOppositeStatus = msgOppositeStatus; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    /**
     * Copies what the server or the sender changes (ids, times, states) onto another copy of
     * the same message.
     */
    public void syncTo(IMMessage other) {
        if (other == null || other == this) {
            return;
        }
        other.msgId = msgId;
        other.sts = sts;
        other.msgStatus = msgStatus;
        other.fileStatus = fileStatus;
        other.msgOppositeStatus = msgOppositeStatus;
    }
}

/*
 * Holds one message record whose fields Gson fills from JSON, with the msgid, addtime and
 * notshowtip keys mapped to camel-case fields and the rest matched by field name. Fields are
 * package-private while every accessor is private, so code outside the class reaches the data only
 * through the fields from the same package or by reflection. Instances come from the full
 * constructor or from the no-argument one.
 */
package com.sankuai.meituan.model.dao;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 消息实体类
 */
public class Message {

    /**
     * Static patch hook read by the constructors and setAddTime before running their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("msgid")
    Long msgId;

    @SerializedName("addtime")
    long addTime;

    String url;
    String title;
    String content;
    Integer unread;

    @SerializedName("notshowtip")
    Integer notShowTip;

    String stid;


    /**
     * When a patch handles the call, the return skips every assignment, leaving msgId null and
     * addTime 0 unless the patch sets them.
     */
    public Message(Long msgId, long addTime, String url, String title, String content, Integer unread, Integer notShowTip, String stid) {
        Object[] objArr = {msgId, Long.valueOf(addTime), url, title, content, unread, notShowTip, stid};
        ChangeQuickRedirect changeQuickRedirect = Message.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "55d518170b06c9657f7fd110f6e3a306", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "55d518170b06c9657f7fd110f6e3a306");
            return;
        }
        this.msgId = msgId;
        this.addTime = addTime;
        this.url = url;
        this.title = title;
        this.content = content;
        this.unread = unread;
        this.notShowTip = notShowTip;
        this.stid = stid;
    }

    /**
     * Sets only msgId; the other reference fields stay null and addTime stays 0.
     */
    private Message(Long msgId) {
        Object[] objArr = {msgId};
        ChangeQuickRedirect changeQuickRedirect = Message.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7fc2044321e52300b9b80b2387b5ad82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7fc2044321e52300b9b80b2387b5ad82");
        } else {
            this.msgId = msgId;
        }
    }

    /**
     * Gson can build instances through this constructor and then set fields by reflection from the
     * JSON keys.
     */
    public Message() {
    }

    private Long getMsgId() {
        return msgId;
    }

    private void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    private long getAddTime() {
        return addTime;
    }

    /**
     * Unlike the other setters, this one checks for a patch and assigns addTime only when none is
     * installed.
     */
    private void setAddTime(long addTime) {
        Object[] objArr = {Long.valueOf(addTime)};
        ChangeQuickRedirect changeQuickRedirect = Message.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5eb882a9654a207f93b65ffc109f7044", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5eb882a9654a207f93b65ffc109f7044");
        } else {
            this.addTime = addTime;
        }
    }

    private String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private String getContent() {
        return content;
    }

    private void setContent(String content) {
        this.content = content;
    }

    private Integer getUnread() {
        return unread;
    }

    private void setUnread(Integer unread) {
        this.unread = unread;
    }

    private Integer getNotShowTip() {
        return notShowTip;
    }

    private void setNotShowTip(Integer notShowTip) {
        this.notShowTip = notShowTip;
    }

    private String getStid() {
        return stid;
    }

    private void setStid(String stid) {
        this.stid = stid;
    }

}

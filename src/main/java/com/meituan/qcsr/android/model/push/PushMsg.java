/*
 * Serializable model of a push notification: string metadata such as title, content, url and
 * channel, two integer fields, and an Extra holding the typed body. PushMsgDeserializer builds it
 * one field at a time, so a key that is absent or not a primitive leaves its field null or 0.
 */
package com.meituan.qcsr.android.model.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送消息类型
 */
public class PushMsg<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("appname")
    public String appname;

    @SerializedName("pushtoken")
    public String pushtoken;

    @SerializedName("pushmsgid")
    public String pushmsgid;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("url")
    public String url;

    @SerializedName("sound")
    public String sound;

    @SerializedName("expired")
    public String expired;

    @SerializedName("channel")
    public String channel;

    @SerializedName("groupid")
    public String groupid;

    @SerializedName("passthrough")
    public int passthrough;

    @SerializedName("badgenum")
    public int badgenum;

    @SerializedName("extra")
    public Extra<T> extra;


}

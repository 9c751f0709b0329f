package com.meituan.qcs.r.android.dao;

/**
 * A push message already handled, kept until it expires so a repeated delivery can be told apart,
 * a row of PUSH_MESSAGE_ENTITY.
 */
public class PushMessageEntity {
    public String id;
    public Long expire;

    public PushMessageEntity() {
    }

    public PushMessageEntity(String id) {
        this.id = id;
    }

    public PushMessageEntity(String id, Long expire) {
        this.id = id;
        this.expire = expire;
    }
}

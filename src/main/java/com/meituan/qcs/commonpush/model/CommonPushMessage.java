package com.meituan.qcs.commonpush.model;

import java.io.Serializable;

/**
 * A push message of the common push channel: its type, id, send time and the typed payload.
 */
public class CommonPushMessage<T> implements Serializable {
    public String type;
    public String msgId;
    public long timestamp;
    public T data;
}

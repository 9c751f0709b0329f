package com.sankuai.xm.im.message.bean;

/**
 * A message as the viewer's session list holds it; every {@link IMMessage} is one.
 */
public interface Message2 {
    String getMsgUuid();

    long getMsgId();

    int getMsgType();
}

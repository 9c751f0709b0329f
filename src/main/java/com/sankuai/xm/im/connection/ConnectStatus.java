package com.sankuai.xm.im.connection;

/**
 * State of the link to the IM server.
 */
public enum ConnectStatus {
    NONE, NONE_NET, CONNECTING, CONNECTED, AUTHENTICATED, DISCONNECTED
}

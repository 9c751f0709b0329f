package com.sankuai.xm.ui.entity;

/**
 * Items of a message's long-press menu.
 */
public enum ChatMsgMenuType {
    COPY, FORWARD, DELETE, CANCEL
}

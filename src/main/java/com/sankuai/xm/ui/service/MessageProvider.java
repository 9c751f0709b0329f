package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.List;

/**
 * Gives the messages a session screen shows.
 */
public interface MessageProvider {
    List<IMMessage> getMessages();
}

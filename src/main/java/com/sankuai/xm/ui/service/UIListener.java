package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.entity.MessageEventEntity;

import java.util.List;

/**
 * What the host app may change on the open session screen.
 */
public interface UIListener {
    void onUserInfoChanged(long uid, MessageEventEntity entity);

    void onTitleChanged(CharSequence title);

    List<IMMessage> getMessageList();

    void setInputState(boolean enabled, String hint);
}

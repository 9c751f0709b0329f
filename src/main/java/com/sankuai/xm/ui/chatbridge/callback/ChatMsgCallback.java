package com.sankuai.xm.ui.chatbridge.callback;

import android.app.Activity;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;

/**
 * Runs a long-press menu item on a message.
 */
public interface ChatMsgCallback {
    void onClick(Activity activity, ChatMsgMenuType type, String msgUuid, IMMessage message);
}

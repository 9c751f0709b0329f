package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;

/**
 * Hears what happens to the messages this device sends: whether one may go, its upload
 * progress, and its result.
 */
public interface MessageListener {
    boolean canSend(IMMessage message);

    void onProgress(MediaMessage message, double current, double total);

    void onSendSuccess(IMMessage message);

    void onSendFailure(IMMessage message, int code);

    /** status 3: the message was taken for sending and should show at once. */
    void onStatusChanged(IMMessage message, int status);
}

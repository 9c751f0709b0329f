package com.meituan.qcs.r.module.im.api;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.TextView;

/** Drives the chat button and unread count of one order page. */
public interface IMHandler {

    void bindButtons(Activity activity, ImageButton imButton, TextView unreadCountView, IMListener listener);

    void updateParams(IMOrderParams params);

    void release();

    /** Opens the chat of the order set by updateParams; false when there is none to open. */
    boolean openChat();
}

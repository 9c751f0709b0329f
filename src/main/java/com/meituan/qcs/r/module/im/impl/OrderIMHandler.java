package com.meituan.qcs.r.module.im.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.im.api.IMConfig;
import com.meituan.qcs.r.module.im.api.IMHandler;
import com.meituan.qcs.r.module.im.api.IMListener;
import com.meituan.qcs.r.module.im.api.IMOrderParams;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionParam;

/**
 * The chat button of one order page. The chat of an order is the one-to-one session named after
 * the order (its numeric id as chat id): a tap opens it, and the unread count of that session is
 * shown beside the button and kept current while the page is bound.
 */
class OrderIMHandler implements IMHandler, ChatBridge.ChatListChangeListener {

    private static final String TAG = "OrderIMHandler";
    /** One-to-one chat. */
    private static final int CATEGORY_CHAT = 1;
    private static final int MAX_SHOWN_COUNT = 99;

    private final IMServiceImpl service;
    private Activity activity;
    private ImageButton imButton;
    private TextView unreadCountView;
    private IMListener listener;
    private IMOrderParams params;

    OrderIMHandler(IMServiceImpl service) {
        this.service = service;
    }

    @Override
    public void bindButtons(Activity activity, ImageButton imButton, TextView unreadCountView, IMListener listener) {
        this.activity = activity;
        this.imButton = imButton;
        this.unreadCountView = unreadCountView;
        this.listener = listener;
        if (imButton != null) {
            imButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat();
                }
            });
        }
        ChatBridge.getInstance().registerChatListChangeListener(this);
        refreshUnreadCount();
    }

    @Override
    public void updateParams(IMOrderParams params) {
        this.params = params;
        refreshUnreadCount();
    }

    @Override
    public void release() {
        ChatBridge.getInstance().unregisterChatListChangeListener(this);
        if (imButton != null) {
            imButton.setOnClickListener(null);
        }
        activity = null;
        imButton = null;
        unreadCountView = null;
        listener = null;
    }

    @Override
    public void onChatListChanged() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUnreadCount();
                }
            });
        }
    }

    @Override
    public boolean openChat() {
        if (listener != null) {
            listener.onImClick();
        }
        SessionId sessionId = sessionId();
        if (activity == null || sessionId == null) {
            QcsLogger.d(TAG, "no order to chat about");
            return false;
        }
        service.ensureLogin();
        UIManager.getInstance().openSession(activity, sessionId,
                new SessionParam(activity.getString(R.string.im_order_chat_title)), null);
        return true;
    }

    /** The order's session; null while no order with a numeric id is set. */
    SessionId sessionId() {
        IMConfig config = service.getConfig();
        if (params == null || TextUtils.isEmpty(params.orderId) || config == null) {
            return null;
        }
        long chatId;
        try {
            chatId = Long.parseLong(params.orderId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return SessionId.obtain(chatId, 0L, CATEGORY_CHAT, (short) 0, (short) config.channel);
    }

    private void refreshUnreadCount() {
        if (unreadCountView == null) {
            return;
        }
        SessionId sessionId = sessionId();
        int count = sessionId == null ? 0 : SessionManager.getInstance().getUnreadCount(sessionId);
        if (count <= 0) {
            unreadCountView.setVisibility(View.GONE);
        } else {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(count > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(count));
        }
    }
}

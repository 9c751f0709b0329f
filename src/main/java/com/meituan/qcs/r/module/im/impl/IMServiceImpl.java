package com.meituan.qcs.r.module.im.impl;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.im.api.IMConfig;
import com.meituan.qcs.r.module.im.api.IMHandler;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.im.api.TrafficListener;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.qcs.r.user.UserInfo;
import com.meituan.qcs.r.user.listener.UserLoginListener;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;
import com.sankuai.xm.ui.session.SessionPanelRegistry;

/**
 * The chat module on top of the IM SDK (com.sankuai.xm): sets up the IM client with the app's
 * chat app id, signs the driver in with the account kept in {@link UserCenter2} (and again on each
 * login there), registers the messages' long-press menu, and gives each
 * order page an {@link IMHandler} for its chat button. Registered in META-INF/services.
 */
public class IMServiceImpl implements IMService {

    private static final String TAG = "IMServiceImpl";

    private volatile IMConfig config;
    private volatile TrafficListener trafficListener;

    @Override
    public void init(Context context, IMConfig config) {
        if (context == null || config == null) {
            return;
        }
        this.config = config;
        IMClient.getInstance().init(context, config.appId);
        // a long press on a picture or a file of the order chats offers forwarding
        for (int msgType : new int[]{IMMessage.TYPE_IMAGE, IMMessage.TYPE_FILE}) {
            SessionPanelRegistry.getInstance().registerMenu(msgType, (short) config.channel, new ChatMsgMenuType[]{ChatMsgMenuType.FORWARD});
        }
        QcsLogger.d(TAG, "init appId=" + config.appId + " env=" + config.environment);
        ensureLogin();
        // IM sign-in follows the app's: a login or a changed account signs in again, a logout ends it
        UserCenter2.getInstance().getListenerRegistry().addListener(new UserLoginListener() {
            @Override
            public void onLogin() {
                ensureLogin();
            }

            @Override
            public void onLogout() {
                IMClient.getInstance().logout();
            }

            @Override
            public void onLogCancel() {
            }

            @Override
            public void onLogUpdate() {
                ensureLogin();
            }
        });
    }

    /**
     * The IM connection reports no byte counts of its own, so the listener is only kept for the
     * connection to report through.
     */
    @Override
    public void setTrafficListener(TrafficListener listener) {
        this.trafficListener = listener;
    }

    @Override
    public IMHandler getIMHandler() {
        if (config == null || IMClient.getInstance().isUninitialized()) {
            // Chat was never set up: the order page keeps its chat button unbound.
            return null;
        }
        return new OrderIMHandler(this);
    }

    IMConfig getConfig() {
        return config;
    }

    /**
     * Signs the driver in to IM when a driver account is kept and IM is not yet signed in with it.
     * Returns whether the driver has an account to chat with.
     */
    boolean ensureLogin() {
        UserInfo userInfo = UserCenter2.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isLoggedIn()) {
            return false;
        }
        long uid;
        try {
            uid = Long.parseLong(userInfo.getUserId());
        } catch (NumberFormatException e) {
            QcsLogger.d(TAG, "driver id is not a number: " + userInfo.getUserId());
            return false;
        }
        IMClient client = IMClient.getInstance();
        ConnectStatus status = client.getConnectStatus();
        boolean connecting = status == ConnectStatus.CONNECTING || status == ConnectStatus.CONNECTED
                || status == ConnectStatus.AUTHENTICATED;
        if (client.getUid() != uid || !connecting) {
            PassportController.getInstance().login(uid, TextUtils.isEmpty(userInfo.getToken()) ? "" : userInfo.getToken());
        }
        return true;
    }
}

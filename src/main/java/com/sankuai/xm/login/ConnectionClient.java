package com.sankuai.xm.login;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.network.setting.EnvType;

/**
 * The connection side of the login: started once (configuration, buffer pool, client info,
 * network watching: see ConnectionClient$4), then asked to reconnect when the network comes
 * back or the account changes.
 */
public class ConnectionClient {
    public static ChangeQuickRedirect patchRedirect;

    public final Context context;
    private final LoginManager loginManager;

    public ConnectionClient(Context context, LoginManager loginManager) {
        this.context = context;
        this.loginManager = loginManager;
    }

    /** Starts the connection side for an environment and app id. */
    public void init(EnvType envType, short appId) {
        new ConnectionClient$4(this, envType, appId).run();
    }

    /** Links again if someone is logged in and the link is down. */
    public void reconnect() {
        IMClient.getInstance().reconnect();
    }

    /** A new account drops the old account's link. */
    public void onAccountChanged(boolean changed) {
        if (changed) {
            IMClient.getInstance().stop();
        }
    }
}

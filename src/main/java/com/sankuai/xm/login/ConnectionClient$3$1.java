package com.sankuai.xm.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.httpurlconnection.HttpConnectionManager;
import com.sankuai.xm.network.net.config.NetConfig;

public final class ConnectionClient$3$1 implements NetConfig.Callback {
    public static ChangeQuickRedirect patchRedirect;
    public final ConnectionClient$3 this$1;

    public ConnectionClient$3$1(ConnectionClient$3 connectionClient$3) {
        this.this$1 = connectionClient$3;
    }

    @Override
    public final void onNetworkReady() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
        } else if (HttpConnectionManager.getInstance().count > 0) {
            HttpConnectionManager.getInstance().process();
        }
    }
}

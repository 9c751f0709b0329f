package com.sankuai.xm.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.matrix.MatrixConfig;
import com.sankuai.xm.matrix.MatrixFetcher;
import com.sankuai.xm.matrix.MatrixKeys;
import com.sankuai.xm.network.http.HttpConfig;
import com.sankuai.xm.network.net.config.NetConfig;

public final class ConnectionClient$3 implements MatrixFetcher.Listener {
    public static ChangeQuickRedirect patchRedirect;
    public final ConnectionClient this$0;

    public ConnectionClient$3(ConnectionClient connectionClient) {
        this.this$0 = connectionClient;
    }

    @Override
    public final void onMatrixResult(String key, String value) {
        Object[] args = {key, value};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
            return;
        }
        MatrixConfig config = MatrixConfig.getInstance();
        short code = ClientInfo.Holder.INSTANCE.code;
        Object[] args2 = {new Integer(code)};
        ChangeQuickRedirect changeQuickRedirect2 = MatrixConfig.patchRedirect;
        String configValue;
        if (PatchProxy.isSupport(args2, config, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            configValue = (String) PatchProxy.accessDispatch(args2, config, changeQuickRedirect2, false, "");
        } else {
            configValue = config.getString(config.keyFor((int) code));
        }
        NetConfig.Holder.INSTANCE.update(configValue);
        NetConfig.Holder.INSTANCE.observe(configValue, new ConnectionClient$3$1(this));
        HttpConfig.apply(MatrixConfig.getInstance().getString(MatrixKeys.HTTP_CONFIG));
    }
}

package com.sankuai.xm.login;

import android.content.Context;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.SystemUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.login.net.mempool.heap.HeapAllocator;
import com.sankuai.xm.login.net.mempool.heap.HeapPool;
import com.sankuai.xm.login.net.mempool.heap.HeapRecycler;
import com.sankuai.xm.login.net.mempool.heap.MemoryHeap;
import com.sankuai.xm.matrix.MatrixConfig;
import com.sankuai.xm.matrix.MatrixFetcher;
import com.sankuai.xm.matrix.MatrixKeys;
import com.sankuai.xm.monitor.MonitorLog;
import com.sankuai.xm.monitor.cat.CatMonitor;
import com.sankuai.xm.network.NetCheckManager;
import com.sankuai.xm.network.NetLog;
import com.sankuai.xm.network.http.HttpConfig;
import com.sankuai.xm.network.httpurlconnection.HttpConnectionManager;
import com.sankuai.xm.network.net.config.NetConfig;
import com.sankuai.xm.network.setting.EnvType;

/**
 * The connection side of the login: started once (configuration, buffer pool, client info,
 * network watching: see InitTask), then asked to reconnect when the network comes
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
        new InitTask(this, envType, appId).run();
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

    public static final class MatrixResultListener implements MatrixFetcher.Listener {
        public static ChangeQuickRedirect patchRedirect;
        public final ConnectionClient client;

        public MatrixResultListener(ConnectionClient connectionClient) {
            this.client = connectionClient;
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
            NetConfig.Holder.INSTANCE.observe(configValue, new NetworkReadyCallback(this));
            HttpConfig.apply(MatrixConfig.getInstance().getString(MatrixKeys.HTTP_CONFIG));
        }

        public static final class NetworkReadyCallback implements NetConfig.Callback {
            public static ChangeQuickRedirect patchRedirect;
            public final MatrixResultListener listener;

            public NetworkReadyCallback(MatrixResultListener matrixResultListener) {
                this.listener = matrixResultListener;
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
    }

    public static final class InitTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final ConnectionClient client;
        public final EnvType envType;
        public final short code;

        public InitTask(ConnectionClient connectionClient, EnvType envType, short s) {
            this.client = connectionClient;
            this.envType = envType;
            this.code = s;
        }

        @Override
        public final void run() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
                return;
            }
            MatrixConfig config = MatrixConfig.getInstance();
            EnvType type = this.envType;
            Object[] args2 = {type};
            ChangeQuickRedirect changeQuickRedirect2 = MatrixConfig.patchRedirect;
            if (PatchProxy.isSupport(args2, config, changeQuickRedirect2, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args2, config, changeQuickRedirect2, false, "");
            } else if (!config.initialized) {
                config.initialized = true;
                config.applyEnv(type);
            }
            MatrixConfig.getInstance().setCode(this.code);
            HeapPool pool = HeapPool.getInstance();
            Object[] args3 = {new Integer(3145728), new Integer(4096), null};
            ChangeQuickRedirect changeQuickRedirect3 = HeapPool.patchRedirect;
            if (PatchProxy.isSupport(args3, pool, changeQuickRedirect3, false, "", 5188146770730811392L)) {
                PatchProxy.accessDispatch(args3, pool, changeQuickRedirect3, false, "");
            } else {
                synchronized (pool) {
                    pool.heap = new MemoryHeap(3145728, 4096);
                    pool.allocator = new HeapAllocator(pool.heap);
                    pool.recycler = new HeapRecycler(pool.heap);
                    pool.handler = null;
                    if (pool.handler == null) {
                        pool.handler = new HeapPool.DefaultHandler();
                    }
                    pool.initialized.set(true);
                    pool.notifyAll();
                }
            }
            ConnectionClient connectionClient = this.client;
            short clientCode = this.code;
            Object[] args4 = {new Short(clientCode)};
            ChangeQuickRedirect changeQuickRedirect4 = ConnectionClient.patchRedirect;
            if (PatchProxy.isSupport(args4, connectionClient, changeQuickRedirect4, false, "", 5188146770730811392L)) {
                PatchProxy.accessDispatch(args4, connectionClient, changeQuickRedirect4, false, "");
            } else {
                synchronized (ClientInfo.Holder.INSTANCE) {
                    ClientInfo.Holder.INSTANCE.code = clientCode;
                    ClientInfo.Holder.INSTANCE.appInfo = SystemUtils.getAppInfo(connectionClient.context, clientCode);
                    ClientInfo.Holder.INSTANCE.osInfo = SystemUtils.getOsInfo();
                    ClientInfo.Holder.INSTANCE.deviceInfo = SystemUtils.getDeviceInfo(connectionClient.context);
                }
            }
            CatMonitor.Holder.INSTANCE.init(this.client.context, ClientInfo.Holder.INSTANCE.code, "");
            MonitorLog.record("init");
            NetCheckManager manager = NetCheckManager.Holder.INSTANCE;
            Context context = this.client.context;
            Object[] args5 = {context};
            ChangeQuickRedirect changeQuickRedirect5 = NetCheckManager.patchRedirect;
            if (PatchProxy.isSupport(args5, manager, changeQuickRedirect5, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args5, manager, changeQuickRedirect5, false, "");
                return;
            }
            manager.context = context;
            Object[] args6 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect6 = NetCheckManager.patchRedirect;
            if (PatchProxy.isSupport(args6, manager, changeQuickRedirect6, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args6, manager, changeQuickRedirect6, false, "");
            } else if (manager.context != null) {
                try {
                    if (manager.receiver != null) {
                        manager.context.unregisterReceiver(manager.receiver);
                    }
                    manager.receiver = manager.new NetworkReceiver(null);
                    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    manager.context.registerReceiver(manager.receiver, intentFilter);
                } catch (Exception e) {
                    NetLog.logError(e.getMessage());
                }
            }
        }
    }

    public static final class EnvTypeSwitchMap {
        public static ChangeQuickRedirect patchRedirect;
        public static final int[] CASES = new int[EnvType.values().length];

        static {
            try {
                CASES[EnvType.ENV_DEVELOP.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                CASES[EnvType.ENV_TEST.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                CASES[EnvType.ENV_STAGING.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                CASES[EnvType.ENV_RELEASE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
        }
    }
}

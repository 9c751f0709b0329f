package com.sankuai.xm.login;

import android.content.Context;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.SystemUtils;
import com.sankuai.xm.login.net.mempool.heap.HeapAllocator;
import com.sankuai.xm.login.net.mempool.heap.HeapPool;
import com.sankuai.xm.login.net.mempool.heap.HeapRecycler;
import com.sankuai.xm.login.net.mempool.heap.MemoryHeap;
import com.sankuai.xm.matrix.MatrixConfig;
import com.sankuai.xm.monitor.MonitorLog;
import com.sankuai.xm.monitor.cat.CatMonitor;
import com.sankuai.xm.network.NetCheckManager;
import com.sankuai.xm.network.NetLog;
import com.sankuai.xm.network.setting.EnvType;

public final class ConnectionClient$4 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final ConnectionClient this$0;
    public final EnvType val$envType;
    public final short val$code;

    public ConnectionClient$4(ConnectionClient connectionClient, EnvType envType, short s) {
        this.this$0 = connectionClient;
        this.val$envType = envType;
        this.val$code = s;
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
        EnvType type = this.val$envType;
        Object[] args2 = {type};
        ChangeQuickRedirect changeQuickRedirect2 = MatrixConfig.patchRedirect;
        if (PatchProxy.isSupport(args2, config, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args2, config, changeQuickRedirect2, false, "");
        } else if (!config.initialized) {
            config.initialized = true;
            config.applyEnv(type);
        }
        MatrixConfig.getInstance().setCode(this.val$code);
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
        ConnectionClient connectionClient = this.this$0;
        short clientCode = ClientInfo.Holder.INSTANCE.code;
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
        CatMonitor.Holder.INSTANCE.init(this.this$0.context, ClientInfo.Holder.INSTANCE.code, "");
        MonitorLog.record("init");
        NetCheckManager manager = NetCheckManager.Holder.INSTANCE;
        Context context = this.this$0.context;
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

package com.meituan.qcs.diggers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meituan.qcs.diggers.stat.ExceptionReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户端入口：init 绑定 Diggers 服务进程，commit 把事件交给它（未连上时先缓存，最多 MAX_PENDING 条）。
 */
public class Diggers implements EventCommitter {
    static final int MAX_PENDING = 500;
    private static final Diggers INSTANCE = new Diggers();

    private volatile boolean enabled;
    private volatile Environment environment = new Environment();
    private volatile DiggersRuntime runtime = new DiggersRuntime();
    private volatile IDiggersInterface remote;
    private final List<Event> pending = new ArrayList<>();
    private Context context;

    public static Diggers getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, Environment environment) {
        this.context = context.getApplicationContext();
        if (environment != null) {
            this.environment = environment;
        }
        enabled = true;
        Intent intent = new Intent(this.context, DiggersService.class);
        intent.putExtra("environment", this.environment);
        intent.putExtra("runtime", runtime);
        try {
            this.context.startService(intent);
            this.context.bindService(new Intent(this.context, DiggersService.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remote = IDiggersInterface.Stub.asInterface(service);
            flushPending();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remote = null;
        }
    };

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public DiggersRuntime getDiggersRuntime() {
        return runtime;
    }

    @Override
    public void commit(Event event, boolean important) {
        if (event == null || !enabled) {
            return;
        }
        event.important = important;
        synchronized (pending) {
            pending.add(event);
            while (pending.size() > MAX_PENDING) {
                pending.remove(0);
            }
        }
        flushPending();
    }

    private void flushPending() {
        IDiggersInterface r = remote;
        if (r == null) {
            return;
        }
        Event[] events;
        synchronized (pending) {
            events = pending.toArray(new Event[0]);
            pending.clear();
        }
        if (events.length == 0) {
            return;
        }
        try {
            r.commitEvent(events, events.length);
        } catch (Exception e) {
            synchronized (pending) {
                pending.addAll(0, Arrays.asList(events));
                while (pending.size() > MAX_PENDING) {
                    pending.remove(0);
                }
            }
            ExceptionReporter.report(e);
        }
    }

    /** Events not yet handed to the service. */
    public int pendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }
}

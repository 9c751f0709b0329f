package com.meituan.qcs.diggers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.qcs.diggers.util.DiggersLog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在单独线程执行上传命令：把 start–end（毫秒）的日志打包上传；wifiOnly 的命令只在 Wi-Fi 下执行。
 */
public class DefaultOperator implements Operator {
    private final Context context;
    private final ArchiveManager archiveManager;
    private final CommandReceiver commandReceiver;
    private final RemoteDiggers remote;
    private ExecutorService executor;
    private rx.Subscription subscription;

    public DefaultOperator(Context context, ArchiveManager archiveManager, CommandReceiver commandReceiver, RemoteDiggers remote) {
        this.context = context;
        this.archiveManager = archiveManager;
        this.commandReceiver = commandReceiver;
        this.remote = remote;
    }

    @Override
    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (subscription == null) {
            subscription = commandReceiver.commands.subscribe(new rx.Subscriber<Command>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Command command) {
                    if (command.active) {
                        submit(command);
                    }
                }
            });
        }
    }

    @Override
    public synchronized void submit(final Command command) {
        if (command == null || executor == null || !command.enabled) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (command.wifiOnly && !onWifi()) {
                    DiggersLog.info("Operator", "upload skipped: not on wifi");
                    return;
                }
                long start = parse(command.start, 0L);
                long end = parse(command.end, System.currentTimeMillis());
                File target = new File(new File(context.getCacheDir(), "diggers"), "upload_" + start + "_" + end + ".log");
                archiveManager.uploadNow(start, end, target);
            }
        });
    }

    @Override
    public synchronized void quit() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    static long parse(String value, long def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

// Stand-in for the server-time SDK's SNTP clock: on init it asks an SNTP server (the setting
// "qcs.ntp.host", a system property; with none set the sync is reported as failed and the device
// clock is used) for the time, stores the offset in TimeSync and tells the listeners.
package com.meituan.android.time;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class SntpClock {
    public static final String NTP_HOST_PROPERTY = "qcs.ntp.host";
    private static final SntpClock INSTANCE = new SntpClock();
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    private final List<TimeSyncListener> syncListeners = new CopyOnWriteArrayList<>();
    private final List<TrustedTimeCallback> trustedCallbacks = new CopyOnWriteArrayList<>();
    private volatile TimeSyncResult lastResult;

    public static SntpClock getInstance() {
        return INSTANCE;
    }

    public static long currentTimeMillis() {
        return TimeSync.currentTimeMillis();
    }

    public void addTimeSyncListener(TimeSyncListener listener) {
        if (listener != null) {
            syncListeners.add(listener);
        }
    }

    public void addTrustedTimeCallback(TrustedTimeCallback callback) {
        if (callback != null) {
            trustedCallbacks.add(callback);
        }
    }

    public static void init(Context context, final int timeoutMillis, Executor executor) {
        Runnable sync = () -> INSTANCE.sync(timeoutMillis);
        if (executor != null) {
            executor.execute(sync);
        } else {
            sync.run();
        }
    }

    void sync(int timeoutMillis) {
        String host = System.getProperty(NTP_HOST_PROPERTY);
        TimeSyncResult result;
        if (host == null || host.isEmpty()) {
            result = new TimeSyncResult(false, 0, 0, null, "no time server set");
        } else {
            result = query(host, timeoutMillis);
        }
        lastResult = result;
        if (result.success) {
            TimeSync.setServerTime(System.currentTimeMillis() + result.offsetMillis);
        }
        for (TimeSyncListener listener : syncListeners) {
            listener.onTimeSync(result);
        }
        for (TrustedTimeCallback callback : trustedCallbacks) {
            callback.trustedTimeCallBack(result.success);
        }
    }

    private static TimeSyncResult query(String host, int timeoutMillis) {
        String server = host;
        int port = 123;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            server = host.substring(0, colon);
            port = Integer.parseInt(host.substring(colon + 1));
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMillis);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(server), port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long receive = readTimestamp(buffer, 32);
            long transmit = readTimestamp(buffer, 40);
            long offset = ((receive - requestTime) + (transmit - responseTime)) / 2;
            long roundTrip = (responseTime - requestTime) - (transmit - receive);
            return new TimeSyncResult(true, offset, roundTrip, host, null);
        } catch (Exception e) {
            return new TimeSyncResult(false, 0, 0, host, e.toString());
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xFF);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xFF);
        }
        return (seconds - NTP_EPOCH_OFFSET) * 1000L + (fraction * 1000L >>> 32);
    }
}

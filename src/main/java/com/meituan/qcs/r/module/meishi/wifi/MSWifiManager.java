package com.meituan.qcs.r.module.meishi.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Link to the in-car camera over its Wi-Fi. The camera answers HTTP on the Wi-Fi gateway
 * address; the setting {@link #KEY_CAMERA_HOST} in the {@link #PREF_NAME} preferences
 * ("host" or "host:port") points the link at another host. All network work runs on one
 * background thread; callbacks are called on that thread.
 */
public class MSWifiManager {

    /** No link; also the state after disconnect or a lost link. */
    public static final int STATE_DISCONNECTED = 0;

    public static final int STATE_CONNECTING = 1;

    public static final int STATE_CONNECTED = 2;

    /** The phone is on no Wi-Fi that has a gateway. */
    public static final int ERROR_NO_WIFI = 1;

    /** The camera did not answer. */
    public static final int ERROR_UNREACHABLE = 2;

    /** The camera answered something that is not its device info. */
    public static final int ERROR_BAD_RESPONSE = 3;

    /** The app may not read the Wi-Fi state. */
    public static final int ERROR_NO_PERMISSION = 7;

    public static final String PREF_NAME = "meishi_camera";

    public static final String KEY_CAMERA_HOST = "camera_host";

    public static final String PATH_DEVICE_INFO = "/device/info";

    private static final int TIMEOUT_MS = 5000;

    private static final long SCAN_INTERVAL_MS = 2000L;

    private static final int SCAN_MAX_TRIES = 5;

    private static volatile MSWifiManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ms-camera-link");
        thread.setDaemon(true);
        return thread;
    });

    private volatile int state = STATE_DISCONNECTED;

    private volatile String baseUrl;

    private volatile String plateNumber;

    private volatile boolean scanning;

    public interface ConnectCallback {
        /**
         * @param plateNumber the car plate the camera is bound to, empty when it is bound to none
         */
        void onConnected(String plateNumber);

        void onFailed(int code);
    }

    public interface ResponseCallback {
        void onResponse(String body);

        void onError(IOException e);
    }

    public static MSWifiManager getInstance() {
        if (instance == null) {
            synchronized (MSWifiManager.class) {
                if (instance == null) {
                    instance = new MSWifiManager();
                }
            }
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * True while {@link #scan} keeps trying to reach the camera again.
     */
    public boolean isScanning() {
        return scanning;
    }

    public void connect(Context context, ConnectCallback callback) {
        final Context appContext = context.getApplicationContext();
        state = STATE_CONNECTING;
        executor.execute(() -> {
            int code = connectOnce(appContext);
            if (code == 0) {
                callback.onConnected(plateNumber);
            } else {
                callback.onFailed(code);
            }
        });
    }

    /**
     * Tries to reach the camera again every two seconds, up to five times, until it answers or
     * {@link #stopScan} is called.
     */
    public void scan(Context context, ConnectCallback callback) {
        final Context appContext = context.getApplicationContext();
        scanning = true;
        state = STATE_CONNECTING;
        executor.execute(() -> {
            int code = ERROR_UNREACHABLE;
            for (int i = 0; i < SCAN_MAX_TRIES && scanning; i++) {
                if (i > 0) {
                    try {
                        Thread.sleep(SCAN_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                    if (!scanning) {
                        break;
                    }
                    state = STATE_CONNECTING;
                }
                code = connectOnce(appContext);
                if (code == 0) {
                    break;
                }
            }
            scanning = false;
            if (code == 0) {
                callback.onConnected(plateNumber);
            } else {
                callback.onFailed(code);
            }
        });
    }

    public void stopScan() {
        scanning = false;
    }

    public void disconnect() {
        state = STATE_DISCONNECTED;
        baseUrl = null;
    }

    /**
     * Drops the link and what the camera told about itself, so the next connect starts afresh.
     */
    public void forget() {
        stopScan();
        disconnect();
        plateNumber = null;
    }

    /**
     * GET of a path on the connected camera. A failed request means the link is lost.
     */
    public void get(String path, ResponseCallback callback) {
        executor.execute(() -> {
            String url = baseUrl;
            if (state != STATE_CONNECTED || url == null) {
                callback.onError(new IOException("camera not connected"));
                return;
            }
            try {
                callback.onResponse(httpGet(url + path));
            } catch (IOException e) {
                disconnect();
                callback.onError(e);
            }
        });
    }

    private int connectOnce(Context context) {
        String host;
        try {
            host = resolveHost(context);
        } catch (SecurityException e) {
            state = STATE_DISCONNECTED;
            return ERROR_NO_PERMISSION;
        }
        if (TextUtils.isEmpty(host)) {
            state = STATE_DISCONNECTED;
            return ERROR_NO_WIFI;
        }
        String url = "http://" + host;
        try {
            JSONObject info = new JSONObject(httpGet(url + PATH_DEVICE_INFO));
            plateNumber = info.optString("plate", "");
        } catch (IOException e) {
            state = STATE_DISCONNECTED;
            return ERROR_UNREACHABLE;
        } catch (JSONException e) {
            state = STATE_DISCONNECTED;
            return ERROR_BAD_RESPONSE;
        }
        // A disconnect while the request ran wins over its answer.
        if (state != STATE_CONNECTING) {
            return ERROR_UNREACHABLE;
        }
        baseUrl = url;
        state = STATE_CONNECTED;
        return 0;
    }

    private static String resolveHost(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String host = preferences.getString(KEY_CAMERA_HOST, null);
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        // DhcpInfo keeps the address in little-endian order.
        int gateway = dhcpInfo.gateway;
        return (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "." + ((gateway >> 16) & 0xff) + "."
                + ((gateway >> 24) & 0xff);
    }

    private static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("camera answered HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}

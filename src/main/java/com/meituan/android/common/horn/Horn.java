package com.meituan.android.common.horn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dianping.nvnetwork.NVNetworkService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The remote config center: each config key holds a JSON text. The last value of a key is kept in
 * private preferences ({@link #accessCache}); {@link #register} hands the cached value to the
 * callback at once and then fetches the current one from the backend
 * ({@code <backend>/horn/<key>}, the backend of {@link NVNetworkService#backendUrl()}), storing it
 * and calling back again when it arrives. A push of a changed key fetches that key again.
 */
public final class Horn {

    private static final String STORE = "horn_cache";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "horn");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, List<HornCallback>> CALLBACKS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> DEBUG = new ConcurrentHashMap<>();

    private static volatile Context sContext;
    private static volatile HornConfiguration sConfiguration;
    private static volatile OkHttpClient sClient;

    private Horn() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static synchronized void init(Context context, HornConfiguration configuration) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (configuration != null) {
            sConfiguration = configuration;
            if (configuration.getSharkPushService() != null) {
                configuration.getSharkPushService().subscribe(Horn::fetch);
            }
        }
    }

    public static boolean isInit() {
        return sContext != null;
    }

    /** Marks a key as read from the debug environment of the config center. */
    public static void debug(Context context, String key, boolean debug) {
        init(context);
        DEBUG.put(key, debug);
    }

    /** Starts fetching a key so that a later {@link #accessCache} finds it. */
    public static void preload(String key) {
        fetch(key);
    }

    /** The cached value of a key, or null when none was stored yet. */
    public static String accessCache(String key) {
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getString(key, null);
    }

    /** Hands the cached value of a key to the callback. */
    public static void accessCache(String key, HornCallback callback) {
        String cached = accessCache(key);
        if (callback != null) {
            callback.onChanged(cached != null, cached);
        }
    }

    public static void register(String key, HornCallback callback) {
        register(key, callback, null);
    }

    public static void register(String key, HornCallback callback, Map<String, Object> query) {
        if (key == null || callback == null) {
            return;
        }
        List<HornCallback> list = CALLBACKS.get(key);
        if (list == null) {
            List<HornCallback> created = new CopyOnWriteArrayList<>();
            list = ((ConcurrentHashMap<String, List<HornCallback>>) CALLBACKS).putIfAbsent(key, created);
            if (list == null) {
                list = created;
            }
        }
        list.add(callback);
        String cached = accessCache(key);
        if (cached != null) {
            callback.onChanged(true, cached);
        }
        fetch(key, query);
    }

    public static void unregister(String key, HornCallback callback) {
        List<HornCallback> list = CALLBACKS.get(key);
        if (list != null) {
            list.remove(callback);
        }
    }

    static void fetch(String key) {
        fetch(key, null);
    }

    static void fetch(final String key, final Map<String, Object> query) {
        if (key == null || sContext == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            String value = download(key, query);
            if (value != null) {
                SharedPreferences preferences = preferences();
                if (preferences != null) {
                    preferences.edit().putString(key, value).apply();
                }
                notifyChanged(key, value);
            }
        });
    }

    private static String download(String key, Map<String, Object> query) {
        HttpUrl base = HttpUrl.parse(NVNetworkService.backendUrl());
        if (base == null) {
            return null;
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegment("horn").addPathSegment(key);
        if (Boolean.TRUE.equals(DEBUG.get(key))) {
            url.addQueryParameter("debug", "1");
        }
        HornConfiguration configuration = sConfiguration;
        if (configuration != null && configuration.getUuidService() != null) {
            String uuid = configuration.getUuidService().getUuid();
            if (uuid != null) {
                url.addQueryParameter("uuid", uuid);
            }
        }
        if (query != null) {
            for (Map.Entry<String, Object> entry : query.entrySet()) {
                url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        try (Response response = client().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            return null;
        }
    }

    private static void notifyChanged(final String key, final String value) {
        final List<HornCallback> list = CALLBACKS.get(key);
        if (list == null || list.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (HornCallback callback : list) {
                callback.onChanged(true, value);
            }
        });
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            synchronized (Horn.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    private static SharedPreferences preferences() {
        Context context = sContext;
        return context == null ? null : context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }
}

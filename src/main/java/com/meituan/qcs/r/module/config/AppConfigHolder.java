package com.meituan.qcs.r.module.config;

import com.google.gson.Gson;
import com.meituan.qcs.r.module.config.model.AppConfig;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Holds the current {@link AppConfig}. It starts from the copy saved last time (or the
 * defaults); each config the server sends replaces it, is saved, and is pushed to observers.
 */
public final class AppConfigHolder {

    private static final String STORE = "qcs_app_config";
    private static final String KEY_CONFIG = "config";

    private static final AppConfigHolder INSTANCE = new AppConfigHolder();

    private final Gson gson = new Gson();
    private volatile AppConfig config;
    private BehaviorSubject<AppConfig> subject;

    private AppConfigHolder() {
    }

    public static AppConfigHolder getInstance() {
        return INSTANCE;
    }

    public synchronized AppConfig getConfig() {
        if (config == null) {
            AppConfig saved = null;
            try {
                saved = gson.fromJson(PreferenceStore.of(STORE).getString(KEY_CONFIG, null), AppConfig.class);
            } catch (RuntimeException e) {
                // a broken copy is dropped
            }
            config = saved != null ? saved : new AppConfig();
        }
        return config;
    }

    public synchronized Observable<AppConfig> getConfigObservable() {
        if (subject == null) {
            subject = BehaviorSubject.create(getConfig());
        }
        return subject.asObservable();
    }

    /** A config from the server: becomes current, is saved and sent to observers. */
    public void update(AppConfig newConfig) {
        if (newConfig == null) {
            return;
        }
        BehaviorSubject<AppConfig> s;
        synchronized (this) {
            config = newConfig;
            PreferenceStore.of(STORE).putString(KEY_CONFIG, gson.toJson(newConfig));
            s = subject;
        }
        if (s != null) {
            s.onNext(newConfig);
        }
    }
}

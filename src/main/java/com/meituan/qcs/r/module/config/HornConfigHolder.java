package com.meituan.qcs.r.module.config;

import com.meituan.qcs.r.module.config.model.HornConfig;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/** Holds the current Horn values; each update is pushed to observers. */
public final class HornConfigHolder {

    private static final HornConfigHolder INSTANCE = new HornConfigHolder();

    private final BehaviorSubject<HornConfig> subject = BehaviorSubject.create(new HornConfig());

    private HornConfigHolder() {
    }

    public static HornConfigHolder getInstance() {
        return INSTANCE;
    }

    public HornConfig getConfig() {
        return subject.getValue();
    }

    public Observable<HornConfig> getConfigObservable() {
        return subject.asObservable();
    }

    public void update(HornConfig config) {
        if (config != null) {
            subject.onNext(config);
        }
    }
}

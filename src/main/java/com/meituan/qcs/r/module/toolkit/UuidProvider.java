package com.meituan.qcs.r.module.toolkit;

import java.util.UUID;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The device id sent with requests and statistics. It is made once (a random UUID without
 * dashes), kept in the "qcs_uuid" preferences and returned from then on; observers get it as
 * soon as it is known.
 */
public final class UuidProvider {

    private static final String KEY_UUID = "uuid";

    private static final BehaviorSubject<String> SUBJECT = BehaviorSubject.create();

    private static volatile String uuid;

    private UuidProvider() {
    }

    public static synchronized void init() {
        if (uuid != null) {
            return;
        }
        PreferenceStore store = PreferenceStore.of("qcs_uuid");
        String saved = store.getString(KEY_UUID, null);
        if (saved == null || saved.isEmpty()) {
            saved = UUID.randomUUID().toString().replace("-", "");
            store.putString(KEY_UUID, saved);
        }
        uuid = saved;
        SUBJECT.onNext(saved);
    }

    public static String getUuid() {
        if (uuid == null) {
            init();
        }
        return uuid;
    }

    public static Observable<String> observeUuid() {
        return SUBJECT.asObservable();
    }
}

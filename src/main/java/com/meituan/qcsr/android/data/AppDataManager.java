package com.meituan.qcsr.android.data;

import android.content.Context;

import com.meituan.qcsr.android.util.DeviceInfo;

import rx.Observable;

/**
 * App-wide data set up at start. observeVersion emits the device fingerprint that a work status
 * change sends with it.
 */
public class AppDataManager {

    private static final AppDataManager INSTANCE = new AppDataManager();

    private Context context;

    private AppDataManager() {
    }

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Observable<String> observeVersion() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                subscriber.onNext(DeviceInfo.getFingerprint());
                subscriber.onCompleted();
            }
        });
    }
}

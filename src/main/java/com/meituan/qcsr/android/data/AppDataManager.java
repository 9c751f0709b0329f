package com.meituan.qcsr.android.data;

import android.content.Context;

import com.meituan.qcsr.android.util.DeviceInfo;

import rx.Observable;
import rx.d_2;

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

    public d_2<String> observeVersion() {
        return d_2.a(new Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                subscriber.onNext(DeviceInfo.getFingerprint());
                subscriber.onCompleted();
            }
        });
    }
}

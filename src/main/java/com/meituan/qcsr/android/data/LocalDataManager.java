package com.meituan.qcsr.android.data;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.config.ConfigManager;
import com.meituan.qcsr.android.model.config.Config;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The data the app keeps on the device between starts (the server configuration). refresh fetches
 * it from the server and saves it; load reads the saved copy into memory.
 */
public class LocalDataManager {

    private static final LocalDataManager INSTANCE = new LocalDataManager();

    private LocalDataManager() {
    }

    public static LocalDataManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        ConfigManager.getInstance().fetchConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Config>() {
                    @Override
                    public void onNext(Config config) {
                        ConfigManager.getInstance().saveConfig(config);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("LocalData", "refresh failed", e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void load() {
        ConfigManager.getInstance().reload();
    }
}

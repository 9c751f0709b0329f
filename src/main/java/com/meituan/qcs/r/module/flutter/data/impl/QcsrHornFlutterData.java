/*
 * Mirrors the Horn config to Flutter under the method name "hornConfigUpdate". The constructor
 * subscribes to HornConfigHolder's config stream, with delivery on the Android main thread. Each
 * HornConfig is turned into a map by JsonConverter.beanToMap, stored, and sent through
 * DataTransportManager.sendDataToFlutter. It follows the same pattern as the app-config source and
 * differs only in its source stream and method name.
 */
package com.meituan.qcs.r.module.flutter.data.impl;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.config.HornConfigHolder;
import com.meituan.qcs.r.module.config.model.HornConfig;
import com.meituan.qcs.r.module.flutter.data.DataTransportManager;
import com.meituan.qcs.r.module.flutter.data.QcsrFlutterData;
import com.meituan.qcs.r.module.flutter.jsonconvert.JsonConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Horn变化回传到Flutter插件
 */
public class QcsrHornFlutterData extends QcsrFlutterData<Map<String, Object>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Flutter-QcsrHornFlutterData";
    /**
     * Empty map until the first HornConfig arrives, so an early resend carries no keys; each
     * update replaces it entirely.
     */
    private Map<String, Object> mHornDatas;

    public QcsrHornFlutterData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8fe8da291b9fe48884900d77d57f7ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8fe8da291b9fe48884900d77d57f7ba");
            return;
        }
        mHornDatas = new HashMap<>();
        QcsLogger.log(TAG, "QcsrDynamicTextFlutterData start listen");
        // Delivery on the main thread keeps every reassignment of mHornDatas on that one thread.
        Observable<HornConfig> observable = HornConfigHolder.getInstance().getConfigObservable().observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Subscriber<HornConfig>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(HornConfig model) {
                if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "bd6078cb09452b9a2afc4e2f6aa0ccb3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "bd6078cb09452b9a2afc4e2f6aa0ccb3");
                    return;
                }
                mHornDatas = JsonConverter.beanToMap(model);
                // Passes this instance, not a snapshot: the sender reads getDataParams later, so
                // if a newer map is stored before the send runs, the newer one is sent.
                DataTransportManager.getInstance().sendDataToFlutter(QcsrHornFlutterData.this);
            }
        });

    }

    @Override
    public String getName() {
        return "hornConfigUpdate";
    }

    @Override
    public Map<String, Object> getDataParams() {
        return mHornDatas;
    }
}

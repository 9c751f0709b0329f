/*
 * Keeps the latest app config as a map and pushes it to Flutter under the method name
 * "appConfigUpdate". The constructor subscribes to the config holder's stream, with delivery on
 * the Android main thread. Each new config is converted by JsonConverter.beanToMap, replaces the
 * stored map and is handed to DataTransportManager.sendDataToFlutter. getDataParams returns
 * whatever map was stored last, and DataTransportManager also reads it when resending after the
 * channel connects.
 */
package com.meituan.qcs.r.module.flutter.data.impl;

import com.meituan.qcs.r.module.config.AppConfigHolder;
import com.meituan.qcs.r.module.config.model.AppConfig;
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

public class QcsrConfigFlutterData extends QcsrFlutterData<Map<String, Object>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Flutter-QcsrConfigFlutterData";
    /**
     * Starts as an empty map, so a resend before the first config arrives carries no keys; each
     * update replaces it wholesale rather than merging.
     */
    private Map<String, Object> mGlobalDatas;

    public QcsrConfigFlutterData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d381a7eeb811c8627a4bce90385a5787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d381a7eeb811c8627a4bce90385a5787");
            return;
        }
        mGlobalDatas = new HashMap<>();
        // observeOn moves onNext to the main thread, so mGlobalDatas is only reassigned there.
        Observable<AppConfig> observable = AppConfigHolder.getInstance().getConfigObservable().observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Subscriber<AppConfig>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Completion and errors are ignored; after either, the stream delivers no more configs
            // and the last stored map keeps being resent on reconnect.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AppConfig config) {
                if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "ce63e5430bd079d171e809ccb1f7ef9d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "ce63e5430bd079d171e809ccb1f7ef9d");
                    return;
                }
                mGlobalDatas = JsonConverter.beanToMap(config);
                // Because the subscription starts in the constructor, a config can reach Flutter
                // without any call to onPluginConnectSuccess.
                DataTransportManager.getInstance().sendDataToFlutter(QcsrConfigFlutterData.this);
            }
        });
    }

    @Override
    public String getName() {
        return "appConfigUpdate";
    }

    @Override
    public Map<String, Object> getDataParams() {
        return mGlobalDatas;
    }
}

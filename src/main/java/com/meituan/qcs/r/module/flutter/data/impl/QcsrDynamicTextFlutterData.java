/*
 * Holds the latest dynamic text map and pushes it to Flutter as "dynamicTextConfigUpdate". The
 * constructor registers a HornDataListener with HornDataManager. Each non-empty map the listener
 * receives replaces the stored one and is sent through DataTransportManager.sendDataToFlutter.
 * getDataParams hands back the stored map, both for those sends and for resends after the channel
 * connects.
 */
package com.meituan.qcs.r.module.flutter.data.impl;

import com.meituan.android.savior.base.horn.HornDataListener;
import com.meituan.android.savior.base.horn.HornDataManager;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.flutter.data.DataTransportManager;
import com.meituan.qcs.r.module.flutter.data.QcsrFlutterData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态文案变动回传到flutter
 */
public class QcsrDynamicTextFlutterData extends QcsrFlutterData<Map<String, String>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Flutter-QcsrDynamicTextFlutterData";
    /**
     * Empty until the first non-empty delivery; it then holds the listener's own map, not a copy.
     */
    private Map<String, String> mDynamicTexts;

    public QcsrDynamicTextFlutterData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6662e65a16f7f988a093a4269a18dddd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6662e65a16f7f988a093a4269a18dddd");
            return;
        }
        mDynamicTexts = new HashMap<>();
        QcsLogger.log(TAG, "QcsrDynamicTextFlutterData start listen");
        HornDataManager hornDataManager = HornDataManager.getInstance();
        // Unlike the Rx-based sources, there is no thread switch here, so sendDataToFlutter is
        // called on whichever thread HornDataManager calls getData on; sendDataToFlutter then
        // posts the actual send via Utils.runOnUIThread.
        HornDataListener listener = new HornDataListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getData(HashMap<String, String> hashMap) {
                if (PatchProxy.isSupport(new Object[]{hashMap}, this, changeQuickRedirect, false, "a2cca2479a89d23621e89697981940b7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{hashMap}, this, changeQuickRedirect, false, "a2cca2479a89d23621e89697981940b7");
                    return;
                }
                // Null or empty deliveries are dropped, so the previous texts are kept rather than
                // cleared.
                if (hashMap == null || hashMap.isEmpty()) {
                    return;
                }
                mDynamicTexts = hashMap;
                DataTransportManager.getInstance().sendDataToFlutter(QcsrDynamicTextFlutterData.this);
            }
        };
        // registers the listener with the manager, guarded by the manager's own patch hook
        if (PatchProxy.isSupport(new Object[]{listener}, hornDataManager, HornDataManager.changeQuickRedirect, false, "70459e2246bd4cdea0f46ccdaded34f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, hornDataManager, HornDataManager.changeQuickRedirect, false, "70459e2246bd4cdea0f46ccdaded34f6");
        } else {
            // Adds straight to the manager's public listeners collection; nothing here removes it,
            // so it stays registered for as long as the manager keeps it.
            hornDataManager.listeners.add(listener);
        }
    }


    @Override
    public String getName() {
        return "dynamicTextConfigUpdate";
    }

    @Override
    public Map<String, String> getDataParams() {
        return mDynamicTexts;
    }
}

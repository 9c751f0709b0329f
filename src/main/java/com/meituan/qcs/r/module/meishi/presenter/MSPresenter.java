package com.meituan.qcs.r.module.meishi.presenter;

import com.meituan.qcs.r.module.meishi.view.MSBaseActivity;
import com.meituan.qcs.r.module.meishi.wifi.MSWifiManager;

/**
 * The camera-link actions shared by the pages of the camera module.
 */
public class MSPresenter {

    private final MSWifiManager wifiManager;

    /**
     * @param activity the page the actions are for; the link itself is one for the app
     */
    public MSPresenter(MSBaseActivity activity) {
        this.wifiManager = MSWifiManager.getInstance();
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    public void forgetWifi() {
        wifiManager.forget();
    }

    public void stopScan() {
        wifiManager.stopScan();
    }

    /**
     * The plate of the car the connected camera is bound to, or null before a camera answered.
     */
    public String getPlateNumber() {
        return wifiManager.getPlateNumber();
    }
}

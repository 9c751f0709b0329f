package com.meituan.qcs.android.navi.base.entry;

/**
 * Options for making a navigation view: whether the user agreed to the privacy terms (no view
 * is made otherwise) and the traffic colours.
 */
public class NaviViewOptions {
    private boolean agreePrivacy;
    private TrafficColorOptions trafficOptions;

    public boolean isAgreePrivacy() {
        return agreePrivacy;
    }

    public NaviViewOptions setAgreePrivacy(boolean agree) {
        this.agreePrivacy = agree;
        return this;
    }

    public TrafficColorOptions getTrafficOptions() {
        return trafficOptions;
    }
}

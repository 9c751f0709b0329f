package com.meituan.qcs.android.location.client;

/**
 * Receives the fixes of a location request; null when a provider reports no fix.
 */
public interface QcsLocationListener {
    void onLocationChanged(QcsLocation location);
}

package com.meituan.android.common.locate;

/**
 * Receives fixes from an assist (third-party) location provider.
 */
public interface OnAssistLocationListener {
    void onAssistLocationChanged(MtLocation location);
}

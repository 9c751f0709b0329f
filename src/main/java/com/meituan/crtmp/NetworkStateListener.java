package com.meituan.crtmp;

/**
 * Told by {@link NetStateReceiver} when the device's network connects or drops.
 */
public interface NetworkStateListener {
    void onNetworkConnected();

    void onNetworkDisconnected();
}

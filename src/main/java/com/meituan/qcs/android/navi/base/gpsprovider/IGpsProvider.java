package com.meituan.qcs.android.navi.base.gpsprovider;

/**
 * Gives navigation its fixes: the device's, or simulated ones.
 */
public interface IGpsProvider {
    void setListener(IGpsListener listener);

    void setUseMockGps(boolean useMockGps);

    boolean isUseMockGps();

    void start();

    void stop();
}

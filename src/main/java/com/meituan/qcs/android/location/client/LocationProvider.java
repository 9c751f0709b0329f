package com.meituan.qcs.android.location.client;

/**
 * A source of fixes (system, "mt", "tc", "bd") that the client starts and stops.
 */
public interface LocationProvider {
    String getName();

    boolean start();

    void stop();

    void destroy();

    void setOptions(LocationOptions options);

    LocationOptions getOptions();

    void setListener(QcsLocationListener listener);

    QcsLocation getLastLocation();
}

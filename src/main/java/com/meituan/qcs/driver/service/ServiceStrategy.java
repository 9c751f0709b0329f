package com.meituan.qcs.driver.service;

import android.app.Service;

/**
 * How the on-road service shows itself in the foreground for one driver state.
 */
public interface ServiceStrategy {
    void startForeground(Service service);

    void stopForeground(Service service);
}

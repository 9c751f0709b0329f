package com.meituan.qcsr.android;

import com.meituan.qcs.logger.Logger;

import rx.functions.Action1;

/**
 * Receives the device fingerprint loaded at start and writes it to the log.
 */
final class DeviceInfoSubscriber implements Action1<String> {

    private DeviceInfoSubscriber() {
    }

    static Action1<String> create() {
        return new DeviceInfoSubscriber();
    }

    @Override
    public void call(String fingerprint) {
        Logger.info("DeviceInfo", fingerprint);
    }
}

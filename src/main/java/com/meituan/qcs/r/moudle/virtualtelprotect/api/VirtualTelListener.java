package com.meituan.qcs.r.moudle.virtualtelprotect.api;

/** Told when the driver taps the call button. */
public interface VirtualTelListener {
    void onCallClick();
}

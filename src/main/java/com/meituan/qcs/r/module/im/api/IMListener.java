package com.meituan.qcs.r.module.im.api;

/** Told when the driver taps the chat button. */
public interface IMListener {
    void onImClick();
}

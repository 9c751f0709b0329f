package com.tencent.tencentmap.navisdk.callback.navi;

/**
 * Told when the car drives faster than the limit.
 */
public interface IOverSpeedListener {
    void onOverSpeed(float speed, float limit);
}

package com.meituan.android.common.pos;

/**
 * Listener of the fused locate engine: receives each located result.
 */
public interface PosLocationListener {
    void onLocation(PosLocation location);
}

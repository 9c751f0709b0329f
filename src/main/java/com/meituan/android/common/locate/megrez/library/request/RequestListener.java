package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * Receives inertial positions of a request, and engine errors.
 */
public interface RequestListener {
    void onDataReceive(InertialLocation location);

    void onInnerErrorHappend(int error);
}

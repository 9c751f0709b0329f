package com.meituan.android.common.locate.megrez.library.request;

/**
 * A request listener that is also told when dead reckoning starts and stops; engine errors
 * arrive as status changes.
 */
public interface LocateListener extends RequestListener {
    void onPdrStart();

    void onPdrStop();

    void onStatusChanged(int status);

    @Override
    default void onInnerErrorHappend(int error) {
        onStatusChanged(error);
    }
}

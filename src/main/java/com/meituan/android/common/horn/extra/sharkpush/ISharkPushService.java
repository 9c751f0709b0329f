package com.meituan.android.common.horn.extra.sharkpush;

/**
 * Push channel that tells the config center a key changed on the server.
 */
public interface ISharkPushService {

    /** Called with each key whose config changed. */
    interface Listener {
        void onPush(String key);
    }

    void subscribe(Listener listener);
}

package com.meituan.android.common.horn;

import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.uuid.IUuidService;

/**
 * The services the config center uses: the device id and the change-push channel.
 */
public abstract class HornConfiguration {

    public IUuidService getUuidService() {
        return null;
    }

    public ISharkPushService getSharkPushService() {
        return null;
    }
}

package com.meituan.android.common.horn.extra.uuid;

import com.meituan.qcs.r.module.toolkit.UuidProvider;

/**
 * Makes the {@link IUuidService} backed by the app's device id.
 */
public final class UuidServiceFactory {

    private static final UuidServiceFactory INSTANCE = new UuidServiceFactory();

    public static UuidServiceFactory getInstance() {
        return INSTANCE;
    }

    public IUuidService create() {
        return UuidProvider::getUuid;
    }
}

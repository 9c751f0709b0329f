package com.meituan.qcs.carrier;

import android.support.annotation.Nullable;

/**
 * Supplies the identity fields that the report channel attaches to every record. Each getter is
 * read on every record, so later changes are seen.
 */
public interface IdentityProvider {

    /** The device id. */
    @Nullable
    String getDeviceId();

    /** The user id. */
    @Nullable
    String getUserId();

    /** The user's token. */
    @Nullable
    String getToken();

    /** The app key. */
    @Nullable
    String getAppKey();

    /** Whether records are only logged locally and not sent. */
    boolean isLocalOnly();
}

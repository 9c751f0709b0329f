package com.meituan.android.common.horn.extra.uuid;

/**
 * Gives the device id the config center sends with its requests.
 */
public interface IUuidService {
    String getUuid();
}

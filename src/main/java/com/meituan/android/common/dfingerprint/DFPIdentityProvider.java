package com.meituan.android.common.dfingerprint;

/**
 * The app's identity fields that go with a device-fingerprint request (see DFPInfoProvider).
 */
public interface DFPIdentityProvider extends DFPInfoProvider {
}

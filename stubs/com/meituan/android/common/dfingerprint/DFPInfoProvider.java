/* Stand-in for the device-fingerprint SDK's DFPInfoProvider: the app's identity fields the fingerprint report carries. */
package com.meituan.android.common.dfingerprint;

public interface DFPInfoProvider {
    String getUUID();

    String source();

    String business();

    String dpid();

    String getChannel();

    String getMagicNumber();

    String getPushToken();

    String optional();
}

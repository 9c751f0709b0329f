// Stand-in for the resource-delivery SDK (mercury): the app's identity for resource requests.
package com.meituan.met.mercury.load.core;

public interface MercuryConfig {
    int getAppId();

    String getUserId();

    String getUuid();

    String getChannel();

    String getCityId();
}

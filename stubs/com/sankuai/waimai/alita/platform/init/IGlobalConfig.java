// Stand-in for the on-device intelligence SDK (alita): the app's global identity.
package com.sankuai.waimai.alita.platform.init;

public interface IGlobalConfig {
    enum Environment {
        DEV, TEST, STAGE, RELEASE
    }

    String getBizName();

    String getAppVersion();

    String getChannel();

    int getCatAppId();

    String getUuid();

    String getOneId();

    String getUserId();

    String getDriverId();

    String getOsVersion();

    String getDpid();

    Environment getEnvironment();
}

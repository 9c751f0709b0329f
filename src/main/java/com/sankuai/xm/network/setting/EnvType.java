package com.sankuai.xm.network.setting;

/**
 * The server environment the SDK talks to.
 */
public enum EnvType {
    ENV_DEVELOP, ENV_TEST, ENV_STAGING, ENV_RELEASE
}

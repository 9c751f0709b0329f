package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * Where a fix handed to the SDK came from, when the caller knows it.
 */
public enum NaviLocationSubType {
    GPS,
    NETWORK,
    DR
}

/*
 * Stand-in for the Sniffer monitoring SDK's config: who and where the reports come from.
 */
package com.meituan.android.common.sniffer;

public interface SnifferConfig {

    String getUserId();

    String getCityId();

    String getBuildNum();
}

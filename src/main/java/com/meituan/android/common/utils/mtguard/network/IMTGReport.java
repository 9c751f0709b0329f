package com.meituan.android.common.utils.mtguard.network;

/**
 * Posts a guard report to host:port/path.
 */
public interface IMTGReport {
    boolean post(String host, int port, String scheme, String path, MTGContentType mtgContentType, String content, IResponseParser parser);
}

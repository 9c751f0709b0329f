package com.meituan.android.common.locate.remote;

/**
 * The host app's network access for the locate SDK: it hands out the requester reports go
 * through.
 */
public interface RemoteRequester {
    RetrofitNetworkRequester getRequester();
}

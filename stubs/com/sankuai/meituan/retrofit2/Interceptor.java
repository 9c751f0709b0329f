// Stand-in for the network SDK's retrofit fork: sees and may change each request and response.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public interface Interceptor {

    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        RawResponse proceed(Request request) throws IOException;
    }
}

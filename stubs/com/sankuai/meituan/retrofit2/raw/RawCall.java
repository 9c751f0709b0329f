// Stand-in for the network SDK's retrofit fork: one exchange with the transport.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public interface RawCall {

    Request request();

    RawResponse execute() throws IOException;

    void cancel();

    boolean isCanceled();

    /** Makes the transport call of a request. */
    interface Factory {
        RawCall get(Request request);
    }
}

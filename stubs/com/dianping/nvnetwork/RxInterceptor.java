// Stand-in for the network SDK's reactive interceptor (com.dianping.nvnetwork.RxInterceptor).
package com.dianping.nvnetwork;

import rx.Observable;

public interface RxInterceptor {

    Observable<Response> intercept(Chain chain);

    interface Chain {
        Request request();

        Observable<Response> proceed(Request request);
    }
}

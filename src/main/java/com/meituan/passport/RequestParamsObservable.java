package com.meituan.passport;

import rx.Observable;
import rx.functions.Func2;

/**
 * Makes a request that carries the verification pair (id and code) handed out by the last
 * verification the user passed. Each subscription takes the pair current at that moment, so a
 * request retried after a verification carries its result; a pair is used once. Without one both
 * values are empty. The answer arrives on the main thread, where the page shows it.
 */
public final class RequestParamsObservable {
    private static String pendingId = "";
    private static String pendingCode = "";

    private RequestParamsObservable() {
    }

    public static <T> Observable<T> create(Func2<String, String, Observable<T>> request) {
        return Observable.defer(() -> {
            String[] params = take();
            return request.call(params[0], params[1]);
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Records the pair a passed verification gave; the next request made here sends it.
     */
    public static synchronized void setParams(String id, String code) {
        pendingId = id == null ? "" : id;
        pendingCode = code == null ? "" : code;
    }

    private static synchronized String[] take() {
        String[] params = {pendingId, pendingCode};
        pendingId = "";
        pendingCode = "";
        return params;
    }
}

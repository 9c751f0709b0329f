/*
 * For any request whose URL contains "inf/xpolling/send", sets the timeout to 30000 before passing
 * it on. Every other request proceeds unchanged. The result is the Observable from the rest of the
 * chain.
 */
package com.meituan.qcs.r.android.network.interceptors;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class XpollingInterceptor implements RxInterceptor {
  public static ChangeQuickRedirect changeQuickRedirect;

  public XpollingInterceptor() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd77f11cc5e8d710c0c754d5c2f6119e", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd77f11cc5e8d710c0c754d5c2f6119e", new Class[0], Void.TYPE);
    }
  }

  @Override
  public Observable<Response> intercept(Chain chain) {
    if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "25d59f8a137e81f80923a2deff266475", 4611686018427387904L, new Class[]{Chain.class}, Observable.class)) {
      // When PatchProxy reports a replacement, its Observable is returned instead of running the
      // check below.
      return (Observable) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "25d59f8a137e81f80923a2deff266475", new Class[]{Chain.class}, Observable.class);
    }
    Request request = chain.request();
    // This is a substring test on the full URL, so the marker matches anywhere, including inside
    // the query string.
    if (request.url().contains("inf/xpolling/send")) {
      // The request is rebuilt rather than changed in place, and the copy with the new timeout is
      // the one sent down the chain.
      request = request.newBuilder().timeout(30000).build();
      return chain.proceed(request);
    }
    return chain.proceed(request);
  }
}

/*
 * Adds a "navigationMapId" header to four order-related requests before passing them on, and
 * leaves every other request unchanged. A request is picked by the last segment of its URL path.
 * The header value is a code chosen from the configured map type.
 */
package com.meituan.qcs.r.android.network.interceptors;

import android.net.Uri;

import com.meituan.qcs.r.android.map.MapAppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class NavigationPoiIdInterceptor implements Interceptor {

  public static ChangeQuickRedirect changeQuickRedirect;
  public NavigationPoiIdInterceptor() {
    // When PatchProxy reports a replacement for this constructor, the call is routed to it through
    // accessDispatch.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5c7dab45e16d2d60539fb8395af39dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5c7dab45e16d2d60539fb8395af39dd", new Class[0], Void.TYPE);
    }
  }

  @Override
  public RawResponse intercept(Chain chain) throws IOException {
    // When PatchProxy reports a replacement, that result is returned and the header logic below is
    // skipped.
    if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "6a6c754d7fc7e4f3a2158247d5821a1c", 4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
      return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "6a6c754d7fc7e4f3a2158247d5821a1c", new Class[]{Chain.class}, RawResponse.class);
    }
    Request request = chain.request();
    String path = Uri.parse(request.url()).getLastPathSegment();
    switch (path) {
      // 只有以下四个接口添加 navigationMapId，其他接口不添加。
      case "getOrderDetail":
      case "getRunningOrderInfo":
      case "getOrderInfo":
      case "checkGetOrder":
        // The request is immutable, so a copy with the extra header replaces the local reference
        // and that copy is what proceeds.
        request = request.newBuilder()
            .addHeader("navigationMapId", getNavigationPoiId())
            .build();
        break;
    }
    return chain.proceed(request);
  }

  private String getNavigationPoiId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f890ca148a349ea970358a808c584e3d", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f890ca148a349ea970358a808c584e3d", new Class[0], String.class);
    }
    // Maps the map type to a numeric code: "baidu" gives "4", "meituan" gives "8" and "amap" gives
    // "2". "tencent" and any other value fall through to "1", so an unrecognised type still yields
    // a header value.
    switch (MapAppConfig.getMapType()) {
      case "baidu":
        return "4";
      case "meituan":
        return "8";
      case "amap":
        return "2";
      case "tencent":
      default:
        return "1";
    }
  }


}

/*
 * Measures the approximate size of each API exchange and reports it to TrafficManager as a
 * TrafficEntity tagged "api". intercept first lets the call complete. It then reads the whole
 * response body into memory, adds header byte counts to both sides, records the entry, and returns
 * a copy of the response whose body is replayed from the buffered bytes. Responses without a body
 * are returned untouched and are not recorded.
 */
package com.meituan.qcs.r.android.network.interceptors;

import android.os.SystemClock;

import com.meituan.qcs.android.nettraffic.TrafficManager;
import com.meituan.qcs.android.nettraffic.bean.TrafficEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Records the approximate traffic of each API call with TrafficManager. Request size is header
 * bytes plus the declared body length. Response size is header bytes plus the body byte length.
 */
public class TrafficInterceptor implements Interceptor {
  public static ChangeQuickRedirect changeQuickRedirect;

  private String bizTag;


  public TrafficInterceptor() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57f661e9c76141461a05b54c23837628", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57f661e9c76141461a05b54c23837628", new Class[0], Void.TYPE);
      return;
    }
    this.bizTag = "api";
  }


  @Override
  public RawResponse intercept(Chain chain) throws IOException {
    if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "5b7556dc2085d1a1f0ede40f45bfe6db", 4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
      return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "5b7556dc2085d1a1f0ede40f45bfe6db", new Class[]{Chain.class}, RawResponse.class);
    }
    // The elapsed time taken here is handed to getResponseBytes but does not affect either byte
    // count.
    long startTime = SystemClock.elapsedRealtime();
    Request request = chain.request();
    // Sizes are only known after the call completes, so the request is sent before anything is
    // measured.
    RawResponse response = chain.proceed(request);
    // The request is only recorded together with a response that has a body. A response with a
    // null body produces no traffic entry at all.
    if (response.body() != null) {

      // Reading the source consumes the body stream, so the response must be rebuilt from these
      // bytes before it is returned, and the whole body is held in memory. The count is of the
      // raw body bytes as received.
      byte[] bytes = response.body().bytes();

      // Uses the request as sent, so headers added by interceptors later in the chain are not
      // counted.
      long requestBytes = getRequestBytes(request);
      // The body length passed in is the buffered byte array's length, and the response's header
      // bytes are added to it.
      long responseBytes = getResponseBytes(response, bytes.length, startTime);

      TrafficEntity trafficEntity = new TrafficEntity(requestBytes, responseBytes, "api");
      TrafficManager.getInstance().record(trafficEntity);

      // 响应体已被读取，用缓存的字节重新构建响应
      InputStream inputStream = new ByteArrayInputStream(bytes);
      // This must come after bytes() consumed the original stream, otherwise callers upstream
      // would read an empty or closed body.
      response = rebuildResponse(response, inputStream);
    }
    return response;
  }


  /**
   * Adds the header bytes and the declared body length. An unknown length (negative, typically -1)
   * counts as 0. For example, a header "Host: a.com" (4 + 5 bytes) with a 120-byte body gives 129.
   * Separators and line breaks are not counted.
   */
  private long getRequestBytes(Request request) {
    if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "a6e4ae618f3963bff87898fa39f0219c", 4611686018427387904L, new Class[]{Request.class}, Long.TYPE)) {
      return (long) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "a6e4ae618f3963bff87898fa39f0219c", new Class[]{Request.class}, Long.TYPE);
    }
    int request_bytes = 0;
    if (request.headers() != null) {
      request_bytes += sumHeaderBytes(request.headers());
    }
    if (request.body() != null) {
      // The long length is narrowed to int. A body longer than Integer.MAX_VALUE would wrap
      // around, and a negative result would then be clamped to 0 on the next line.
      int length = (int) request.body().contentLength();
      length = length > 0 ? length : 0;
      request_bytes += length;
    }
    return request_bytes;
  }

  /**
   * Returns the response body length plus the response header bytes. For example, a 2,000-byte
   * body with headers worth 60 bytes gives 2,060. The timeStart argument is not used in the sum.
   */
  private long getResponseBytes(RawResponse response, int responseLength, long timeStart) {
    if (PatchProxy.isSupport(new Object[]{response, new Integer(responseLength), new Long(timeStart)}, this, changeQuickRedirect, false, "8905e5f2490528313925309bb1255d7c", 4611686018427387904L, new Class[]{RawResponse.class, Integer.TYPE, Long.TYPE}, Long.TYPE)) {
      return (long) PatchProxy.accessDispatch(new Object[]{response, new Integer(responseLength), new Long(timeStart)}, this, changeQuickRedirect, false, "8905e5f2490528313925309bb1255d7c", new Class[]{RawResponse.class, Integer.TYPE, Long.TYPE}, Long.TYPE);
    }
    if (response.headers() != null) {
      responseLength += sumHeaderBytes(response.headers());
    }
    return responseLength;
  }

  /**
   * Builds a new body from the same body builder with the given stream as its source, then copies
   * the rest of the original response around it. The stream should hold the bytes already read
   * from the original body.
   */
  private RawResponse rebuildResponse(RawResponse response, InputStream inputStream) {
    if (PatchProxy.isSupport(new Object[]{response, inputStream}, this, changeQuickRedirect, false, "d5058aed991ea22c25d1d1092f18ea40", 4611686018427387904L, new Class[]{RawResponse.class, InputStream.class}, RawResponse.class)) {
      return (RawResponse) PatchProxy.accessDispatch(new Object[]{response, inputStream}, this, changeQuickRedirect, false, "d5058aed991ea22c25d1d1092f18ea40", new Class[]{RawResponse.class, InputStream.class}, RawResponse.class);
    }
    ResponseBody responseBody = response.body().newBuilder().soure(inputStream).build();


    return new RawResponse.Builder(response).body(responseBody).build();
  }

  /**
   * Sums the byte lengths of each header name and value in the platform default charset. For
   * example, "Content-Type" (12) plus "text/html" (9) gives 21. A null list yields 0, and a
   * repeated header is counted once for each entry.
   */
  private int sumHeaderBytes(List<Header> headers) {
    if (PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, false, "08a523b9b276c2fbb25b5daa7b5e83cd", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, false, "08a523b9b276c2fbb25b5daa7b5e83cd", new Class[]{List.class}, Integer.TYPE);
    }
    int length = 0;
    if (headers != null) {
      for (Header header : headers) {
        length += header.getName().getBytes().length;
        length += header.getValue().getBytes().length;
      }
    }
    return length;
  }

}

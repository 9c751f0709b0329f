/*
 * Network interceptor that times each request through the rest of the chain. It reads the response
 * body as text and takes the integer "status" field from the JSON. The status, offset by 10000,
 * goes to NaviRaptor pv4 with the elapsed time and a JSON string built from the trace-id header.
 * The body is then rebuilt from the text it read, because reading it consumed the stream. The
 * static helpers parse status and headers, decode bytes by content-type charset, and let other
 * callers report a request directly.
 */
package com.meituan.sankuai.navisdk.infrastructure.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.infrastructure.report.NaviRaptor;
import com.meituan.sankuai.navisdk.infrastructure.report.RaptorHelper;
import com.sankuai.andytools.b;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.MediaType;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONObject;

public class ReportInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = ReportInterceptor.class.getSimpleName();
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String TRACE_ID = "M-TraceId";
    /**
     * Status reported when the body has no status field or cannot be parsed as JSON.
     */
    private static final int ERROR_CODE_RESPONSE_NULL = -1;
    public static final String STATUS = "status";
    public static final String ROUTE_TYPE = "RouteType";

    /**
     * Static entry point for callers outside the interceptor chain. It builds a message string
     * from all six arguments and passes it to b.a, then forwards the same values, with sizes
     * included, to NaviRaptor pv4.
     */
    public static void report(String url, int code, long costTime, int reqSize, int repSize, String extraInfo) {
        if (PatchProxy.isSupport(new Object[]{url, code, costTime, reqSize, repSize, extraInfo}, null, changeQuickRedirect, true, "ba14b5a78f305925e2bbed37fae4c2b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, code, costTime, reqSize, repSize, extraInfo}, null, changeQuickRedirect, true, "ba14b5a78f305925e2bbed37fae4c2b8");
            return;
        }
        b.a(TAG, (CharSequence) ("report() called with: " + "url = [" + url + "], status = [" + code + "], responseTime = [" + costTime + "], requestBytes = [" + reqSize + "], responseBytes = [" + repSize + "], extraInfo = [" + extraInfo + "]"));
        NaviRaptor.getInstance().pv4(url, code, costTime, reqSize, repSize, extraInfo);
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "26fadd31cd022d1e725f074419c555e5", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "26fadd31cd022d1e725f074419c555e5");
        }
        // The elapsed time covers chain.proceed, including any interceptors after this one and the
        // network. If proceed throws, the exception propagates and nothing is reported.
        long startTime = System.currentTimeMillis();
        Request request = chain.request();
        RawResponse response = chain.proceed(request);
        long costTime = System.currentTimeMillis() - startTime;
        return checkResponseStatus(request, response, costTime);
    }

    /**
     * 读取响应体中的status并上报，然后用读取的内容重建响应体
     * @param request
     * @param response
     * @param costTime
     * @return
     */
    private RawResponse checkResponseStatus(Request request, RawResponse response, long costTime) {
        if (PatchProxy.isSupport(new Object[]{request, response, costTime}, this, changeQuickRedirect, false, "eecfd2f6da3cc8e1db1483abfc7cac49", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{request, response, costTime}, this, changeQuickRedirect, false, "eecfd2f6da3cc8e1db1483abfc7cac49");
        }
        // A null response or a response without a body is returned untouched and not reported.
        if (response != null && response.body() != null) {
            String content = response.body().string();
            int status = getStatusFromRes(content);
            // The status is offset so that, for example, status 0 is sent as 10000 and the -1
            // fallback as 9999. The route type is null here, so the extra info carries only the
            // trace id.
            NaviRaptor.getInstance().pv4(request.url(), status + 10000, costTime, getExtraInfo(response.headers(),null));
            // The text read above is turned back into bytes and used as the new source ("soure" as
            // the builder names it), so later readers get the same content.
            ResponseBody body = response.body().newBuilder().soure(new ByteArrayInputStream(content.getBytes())).build();
            return new RawResponse.Builder(response).body(body).build();
        }
        return response;
    }

    public static int getStatusFromRes(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, "06876a34f8d5595f375478abc888c367", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, "06876a34f8d5595f375478abc888c367");
        }
        int status = ERROR_CODE_RESPONSE_NULL;
        try {
            // Non-JSON content, or content that is null, throws into the catch, which reports the
            // raw content and keeps -1.
            JSONObject jsonObject = new JSONObject(content);
            // Valid JSON without a "status" key also yields -1, but it is not reported as a parse
            // error.
            if (jsonObject.has(STATUS)) {
                status = jsonObject.getInt(STATUS);
            }
        } catch (Exception e) {
            RaptorHelper.reportWithExtra("mt_navi_net_status_parse_exception", "parse_status_error", content);
        }
        return status;
    }

    public static String getExtraInfo(List<Header> headers,String routeType) {
        if (PatchProxy.isSupport(new Object[]{headers,routeType}, null, changeQuickRedirect, true, "646275a70ce2ff6e46e4d3859170fa53", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{headers,routeType}, null, changeQuickRedirect, true, "646275a70ce2ff6e46e4d3859170fa53");
        }
        // Null headers give an empty string even when a route type is given.
        if (headers == null) {
            return "";
        }
        try {
            JSONObject object = new JSONObject();
            // Header names are matched exactly and case-sensitively. If several M-TraceId headers
            // appear, the last one wins, because put overwrites the key.
            for (Header header : headers) {
                if (TRACE_ID.equals(header.getName())) {
                    object.put(TRACE_ID, header.getValue());
                }
            }
            // Example: headers with M-TraceId "t1" and routeType "car" give
            // {"M-TraceId":"t1","RouteType":"car"}; with neither, the result is "{}".
            if (!TextUtils.isEmpty(routeType)) {
                object.put(ROUTE_TYPE, routeType);
            }
            return object.toString();
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String getContentType(List<Header> headers){
        if (PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, true, "44d95c03ffe94f9fa0480b13995d8411", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, true, "44d95c03ffe94f9fa0480b13995d8411");
        }
        if (headers == null) {
            return "";
        }
        try {
            // Returns the value of the first header named exactly Content-Type, or an empty string
            // when none matches.
            for (Header header : headers) {
                if (CONTENT_TYPE.equals(header.getName())) {
                    return header.getValue();
                }
            }
        } catch (Throwable throwable) {
        }
        return "";
    }

    /**
     * body holds a content-type string, not the body text; its charset parameter picks how
     * bodyBytes are decoded.
     */
    public static String string(String body, byte[] bodyBytes) {
        if (PatchProxy.isSupport(new Object[]{body, bodyBytes}, null, changeQuickRedirect, true, "55b81b278a49e2b191eb12dc2703477f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{body, bodyBytes}, null, changeQuickRedirect, true, "55b81b278a49e2b191eb12dc2703477f");
        }
        String ret = null;
        try {
            String charsetName = null;
            if (body != null) {
                MediaType contentType = MediaType.parse(body);
                if (contentType != null) {
                    Charset charset = contentType.charset();
                    if (charset != null) {
                        charsetName = charset.name();
                    }
                }
            }
            // With no content type, an unparseable one, or no charset parameter, the bytes are
            // decoded as UTF-8.
            if (charsetName == null) {
                charsetName = "UTF-8";
            }
            // An unsupported charset name or null bodyBytes throws into the empty catch, so the
            // method returns null.
            ret = new String(bodyBytes, charsetName);
        } catch (Throwable throwable) {

        }
        return ret;
    }
}

/*
 * Lets Flutter run HTTP GET or POST calls through the app's native network client under the
 * message name "request". onMethodCall passes the argument map to handleNetworkMethod, which reads
 * "method", "path" and "params" and normalises the path with Utils.convertToFormatUrlPath. It then
 * asks getNetworkObservableByRequestMethod for a request built from IFlutterNetworkSerivce. An
 * anonymous ApiCallback turns the response or the ApiException into a plain map and returns it
 * through result.success. An unsupported method ends in result.notImplemented instead. No state is
 * kept between calls.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.meituan.android.common.sniffer.SnifferClient;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.flutter.jsonconvert.JsonConverter;
import com.meituan.qcs.r.module.flutter.network.IFlutterNetworkSerivce;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.flutter.report.FlutterReportClient;
import com.meituan.qcs.r.module.flutter.utils.Utils;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * QCSR原生模块提供给Flutter的Method Channel调用处理器
 * 直接复用原生已有的网络基础库，由原生来执行网络请求
 * <p>
 * Method: request
 */
public class QcsrPageChannelService_Request implements MessageHandler<Map<String, Object>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Flutter-Request";

    @Override
    public boolean onMethodCall(String method, Map args, MessageResult<Map<String, Object>> result) {
        if (PatchProxy.isSupport(new Object[]{method, args, result}, this, changeQuickRedirect, false, "000426e7405948282d7b2c85f197ed23", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{method, args, result}, this, changeQuickRedirect, false, "000426e7405948282d7b2c85f197ed23")).booleanValue();
        }
        handleNetworkMethod(method, args, result);
        return true;
    }

    @Override
    public Object getContext() {
        return null;
    }

    @Override
    public void setContext(Object context) {
    }

    @Override
    public List<String> handleMessageNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "656d03d6036b5c3fbb7bf98b25534584", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "656d03d6036b5c3fbb7bf98b25534584");
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add("request");
        return arrayList;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    /**
     * map must be non-null, since its keys are read without a check. "params" is passed to the
     * network call without any check.
     */
    private void handleNetworkMethod(final String methodCallName, final Map<String, Object> map, final MessageResult<Map<String, Object>> result) {
        if (PatchProxy.isSupport(new Object[]{methodCallName, map, result}, this, changeQuickRedirect, false, "d4ca915607cc9aab1b0db0eb0c1290d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodCallName, map, result}, this, changeQuickRedirect, false, "d4ca915607cc9aab1b0db0eb0c1290d5");
            return;
        }
        String str = (String) map.get("method");
        String convertToFormatUrlPath = Utils.convertToFormatUrlPath((String) map.get("path"));
        QcsLogger.info(TAG, "handleNetworkMethod path:" + convertToFormatUrlPath);
        Observable<JsonElement> networkObservableByRequestMethod = getNetworkObservableByRequestMethod(str, convertToFormatUrlPath, (Map) map.get("params"));
        // A null observable means the method was rejected, and the callback below is not attached
        // in that case; the caller is answered as not implemented instead.
        if (networkObservableByRequestMethod != null) {
            // Both success and failure end in onResult, so Flutter gets a success reply in either
            // case. The reply map holds a "data" key or an "error" key, or neither for a primitive
            // body; failures are not sent as channel errors.
            networkObservableByRequestMethod.subscribe(new ApiCallback<JsonElement>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(@Nullable JsonElement jsonElement) {
                    if (PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, "9be8a09a4f40132707210ec9a139131c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, "9be8a09a4f40132707210ec9a139131c");
                    } else {
                        onResult(buildSuccessResultMap(jsonElement));
                    }
                }

                // Shapes the response body. A null body gives {"data": {"code": 0}}. A JSON object
                // becomes a Map and a JSON array a List under "data", both through JsonConverter.
                // Any other element, such as a bare string, a number or JsonNull, matches no
                // branch and yields an empty map.
                private Map<String, Object> buildSuccessResultMap(JsonElement jsonElement) {
                    if (PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, "74b5de7d2433de28f230f300671728f9", 4611686018427387904L)) {
                        return (Map) PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, "74b5de7d2433de28f230f300671728f9");
                    }
                    HashMap hashMap = new HashMap();
                    if (jsonElement == null) {
                        Map hashMap2 = new HashMap();
                        hashMap2.put("code", 0);
                        hashMap.put("data", hashMap2);
                    } else if (jsonElement.isJsonObject()) {
                        hashMap.put("data", JsonConverter.fromJson(jsonElement, JsonConverter.TYPE_TOKEN_MAP));
                    } else if (jsonElement.isJsonArray()) {
                        hashMap.put("data", JsonConverter.fromJson(jsonElement, JsonConverter.TYPE_TOKEN_LIST));
                    }
                    return hashMap;
                }

                @Override
                public void onFailed(@NonNull ApiException exception) {
                    if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "c52bf75a8e32ac5007b69e9aaf84ba84", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "c52bf75a8e32ac5007b69e9aaf84ba84");
                    } else {
                        onResult(buildFailureResultMap(exception));
                    }
                }

                // For example, an ApiException with code 401 and msg "expired" gives {"error":
                // {"code": 401, "description": "expired"}}.
                private Map<String, Object> buildFailureResultMap(@NonNull ApiException exception) {
                    if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "93ce0d942b030a654d3f34762c4b1bbd", 4611686018427387904L)) {
                        return (Map) PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "93ce0d942b030a654d3f34762c4b1bbd");
                    }
                    HashMap hashMap = new HashMap();
                    Map hashMap2 = new HashMap();
                    hashMap2.put("code", Integer.valueOf(exception.code));
                    hashMap2.put("description", exception.msg);
                    hashMap.put("error", hashMap2);
                    return hashMap;
                }

                // Reports the command with 201 before answering. It runs for both outcomes, so the
                // report itself does not separate success from failure.
                private void onResult(Map<String, Object> map2) {
                    if (PatchProxy.isSupport(new Object[]{map2}, this, changeQuickRedirect, false, "5be48858036459bf908d92512893824b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{map2}, this, changeQuickRedirect, false, "5be48858036459bf908d92512893824b");
                        return;
                    }
                    FlutterReportClient.reportCommand("qcs.r.flutter.methodchannel." + methodCallName, 201);
                    result.success(map2);
                }
            });
        } else {
            result.notImplemented();
        }
    }

    /**
     * Method matching ignores case, so "get", "Get" and "GET" all select getNetwork. The path and
     * params are passed unchanged to the IFlutterNetworkSerivce instance created by NetworkClient.
     */
    private Observable<JsonElement> getNetworkObservableByRequestMethod(String methodName, String apiPath, Map<String, Object> requestParams) {
        if (PatchProxy.isSupport(new Object[]{methodName, apiPath, requestParams}, this, changeQuickRedirect, false, "6c29a3493b6566028535dac783030fa6", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{methodName, apiPath, requestParams}, this, changeQuickRedirect, false, "6c29a3493b6566028535dac783030fa6");
        }
        if ("GET".equalsIgnoreCase(methodName)) {
            return com.meituan.qcs.r.module.network.NetworkClient.getInstance().create(IFlutterNetworkSerivce.class).getNetwork(apiPath, requestParams).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread());
        }
        if ("POST".equalsIgnoreCase(methodName)) {
            return com.meituan.qcs.r.module.network.NetworkClient.getInstance().create(IFlutterNetworkSerivce.class).postNetwork(apiPath, requestParams).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread());
        }
        // Any other verb, such as "PUT", is logged and reported to Sniffer as
        // "request_method_invalid_PUT". A null method fails both equalsIgnoreCase checks and gives
        // "request_method_invalid_null". In either case null is returned, and handleNetworkMethod
        // answers notImplemented.
        QcsLogger.e(TAG, "getNetworkObservableByRequestMethod,request method is invalid:" + methodName);
        SnifferClient.getInstance().report("qcs_r", "flutter_module_method_channel", "request_method_invalid_" + methodName, "method:" + methodName);
        return null;
    }

    /**
     * Builds a new handler on each call and passes it to
     * QcsrServiceMessageFacade.getInstance().registerHandler.
     */
    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4d61e314b2712b2244106fd28e32e853", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4d61e314b2712b2244106fd28e32e853");
        } else {
            QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Request());
        }
    }
}

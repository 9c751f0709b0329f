/*
 * Sends navigation route, road-link (rlink) and traffic requests through Retrofit, choosing the
 * endpoint by the options' server type 1, 2 or 3. Results go to a single INaviRouteListener. init
 * must run before request, because requestInternal silently drops every request while the
 * RetrofitService is unset. Each in-flight call is kept in a map keyed by request id so
 * cancelRequest can reach it, and both callbacks remove it again. Around each call the class feeds
 * playback gathering: start events before sending, then success or failure events afterwards, plus
 * one network report per response.
 */
package com.meituan.sankuai.navisdk.routeplan.dataservice;

import android.text.TextUtils;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.model.NaviError;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteOptions;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.infrastructure.request.ReportInterceptor;
import com.meituan.sankuai.navisdk.infrastructure.request.URLProvider;
import com.meituan.sankuai.navisdk.init.InitManager;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.playback.GatherPlayback;
import com.meituan.sankuai.navisdk.playback.PlaybackConstants;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.tbt.model.response.NaviRouteResponse;
import com.meituan.sankuai.navisdk.utils.MapUtils;
import com.meituan.sankuai.navisdk.utils.NaviLog;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 导航路线请求控制器
 * 网络请求、请求结果回调
 * 包含回调时机、回调数据返回
 */
public class RequestManager {
    private static final String TAG = "NaviRouteManager";

    /**
     * Supplies the optional per-endpoint test-server paths that getCall uses when the
     * change_server setting is on.
     */
    @NotNull
    private URLProvider mURLProvider;
    @NotNull
    private CallManager mCallManager;
    /**
     * 请求Id和网络请求的映射关系，用于取消网络请求
     */
    private Map<Integer, Call<NaviRouteResponse>> mNetworkRequestMap;
    /**
     * Assigned only in init; until then requestInternal returns without sending anything.
     */
    private RetrofitService mRetrofitService;
    /**
     * The network callbacks call this without a null check, so it must be set before any request
     * can complete.
     */
    private INaviRouteListener mRouteListener;

    /**
     * Keys used to look up test paths from mURLProvider; they match the keys of the server_path
     * JSON that initServerUrl stores.
     */
    public static final String RLINK = "rlink";
    public static final String ROUTE = "route";
    public static final String TRAFFIC = "traffic";

    /**
     * Creates only the URL provider and the request map; the Retrofit service stays null until
     * init.
     */
    public RequestManager(@NotNull CallManager callManager) {
        mURLProvider = new URLProvider();
        mNetworkRequestMap = new HashMap<>();
        mCallManager = callManager;
    }

    public void init() {
        // Writes the override settings first, so they are already stored when the URL provider's
        // init runs after it.
        initServerUrl();
        mURLProvider.init();
        mRetrofitService = new RetrofitService();
    }

    private void initServerUrl() {
        InitManager.InfoProvider infoProvider = Navigator.getInstance().getInfoProvider();
        // Without an info provider, or outside a cloud test, stored settings are left untouched.
        // Otherwise change_server becomes true and a base URL, a path map for rlink, route and
        // traffic, and an empty environment are saved.
        if (infoProvider == null || !infoProvider.isCloudTest()) {
            return;
        }
        SettingStorage.save("change_server", true);
        SettingStorage.save("server_base_url", "https://gateway.test.example/");
        SettingStorage.save("server_path", "{\"rlink\":\"/api/new/roadnetwork/default\",\"route\":\"/api/new/driving_navi/default\",\"traffic\":\"/api/new/eta_traffic/default\"}");
        SettingStorage.save("server_base_env", "");
    }


    public void setNaviRouteListener(INaviRouteListener listener) {
        this.mRouteListener = listener;
    }

    public void request(final NaviRouteOptions options) {
        requestInternal(options, mRetrofitService);
    }

    private void requestInternal(final NaviRouteOptions naviRouteOptions, RetrofitService retrofitService) {
        if (retrofitService == null) {
            return;
        }
        // While playback is enabled and currently playing back, no real network request is made.
        if (PlaybackConstants.isEnabled() && PlaybackConstants.isIsPlayingBack()) {
            return;
        }
        if (NaviLog.ON()) {
            NaviLog.e("request", "ServerType:" + naviRouteOptions.getServerType());
        }
        // Server types follow getCall: 1 is route, 2 is road link, 3 is traffic. Types 1 and 2
        // return early when the pending playback task's data version matches; traffic requests are
        // never skipped at this point.
        switch (naviRouteOptions.getServerType()){
            case 1:
                if (PlaybackConstants.isPlayBackDataVersionMatch(PlaybackConstants.sTaskPlaybackToConsume)) {
                    return;
                }
                // route type 0 is the first route calculation, anything else is a recalculation
                final int type = (int) naviRouteOptions.getKvSdkParams().get("RouteType");
                // Only a recalculation, meaning any non-zero type, emits a start event here; the
                // first calculation emits none in this method.
                if (type != 0) {
                    GatherPlayback.getInstance(NaviInit.getContext()).onReCalcRouteStart(naviRouteOptions);
                }
                break;
            case 2:
                if (PlaybackConstants.isPlayBackDataVersionMatch(PlaybackConstants.sTaskPlaybackToConsume)) {
                    return;
                }
                GatherPlayback.getInstance(NaviInit.getContext()).onRLinkRequest(naviRouteOptions);
                break;
            case 3:
                GatherPlayback.getInstance(NaviInit.getContext()).onUpdateTrafficStart(System.currentTimeMillis(), naviRouteOptions);
                break;
            default:
                break;
        }
        // change_server defaults to false and decides whether getCall may use test paths. A null
        // call means the server type is not 1 to 3, so nothing is tracked or sent.
        Call<NaviRouteResponse> call = getCall(naviRouteOptions, SettingStorage.get("change_server", false), retrofitService);
        if (call == null) {
            return;
        }
        final int reqId = naviRouteOptions.getReqId();
        // Stored before enqueue so cancelRequest can find the call while it is in flight; a reused
        // reqId overwrites the earlier entry.
        mNetworkRequestMap.put(reqId, call);
        final long startTime = System.currentTimeMillis();
        call.enqueue(new Callback<NaviRouteResponse>() {
            @Override
            public void onResponse(Call<NaviRouteResponse> call, Response<NaviRouteResponse> response) {
                // Elapsed time runs from just before enqueue until the response arrives and is
                // passed to the report below.
                final long used = System.currentTimeMillis() - startTime;
                mNetworkRequestMap.remove(reqId);
                // Reporting is wrapped so that any exception in it is only printed and does not
                // stop delivery to the listener.
                try {
                    if (response != null) {
                        int outSize = (int) call.request().body().contentLength();
                        byte[] bytes = response.body().data;
                        int inSize = bytes.length;
                        String routeType = null;
                        String mPath = call.request().url();
                        // For route requests a driving path is rewritten to carry the route type.
                        // For example, RouteType 2 gives "t2/direction/driving/v1", so first
                        // calculations and recalculations are reported apart.
                        if (naviRouteOptions.getServerType() == 1) {
                            routeType = naviRouteOptions.getKvSdkParams().get("RouteType") + "";
                            if (!TextUtils.isEmpty(mPath) && mPath.contains("direction/driving/v1")) {
                                mPath = "t" + routeType + "/" + "direction/driving/v1";
                            }
                        }
                        String extraInfo = ReportInterceptor.getExtraInfo(response.headers(), routeType);
                        // The status parsed from the decoded body text is shifted by 10000, then
                        // reported together with the elapsed time, request size and response size.
                        ReportInterceptor.report(mPath, ReportInterceptor.getStatusFromRes(ReportInterceptor.string(ReportInterceptor.getContentType(response.headers()), bytes)) + 10000, used, outSize, inSize, extraInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only HTTP 200 with a non-null body counts as success. A 200 with a null body
                // reaches neither listener method and is not logged for playback.
                if (response != null && response.code() == 200) {
                    if (response.body() != null) {
                        logPlaybackResponse(response, naviRouteOptions);
                        mRouteListener.onNaviRouteSuccess(naviRouteOptions.getServerType(), response, naviRouteOptions);
                    }
                } else {
                    // Any other code becomes error 10100 carrying the HTTP code. The listener is
                    // told before the playback failure is recorded.
                    NaviError error = new NaviError(10100, "network code " + response.code());
                    mRouteListener.onNaviRouteError(naviRouteOptions.getServerType(), error, naviRouteOptions, response.code());
                    logPlaybackResponseFailure(error, naviRouteOptions);
                }
            }

            @Override
            public void onFailure(Call<NaviRouteResponse> call, Throwable t) {
                // Transport failures use the same error code with the throwable's message, and
                // pass -1 where an HTTP code would go.
                mNetworkRequestMap.remove(reqId);
                NaviError error = new NaviError(10100, t.getMessage());
                mRouteListener.onNaviRouteError(naviRouteOptions.getServerType(), error, naviRouteOptions, -1);
                logPlaybackResponseFailure(error, naviRouteOptions);
            }
        });
        if (NaviLog.ON()) {
            Request request = call.request();
            NaviLog.d("RequestManager", "Url:" + (request == null ? "null" : request.url()));
        }
    }

    /**
     * 将本次查询请求取消
     *
     * @param sequenceId 请求id
     */
    public void cancelRequest(int sequenceId) {
        // Ids that are unknown, or whose calls were already removed by a callback, are ignored.
        Call<NaviRouteResponse> call = MapUtils.get(mNetworkRequestMap, sequenceId);
        if (call == null) {
            return;
        }
        call.cancel();
    }

    /**
     * Records failures for playback. For routes, only ride, e-bike and walk modes are recorded:
     * RouteType 0 counts as a first-calculation failure and any other value as a recalculation
     * failure, while other modes record nothing. Road-link and traffic failures are always
     * recorded, traffic with the current time.
     */
    private void logPlaybackResponseFailure(NaviError error, NaviRouteOptions naviRouteOptions) {
        switch (naviRouteOptions.getServerType()) {
            case 1:
                switch (naviRouteOptions.getNaviRouteMode()) {
                    case RIDE_ROUTE:
                    case RIDE_E_BIKE_ROUTE:
                    case WALK_ROUTE:
                        if ((int) naviRouteOptions.getKvSdkParams().get("RouteType") == 0) {
                            GatherPlayback.getInstance(NaviInit.getContext()).onCalcRouteFailure(naviRouteOptions, error);
                        } else {
                            GatherPlayback.getInstance(NaviInit.getContext()).onReCalcRouteFailure(naviRouteOptions, error);
                        }
                    default:
                        break;
                }
                break;
            case 2:
                GatherPlayback.getInstance(NaviInit.getContext()).onRLinkDataFailure(naviRouteOptions, error);
                break;
            case 3:
                GatherPlayback.getInstance(NaviInit.getContext()).onUpdateTrafficFailure(naviRouteOptions, error, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }
    
    /**
     * Success counterpart of logPlaybackResponseFailure with the same mode and RouteType split for
     * routes. Road-link and traffic results are recorded as raw body bytes, traffic also with its
     * arrival time.
     */
    private void logPlaybackResponse(Response<NaviRouteResponse> response, NaviRouteOptions naviRouteOptions) {
        switch (naviRouteOptions.getServerType()) {
            case 1:
                switch (naviRouteOptions.getNaviRouteMode()) {
                    case RIDE_ROUTE:
                    case RIDE_E_BIKE_ROUTE:
                    case WALK_ROUTE:
                        if ((int) naviRouteOptions.getKvSdkParams().get("RouteType") == 0) {
                            GatherPlayback.getInstance(NaviInit.getContext()).onCalcRouteSuccess(naviRouteOptions, response.body());
                        } else {
                            GatherPlayback.getInstance(NaviInit.getContext()).onReCalcRouteSuccess(naviRouteOptions, response.body());
                        }
                    default:
                        break;
                }
                break;
            case 2:
                GatherPlayback.getInstance(NaviInit.getContext()).onRLinkDataSuccess(response.body().data);
                break;
            case 3:
                GatherPlayback.getInstance(NaviInit.getContext()).onUpdateTrafficBack(response.body().data, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the API by server type and, for types 1 and 2, by route mode: ride and e-bike use
     * the ride APIs, and every other mode, walk included, uses the driving APIs. When isTest is
     * true and the endpoint has a non-empty test path, the WithPath variant is called. Every inner
     * branch returns, so no case falls through, and any other server type yields null.
     */
    private Call<NaviRouteResponse> getCall(NaviRouteOptions naviRouteOptions, boolean isTest, @NotNull RetrofitService service) {
        switch (naviRouteOptions.getServerType()) {
            case 1:
                switch (naviRouteOptions.getNaviRouteMode()) {
                    case RIDE_ROUTE:
                    case RIDE_E_BIKE_ROUTE:
                        if (isTest && !TextUtils.isEmpty(mURLProvider.getRideTestServerPath(ROUTE))) {
                            return service.RIDE_ROUTE_API.ridingRouteWithPath(mURLProvider.getRideTestServerPath(ROUTE), naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                        }
                        return service.RIDE_ROUTE_API.ridingRoute(naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                    default:
                        if (isTest && !TextUtils.isEmpty(mURLProvider.getDriveTestServerPath(ROUTE))) {
                            return service.DRIVING_ROUTE_API.drivingRouteWithPath(mURLProvider.getDriveTestServerPath(ROUTE), naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                        }
                        return service.DRIVING_ROUTE_API.drivingRoute(naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                }
            case 2:
                switch (naviRouteOptions.getNaviRouteMode()) {
                    case RIDE_ROUTE:
                    case RIDE_E_BIKE_ROUTE:
                        if (isTest && !TextUtils.isEmpty(mURLProvider.getRideTestServerPath(RLINK))) {
                            return service.RIDE_R_LINK_API.ridingRLinkRouteWithPath(mURLProvider.getRideTestServerPath(RLINK), naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                        }
                        return service.RIDE_R_LINK_API.ridingRLinkRoute(naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                    default:
                        if (isTest && !TextUtils.isEmpty(mURLProvider.getDriveTestServerPath(RLINK))) {
                            return service.DRIVING_R_LINK_API.drivingRLinkRouteWithPath(mURLProvider.getDriveTestServerPath(RLINK), naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                        }
                        return service.DRIVING_R_LINK_API.drivingRLinkRoute(naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                }
            case 3:
                if (isTest && !TextUtils.isEmpty(mURLProvider.getDriveTestServerPath(TRAFFIC))) {
                    return service.TRAFFIC_API.getRouteConditionWithPath(mURLProvider.getDriveTestServerPath(TRAFFIC), naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
                }
                return service.TRAFFIC_API.getRouteCondition(naviRouteOptions.getKvParams(), getRouteRequestBody(naviRouteOptions.getPostBody()));
        }
        return null;
    }

    /**
     * A null or empty post body is still sent as a zero-length body rather than omitted. Both
     * branches encode as UTF-8 with content type application/json.
     */
    private RequestBody getRouteRequestBody(String Postbody) {
        RequestBody requestBody;
        if (TextUtils.isEmpty(Postbody)) {
            requestBody = RequestBodyBuilder.build("".getBytes(StandardCharsets.UTF_8), "application/json");
        } else {
            requestBody = RequestBodyBuilder.build(Postbody.getBytes(StandardCharsets.UTF_8), "application/json");
        }
        return requestBody;
    }
}

package com.meituan.sankuai.navisdk.routeplan.dataservice;

import com.meituan.sankuai.navisdk.infrastructure.request.URLProvider;
import com.meituan.sankuai.navisdk.tbt.model.response.NaviRouteResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * The route server's APIs (route, rlink and traffic, for driving and riding), on URLProvider's
 * server; the *WithPath forms take a full test URL. Answers are kept as raw bytes for the engine.
 */
public class RetrofitService {

    public interface DrivingRouteApi {
        @POST("direction/driving/v1")
        Call<NaviRouteResponse> drivingRoute(@QueryMap Map<String, Object> query, @Body RequestBody body);

        @POST
        Call<NaviRouteResponse> drivingRouteWithPath(@Url String url, @QueryMap Map<String, Object> query, @Body RequestBody body);
    }

    public interface RideRouteApi {
        @POST("direction/riding/v1")
        Call<NaviRouteResponse> ridingRoute(@QueryMap Map<String, Object> query, @Body RequestBody body);

        @POST
        Call<NaviRouteResponse> ridingRouteWithPath(@Url String url, @QueryMap Map<String, Object> query, @Body RequestBody body);
    }

    public interface DrivingRLinkApi {
        @POST("roadnetwork/driving/v1")
        Call<NaviRouteResponse> drivingRLinkRoute(@QueryMap Map<String, Object> query, @Body RequestBody body);

        @POST
        Call<NaviRouteResponse> drivingRLinkRouteWithPath(@Url String url, @QueryMap Map<String, Object> query, @Body RequestBody body);
    }

    public interface RideRLinkApi {
        @POST("roadnetwork/riding/v1")
        Call<NaviRouteResponse> ridingRLinkRoute(@QueryMap Map<String, Object> query, @Body RequestBody body);

        @POST
        Call<NaviRouteResponse> ridingRLinkRouteWithPath(@Url String url, @QueryMap Map<String, Object> query, @Body RequestBody body);
    }

    public interface TrafficApi {
        @POST("eta/traffic/v1")
        Call<NaviRouteResponse> getRouteCondition(@QueryMap Map<String, Object> query, @Body RequestBody body);

        @POST
        Call<NaviRouteResponse> getRouteConditionWithPath(@Url String url, @QueryMap Map<String, Object> query, @Body RequestBody body);
    }

    public final DrivingRouteApi DRIVING_ROUTE_API;
    public final RideRouteApi RIDE_ROUTE_API;
    public final DrivingRLinkApi DRIVING_R_LINK_API;
    public final RideRLinkApi RIDE_R_LINK_API;
    public final TrafficApi TRAFFIC_API;

    public RetrofitService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLProvider.NAVI_URL)
                .callFactory(NVNetworkCallFactory.create())
                .addConverterFactory(new RawConverterFactory())
                .build();
        DRIVING_ROUTE_API = retrofit.create(DrivingRouteApi.class);
        RIDE_ROUTE_API = retrofit.create(RideRouteApi.class);
        DRIVING_R_LINK_API = retrofit.create(DrivingRLinkApi.class);
        RIDE_R_LINK_API = retrofit.create(RideRLinkApi.class);
        TRAFFIC_API = retrofit.create(TrafficApi.class);
    }

    /**
     * Bodies go out as given; answers come back as their bytes.
     */
    private static final class RawConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != NaviRouteResponse.class) {
                return null;
            }
            return new Converter<ResponseBody, NaviRouteResponse>() {
                @Override
                public NaviRouteResponse convert(ResponseBody value) throws IOException {
                    return new NaviRouteResponse(value.bytes());
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != RequestBody.class) {
                return null;
            }
            return new Converter<RequestBody, RequestBody>() {
                @Override
                public RequestBody convert(RequestBody value) {
                    return value;
                }
            };
        }
    }
}

package qcs.safety.android.scene.detect.logic.func.uploader.network;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * 回捞结果上报接口
 */
public interface DataFishApi {

    @POST("v1/safety/sensor/salvage/result")
    Observable<Object> postSensorDataResult(@Body DataFishRequest request);
}

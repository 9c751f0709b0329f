package qcs.safety.android.scene.detect.bussiness.network;

import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import qcs.safety.android.scene.detect.base.report.CarrierReporter;
import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 把检测到的安全场景上报服务端
 */
public class SceneNetworkClient {

    private static final String TAG = "[SSD]SceneNetworkClient";

    public interface SceneApi {
        @FormUrlEncoded
        @POST("v1/safety/scene/report")
        Observable<Object> reportScene(@Field("userId") String userId, @Field("orderId") String orderId,
                                       @Field("sceneKey") String sceneKey, @Field("detail") String detail,
                                       @Field("time") long time);
    }

    /**
     * canReport 为 false 或没有结果时不上报
     */
    public void reportScene(boolean canReport, String userId, String orderId, @Nullable AlitaResult result) {
        if (!canReport || result == null) {
            return;
        }
        String detail = result.data == null ? null : String.valueOf(result.data.detail);
        NetworkManager.getInstance().createApi(SceneApi.class)
                .reportScene(userId, orderId, result.sceneKey, detail, result.time)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> QcsLogger.debug(TAG, "scene reported: " + result),
                        e -> CarrierReporter.reportNetError("reportScene", "{orderId: " + orderId + "}", String.valueOf(e)));
    }
}

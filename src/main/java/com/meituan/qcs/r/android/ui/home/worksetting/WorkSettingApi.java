package com.meituan.qcs.r.android.ui.home.worksetting;

import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * 听单设置接口：读取全部设置；按 item 保存一项设置。
 */
public interface WorkSettingApi {

    @GET("v2/driver/getWorkSetting")
    Observable<WorkSettingInfo> getWorkSetting();

    /** body 是 BaseWorkSettingRequestBody 的某个子类，按实际类型整体提交。 */
    @POST("v2/driver/setWorkSetting")
    Observable<Object> saveWorkSetting(@Body Object body);
}

package com.meituan.qcs.r.android.ui.update;

import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 升级检查接口。
 */
public interface UpdateApi {

    @GET("v1/app/checkUpdate")
    Observable<UpdateInfo> checkUpdate(@Query("versionCode") int versionCode);
}

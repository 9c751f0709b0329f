package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.appinfo.AppList;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * Uploads of device data.
 */
public interface IUploadService {

    @POST("v2/upload/appList")
    rx.Observable<Object> uploadAppList(@Body AppList appList);
}

/*
 * Queries checkUpdate with the version code, platform, channel and phone brand as query
 * parameters, and returns an AppUpdate.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.qcsr.android.model.update.AppUpdate;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IUpdateService {

    @GET("checkUpdate")
    Observable<AppUpdate> checkUpdate(@Query("code") String code, @Query("platform") int platform,
            @Query("channel") String channel, @Query("phoneBrand") String phone);

}

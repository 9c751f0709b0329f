/*
 * Declares the update check as one GET on legacy/appstatus. Each of the seven arguments is sent as
 * the query parameter named in its annotation, and the parsed UpdateInfo arrives through an rx
 * Observable.
 */
package com.meituan.qcs.r.module.update.api;

import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IUpdateService {
    @GET("legacy/appstatus")
    Observable<UpdateInfo> checkUpdate(@Query("type") String type,
                                       @Query("name") String name,
                                       @Query("version") int version,
                                       @Query("channel") String channel,
                                       @Query("userid") String userid,
                                       @Query("ci") long ci,
                                       @Query("apilevel") int apilevel);
}

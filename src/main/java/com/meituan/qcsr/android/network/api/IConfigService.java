/*
 * Fetches the Android-specific app configuration from common/config/android as a Config, through
 * an Rx Observable.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.qcsr.android.model.config.Config;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

public interface IConfigService {
    @GET("common/config/android")
    Observable<Config> getConfig();
}

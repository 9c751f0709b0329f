package com.meituan.mss.net;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The voice service's signing endpoint for storage uploads.
 */
public interface IMssUrlService {
    @POST("xvoice/mss/auth")
    Observable<MssAuthResponse> getMssAuth(@Body MssAuthRequest request);
}

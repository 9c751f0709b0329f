package com.meituan.qcs.android.dynamic;

import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

/**
 * Requests of the dynamic-file module.
 */
public interface ICommonConfigService {

    /** Downloads the file at the URL as a stream. */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}

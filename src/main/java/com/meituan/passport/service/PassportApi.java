package com.meituan.passport.service;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Sends a form to a path of the passport server and gives back the answer's payload.
 */
public interface PassportApi {
    @FormUrlEncoded
    @POST
    Observable<JsonElement> post(@Url String path, @FieldMap Map<String, String> fields);
}

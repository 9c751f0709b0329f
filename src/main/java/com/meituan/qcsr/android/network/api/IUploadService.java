/*
 * Upload endpoints: a multipart image post that returns a String through a Call, and a contact
 * upload that sends all contacts in a single form field.
 */
package com.meituan.qcsr.android.network.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import rx.Observable;

public interface IUploadService {
    @Multipart
    @POST("v1/upload/image")
    Call<String> uploadImage(@Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("v1/upload/contact")
    Observable<Object> uploadContact(@Field("contacts") String contact);
}

/*
 * Driver registration endpoints. They provide lookup lists for cities, car brands and car types
 * per brand, plus the audit info of a registration that did not pass. A single submit posts all
 * the collected fields.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.qcsr.android.model.carinfo.AllCarBrand;
import com.meituan.qcsr.android.model.carinfo.AllDriveCity;
import com.meituan.qcsr.android.model.carinfo.CarType;
import com.meituan.qcsr.android.model.carinfo.RegistrationAuditInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IRegistrationService {

    /**
     * Arbitrary form fields come from the params map, each value sent as text. uuid, version and
     * platform are added as fixed fields alongside them.
     */
    @FormUrlEncoded
    @POST("v1/rider/submitCarAndRiderInfo")
    Observable<Object> submitCarAndRiderInfo(@FieldMap Map<String, Object> params, @Field("uuid") String uuid,
            @Field("version") String versionName, @Field("platform") int platform);

    @GET("v1/rider/getUnpassAuditInfo")
    Observable<RegistrationAuditInfo> getUnpassAuditInfo();

    @GET("v1/info/getCityList")
    Observable<AllDriveCity> getCityList();

    /**
     * Same path as getCityList, with a searchKeyword query added.
     */
    @GET("v1/info/getCityList")
    Observable<AllDriveCity> searchCity(@Query("searchKeyword") String keyword);

    @GET("v1/info/getCarBrandList")
    Observable<AllCarBrand> getCarBrandList();

    /**
     * The car brand id selects the types; it goes as a long query value.
     */
    @GET("v1/info/getCarTypeList")
    Observable<List<CarType>> getCarTypeList(@Query("carBrandId") long id);
}

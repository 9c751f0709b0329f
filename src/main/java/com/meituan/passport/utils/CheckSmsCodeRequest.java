package com.meituan.passport.utils;

import com.google.gson.Gson;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.BaseResult;
import com.meituan.passport.pojo.YodaCodeInfo;
import com.meituan.passport.service.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func2;

/**
 * Checks the SMS code sent to a new number for its request code. A passed check answers the code
 * (YodaCodeInfo) that the rebinding request then sends.
 */
public class CheckSmsCodeRequest implements Func2<String, String, Observable<BaseResult<YodaCodeInfo>>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String mobile;
    private final String countryCode;
    private final String requestCode;
    private final String smsCode;

    public CheckSmsCodeRequest(String mobile, String countryCode, String requestCode, String smsCode) {
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.requestCode = requestCode;
        this.smsCode = smsCode;
    }

    @Override
    public Observable<BaseResult<YodaCodeInfo>> call(String riskTime, String risks) {
        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", mobile);
        if (countryCode != null) {
            fields.put("countrycode", countryCode);
        }
        fields.put("requestCode", requestCode == null ? "" : requestCode);
        fields.put("smscode", smsCode == null ? "" : smsCode);
        fields.put("risk_time", riskTime);
        fields.put("risks", risks);
        PassportApi api = PassportEnvironment.getInstance().getApiFactory().create(PassportApi.class);
        return api.post("v1/user/rebindphone/code/verify", fields).map(json -> {
            BaseResult<YodaCodeInfo> result = new BaseResult<>();
            result.data = new Gson().fromJson(json, YodaCodeInfo.class);
            return result;
        });
    }
}

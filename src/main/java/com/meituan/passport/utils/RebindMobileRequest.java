package com.meituan.passport.utils;

import com.google.gson.Gson;
import com.meituan.passport.UserCenter;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.service.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func2;

/**
 * Moves the logged-in account to the new mobile: it sends the security-check ticket and the code
 * of the passed SMS check. The answer carries the account's new token.
 */
public class RebindMobileRequest implements Func2<String, String, Observable<Result>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final UserCenter userCenter;
    private final Mobile mobile;
    private final String requestCode;
    private final String code;
    private final String ticket;

    public RebindMobileRequest(UserCenter userCenter, Mobile mobile, String requestCode, String code, String ticket) {
        this.userCenter = userCenter;
        this.mobile = mobile;
        this.requestCode = requestCode;
        this.code = code;
        this.ticket = ticket;
    }

    @Override
    public Observable<Result> call(String riskTime, String risks) {
        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", mobile.number);
        if (mobile.countryCode != null) {
            fields.put("countrycode", mobile.countryCode);
        }
        fields.put("requestCode", requestCode == null ? "" : requestCode);
        fields.put("responseCode", code == null ? "" : code);
        fields.put("ticket", ticket == null ? "" : ticket);
        fields.put("risk_time", riskTime);
        fields.put("risks", risks);
        if (userCenter.getUser() != null && userCenter.getUser().token != null) {
            fields.put("token", userCenter.getUser().token);
        }
        PassportApi api = PassportEnvironment.getInstance().getApiFactory().create(PassportApi.class);
        return api.post("v1/user/rebindphone", fields).map(json -> new Gson().fromJson(json, Result.class));
    }
}

package com.meituan.passport.service;

import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.response.SendCodeResponse;

/**
 * The account requests a NetworkRequest can send: the server path, the name of a single
 * parameter, and what the answer is read as.
 */
public enum NetWorkServiceType {
    TYPE_MODIFY_USER_NAME("v1/user/username", "username", User.class),
    TYPE_MODIFY_PASSWORD("v1/user/password", null, User.class),
    TYPE_BP_SEND_SMS_CODE("v1/user/bindphone/code", null, SendCodeResponse.class),
    TYPE_BIND_PHONE("v1/user/bindphone", null, User.class),
    TYPE_BIND_OAUTH("v1/user/oauth/bind", "oauth", com.meituan.passport.pojo.BindStatus.class),
    TYPE_UNBIND_OAUTH("v1/user/oauth/unbind", "type", com.meituan.passport.pojo.Result.class),
    TYPE_OAUTH_LOGIN("v1/user/oauth/login", null, User.class),
    /** The security check before the phone is changed: a ticket, and a verification if needed. */
    TYPE_RP_RISK_CHECK("v1/user/rebindphone/riskcheck", null, com.meituan.passport.pojo.Ticket.class),
    /** Checks the new number (confirm=true), or asks for the request code of its SMS check. */
    TYPE_RP_CHECK_NEW_MOBILE("v1/user/rebindphone/check", null, String.class);

    public final String path;
    public final String paramName;
    public final Class<?> responseType;

    NetWorkServiceType(String path, String paramName, Class<?> responseType) {
        this.path = path;
        this.paramName = paramName;
        this.responseType = responseType;
    }
}

/*
 * Plain holder for two driver-side route strings, an extended route id and a session id, both null
 * until their setters run; CalcRouteOptions keeps one of these by reference.
 */
package com.meituan.sankuai.navisdk.api.inside.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DriverRouteOption {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 扩展算路id
     */
    private String mExtendRouteId;

    /**
     * 司机端会话id
     */
    private String mSessionId;

    public String getExtendRouteId() {
        return mExtendRouteId;
    }

    public void setExtendRouteId(String extendRouteId) {
        mExtendRouteId = extendRouteId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }
}

/*
 * Holds route request options: an int strategy plus extendRouteId and sessionId strings, all
 * private with plain getters and setters. The no-arg constructor starts them at 0 and "". The
 * other constructor and the setters store strings as given, so null can come in here, unlike
 * NaviPoint's id setters.
 */
package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NaviRouteOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int strategy;
    private String extendRouteId;
    private String sessionId;

    public NaviRouteOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19db954c63fc43e9087a2498b5f1a263", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19db954c63fc43e9087a2498b5f1a263");
            return;
        }
        // 0 and "" are the values a caller sees before any setter runs.
        strategy = 0;
        extendRouteId = "";
        sessionId = "";
    }

    public NaviRouteOptions(int strategy, String extendRouteId, String sessionId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strategy), extendRouteId, sessionId}, this, changeQuickRedirect, false, "be369304fe396bfd9de40e395a0a6074", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strategy), extendRouteId, sessionId}, this, changeQuickRedirect, false, "be369304fe396bfd9de40e395a0a6074");
            return;
        }
        this.strategy = strategy;
        // No empty-string normalization: a null extendRouteId or sessionId is stored and later
        // returned as null.
        this.extendRouteId = extendRouteId;
        this.sessionId = sessionId;
    }

    public int getStrategy() {
        return strategy;
    }

    /**
     * No range check; any int is accepted as the strategy.
     */
    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public String getExtendRouteId() {
        return extendRouteId;
    }

    public void setExtendRouteId(String extendRouteId) {
        this.extendRouteId = extendRouteId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

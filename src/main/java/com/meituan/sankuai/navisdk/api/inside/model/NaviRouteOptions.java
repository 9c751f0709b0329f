/*
 * Holds the settings for one route-calculation request and turns them into a Gson JsonObject.
 * Callers fill a Builder step by step, starting from engineMode 0 and strategy 1. build() copies
 * the Builder's fields into an instance that only has getters. toJson() then writes the scalar
 * fields and postBody at the top level, nests kvParams and a reduced kvSdkParams as objects, and
 * adds driverRouteOption as a single value produced by GsonUtil. engineMode can be set as a raw
 * int or from a NaviRouteMode, and getNaviRouteMode() converts it back.
 */
package com.meituan.sankuai.navisdk.api.inside.model;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;
import com.meituan.sankuai.navisdk.utils.GsonUtil;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

@Keep
public class NaviRouteOptions {
    /**
     * Hook read by every PatchProxy.isSupport guard in this class, together with the call's
     * arguments and a per-method key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int engineMode;
    private int reqId;
    private int serverType;
    private int strategy;
    private String requestParams;
    /**
     * toJson casts every value in this map to String, so it must hold only String values or nulls.
     */
    private Map<String, Object> kvParams;
    /**
     * toJson reads only the "RouteType" entry of this map, as a Number, and drops all other keys.
     */
    private Map<String, Object> kvSdkParams;

    private String postBody; // 算路postBody
    private DriverRouteOption driverRouteOption; // 选路策略

    private NaviRouteOptions(Builder builder) {
        // When PatchProxy reports support for this constructor, the call goes to accessDispatch
        // and the field copies below are skipped. The same guard pattern opens the other guarded
        // methods in this file.
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "4c459e5579a929396aa6f0a3b616e314", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "4c459e5579a929396aa6f0a3b616e314");
            return;
        }
        // A plain field-by-field copy, so the maps and DriverRouteOption are shared with the
        // Builder and the caller, not duplicated. Later changes to a caller's map show up in this
        // object and in its toJson output.
        engineMode = builder.engineMode;
        reqId = builder.reqId;
        serverType = builder.serverType;
        strategy = builder.strategy;
        requestParams = builder.requestParams;
        kvParams = builder.kvParams;
        kvSdkParams = builder.kvSdkParams;
        postBody = builder.postBody;
        driverRouteOption = builder.driverRouteOption;
    }

    public int getReqId() {
        return reqId;
    }

    public int getServerType() {
        return serverType;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public Map<String, Object> getKvParams() {
        return kvParams;
    }

    public Map<String, Object> getKvSdkParams() {
        return kvSdkParams;
    }

    @NotNull
    public NaviRouteMode getNaviRouteMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65439dc3413d41848ed83ff7f625b1bb", 4611686018427387904L)) {
            return (NaviRouteMode) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65439dc3413d41848ed83ff7f625b1bb");
        }
        // Maps the stored index back to a mode with getFromIndex, the reverse of
        // Builder.routeMode, which stores NaviRouteMode.getIndex(mode).
        return NaviRouteMode.getFromIndex(engineMode);
    }

    public int getEngineMode() {
        return engineMode;
    }

    public String getPostBody() {
        return postBody;
    }


    public DriverRouteOption getDriverRouteOption() {
        return driverRouteOption;
    }

    public JsonObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa7ce0fdacf1fc709f01cb6dc7e4ef8d", 4611686018427387904L)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa7ce0fdacf1fc709f01cb6dc7e4ef8d");
        }

        // kvParams Json
        JsonObject kvParamsJson = null;
        // A null map leaves kvParamsJson null, so the "kvParams" key is left out entirely. An
        // empty map still produces an empty nested object.
        if (kvParams != null) {
            kvParamsJson = new JsonObject();
            Set<Map.Entry<String, Object>> entrySet = kvParams.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                // A null value passes the cast and Gson stores it as JsonNull. Any non-String
                // value throws ClassCastException here.
                kvParamsJson.addProperty(entry.getKey(), (String) entry.getValue());
            }
        }

        // kvSdkParams Json
        JsonObject kvSdkParamsJson = null;
        if (kvSdkParams != null) {
            kvSdkParamsJson = new JsonObject();
            // If "RouteType" is missing, get returns null and Gson writes "RouteType" as JsonNull.
            // The nested object is still emitted.
            Number routeType = (Number) kvSdkParams.get("RouteType");
            kvSdkParamsJson.addProperty("RouteType", routeType);
        }

        // all Json
        JsonObject json = new JsonObject();
        // These seven keys are always written. A null requestParams or postBody still yields its
        // key, with a JsonNull value.
        json.addProperty("engineMode", engineMode);
        json.addProperty("reqId", reqId);
        json.addProperty("serverType", serverType);
        json.addProperty("requestParams", requestParams);
        json.addProperty("strategy", strategy);
        json.addProperty("postBody", postBody);
        // addProperty only accepts primitives, so the option is stored as one primitive value from
        // GsonUtil.toJson, not as a nested object.
        json.addProperty("driverRouteOption", GsonUtil.toJson(driverRouteOption));
        if (kvParamsJson != null) {
            json.add("kvParams", kvParamsJson);
        }
        if (kvSdkParamsJson != null) {
            json.add("kvSdkParams", kvSdkParamsJson);
        }
        return json;
    }

    /**
     * Mutable builder: each setter overwrites its field and returns this so calls can be chained.
     * Fields left unset keep 0 or null, except strategy.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int engineMode;
        private int reqId;
        private int serverType;
        private int strategy;
        private String requestParams;

        private Map<String, Object> kvParams;

        private Map<String, Object> kvSdkParams;

        private String postBody;
        private DriverRouteOption driverRouteOption;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bd1944faccde220fd1eb7deb0136cf2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bd1944faccde220fd1eb7deb0136cf2");
                return;
            }
            // Sets the documented default strategy of 1. The int fields already default to 0.
            strategy = 1;
        }

        /**
         * 设置路线规划方案id
         *
         * @param engineMode 默认为0
         */
        public Builder engineMode(int engineMode) {
            this.engineMode = engineMode;
            return this;
        }

        /**
         * 设置reqId
         *
         * @param reqId 默认为0
         */
        public Builder reqId(int reqId) {
            this.reqId = reqId;
            return this;
        }

        /**
         * 设置服务类型
         *
         * @param serverType 默认为0
         */
        public Builder serverType(int serverType) {
            this.serverType = serverType;
            return this;
        }

        /**
         * 设置算路策略
         *
         * @param strategy 默认为1
         */
        public Builder strategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * 设置请求参数 json
         *
         * @param requestParams 默认为空
         */
        public Builder requestParams(String requestParams) {
            this.requestParams = requestParams;
            return this;
        }

        /**
         * 通过 key value 的形式提交部分参数
         *
         * @param kvParams 默认为空
         */
        public Builder kvParams(Map<String, Object> kvParams) {
            this.kvParams = kvParams;
            return this;
        }

        /**
         * 通过 key value 的形式提交SDK参数
         *
         * @param kvSdkParams 默认为空
         */
        public Builder kvSdkParams(Map<String, Object> kvSdkParams) {
            this.kvSdkParams = kvSdkParams;
            return this;
        }

        /**
         * 设置路线方案
         */
        public Builder routeMode(NaviRouteMode mode) {
            if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, "2175a57cc29d136ae761c7acbb3e04c9", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, "2175a57cc29d136ae761c7acbb3e04c9");
            }
            // Writes the same field as engineMode(int), so whichever of the two is called last
            // decides the value. For example, routeMode(m) followed by engineMode(3) leaves
            // engineMode at 3.
            this.engineMode = NaviRouteMode.getIndex(mode);
            return this;
        }

        /**
         * 算路postBodyJson
         */
        public Builder postBody(String postBody) {
            this.postBody = postBody;
            return this;
        }

        /**
         * 选路算法
         */
        public Builder driverRouteOption(DriverRouteOption driverRouteOption) {
            this.driverRouteOption = driverRouteOption;
            return this;
        }

        public NaviRouteOptions build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d9f2616382ca57e7c0da6b908197842", 4611686018427387904L)) {
                return (NaviRouteOptions) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d9f2616382ca57e7c0da6b908197842");
            }
            // Each call builds a new instance from the Builder's current state, so the Builder can
            // be changed and built again. Instances built this way share the same map objects.
            return new NaviRouteOptions(this);
        }
    }
}

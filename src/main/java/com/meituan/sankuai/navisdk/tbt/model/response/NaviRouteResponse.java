package com.meituan.sankuai.navisdk.tbt.model.response;

/**
 * The route server's answer as the engine reads it: the raw bytes of the body.
 */
public class NaviRouteResponse {
    public byte[] data;

    public NaviRouteResponse(byte[] data) {
        this.data = data;
    }
}

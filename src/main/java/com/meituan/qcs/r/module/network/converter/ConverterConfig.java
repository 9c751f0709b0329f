package com.meituan.qcs.r.module.network.converter;

import com.google.gson.Gson;

/**
 * How module replies are read: the Gson used, and whether a reply is the server envelope
 * {"code": 0, "msg": "", "data": …} whose data is the result.
 */
public final class ConverterConfig {

    public final Gson gson;
    public final boolean unwrapEnvelope;

    public ConverterConfig(Gson gson, boolean unwrapEnvelope) {
        this.gson = gson == null ? new Gson() : gson;
        this.unwrapEnvelope = unwrapEnvelope;
    }

    public static ConverterConfig getDefault() {
        return new ConverterConfig(new Gson(), true);
    }
}

package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply, holding only an eventId string.
 */
public class TrafficResponse {

    @SerializedName("eventId")
    public String eventId;
}

/*
 * Gson target for the chat setup data of one trip: order, driver, passenger and chat user ids, a
 * result code and message, and a list of QuickReply entries.
 */
package com.meituan.qcs.r.android.model.chat;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class TripChatMetaInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("orderStatus")
    public int orderStatus;

    @SerializedName("driverId")
    public long driverId;

    @SerializedName("passengerId")
    public long passengerId;

    @SerializedName("chatUid")
    public long chatUid;

    @SerializedName("passengerMobile")
    public String passengerMobile;

    @SerializedName("orderId")
    public String orderId;

    /**
     * The JSON key is appId while the field is appid, so Java code must use the field's spelling.
     */
    @SerializedName("appId")
    public int appid;

    @SerializedName("resultCode")
    public int resultCode;

    @SerializedName("resultMsg")
    public String resultMsg;

    @SerializedName("quickReplies")
    public List<QuickReply> quickReplies;
}

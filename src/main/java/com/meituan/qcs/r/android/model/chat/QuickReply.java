/*
 * One canned chat reply with a short title and its content text, both read from JSON by Gson.
 */
package com.meituan.qcs.r.android.model.chat;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class QuickReply {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}

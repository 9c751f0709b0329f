package com.meituan.qcs.r.module.homepage.model;

import com.google.gson.annotations.SerializedName;

/**
 * A pushed message for the home page: its type and its content (JSON text).
 */
public class HomepageMessage {

    @SerializedName("type")
    public String type;

    @SerializedName("content")
    public String content;

    public HomepageMessage() {
    }

    public HomepageMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }
}

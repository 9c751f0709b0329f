/*
 * Gson target for a banner record whose fields mirror the JSON keys word, type, level, picture and
 * srcUrl, with type kept as a raw string.
 */
package com.meituan.qcs.r.android.model.advertising;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class CommonBanner {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("word")
    public String word;

    @SerializedName("type")
    public String type;

    @SerializedName("level")
    public int level;

    @SerializedName("picture")
    public String picture;

    @SerializedName("srcUrl")
    public String srcUrl;
}

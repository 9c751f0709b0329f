/*
 * Serializable Gson holder for one banner: a picture string and the link it points to.
 */
package com.meituan.qcs.r.android.model.workbench;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    @SerializedName("picture")
    public String picture;
    @SerializedName("srcUrl")
    public String srcUrl;
}

/*
 * Serializable Gson holder for a service score shown to the rider: a label, the score as text, an
 * enable flag and a detail link.
 */
package com.meituan.qcs.r.android.model.rider;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ServiceScore implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed id keeps serialized copies compatible, both alone and when carried inside
     * RiderStatus.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("score")
    public String score;
    @SerializedName("isEnable")
    public boolean isEnable;
    @SerializedName("scoreDetailUrl")
    public String scoreDetailUrl;
}

/*
 * Menu switches read from the config JSON; each flag is false when its key is missing, and the two
 * getters return the fields unchanged.
 */
package com.meituan.qcsr.android.model.config;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class Menu {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("driverRecruitment")
    public boolean driverRecruitment;


    @SerializedName("recommendedPrizes")
    public boolean recommendedPrizes;

    public boolean getRecommendedPrizes() {
        return recommendedPrizes;
    }

    public boolean isDriverRecruitment() {
        return driverRecruitment;
    }
}

package com.meituan.qcs.r.module.homepage.flavor;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Addresses the home page module opens; the app supplies them for its own flavour.
 */
public interface IHomePageUrl {

    String getDriverInfoUrl();

    String getPassengerEvaluateUrl();

    String getAchievementsUrl();

    String getConfigUrl();

    /**
     * Page shown when the driver may not start work, picked by the start status.
     */
    @NonNull
    String getStatusPageUrl(String fromPage, String reason, boolean fromButton, int startStatus,
                            int role, int distributeMode);

    String getCarInfoUrl();

    String getBindBankCardUrl();

    String getDriverStatusUrl();

    /**
     * Message types the home page message list shows.
     */
    List<String> getMessageTypes();

    String getSettingUrl();
}

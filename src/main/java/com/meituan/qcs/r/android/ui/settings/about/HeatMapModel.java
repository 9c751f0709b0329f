package com.meituan.qcs.r.android.ui.settings.about;

import android.content.Context;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.utils.Constants;

import java.util.Arrays;
import java.util.List;

/**
 * The agreement pages of the about screen: service standard, software licence and insurance
 * terms, each under the current server's web host.
 */
public class HeatMapModel {

    public List<String> getAgreementTitles(Context context) {
        return Arrays.asList(context.getString(R.string.settings_service_standard),
                context.getString(R.string.settings_software_agreement),
                context.getString(R.string.settings_insurance));
    }

    public List<String> getAgreementUrls() {
        String base = Constants.ServerUrls.getBaseUrl();
        return Arrays.asList(base + "/serviceProtocol", base + "/softProtocol", base + "/insuranceProtocol");
    }
}

package com.meituan.qcs.r.module.homepage.provider;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * The provider the driver picked in the list, kept in the "qcs_homepage_provider" preferences.
 */
public class ProviderSelectModel {

    static final String STORE = "qcs_homepage_provider";
    static final String KEY_SELECTED = "selected_provider_id";

    public long getSelectedProviderId(long defaultId) {
        return PreferenceStore.of(STORE).getLong(KEY_SELECTED, defaultId);
    }

    public void select(long providerId) {
        PreferenceStore.of(STORE).putLong(KEY_SELECTED, providerId);
    }
}

package com.meituan.qcs.r.module.toolkit;

/**
 * The driver's settings file ("qcs_settings"): flags cached for the Flutter pages and the
 * settings screens.
 */
public final class SettingsStore extends PreferenceStore {

    private static SettingsStore instance;

    private SettingsStore() {
        super(AppContextProvider.getContext(), "qcs_settings");
    }

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }
}

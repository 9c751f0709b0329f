package com.meituan.qcs.r.module.history;

/**
 * History settings the app provides through the ServiceManager: which pages are Flutter, data
 * switches, and the page settings (IM).
 */
public interface HistoryConfig {

    UiConfig getUiConfig();

    DataConfig getDataConfig();

    default Settings getSettings() {
        return new Settings() {
        };
    }

    /** The module-wide switches (see {@link HistoryModuleConfig}). */
    static HistoryModuleConfig getInstance() {
        return HistoryModuleConfig.getInstance();
    }

    interface UiConfig {
        boolean enableFlutterHistoryList();

        boolean enableFlutterHistoryDetail();
    }

    interface DataConfig {
        /** Whether the driver may remind the passenger to pay. */
        default boolean isPressForMoneyEnabled() {
            return false;
        }
    }

    interface Settings {
        /** Chat with the passenger, on as on the trip's order card, which has no switch. */
        default boolean isImEnabled() {
            return true;
        }
    }

    /** Links of the history pages. */
    interface UrlProvider {
        String getChatUrl(String orderId);
    }
}

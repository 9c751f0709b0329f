package com.meituan.qcs.r.module.homepage;

/**
 * Home page configuration as loaded from the server.
 */
public interface IHomePageConfig {

    /**
     * Url part of the configuration; null when the server sent none.
     */
    UrlConfig getUrlConfig();

    /**
     * Base address of the home page web pages and the address of the config page.
     */
    class UrlConfig {
        private String baseUrl;
        private String configUrl;

        public UrlConfig(String baseUrl, String configUrl) {
            this.baseUrl = baseUrl;
            this.configUrl = configUrl;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getConfigUrl() {
            return configUrl;
        }
    }

    /** Workbench entries; null when the server sent none (every entry off). */
    default WorkbenchConfig getWorkbenchConfig() {
        return null;
    }

    /** Home page switches; null means every switch off (native home). */
    default HomePageSwitchConfig getSwitchConfig() {
        return null;
    }

    /** Business switches; null means every switch off. */
    default HomePageBizConfig getBizConfig() {
        return null;
    }

    /** Voice settings; null means the home page speaks nothing. */
    default HomePageSoundConfig getSoundConfig() {
        return null;
    }

    /** The entries of the workbench panel and the pages they open. */
    interface WorkbenchConfig {
        boolean isDriverClassEnabled();

        boolean isBonusEnabled();

        boolean isHeatMapEnabled();

        /** The invite-passenger page; empty hides the entry. */
        String getInviteUrl();

        /** The data board page; empty hides the board button. */
        String getDataBoardUrl();
    }

    /** Which home page implementation runs and whether the provider can be switched. */
    interface HomePageSwitchConfig {
        boolean isFlutterHomeEnabled();

        boolean isProviderSwitchEnabled();
    }

    /** Business switches of the home page. */
    interface HomePageBizConfig {
        /** A provider change goes through the Flutter switch page. */
        boolean isFlutterSwitchProviderEnabled();

        /** The data board button is switched off whatever the workbench config says. */
        default boolean isDataBoardDisabled() {
            return false;
        }
    }

    /** How the home page's voice prompts play. */
    interface HomePageSoundConfig {
        int getPlayMode();
    }
}

package com.meituan.passport;

/**
 * What the passport login screens show. The host app sets it once through {@link #builder()};
 * every setter applies at once to the shared configuration that LoginActivity reads.
 */
public class PassportUiConfig {
    private static final PassportUiConfig CONFIG = new PassportUiConfig();

    boolean showThirdPartyLogin = true;
    boolean showRegister = true;
    boolean showFindPassword = true;
    boolean showHelp = true;
    boolean showBackButton = true;
    boolean showAgreement = false;
    boolean showTitle = true;
    boolean showLogo = true;
    String appName;

    public static PassportUiConfig get() {
        return CONFIG;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public boolean isShowAgreement() {
        return showAgreement;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Settings shared by every passport page (title bar and back button).
     */
    public static class PageBuilder {
        public PageBuilder setShowBackButton(boolean show) {
            CONFIG.showBackButton = show;
            return this;
        }

        public PageBuilder setShowTitle(boolean show) {
            CONFIG.showTitle = show;
            return this;
        }
    }

    /**
     * Settings of the login page itself.
     */
    public static class Builder extends PageBuilder {
        public Builder setShowThirdPartyLogin(boolean show) {
            CONFIG.showThirdPartyLogin = show;
            return this;
        }

        public Builder setShowRegister(boolean show) {
            CONFIG.showRegister = show;
            return this;
        }

        public Builder setShowFindPassword(boolean show) {
            CONFIG.showFindPassword = show;
            return this;
        }

        public Builder setShowHelp(boolean show) {
            CONFIG.showHelp = show;
            return this;
        }

        public Builder setShowAgreement(boolean show) {
            CONFIG.showAgreement = show;
            return this;
        }

        public Builder setShowLogo(boolean show) {
            CONFIG.showLogo = show;
            return this;
        }

        public Builder setAppName(String appName) {
            CONFIG.appName = appName;
            return this;
        }
    }
}

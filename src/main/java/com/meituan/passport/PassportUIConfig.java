package com.meituan.passport;

/**
 * The host app's passport settings in the chained form: the login-page flags and mode, the app
 * name (handed to {@link PassportUiConfig}, which the login screens read) and the account join
 * key.
 */
public final class PassportUIConfig {

    private static final PassportUIConfig INSTANCE = new PassportUIConfig();

    private boolean primaryFlag;
    private boolean secondaryFlag;
    private int mode;
    private String joinKey = "";

    private PassportUIConfig() {
    }

    public static PassportUIConfig getInstance() {
        return INSTANCE;
    }

    public PassportUIConfig setPrimaryFlag(boolean flag) {
        primaryFlag = flag;
        return this;
    }

    public PassportUIConfig setSecondaryFlag(boolean flag) {
        secondaryFlag = flag;
        return this;
    }

    public PassportUIConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public PassportUIConfig setAppName(String appName) {
        PassportUiConfig.builder().setAppName(appName);
        return this;
    }

    public PassportUIConfig setJoinKey(String joinKey) {
        this.joinKey = joinKey == null ? "" : joinKey;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public String getAppName() {
        return PassportUiConfig.get().getAppName();
    }
}

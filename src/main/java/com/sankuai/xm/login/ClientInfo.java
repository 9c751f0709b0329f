package com.sankuai.xm.login;

/**
 * This client as the IM link describes it: app id (code), app, OS and device.
 */
public final class ClientInfo {
    /** Holds the one description. */
    public static final class Holder {
        public static final ClientInfo INSTANCE = new ClientInfo();

        private Holder() {
        }
    }

    public short code;
    public String appInfo;
    public String osInfo;
    public String deviceInfo;

    private ClientInfo() {
    }
}

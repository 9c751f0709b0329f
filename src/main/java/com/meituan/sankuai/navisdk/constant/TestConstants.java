package com.meituan.sankuai.navisdk.constant;

/**
 * Server types a tester can switch, and the setting-key part each one keeps its server under.
 * Driving uses the plain keys ("server_base_url", "server_path", ...), riding adds "_ride".
 */
public class TestConstants {
    public static final String SERVER_TYPE_DRIVE = "drive";
    public static final String SERVER_TYPE_RIDE = "ride";

    private TestConstants() {
    }

    public static String getServerTypeStuff(String serverType) {
        return SERVER_TYPE_RIDE.equals(serverType) ? "_" + SERVER_TYPE_RIDE : "";
    }
}

package com.meituan.android.common.holmes.bean;

/**
 * A client (process or SDK) that contributed to a payload, keyed by its name in the payload's
 * client map.
 */
public class ClientInfo {
    private String name;
    private String version;
    private int pid;

    public ClientInfo() {
    }

    public ClientInfo(String name, String version, int pid) {
        this.name = name;
        this.version = version;
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}

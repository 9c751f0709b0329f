package com.meituan.android.httpdns;

/**
 * One resolved address of a host: the host name and the address it resolved to.
 */
public class DnsRecord {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

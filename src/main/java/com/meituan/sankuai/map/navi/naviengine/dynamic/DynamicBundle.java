package com.meituan.sankuai.map.navi.naviengine.dynamic;

/**
 * A dynamic resource handed to the engine: its name, version and content.
 */
public class DynamicBundle {
    private String name;
    private String version;
    private byte[] data;

    public DynamicBundle(String name, String version, byte[] data) {
        this.name = name;
        this.version = version;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public byte[] getData() {
        return data;
    }
}

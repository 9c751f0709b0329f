// Stand-in for the resource-delivery SDK's (mercury) delivered resource: a named, versioned file
// on local storage.
package com.meituan.met.mercury.load.core;

public class DDResource {
    private final String name;
    private final String version;
    private final String localPath;

    public DDResource(String name, String version, String localPath) {
        this.name = name;
        this.version = version;
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getLocalPath() {
        return localPath;
    }
}

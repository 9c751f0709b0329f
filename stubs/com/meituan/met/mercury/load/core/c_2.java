/*
 * Stand-in for the dynamic-resource loader's shrunk per-business loader. Resources come only from
 * the folder MercuryConfig names (none by default): a missing one fails with ERR_UNAVAILABLE.
 */
package com.meituan.met.mercury.load.core;

import java.io.File;
import java.util.Set;

public class c_2 {

    private final String business;
    private boolean testEnv;

    c_2(String business) {
        this.business = business;
    }

    /** test (true) or production resource environment */
    public void a(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public void a(Set<String> resourceNames, DDLoadStrategy strategy, h callback) {
        if (callback == null) {
            return;
        }
        if (resourceNames == null || resourceNames.isEmpty()) {
            callback.onFail(new DDLoaderException(null, DDLoaderException.ERR_UNAVAILABLE, "no resource asked for"));
            return;
        }
        for (String name : resourceNames) {
            File file = localFile(name);
            if (file != null && file.isFile()) {
                callback.onSuccess(new DDResource(name, "local", file.getAbsolutePath()));
            } else {
                callback.onFail(new DDLoaderException(name, DDLoaderException.ERR_UNAVAILABLE,
                        "resource " + business + "/" + name + " not available"));
            }
        }
    }

    private File localFile(String name) {
        String dir = System.getProperty("mercury.resource.dir");
        if (dir == null) {
            return null;
        }
        return new File(new File(dir, business), name + ".dio");
    }
}

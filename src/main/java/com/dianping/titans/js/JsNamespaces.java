package com.dianping.titans.js;

import java.util.HashSet;
import java.util.Set;

/**
 * The bridge's namespace rules: the JS namespaces whose calls the bridge accepts. Host apps add
 * their own namespace to b.
 */
public final class JsNamespaces {
    private static final Set<String> b = new HashSet<>();

    static {
        b.add("knb");
        b.add("titans");
    }

    private JsNamespaces() {
    }

    public static boolean isAccepted(String namespace) {
        return namespace != null && b.contains(namespace);
    }
}

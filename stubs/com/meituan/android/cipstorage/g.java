/*
 * Stand-in for the CIP storage SDK's shrunk global settings (built with g.a and applied by q.a(g)).
 */
package com.meituan.android.cipstorage;

public final class g {

    final boolean debug;

    g(boolean debug) {
        this.debug = debug;
    }

    public static final class a {
        private boolean debug;

        public a a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public g a() {
            return new g(debug);
        }
    }
}

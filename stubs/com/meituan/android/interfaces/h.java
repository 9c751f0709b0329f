/* Stand-in for the native-bridge SDK's module (shrunk name): picks the command for a call and names itself. */
package com.meituan.android.interfaces;

public interface h {
    boolean isSupport(c_2 msgEntity);

    f getCommand(c_2 msgEntity);

    a getInfo();

    /** The module's project (d), name (b) and version (c). */
    class a {
        public String b;
        public String c;
        public String d;
    }
}

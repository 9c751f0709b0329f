/* Stand-in for the native-bridge SDK's JS bridge (shrunk name): sends a script back to the page. */
package com.meituan.android.interfaces;

public interface e {
    void a(String script);
}

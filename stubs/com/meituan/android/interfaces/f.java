/* Stand-in for the native-bridge SDK's command (shrunk name): runs one bridge call and answers its JSON. */
package com.meituan.android.interfaces;

public interface f {
    void init();

    String getVersion();

    String execute(c_2 msgEntity);

    void addListener(a listener);

    void setJsBridge(e jsBridge);

    /** Told when a command finishes later than execute returns. */
    interface a {
        void a(String result);
    }
}

// Stand-in for the thread-pool SDK (jarvis): its configuration.
package com.sankuai.android.jarvis;

public abstract class JarvisConfig {
    public boolean isDebug() {
        return false;
    }
}

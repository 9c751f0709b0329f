package com.meituan.android.yoda.plugins;

/**
 * Tells the verification screens which server environment to use (1 release, 2 pre, 3 beta,
 * 5 alpha).
 */
public interface NetEnvPlugin {
    int getNetEnv();
}

package com.meituan.qcs.r.module.dev;

/**
 * The server environment the app talks to. RELEASE is the production environment.
 */
public enum NetEnvironment {
    RELEASE,
    DEV,
    TEST,
    STAGE,
    BETA,
    ALPHA,
    PRE
}

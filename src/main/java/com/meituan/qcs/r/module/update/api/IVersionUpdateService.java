package com.meituan.qcs.r.module.update.api;

/**
 * The app-update service.
 */
public interface IVersionUpdateService {
    void setDebug(boolean debug);
}

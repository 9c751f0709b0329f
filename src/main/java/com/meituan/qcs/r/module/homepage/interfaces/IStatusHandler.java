package com.meituan.qcs.r.module.homepage.interfaces;

/**
 * Work-status polling while the home page shows.
 */
public interface IStatusHandler {

    void startStatusTask();

    void stopStatusTask();
}

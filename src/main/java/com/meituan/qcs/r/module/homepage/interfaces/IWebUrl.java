package com.meituan.qcs.r.module.homepage.interfaces;

/**
 * The web pages the workbench entries open, given by the app (looked up through ServiceLocator).
 */
public interface IWebUrl {
    String getDriverClassUrl();

    String getBonusUrl();
}

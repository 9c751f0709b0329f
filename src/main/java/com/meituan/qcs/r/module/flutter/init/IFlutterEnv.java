package com.meituan.qcs.r.module.flutter.init;

import android.app.Application;

import java.util.List;

/**
 * The app's environment for the Flutter module.
 */
public interface IFlutterEnv {
    Application getApplication();

    int getRaptorId();

    String getBuildType();

    String schemeHost();

    String appName();

    int businessType();

    boolean isDebug();

    IFlutterExceptionConfig flutterExceptionConfig();

    IFlutterShowConfig flutterShowConfig();

    List<String> loadingPageScheme();
}

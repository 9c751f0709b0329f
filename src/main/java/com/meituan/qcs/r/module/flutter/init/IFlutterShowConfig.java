package com.meituan.qcs.r.module.flutter.init;

/**
 * Which pages are shown in Flutter.
 */
public interface IFlutterShowConfig {
    boolean isFlutterPage(String pageName);
}

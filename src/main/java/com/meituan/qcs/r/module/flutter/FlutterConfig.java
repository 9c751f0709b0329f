/*
 * Constants for the Flutter module: an app name, a URL scheme and a business type code.
 */
package com.meituan.qcs.r.module.flutter;

/**
 * Flutter Module配置项定义
 */
public interface FlutterConfig {

    String APPNAME = "qscr";

    String SCHEME = "meituanqcsr";

    int BUSINESS_TYPE = 0;
}

/*
 * Looks up a string configuration value by a string key.
 */
package com.meituan.qcs.r.module.orderui;

public interface OrderUiConfig {
    String getConfig(String str);
}

package com.meituan.qcs.diggers;

import java.util.HashMap;
import java.util.Map;

/**
 * 环境比较，以及注册 Horn 时带上的查询参数。
 */
public class EnvironmentUtils {

    public static boolean isEqual(Environment a, Environment b) {
        return a == b || (a != null && a.equals(b));
    }

    public static Map<String, Object> toHornConfig(Environment environment) {
        Map<String, Object> map = new HashMap<>();
        if (environment == null) {
            return map;
        }
        map.put("userId", environment.getUserId());
        map.put("deviceId", environment.getDeviceUniqueId());
        map.put("channel", environment.getChannel());
        map.put("packageMd5", environment.getPackageMd5());
        map.put("debug", environment.isDebug());
        return map;
    }
}

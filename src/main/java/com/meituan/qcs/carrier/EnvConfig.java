package com.meituan.qcs.carrier;

import android.support.annotation.Nullable;

/**
 * 日志上传环境配置
 *
 */
public interface EnvConfig {

    /**
     * 获取用户Token
     *
     * @return 用户token
     */
    @Nullable
    String getToken();

    /**
     * 获取App Key
     *
     * @return App Key
     */
    @Nullable
    String getAppKey();

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    @Nullable
    String getUserId();

    /**
     * 获取标签
     *
     * @return 标签
     */
    @Nullable
    String getTag();

    /**
     * 获取正向环境渠道
     *
     * @return 正向环境渠道
     */
    @Nullable
    String getEnvChannel();

    /**
     * @return 是否使用IoT上报通道
     */
    boolean isIot();

    /**
     * @return 移动端标识
     */
    @Nullable
    String getClientId();
}

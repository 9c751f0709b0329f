package com.meituan.banma.bioassay.bean;

/**
 * 一次检测的配置：每个动作的超时与各动作策略参数（JSON 文本，按动作类型取用）
 */
public class DetectConfig extends BaseConfig {

    /**
     * 单个动作的超时时间，毫秒
     */
    public long actionTimeoutMs = 8000;

    /**
     * 摇头策略参数，如 {"frameNum":16,"thresh1":18,"thresh2":18,"thresh3":40}
     */
    public String shakeHeadConfig;
}

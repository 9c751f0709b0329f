package com.meituan.banma.bioassay.bean;

/**
 * 单个动作的检测结果
 */
public class ActionDetectResult {

    public ActionBean bmOcrActionVO;
    /**
     * 检测的帧数
     */
    public int attempts;
    /**
     * 帧分析累计耗时，毫秒
     */
    public long frameDetectTime;
    /**
     * 1 通过，0 未通过
     */
    public int isSuccess;
    /**
     * 动作开始到结束的时长，毫秒
     */
    public long spentTime;
}

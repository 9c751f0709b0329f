package com.meituan.banma.bioassay.bean;

import java.util.List;

/**
 * 一次活体检测的结果
 */
public class BioassayDetectResult {

    public List<ActionDetectResult> actionDetectResultList;
    public String bestImageAnalyzeData;
    public float bestImageScore;
    public int totalTime;
    /**
     * 1 通过，0 未通过
     */
    public int liveDetectPass;
    public String liveDetectSDKVersion;
    public String liveDetectModelVersion;
}

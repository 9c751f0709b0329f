package com.meituan.banma.bioassay;

/**
 * 活体检测内部错误的上报接口
 */
public interface BioassayErrorListener {

    void onError(String methodName, String bizKey, String errorMsg);
}

package com.meituan.banma.bioassay;

/**
 * 把活体检测过程中的异常交给接入方的 BioassayErrorListener，没有监听时写日志
 */
public class CrashReporter {

    public static void report(String methodName, String bizKey, String errorMsg) {
        BioassayErrorListener listener = BioassayManager.getInstance().getErrorListener();
        if (listener != null) {
            listener.onError(methodName, bizKey, errorMsg);
        } else {
            com.meituan.banma.bioassay.utils.LogUtils2.log(methodName, bizKey + ": " + errorMsg);
        }
    }
}

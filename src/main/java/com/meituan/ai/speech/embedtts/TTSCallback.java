package com.meituan.ai.speech.embedtts;

import android.support.annotation.Keep;

/**
 * 离线合成结果回调：每段文本（segmentId）的合成数据或失败原因
 */
@Keep
public interface TTSCallback {

    /**
     * @param code 合成状态码，-2 表示该段最后一包
     */
    void success(String segmentId, int code, byte[] data);

    void failed(String segmentId, int code, String message);
}

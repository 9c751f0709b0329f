package com.meituan.ai.speech.embedtts.engine;

import android.support.annotation.Keep;

/**
 * 离线引擎状态监听
 */
@Keep
public interface IEmbedTTSStatusListener {

    void initComplete(boolean success);

    void start();

    void complete(boolean success);
}

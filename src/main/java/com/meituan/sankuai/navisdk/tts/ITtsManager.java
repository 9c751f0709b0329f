package com.meituan.sankuai.navisdk.tts;

import android.content.Context;

import com.meituan.sankuai.navisdk.tbt.model.NaviTts;

/**
 * A navigation voice: started once, then speaks prompts one at a time.
 */
public interface ITtsManager {

    void initTts(Context context, int appId);

    boolean isTtsInit();

    /**
     * Stops what is playing and speaks the prompt (after its ring, if any).
     */
    void playText(NaviTts naviTts);

    void ttsStop();
}

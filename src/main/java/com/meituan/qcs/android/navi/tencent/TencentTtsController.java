package com.meituan.qcs.android.navi.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice guidance of the Tencent navigator: texts to speak while the host lets it play. Texts
 * that arrive while playing is off are dropped.
 */
public class TencentTtsController {
    private boolean playing = true;
    private final List<String> spoken = new ArrayList<>();

    public synchronized void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /** @return whether the text was spoken */
    public synchronized boolean speak(String text) {
        if (!playing || text == null || text.isEmpty()) {
            return false;
        }
        spoken.add(text);
        return true;
    }
}

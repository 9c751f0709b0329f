package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A custom prompt for the engine to speak (playCustomTTS): its type (1 = switched to background)
 * and, for free text, the text.
 */
@Keep
public class SoundInfo {
    private int type;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

package com.meituan.qcs.android.voice.base.sound;

/** A sound that the player can speak: its whole text. */
public interface PlayableSound {

    String getSpeechText();
}

package com.meituan.sankuai.navisdk.tts;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus for navigation prompts: other audio ducks while a prompt plays.
 */
public class MTAudioController {
    private final AudioManager mAudioManager;
    private final AudioManager.OnAudioFocusChangeListener mListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            mHasFocus = focusChange == AudioManager.AUDIOFOCUS_GAIN
                    || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
        }
    };
    private volatile boolean mHasFocus;

    public MTAudioController(Context context) {
        mAudioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * @return whether prompts may play now
     */
    @SuppressWarnings("deprecation")
    public boolean requestAudioFocus() {
        if (mAudioManager == null) {
            return true;
        }
        int result = mAudioManager.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        mHasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return mHasFocus;
    }

    @SuppressWarnings("deprecation")
    public void releaseAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mListener);
        }
        mHasFocus = false;
    }

    public boolean hasFocus() {
        return mHasFocus;
    }
}

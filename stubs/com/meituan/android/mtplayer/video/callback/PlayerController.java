/*
 * Stand-in for the MTPlayer SDK's player control interface: what a control layer may ask of the
 * player that plays the video.
 */
package com.meituan.android.mtplayer.video.callback;

public interface PlayerController {

    void start();

    void pause();

    void seekTo(int positionMs);

    /** Duration in ms; 0 when unknown. */
    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();
}

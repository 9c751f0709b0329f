package com.meituan.qcs.r.video_player.inner;

/**
 * The seek bar of the control layer: shows duration, position and buffered position (ms), and
 * reports the user's scrubbing.
 */
public interface VideoProgressBar {

    interface ScrubListener {
        void onScrubStart(VideoProgressBar scrubBar, long position);

        void onScrubMove(VideoProgressBar scrubBar, long position);

        void onScrubStop(VideoProgressBar scrubBar, long position, boolean canceled);
    }

    void setScrubListener(ScrubListener listener);

    void setDuration(long durationMs);

    void setPosition(long positionMs);

    void setBufferedPosition(long bufferedPositionMs);
}

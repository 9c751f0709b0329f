package com.meituan.qcs.r.video_player.inner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** {@link VideoProgressBar} on a SeekBar: the bar's max is the duration in ms. */
public class DefaultVideoProgressBar extends SeekBar implements VideoProgressBar {

    private ScrubListener scrubListener;

    public DefaultVideoProgressBar(Context context) {
        this(context, null);
    }

    public DefaultVideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && scrubListener != null) {
                    scrubListener.onScrubMove(DefaultVideoProgressBar.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (scrubListener != null) {
                    scrubListener.onScrubStart(DefaultVideoProgressBar.this, seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (scrubListener != null) {
                    scrubListener.onScrubStop(DefaultVideoProgressBar.this, seekBar.getProgress(), false);
                }
            }
        });
    }

    @Override
    public void setScrubListener(ScrubListener listener) {
        this.scrubListener = listener;
    }

    @Override
    public void setDuration(long durationMs) {
        setMax((int) Math.max(0, Math.min(Integer.MAX_VALUE, durationMs)));
    }

    @Override
    public void setPosition(long positionMs) {
        setProgress((int) Math.max(0, Math.min(Integer.MAX_VALUE, positionMs)));
    }

    @Override
    public void setBufferedPosition(long bufferedPositionMs) {
        setSecondaryProgress((int) Math.max(0, Math.min(Integer.MAX_VALUE, bufferedPositionMs)));
    }
}

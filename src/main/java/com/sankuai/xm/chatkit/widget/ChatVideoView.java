package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays a video message inside its row: a VideoView with an optional cover view shown until
 * playback starts, muted when set silent.
 */
public class ChatVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener {
    public MediaPlayer mediaPlayer;
    private final VideoView videoView;
    private Uri videoUri;
    private View image;
    private boolean silent;
    private boolean prepared;

    public ChatVideoView(Context context) {
        this(context, null);
    }

    public ChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(View image) {
        this.image = image;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
        if (mediaPlayer != null) {
            float v = silent ? 0f : 1f;
            mediaPlayer.setVolume(v, v);
        }
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.fromFile(new java.io.File(path)));
    }

    public void setVideoURI(Uri uri) {
        this.videoUri = uri;
        this.prepared = false;
        videoView.setVideoURI(uri);
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public void startPlay() {
        videoView.start();
        if (image != null) {
            image.setVisibility(GONE);
        }
    }

    public void resumePlay() {
        if (!videoView.isPlaying()) {
            startPlay();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        prepared = true;
        setSilent(silent);
    }
}

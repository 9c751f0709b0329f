package com.meituan.qcs.r.video_player.inner;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.meituan.android.downloadmanager.callback.b;
import com.meituan.android.downloadmanager.model.DownloadInfo;
import com.meituan.android.mtplayer.video.callback.PlayerController;
import com.meituan.qcs.r.video_player.R;
import com.meituan.qcs.r.video_player.VideoPlayerView;

import java.io.IOException;

/**
 * The engine behind {@link VideoPlayerView}: plays the video at the given URL with a MediaPlayer
 * on the view's TextureView, first through {@link VideoFileManager} (download and cache) when
 * download-first is on, else streaming the URL. It drives the control layer (play state,
 * position every {@link VideoControlLayerController#PROGRESS_INTERVAL_MS} ms, prev/next), moves
 * the view into the full-screen container and back, and tells the page's listeners.
 */
public class VideoPlayerController implements PlayerController, VideoControlLayerController.ControlListener {

    private static final String TAG = "VideoPlayerController";

    private final Context context;
    private final VideoPlayerView view;
    private final VideoControlLayerController controlLayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTicker = this::tickProgress;

    @Nullable
    private MediaPlayer mediaPlayer;
    @Nullable
    private Surface surface;
    @Nullable
    private String url;
    @Nullable
    private String playingSource;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean downloadFirst;
    private boolean fullScreen;
    private boolean smallFullScreen;
    private int state = VideoPlayerView.STATE_IDLE;
    private int bufferedPercent;

    @Nullable
    private ViewGroup fullScreenContainer;
    @Nullable
    private ViewGroup normalParent;
    private int normalIndex;
    @Nullable
    private ViewGroup.LayoutParams normalParams;

    @Nullable
    private VideoPlayerView.VideoChangeListener videoChangeListener;
    @Nullable
    private VideoPlayerView.FullScreenChangeListener fullScreenChangeListener;
    @Nullable
    private VideoPlayerView.PlayStateChangeListener playStateChangeListener;
    @Nullable
    private VideoPlayerView.ClearScreenListener clearScreenListener;

    public VideoPlayerController(Context context, @NonNull VideoPlayerView view) {
        this.context = context;
        this.view = view;
        this.controlLayer = new VideoControlLayerController(view);
        controlLayer.setPlayer(this);
        controlLayer.setListener(this);
        TextureView textureView = (TextureView) view.findViewById(R.id.video_player_view);
        if (textureView != null) {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    surface = new Surface(texture);
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(null);
                    }
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
        }
    }

    // ---- VideoPlayerView API ----

    /** A tap on the player shows the controls, or hides them when shown. */
    public boolean performClick() {
        if (controlLayer.isShowing()) {
            controlLayer.hide(false);
        } else {
            controlLayer.show(true);
        }
        return true;
    }

    public void onAttachedToWindow() {
        controlLayer.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        controlLayer.onDetachedFromWindow();
    }

    public void setFullScreenContainer(ViewGroup container) {
        this.fullScreenContainer = container;
    }

    /** Sets the video to play (its URL) without starting it. */
    public void setImagePath(String videoUrl) {
        setImagePathAndAutoPlay(videoUrl, false);
    }

    public void setImagePathAndAutoPlay(String videoUrl, boolean autoPlay) {
        if (videoUrl != null && videoUrl.equals(url) && mediaPlayer != null) {
            if (autoPlay) {
                start();
            }
            return;
        }
        releasePlayer();
        VideoFileManager.getInstance().cancelLoad(context);
        this.url = videoUrl;
        setState(VideoPlayerView.STATE_IDLE);
        if (autoPlay) {
            onPlayClick();
        }
    }

    public void setVideoChangeListener(VideoPlayerView.VideoChangeListener listener) {
        this.videoChangeListener = listener;
    }

    public void setFullScreenChangeListener(VideoPlayerView.FullScreenChangeListener listener) {
        this.fullScreenChangeListener = listener;
    }

    public void setPlayStateChangeListener(VideoPlayerView.PlayStateChangeListener listener) {
        this.playStateChangeListener = listener;
    }

    public void setClearScreenListener(VideoPlayerView.ClearScreenListener listener) {
        this.clearScreenListener = listener;
    }

    public void setPreBtnVisible(boolean visible) {
        controlLayer.setPrevVisible(visible);
    }

    public void setNextBtnVisible(boolean visible) {
        controlLayer.setNextVisible(visible);
    }

    /** true: full screen stays in the container's size; false: the whole container. */
    public void setFullScreenMode(boolean smallFullScreen) {
        this.smallFullScreen = smallFullScreen;
    }

    /** Whether the video is downloaded (and cached) before it plays. */
    public void setDownloadFirst(boolean isDownloadFirst) {
        this.downloadFirst = isDownloadFirst;
    }

    public void release() {
        VideoFileManager.getInstance().release(context);
        releasePlayer();
        setState(VideoPlayerView.STATE_IDLE);
    }

    public int getState() {
        return state;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the player into the full-screen container, or back to where it was. */
    public void toggleFullScreen(boolean toFullScreen) {
        if (toFullScreen == fullScreen || (toFullScreen && fullScreenContainer == null)) {
            return;
        }
        if (toFullScreen) {
            normalParent = (ViewGroup) view.getParent();
            if (normalParent != null) {
                normalIndex = normalParent.indexOfChild(view);
                normalParams = view.getLayoutParams();
                normalParent.removeView(view);
            }
            ViewGroup.LayoutParams params = smallFullScreen
                    ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fullScreenContainer.addView(view, params);
        } else {
            if (fullScreenContainer != null) {
                fullScreenContainer.removeView(view);
            }
            if (normalParent != null) {
                normalParent.addView(view, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
            }
        }
        fullScreen = toFullScreen;
        if (fullScreenChangeListener != null) {
            fullScreenChangeListener.toggleFullScreen(fullScreen);
        }
    }

    // ---- ControlListener ----

    @Override
    public void onPlayClick() {
        if (url == null) {
            return;
        }
        if (mediaPlayer != null) {
            start();
            return;
        }
        startWhenPrepared = true;
        if (!downloadFirst) {
            openSource(url);
            return;
        }
        VideoFileManager.getInstance().loadVideo(context, url, new b() {
            @Override
            public void a(DownloadInfo info) {
            }

            @Override
            public void b(DownloadInfo info) {
                if (info != null && info.totalBytes > 0) {
                    bufferedPercent = (int) (info.curBytes * 100 / info.totalBytes);
                }
            }

            @Override
            public void c(DownloadInfo info) {
                if (info != null && info.destPath != null) {
                    openSource(info.destPath);
                }
            }

            @Override
            public void a(Exception e) {
                Log.e(TAG, "download failed, stream instead: " + e);
                openSource(url);
            }

            @Override
            public void b(Exception e) {
                Log.e(TAG, "download timed out, stream instead: " + e);
                openSource(url);
            }
        });
    }

    @Override
    public void onHide() {
        if (clearScreenListener != null) {
            clearScreenListener.onClearScreenOn();
        }
    }

    @Override
    public void onShow() {
        if (clearScreenListener != null) {
            clearScreenListener.onClearScreenOff();
        }
    }

    @Override
    public void onFullscreenChange(boolean isExit) {
        toggleFullScreen(!isExit);
    }

    @Override
    public void onVideoChange(boolean isNext) {
        if (videoChangeListener == null) {
            return;
        }
        if (isNext) {
            videoChangeListener.onNextVideo();
        } else {
            videoChangeListener.onPreviousVideo();
        }
    }

    // ---- PlayerController ----

    @Override
    public void start() {
        if (mediaPlayer == null) {
            onPlayClick();
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        setState(VideoPlayerView.STATE_PLAYING);
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTicker);
        setState(VideoPlayerView.STATE_PAUSED);
    }

    @Override
    public void seekTo(int positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null && prepared ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    // ---- internals ----

    private void openSource(String source) {
        releasePlayer();
        playingSource = source;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            controlLayer.refresh();
            if (startWhenPrepared) {
                startWhenPrepared = false;
                start();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTicker);
            setState(VideoPlayerView.STATE_COMPLETED);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play error " + what + "/" + extra + " for " + source);
            releasePlayer();
            setState(VideoPlayerView.STATE_IDLE);
            return true;
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.e(TAG, "cannot open " + source + ": " + e);
            releasePlayer();
            setState(VideoPlayerView.STATE_IDLE);
        }
    }

    private void tickProgress() {
        if (!isPlaying()) {
            return;
        }
        long position = getCurrentPosition();
        long buffered = (long) getDuration() * bufferedPercent / 100;
        controlLayer.setProgress(position, Math.max(position, buffered));
        handler.postDelayed(progressTicker, VideoControlLayerController.PROGRESS_INTERVAL_MS);
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        controlLayer.setPlayState(newState);
        if (playStateChangeListener != null) {
            playStateChangeListener.onPlayStateChanged(newState);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playingSource = null;
    }
}

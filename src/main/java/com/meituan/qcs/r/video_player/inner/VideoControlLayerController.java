/*
 * Drives the on-screen control layer of a video player view: it binds play, pause, previous, next
 * and fullscreen buttons, two time labels and a scrub bar, sends clicks to a ControlListener or
 * straight to a PlayerController, and keeps the labels and bar in step with values pushed in
 * through setProgress. Show and hide state lives in the inner ViewVisibilityManager, whose hidden
 * flag is what isShowing reports. Auto-hide keeps an absolute deadline in hideTime and posts to a
 * main-thread Handler only while attached, and onAttachedToWindow re-posts whatever delay remains.
 * Most view updates are skipped unless the layer is both showing and attached, so refresh runs
 * again on show and on attach to catch up. Methods that open with a PatchProxy.isSupport check
 * hand the call to PatchProxy.accessDispatch and skip their own body when that check is true.
 */
package com.meituan.qcs.r.video_player.inner;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.mtplayer.video.callback.PlayerController;
import com.meituan.qcs.r.video_player.R;
import com.meituan.qcs.r.video_player.VideoPlayerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VideoControlLayerController implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Value of hideTime when no auto-hide is pending; it is negative, which restartHideTimer
     * relies on to tell the unset case apart.
     */
    public static final long TIME_UNSET = -9223372036854775807L;
    /**
     * Auto-hide delay in milliseconds; scheduleHide adds it to the current uptime to form
     * hideTime.
     */
    public static final int DEFAULT_TIMEOUT_MS = 5 * 1000;
    public static final int PROGRESS_INTERVAL_MS = 200;
    private static final String TAG = "VideoControlLayerController";
    private static final int ONE_SECOND_MS = 1000;
    /**
     * Built last in initViews, so the show and hide methods work only after construction has
     * finished.
     */
    private ViewVisibilityManager visibilityManager;
    /**
     * While false, scheduleHide only records the deadline, and button and position updates are
     * skipped.
     */
    private boolean attached;
    @Nullable
    private ControlListener listener;
    @Nullable
    private PlayerController player;
    @Nullable
    private TextView positionView;
    @Nullable
    private TextView durationView;
    @Nullable
    private View nextButton;
    @Nullable
    private View prevButton;
    @Nullable
    private View playButton;
    @Nullable
    private View pauseButton;
    @Nullable
    private View enterFullscreenButton;
    @Nullable
    private View exitFullscreenButton;
    @Nullable
    private VideoProgressBar progressBar;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private Runnable hideRunnable;
    private Runnable progressRunnable;
    /**
     * Bound to the main looper, so the hide and progress runnables always run on the main thread.
     */
    private Handler handler;

    /**
     * Absolute SystemClock.uptimeMillis deadline for the next auto-hide, or TIME_UNSET. It is kept
     * while detached so the countdown can resume on reattach.
     */
    private long hideTime = TIME_UNSET;
    /**
     * True between onScrubStart and onScrubStop; while set, updatePosition leaves the label and
     * bar alone so pushed progress does not fight the drag.
     */
    private boolean scrubbing;

    /**
     * Raw state code from setPlayState: values up to 2 reset the stored progress, and 4 makes
     * isPlaying report false.
     */
    private int playState = 0;
    private boolean locked;
    /**
     * Last values pushed through setProgress, kept so refresh can redraw them later.
     */
    private long position = 0;
    private long bufferedPosition = 0;

    public VideoControlLayerController(@NonNull VideoPlayerView videoPlayer) {
        if (PatchProxy.isSupport(new Object[]{videoPlayer}, this, quickRedirect, false, "2765d9e663e5b6b0b272e6e48cb03f96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoPlayer}, this, quickRedirect, false, "2765d9e663e5b6b0b272e6e48cb03f96");
        } else {
            handler = new Handler(Looper.getMainLooper());
            initViews(videoPlayer);
            // Each method reference is created once and stored, so removeCallbacks matches the
            // exact instance that was posted.
            progressRunnable = this::updatePosition;
            hideRunnable = this::hideFromHandler;
        }
    }

    /**
     * Target of hideRunnable. It hides at once instead of scheduling again, so each posted timer
     * fires a single time.
     */
    private void hideFromHandler() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9d70a0327ce4f986ecafc4ea155851e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9d70a0327ce4f986ecafc4ea155851e2");
        } else {
            hide(false);
        }
    }

    private void initViews(@NonNull VideoPlayerView videoPlayer) {
        if (PatchProxy.isSupport(new Object[]{videoPlayer}, this, quickRedirect, false, "1d7764ea4660e6799f8249e7cbbf00b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoPlayer}, this, quickRedirect, false, "1d7764ea4660e6799f8249e7cbbf00b9");
            return;
        }
        Log.i(TAG, "initViews");
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // The separator gets no listener but is handed to the visibility manager, so it hides and
        // shows with the other controls.
        View separatorView = videoPlayer.findViewById(R.id.video_separator);

        // These lookups are dereferenced at once, and ViewVisibilityManager reads getVisibility on
        // every view, so the layout must contain all ten ids or construction throws
        // NullPointerException.
        playButton = videoPlayer.findViewById(R.id.video_play);
        playButton.setOnClickListener(this);
        pauseButton = videoPlayer.findViewById(R.id.video_pause);
        pauseButton.setOnClickListener(this);

        prevButton = videoPlayer.findViewById(R.id.video_prev);
        prevButton.setOnClickListener(this);
        nextButton = videoPlayer.findViewById(R.id.video_next);
        nextButton.setOnClickListener(this);

        durationView = videoPlayer.findViewById(R.id.video_duration);
        positionView = videoPlayer.findViewById(R.id.video_position);

        enterFullscreenButton = videoPlayer.findViewById(R.id.video_enter_fullscreen);
        enterFullscreenButton.setOnClickListener(this);
        exitFullscreenButton = videoPlayer.findViewById(R.id.video_exit_fullscreen);
        exitFullscreenButton.setOnClickListener(this);
        progressBar = videoPlayer.findViewById(R.id.video_progress_bar);
        progressBar.setScrubListener(new VideoProgressBar.ScrubListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onScrubStart(VideoProgressBar scrubBar, long position) {
                if (PatchProxy.isSupport(new Object[]{scrubBar, new Long(position)}, this, quickRedirect, false, "86d49c218c8aa514243cb1e0a0a1fecc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{scrubBar, new Long(position)}, this, quickRedirect, false, "86d49c218c8aa514243cb1e0a0a1fecc");
                    return;
                }
                // Set first so updatePosition stops overwriting the label; during the drag the
                // label shows the drag position instead.
                scrubbing = true;
                if (positionView != null) {
                    positionView.setText(
                            PlayerUtil.stringForTime(formatBuilder, formatter, position));
                }
            }

            @Override
            public void onScrubMove(VideoProgressBar scrubBar, long position) {
                if (PatchProxy.isSupport(new Object[]{scrubBar, new Long(position)}, this, quickRedirect, false, "1bad8803f16d36c523ce9f8662f31a0f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{scrubBar, new Long(position)}, this, quickRedirect, false, "1bad8803f16d36c523ce9f8662f31a0f");
                    return;
                }
                if (positionView != null) {
                    positionView.setText(
                            PlayerUtil.stringForTime(formatBuilder, formatter, position));
                }
                // Each move pushes the auto-hide deadline back, but only when a hide is already
                // pending.
                VideoControlLayerController.this.restartHideTimer();
            }

            @Override
            public void onScrubStop(VideoProgressBar scrubBar, long position, boolean canceled) {
                if (PatchProxy.isSupport(new Object[]{scrubBar, new Long(position), new Byte(canceled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d586c46c2ee034d83af6e5760e28605d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{scrubBar, new Long(position), new Byte(canceled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d586c46c2ee034d83af6e5760e28605d");
                    return;
                }
                // Cleared before the seek so the setProgress call below is allowed to redraw.
                scrubbing = false;
                // A canceled scrub does not seek, and the label keeps its drag text until the next
                // updatePosition.
                if (!canceled) {
                    if (positionView != null) {
                        positionView.setText(
                                PlayerUtil.stringForTime(formatBuilder, formatter, position));
                    }
                    if (player != null) {
                        player.seekTo((int) position);
                        // Stores the seek target as the current position and keeps the old
                        // buffered value, so the bar and label stay at the drop point instead of
                        // jumping back to the last pushed position.
                        setProgress(position, bufferedPosition);
                    }
                }
                Log.i(TAG, "onScrubStop :"+scrubBar+" --"+position);
                VideoControlLayerController.this.restartHideTimer();
            }
        });

        // Records the current visibility of each control as the state to restore when shown again;
        // the layer starts in the shown state.
        visibilityManager = new ViewVisibilityManager(
                separatorView, durationView, positionView,
                playButton, pauseButton,
                prevButton, nextButton,
                enterFullscreenButton, exitFullscreenButton,
                (View) progressBar
        );
    }

    public void setListener(@Nullable ControlListener listener) {
        this.listener = listener;
    }

    public void setPlayer(PlayerController player) {
        this.player = player;
    }

    public void setPlayState(int playState){
        if (PatchProxy.isSupport(new Object[]{playState}, this, quickRedirect, false, "7bbde8f6887d79d9abaf3eada8dc2bcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{playState}, this, quickRedirect, false, "7bbde8f6887d79d9abaf3eada8dc2bcb");
            return;
        }
        this.playState = playState;
        // Codes 2 and lower zero both progress values, so the refresh below draws the bar empty
        // before redrawing buttons and labels for the new state.
        if (playState<=2){
            position = 0;
            bufferedPosition = 0;
        }
        refresh();
    }

    public void setProgress(long position,long bufferedPosition){
        if (PatchProxy.isSupport(new Object[]{position, bufferedPosition}, this, quickRedirect, false, "d349e0faeb3401308b5aa1c703977285", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, bufferedPosition}, this, quickRedirect, false, "d349e0faeb3401308b5aa1c703977285");
            return;
        }
        // Values are stored first. If the layer is hidden or detached, updatePosition draws
        // nothing, and the values wait for the next refresh.
        this.position = position;
        this.bufferedPosition = bufferedPosition;
        updatePosition();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "4259746e1c0c1311a171b4ed773bf861", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "4259746e1c0c1311a171b4ed773bf861");
            return;
        }
        // Play goes through the listener, so the host decides how to start, while pause calls the
        // player directly; each does nothing when its target is null.
        if (v.getId() == R.id.video_play){
            if (listener != null) {
                Log.i(TAG, "onClick:start");
                listener.onPlayClick();
            }
        }else if (v.getId() == R.id.video_pause){
            if (player != null) {
                Log.i(TAG, "onClick:pause");
                player.pause();
            }
        }else if (v.getId() == R.id.video_enter_fullscreen || v.getId() == R.id.video_exit_fullscreen){
            Log.d(TAG, "onClick:video_fullscreen");

        }else if (v.getId() == R.id.video_prev || v.getId() == R.id.video_next){
            // Previous and next share one callback and are told apart by isNext.
            boolean isNext = v.getId() == R.id.video_next;
            Log.d(TAG, "onClick:video_change");
            if (listener != null) {
                listener.onVideoChange(isNext);
            }
        }
    }

    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c2d0108cb1dd6ba2ada93a33bc91a13e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c2d0108cb1dd6ba2ada93a33bc91a13e");
            return;
        }
        Log.d(TAG, "onAttachedToWindow");
        attached = true;
        // Resumes a countdown set before attaching. Example: hideTime 15,000 and attached at
        // uptime 12,000 posts a 3,000 ms delay; attached at 16,000 the delay is -1,000, so the
        // layer hides at once.
        if (hideTime != TIME_UNSET) {
            long delayMs = hideTime - SystemClock.uptimeMillis();
            Log.i(TAG, "delayMs:"+delayMs);
            if (delayMs <= 0) {
                hide(false);
            } else {
                handler.postDelayed(hideRunnable, delayMs);
            }
        }
        // Catches up on button and position updates that were skipped while detached.
        refresh();
    }

    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8652483739a92a6d82d0ea3e668d8bc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8652483739a92a6d82d0ea3e668d8bc2");
            return;
        }
        Log.d(TAG, "onDetachedFromWindow");
        // Pending posts are removed but hideTime is kept, so the countdown resumes with its
        // remaining time on reattach.
        attached = false;
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideRunnable);
    }

    public boolean isShowing() {
        // Reads the manager's hidden flag rather than any view's actual visibility, so it changes
        // only through showViews and hideViews.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "016d5ce44a1629f3301b8d0464e39099", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "016d5ce44a1629f3301b8d0464e39099") : visibilityManager.getVisibility() == View.VISIBLE;
    }

    /**
     * Gives focus to whichever of play and pause is visible for the current playing state.
     */
    private void requestDefaultFocus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b8a95733590c82df2d8a3b5af12baf2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b8a95733590c82df2d8a3b5af12baf2a");
            return;
        }
        boolean isPlaying = isPlaying();
        if (!isPlaying && playButton != null) {
            playButton.requestFocus();
        } else if (isPlaying && pauseButton != null) {
            pauseButton.requestFocus();
        }
    }

    private boolean isPlaying() {
        // False with no player; otherwise it needs the player to report playing and playState to
        // differ from 4.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2ab533abe5a71a6f264c6079fd802c1e", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2ab533abe5a71a6f264c6079fd802c1e") : player != null && player.isPlaying() && playState != 4;
    }

    public void show(boolean resetAutoHide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(resetAutoHide ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "780aabe6e54f16eb2c2d8c9e4e509787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(resetAutoHide ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "780aabe6e54f16eb2c2d8c9e4e509787");
            return;
        }
        Log.d(TAG, "show:"+resetAutoHide);
        // The listener call, view restore, refresh and focus run only on a hidden-to-shown change,
        // so repeated calls fire onShow once. The refresh is needed because updates were skipped
        // while hidden.
        if (!isShowing()) {
            if (listener != null) {
                listener.onShow();
            }
            visibilityManager.showViews();
            refresh();
            requestDefaultFocus();
        }
        // Passing true starts or restarts the full auto-hide delay whether or not the layer was
        // already showing.
        if (resetAutoHide) {
            scheduleHide();
        }
    }


    private void restartHideTimer() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "59c11ddc8b0de0a1571444b9ccd40b92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "59c11ddc8b0de0a1571444b9ccd40b92");
            return;
        }
        // Only extends a countdown that exists: TIME_UNSET is negative, so user activity never
        // starts a hide when none is pending.
        if (hideTime <= 0) {
            return;
        }
        scheduleHide();
    }

    public void hide(boolean scheduleHide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scheduleHide ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "a45375285adfde6925cfda8e0e764806", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(scheduleHide ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "a45375285adfde6925cfda8e0e764806");
            return;
        }
        Log.d(TAG, "hide :"+scheduleHide);
        // With true, nothing hides now; the call only starts the countdown.
        if (scheduleHide) {
            scheduleHide();
        } else if (isShowing()) {
            if (listener != null) {
                listener.onHide();
            }
            visibilityManager.hideViews();
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacks(hideRunnable);
            hideTime = TIME_UNSET;
        }
    }

    private void scheduleHide() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "19a3357d2bdcb42deee226a3bd63a6ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "19a3357d2bdcb42deee226a3bd63a6ff");
            return;
        }
        // Removing first keeps at most one hide pending, so each call restarts the full delay.
        // Example: a call at uptime 20,000 sets hideTime to 25,000; while detached only that
        // deadline is stored.
        handler.removeCallbacks(hideRunnable);
        hideTime = SystemClock.uptimeMillis() + DEFAULT_TIMEOUT_MS;
        if (attached) {
            handler.postDelayed(hideRunnable, DEFAULT_TIMEOUT_MS);
        }
    }

    public void refresh(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2a4c07e09abe596ad73744c75bda0d3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2a4c07e09abe596ad73744c75bda0d3d");
            return;
        }
        // Buttons are updated first, and the bar receives its duration before its position in the
        // same pass.
        updateButtons();
        updateDuration2();
        updateDuration();
        updatePosition();
    }

    private void updateButtons() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b8c3787d98a9f785ead7376f100d6a85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b8c3787d98a9f785ead7376f100d6a85");
            return;
        }
        // Skipped while hidden or detached; the refresh in show and onAttachedToWindow repeats it
        // later.
        if (isShowing() && attached) {
            boolean isPlaying = isPlaying();

            boolean shouldShowIndefiniteFocusedView = false;
            if (playButton != null) {
                // Focus on a button about to become GONE would be lost, such as play focused while
                // playing; the flag then moves focus to the visible button.
                shouldShowIndefiniteFocusedView |= isPlaying && playButton.isFocused();
                playButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
                // Records the new visibility so a later showViews restores play or pause for the
                // current state rather than an older one.
                visibilityManager.addViews(playButton);
            }
            if (pauseButton != null) {
                shouldShowIndefiniteFocusedView |= !isPlaying && pauseButton.isFocused();
                pauseButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                visibilityManager.addViews(pauseButton);
            }

            if (shouldShowIndefiniteFocusedView){
                requestDefaultFocus();
            }
        }
    }

    private void updateDuration() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fc057ae3e582099516cfda35448a46b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fc057ae3e582099516cfda35448a46b3");
            return;
        }
        // With no player, nothing is touched, and earlier text stays in place.
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        if (durationView != null) {
            durationView.setText(PlayerUtil.stringForTime(formatBuilder, formatter, duration));
        }
        if (progressBar != null) {

            progressBar.setDuration(duration);
        }
    }

    public void updatePosition() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "680abf4385dd7240c5a390fe7f13e494", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "680abf4385dd7240c5a390fe7f13e494");
            return;
        }
        // All three conditions must hold; otherwise the stored values are drawn by the next
        // refresh or setProgress.
        if (!isShowing() || !attached || player == null) {
            return;
        }

        // Skipped during a scrub so the label keeps the drag time and the bar keeps the thumb
        // where the user holds it.
        if (positionView != null && !scrubbing) {
            positionView.setText(PlayerUtil.stringForTime(formatBuilder, formatter, position));
        }
        if (progressBar != null && !scrubbing) {
            Log.d(TAG, "updateProgress :"+position);
            progressBar.setPosition(position);
            progressBar.setBufferedPosition(bufferedPosition);
        }
    }

    private void updateDuration2() {
    }

    public void setLocked(boolean locked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(locked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "81d78859ec9937f093caeb6690cb96f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(locked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "81d78859ec9937f093caeb6690cb96f8");
            return;
        }
        this.locked = locked;
        this.updateDuration2();
    }

    public void setPrevVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "45e030c4fb5808cfb48d4b88eedfc679", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "45e030c4fb5808cfb48d4b88eedfc679");
            return;
        }
        if (prevButton != null) {
            // The requested visibility is applied and recorded through addViews as the state to
            // restore. If the layer is hidden, the button is then forced INVISIBLE, so it stays
            // hidden until showViews applies the recorded value.
            prevButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            visibilityManager.addViews(prevButton);
            if (!isShowing()) {
                prevButton.setVisibility(View.INVISIBLE);
            }
        }
    }
    public void setNextVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "ed89533101530697af779b424145efa8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "ed89533101530697af779b424145efa8");
            return;
        }
        if (nextButton != null) {
            // Same order as setPrevVisible: record the requested visibility, then keep the button
            // hidden while the layer is hidden.
            nextButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            visibilityManager.addViews(nextButton);
            if (!isShowing()) {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Host callbacks: onShow fires before the views are restored and onHide before they are
     * hidden, and onVideoChange receives true for next.
     */
    public interface ControlListener {

        void onPlayClick();

        void onHide();

        void onFullscreenChange(boolean isExit);

        void onVideoChange(boolean isNext);

        void onShow();
    }


    // Remembers each control view's visibility so the whole layer can be hidden and restored.
    private class ViewVisibilityManager {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Last recorded visibility of each view; adding a view again overwrites its entry.
         */
        private Map<View, Integer> viewVisibilities;
        /**
         * The only show and hide state. hideViews and showViews return early when it already
         * matches, so repeated calls change nothing.
         */
        private boolean hidden;

        public ViewVisibilityManager(View... views) {
            if (PatchProxy.isSupport(new Object[]{VideoControlLayerController.this, views}, this, quickRedirect, false, "df51f35132bff5bbc9efec11fdbf734e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{VideoControlLayerController.this, views}, this, quickRedirect, false, "df51f35132bff5bbc9efec11fdbf734e");
                return;
            }
            viewVisibilities = new HashMap<>();
            hidden = false;
            addViews(views);
        }

        public void hideViews() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e5ef31e44c45da5affb1489865031e3e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e5ef31e44c45da5affb1489865031e3e");
            } else {
                if (hidden) {
                    return;
                }
                hidden = true;
                // Views are set INVISIBLE, which keeps their layout space, while their map entries
                // stay unchanged for showViews.
                viewVisibilities.forEach((view, visibility) -> hideView(view, visibility));
            }
        }

        private static void hideView(View view, Integer visibility) {
            if (!PatchProxy.isSupport(new Object[]{view, visibility}, null, quickRedirect, true, "4aafb7c7ab3dbef80e16ab3917dd1ca6", 4611686018427387904L)) {
                view.setVisibility(View.INVISIBLE);
            } else {
                PatchProxy.accessDispatch(new Object[]{view, visibility}, null, quickRedirect, true, "4aafb7c7ab3dbef80e16ab3917dd1ca6");
            }
        }

        public void showViews() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "36de8bc0834495cafde433a65c31c3ae", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "36de8bc0834495cafde433a65c31c3ae");
            } else {
                if (!hidden) {
                    return;
                }
                hidden = false;
                // Restores each view to its recorded value, which addViews may have changed while
                // the layer was hidden.
                viewVisibilities.forEach(ViewVisibilityManager::restoreVisibility);
            }
        }

        private static void restoreVisibility(View view, Integer visibility) {
            if (!PatchProxy.isSupport(new Object[]{view, visibility}, null, quickRedirect, true, "acdf4f01d9e4f811a2932af50ce7bf15", 4611686018427387904L)) {
                view.setVisibility(visibility);
            } else {
                PatchProxy.accessDispatch(new Object[]{view, visibility}, null, quickRedirect, true, "acdf4f01d9e4f811a2932af50ce7bf15");
            }
        }

        public void addViews(View... views) {
            if (PatchProxy.isSupport(new Object[]{views}, this, quickRedirect, false, "1e4b7ef8d5fc224c33742a01279100bb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{views}, this, quickRedirect, false, "1e4b7ef8d5fc224c33742a01279100bb");
                return;
            }
            for (View view : views) {
                // Reads the view's current visibility, so callers set the wanted value before
                // adding.
                viewVisibilities.put(view, view.getVisibility());
            }
        }

        public int getVisibility() {
            // Turns the hidden flag into VISIBLE or INVISIBLE for isShowing.
            return hidden ? View.INVISIBLE : View.VISIBLE;
        }
    }
}

/*
 * A FrameLayout that inflates the video_player_view layout into itself and hands all playback
 * behaviour to a VideoPlayerController, which the three-argument constructor builds with this
 * view. The public setters, the click handling and the window attach and detach callbacks all
 * forward straight to that controller, so it must exist before any of them runs. Each method and
 * constructor first asks PatchProxy.isSupport whether the call should be redirected, and
 * PatchProxy.accessDispatch runs when it answers true. The nested listener interfaces define the
 * callbacks handed to the controller for play state, full screen, clear screen and previous or
 * next video events.
 */
package com.meituan.qcs.r.video_player;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.r.video_player.inner.VideoPlayerController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Video player render view.
 */

public class VideoPlayerView extends FrameLayout {
    /**
     * Static and shared by all instances; it is passed to every PatchProxy check in this class and
     * is not assigned anywhere in it.
     */
    public static ChangeQuickRedirect changeRedirect;
    private static final String TAG = "VideoPlayerView";

    /** idle state. */
    public static final int STATE_IDLE = 0;
    /** playing state. */
    public static final int STATE_PLAYING = 1;
    /** paused state. */
    public static final int STATE_PAUSED = 2;
    /** complete state. */
    public static final int STATE_COMPLETED = 3;
    public static final int DELAY_MILLIS = 10;
    /**
     * Assigned only in the three-argument constructor; every forwarding method below dereferences
     * it without a null check.
     */
    @NonNull
    private VideoPlayerController controller;

    /**
     *
     * Constructor.
     *
     * @param context current context.
     */
    public VideoPlayerView(@NonNull Context context) {
        // Chains to the two-argument constructor, which reaches the three-argument one, so
        // inflation and controller creation have already happened before the check below; a
        // dispatch here runs after that setup rather than in place of it.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false,
                "ef9a0c71b72ae2529b58e3ed5b62c894", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "ef9a0c71b72ae2529b58e3ed5b62c894");
        }
    }

    /**
     * Constructor.
     *
     * @param context current context.
     * @param attrs attributeSet.
     */
    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes defStyleAttr 0, so no default style attribute is applied beyond the attrs given.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false,
                "df2c9608141386fa11840a097c0a4845", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "df2c9608141386fa11840a097c0a4845");
        }
    }

    /**
     * Constructor.
     *
     * @param context current context.
     * @param attrs attributes.
     * @param defStyleAttr style attribute.
     */
    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Java requires super to come first, so FrameLayout is set up before the redirect check;
        // when PatchProxy takes the call, the return skips inflation, layout params, focus setup
        // and controller creation.
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                changeRedirect, false, "61e76ea8a20aa8f4f8b96b00aedfb7ff",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)},
                    this, changeRedirect, false, "61e76ea8a20aa8f4f8b96b00aedfb7ff");
            return;
        }
        int resId = R.layout.video_player_view;
        // Passing this as the root attaches the inflated views as children of this FrameLayout,
        // rather than returning a detached tree.
        LayoutInflater.from(context).inflate(resId, this);
        // The view fills its parent's width and takes the height of the inflated content.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // FOCUS_AFTER_DESCENDANTS lets a child take focus first; this view gets focus only when no
        // descendant wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // Built after inflation, so the child views already exist when the controller receives
        // this view.
        controller = new VideoPlayerController(getContext(), this);
        // Makes the view react to taps, which is what leads a tap into performClick below.
        setClickable(true);
        Log.i(TAG, " ~~~~~~~~~~~~~~~ new " + this);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // The dispatched result is cast to Parcelable, so a redirected call must return a
        // Parcelable or null.
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false,
                "c588130dbaf1ac71a9675e47e765dfc3", 4611686018427387904L)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false,
                    "c588130dbaf1ac71a9675e47e765dfc3");
        }
        // Only FrameLayout's own state is saved; nothing from the controller goes into the
        // returned Parcelable.
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeRedirect, false,
                "4a5d87a398d89600fd27a7e8100676dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeRedirect, false,
                    "4a5d87a398d89600fd27a7e8100676dc");
            return;
        }
        // Restores only what the superclass saved, matching onSaveInstanceState above.
        super.onRestoreInstanceState(state);
    }

    @Override
    public boolean performClick() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false,
                "82662b8e5a407c1794cbc42f9d2a09dc", 4611686018427387904L)) {
            // The dispatched result is cast to Boolean and unboxed, so it must be a non-null
            // Boolean.
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false,
                    "82662b8e5a407c1794cbc42f9d2a09dc");
        }
        // super.performClick runs any OnClickListener set on this view and sends the accessibility
        // click event; its return value is ignored.
        super.performClick();
        // Callers see the controller's answer, not the superclass's.
        return controller.performClick();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false,
                "3e9dcc4997bd35cf87e6d0732fa2b405", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false,
                    "3e9dcc4997bd35cf87e6d0732fa2b405");
            return;
        }
        // The superclass runs first, so the view is already attached when the controller is told.
        super.onAttachedToWindow();
        controller.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false,
                "413b3228f99ba0c03c7c7e023e39d5e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false,
                    "413b3228f99ba0c03c7c7e023e39d5e2");
            return;
        }
        // The view's own detach runs before the controller is notified, the reverse of the attach
        // order only in where the controller sits relative to its parent call.
        super.onDetachedFromWindow();
        controller.onDetachedFromWindow();
    }

    /**
     * Set the container used in full screen mode.
     *
     * @param viewGroup full screen container.
     */
    public void setFullScreenContainer(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeRedirect, false,
                "a0712f88bb47d96cf5a20212b43ad8d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeRedirect, false,
                    "a0712f88bb47d96cf5a20212b43ad8d3");
            return;
        }
        // Passes the container straight through; this view does not keep its own reference to it.
        controller.setFullScreenContainer(viewGroup);
    }

    /**
     * Release the player.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false,
                "42c276ef7810178b4efba38e279602b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false,
                    "42c276ef7810178b4efba38e279602b5");
            return;
        }
        // Only the controller is released; the view stays in its parent and keeps its inflated
        // children.
        controller.release();
    }

    /**
     * Set image path.
     *
     * @param imageUrl image url.
     **/
    public void setImagePath(String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{imageUrl}, this, changeRedirect, false,
                "0a8b4292f107a6b0fcba3a894a1a8d9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl}, this, changeRedirect, false,
                    "0a8b4292f107a6b0fcba3a894a1a8d9d");
            return;
        }
        // Forwards only the URL, leaving auto play to the controller's own setting;
        // setImagePathAndAutoPlay below sets both in one call.
        controller.setImagePath(imageUrl);
    }

    /**
     * 设置图片路径及是否自动播放.
     *
     * @param imageUrl image url.
     * @param autoPlay auto play.
     */

    public void setImagePathAndAutoPlay(String imageUrl, boolean autoPlay) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array handed
        // to PatchProxy; every boolean setter below uses the same encoding.
        if (PatchProxy.isSupport(new Object[]{imageUrl, new Byte(autoPlay ? (byte) 1 : (byte) 0)},
                this, changeRedirect, false, "7065fd90207cf0b054b73a82e6f32aa4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl, new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "7065fd90207cf0b054b73a82e6f32aa4");
            return;
        }
        // Both values reach the controller in a single call, so the image and the auto-play choice
        // are applied together.
        controller.setImagePathAndAutoPlay(imageUrl, autoPlay);
    }

    /**
     * Set pre or next video click listener.
     *
     * @param listener listener.
     */
    public void setVideoChangeListener(VideoChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false,
                "ecd285ddac2e915e59dbb2b3064b78d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false,
                    "ecd285ddac2e915e59dbb2b3064b78d8");
            return;
        }
        // The listener is stored by the controller and not by this view, so calling this again
        // hands the controller the new listener.
        controller.setVideoChangeListener(listener);
    }

    /**
     * Set fullscreen change listener.
     *
     * @param listener listener.
     */
    public void setFullScreenChangeListener(FullScreenChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false,
                "03e8885a10c8f65d3b4fe71e46c7a039", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false,
                    "03e8885a10c8f65d3b4fe71e46c7a039");
            return;
        }
        controller.setFullScreenChangeListener(listener);
    }

    /**
     * Set play state change listener.
     *
     * @param listener listener.
     */
    public void setPlayStateChangeListener(PlayStateChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false,
                "84f1b11f47986d5183d4895b206d5a41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false,
                    "84f1b11f47986d5183d4895b206d5a41");
            return;
        }
        controller.setPlayStateChangeListener(listener);
    }

    /**
     * clear screen listener.
     */
    public interface ClearScreenListener {
        /**
         * clear screen on.
         */
        void onClearScreenOn();

        /**
         * clear screen off.
         */
        void onClearScreenOff();
    }

    /**
     * Set ClearScreen listener.
     *
     * @param listener listener.
     */
    public void setClearScreenListener(ClearScreenListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false,
                "87cb030b93bfc953288b72f5e57cbd5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false,
                    "87cb030b93bfc953288b72f5e57cbd5b");
            return;
        }
        controller.setClearScreenListener(listener);
    }

    /**
     * play state change listener.
     */
    public interface PlayStateChangeListener {
        /**
         * Play state changed.
         *
         * @param state current state.
         */
        void onPlayStateChanged(int state);
    }

    /**
     * full screen change listener.
     */
    public interface FullScreenChangeListener {
        /**
         * Full screen toggler.
         *
         * @param isFullScreen state.
         */
        void toggleFullScreen(boolean isFullScreen);
    }

    /**
     * video change listener.
     */
    public interface VideoChangeListener {
        /**
         * previous video listener.
         */
        void onPreviousVideo();

        /**
         * next video listener.
         */
        void onNextVideo();
    }

    /**
     * 设置上一个按钮是否可见.
     *
     * @param visible visible.
     */
    public void setPreBtnVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                changeRedirect, false, "eb194dec7859dbd6174f93350a68da2a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect,
                    false, "eb194dec7859dbd6174f93350a68da2a");
            return;
        }
        // Forwards the flag unchanged; this view keeps no copy of the button's visibility.
        controller.setPreBtnVisible(visible);
    }

    /**
     * 设置下一个按钮是否可见.
     *
     * @param visible visible.
     */
    public void setNextBtnVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                changeRedirect, false, "0bf7999e2aaaea9c6a7d8310780eb642",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect,
                    false, "0bf7999e2aaaea9c6a7d8310780eb642");
            return;
        }
        // Same forwarding as setPreBtnVisible, for the next button.
        controller.setNextBtnVisible(visible);
    }

    /**
     * 设置全屏模式.
     *
     * @param smallFullScreen small full screen.
     */
    public void setFullScreenMode(boolean smallFullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(smallFullScreen ? (byte) 1 : (byte) 0)},
                this, changeRedirect, false, "c0ad6b3ccaf62354166742df800e0b73",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Byte(smallFullScreen ? (byte) 1 : (byte) 0)}, this,
                    changeRedirect, false, "c0ad6b3ccaf62354166742df800e0b73");
            return;
        }
        // True asks for the small full screen mode; what false selects is decided by the
        // controller.
        controller.setFullScreenMode(smallFullScreen);
    }

    /**
     * 设置是否优先下载.
     *
     * @param isDownloadFirst download first.
     */
    public void setDownloadFirst(boolean isDownloadFirst) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDownloadFirst ? (byte) 1 : (byte) 0)},
                this, changeRedirect, false, "81502168f46c11db38cf708539faae17",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Byte(isDownloadFirst ? (byte) 1 : (byte) 0)}, this,
                    changeRedirect, false, "81502168f46c11db38cf708539faae17");
            return;
        }
        // Forwards the flag unchanged; this view does not read it.
        controller.setDownloadFirst(isDownloadFirst);
    }
}

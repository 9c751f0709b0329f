/*
 * Renders a video chat message inside the base message view: initViews inflates the content layout
 * and gives it a left or right border, and setMessage fills it from the VideoMsgInfo body. When
 * the video file exists locally and CryptoProxy does not report it as encrypted, the card shows a
 * muted ChatVideoView with the thumbnail laid over it. Otherwise it shows a cover image with size
 * and duration, plus either an icon or a download progress ring. The progress field is set through
 * setProgress and read during refresh, and setMessage resets it to -1 first. prepareVideo,
 * isVideoPlaying and updateVideoState start muted inline playback, query it and pause it.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.VideoMsgInfo;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.chatkit.widget.ChatVideoView;
import com.sankuai.xm.chatkit.widget.RoundProgressBar;
import com.sankuai.xm.chatkit.widget.shape.BorderShape;
import com.sankuai.xm.chatkit.widget.shape.Shapeable;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.log.Logger;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description 自定义消息view：视频消息
 */

public class ChatVideoMsgView extends BaseChatMsgView<ChatVideoMsgView.VideoMsgConfig> {

    /**
     * Per-view customization holding an optional drawable id to show when a cover cannot be
     * loaded; a value of 0 or below means none was set, so getEmptyCoverResid falls back to the
     * SDK default drawable.
     */
    public static final class VideoMsgConfig extends BaseChatMsgView.BaseCustomConfig {
        /**
         * Left package-private so the outer view reads it directly in getEmptyCoverResid.
         */
        int emptyCoverResId;

        private VideoMsgConfig setEmptyCoverResId(int emptyCoverResId) {
            this.emptyCoverResId = emptyCoverResId;
            return this;
        }

        private int getEmptyCoverResId() {
            return emptyCoverResId;
        }


    }


    public TextView durationView = null;
    public TextView sizeView = null;
    public View screenshotView = null;
    public FrameLayout screenshotLayout = null;
    public FrameLayout surfaceLayout = null;
    public ChatVideoView videoView = null;
    public View surfaceImage = null;
    public View iconView = null;
    public RoundProgressBar progressBar = null;
    public ViewGroup bottomBar;
    /**
     * -1 means there is no download progress to show; updateVideoInfo shows the ring only for
     * values of 0 or more.
     */
    private int progress = -1;

    /**
     * @param c view的context
     */
    private ChatVideoMsgView(Context c) {
        this(c, (AttributeSet) null);
    }

    private ChatVideoMsgView(Context c, AttributeSet attrs) {
        this(c, null, 0);
    }

    private ChatVideoMsgView(Context c, AttributeSet attr, int style) {
        super(c, null, 0);
        initViews();
    }

    public ChatVideoMsgView(Context c, int style) {
        super(c);
        // Style must be assigned before initViews, because initViews picks the border side and
        // color from it.
        this.style = style;
        initViews();
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_video_content;
    }

    private void initViews() {
        super.inflateContentView();
        screenshotView = contentView.findViewById(R.id.xmui_iv_chat_video_screenshot);
        durationView = (TextView) contentView.findViewById(R.id.xmui_tv_chat_video_dur);
        sizeView = (TextView) contentView.findViewById(R.id.xmui_tv_chat_video_size);
        screenshotLayout = (FrameLayout) contentView.findViewById(R.id.xmui_rl_chat_video_screenshot);
        surfaceLayout = (FrameLayout) contentView.findViewById(R.id.xmui_rl_chat_video_surface);
        // The border is applied only when the inflated content root supports shapes; style 0 marks
        // the left side and uses the left border color, and any other value uses the right color.
        if (contentView instanceof Shapeable) {
            BorderShape shapeBuilder = new BorderShape();
            BorderShape.Style shapeAttrs = new BorderShape.Style();
            shapeAttrs.borderWidth = getContext().getResources().getDimension(R.dimen.xmui_chat_msg_custom_shape_border_width);
            shapeAttrs.cornerRadius = getContext().getResources().getDimension(R.dimen.xmui_chat_msg_custom_shape_corner_radius);
            if (style == 0) {
                shapeBuilder.leftSide = true;
                shapeAttrs.borderColor = getContext().getResources().getColor(R.color.xmui_chat_msg_custom_shape_border_color_left);
            } else {
                shapeAttrs.borderColor = getContext().getResources().getColor(R.color.xmui_chat_msg_custom_shape_border_color_right);
            }
            shapeBuilder.setStyle(shapeAttrs);
            ((Shapeable) contentView).setShape(shapeBuilder);
        }

        videoView = (ChatVideoView) contentView.findViewById(R.id.xmui_surface_chat_video);
        surfaceImage = contentView.findViewById(R.id.xmui_surface_chat_video_img);
        progressBar = (RoundProgressBar) contentView.findViewById(R.id.progress_chat_video_download);
        iconView = contentView.findViewById(R.id.xmui_iv_chat_video_icon);
        bottomBar = (ViewGroup) contentView.findViewById(R.id.xmui_rl_chat_video_bottom_bar);
        // Links the overlay image to the video view; whether either is actually seen depends on
        // updateVideoInfo showing or hiding their parent surface layout.
        videoView.setImage(surfaceImage);
        videoView.setVisibility(VISIBLE);

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reports click code 2 and logs it as a video message before calling the
                // listener, which receives this whole view, not the tapped child.
                ClickReporter.report(2);
                Logger.log("session_click", "%s::onClick::%s %s", logTag, 2, "MSG_VIDEO");
                if (msgClickListener != null) {
                    msgClickListener.onMsgClick(ChatVideoMsgView.this);
                }
            }
        });

        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMsgLongClick(ChatVideoMsgView.this);
                    return true;
                }
                // Returning false leaves the long press unconsumed when no listener handles it.
                return false;
            }
        });

    }

    /**
     * 设置左右样式（0或4），并重新inflate
     */
    public void setStyle(int style) {
        // Any other value is ignored and nothing is rebuilt.
        if (style == 0 || style == 4) {
            this.style = style;
            // Clears the current children before initViews inflates the content again and
            // reattaches border and listeners; message data is not redrawn until the next
            // setMessage.
            removeAllViewsInLayout();

            initViews();
        }
    }

    /**
     * 设置ChatKitMessage数据，然后调用refreshViews来刷新自定义view
     */
    public void setMessage(ChatKitMessage val) {
        // A null message leaves the current message and display unchanged.
        if (val == null) {
            return;
        }
        message = val;
        // Resetting to -1 keeps a download ring left from an earlier message from appearing on
        // this one.
        setProgress(-1);
        refreshViews();
    }

    /**
     * 刷新自定义view
     */
    private void refreshViews() {
        refreshHeaderViews();
        refreshContentViews();
        refreshStatusViews();
        updateVideoInfo();
    }

    /**
     * 处理视频消息特有的显示内容
     */
    private void updateVideoInfo() {
        if (message == null || !(message.body instanceof VideoMsgInfo)) {
            return;
        }
        VideoMsgInfo msgInfo = (VideoMsgInfo) message.body;
        File thumbfile = new File(msgInfo.thumbnailPath);
        File file = new File(msgInfo.videoPath);
        // Inline playback is used only for an unencrypted file present on disk; an encrypted or
        // missing file falls through to the cover branch.
        if (isPlainFile() && file.exists()) {
            screenshotLayout.setVisibility(GONE);
            surfaceLayout.setVisibility(VISIBLE);
            if (thumbfile.exists()) {
                surfaceImage.setVisibility(VISIBLE);
                loadImage(msgInfo.thumbnailPath, surfaceImage);
            }
            // Inline previews are always muted.
            videoView.setSilent(true);
            videoView.setVideoPath(file.getAbsolutePath());
        } else {
            // The cover prefers the local thumbnail and falls back to the remote screenshot URL
            // when that file is absent.
            String videoCoverPath = thumbfile.getAbsolutePath();
            if (!thumbfile.exists()) {
                videoCoverPath = msgInfo.screenshotUrl;
            }
            sizeView.setText(formatSize(msgInfo.size));
            durationView.setText(formatDuration(msgInfo.duration));
            screenshotLayout.setVisibility(VISIBLE);
            surfaceLayout.setVisibility(GONE);
            // setMessage has just reset progress to -1, so on a fresh message this shows the icon;
            // a later setProgress call switches to the ring.
            if (progress >= 0) {
                progressBar.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
            } else {
                progressBar.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
            }
            loadImage(videoCoverPath, screenshotView);
        }
    }

    /**
     * The whole duration is printed in seconds. For example, 9000 ms gives "9''" and 65000 ms
     * gives "65''".
     */
    private String formatDuration(int msecs) {
        // Integer division truncates, so 9999 ms gives "9''", not "10''".
        String value = String.valueOf(msecs / 1000);

        return value + "''";
    }

    /**
     * Below 1024 the raw count is shown, e.g. 500 gives "500byte". From 1024 up to 1 MiB the value
     * is still shown in megabytes with two decimals, e.g. 524288 gives "0.50M". From 1 MiB up the
     * value is truncated to whole megabytes, e.g. 3500000 gives "3M".
     */
    private String formatSize(long bytes) {
        if (bytes >= 1024) {
            if (bytes >= 1024 * 1024) {
                return (bytes / (1024 * 1024) + "M");
            }
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format((float) bytes / 1024 / 1024) + "M";
        }
        return bytes + "byte";
    }

    /**
     * 设置下载进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // The value is stored before the null check, so a later updateVideoInfo still sees it.
        if (progressBar == null) {
            return;
        }
        // Progress counts only while below the bar's max. With a max of 100, both 100 and -1 hide
        // the ring, reset it to 0 and bring back the icon and bottom bar.
        if (progress >= 0 && progress < progressBar.getMax()) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(progress);
            iconView.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
        } else {
            progressBar.setVisibility(GONE);
            progressBar.setProgress(0);
            iconView.setVisibility(VISIBLE);
            bottomBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置截图
     */
    private void loadScreenshot() {
        if (message == null || !(message.body instanceof VideoMsgInfo)) {
            return;
        }
        VideoMsgInfo msgInfo = (VideoMsgInfo) message.body;
        // Here the thumbnail is passed as a file URI.
        loadImage("file://" + msgInfo.thumbnailPath, screenshotView);
    }

    public final void loadImage(String path, View view) {
        // Mode 1 is always used, and the empty-cover drawable comes from getEmptyCoverResid, so a
        // per-view config can override the default.
        ImageLoader.load(path)
                .setMode(1)
                .setEmptyResId(getEmptyCoverResid())
                .into(view);
    }

    /**
     * 是否为未加密的本地文件
     */
    private boolean isPlainFile() {
        if (message == null || !(message.body instanceof VideoMsgInfo)) {
            return false;
        }
        VideoMsgInfo msgInfo = (VideoMsgInfo) message.body;
        // A non-video message counts as not plain, so callers such as prepareVideo treat it like
        // an encrypted file and do nothing.
        return !CryptoProxy.getInstance().isEncrypted(msgInfo.videoPath);
    }

    /**
     * 本地视频存在时切换到视频画面并静音播放
     */
    public final void prepareVideo() {
        //开始播放视频
        if (!isPlainFile()) {
            return;
        }
        if (message == null || !(message.body instanceof VideoMsgInfo)) {
            return;
        }
        VideoMsgInfo msgInfo = (VideoMsgInfo) message.body;
        File file = new File(msgInfo.videoPath);
        if (surfaceLayout == null || videoView == null || !file.exists()) {
            return;
        }
        // The absolute path is parsed as a URI and compared with the current one, so calling again
        // for the same file does not reset the video source.
        Uri newUri = Uri.parse(file.getAbsolutePath());
        if (!newUri.equals(videoView.getVideoUri())) {
            videoView.setVideoURI(newUri);
        }
        // Switches from cover to surface only when the surface is not already showing.
        if (surfaceLayout.getVisibility() != VISIBLE) {
            screenshotLayout.setVisibility(GONE);
            surfaceLayout.setVisibility(VISIBLE);
        }

        videoView.startPlay();
        videoView.setSilent(true);
    }

    /**
     * 是否在播放中
     */
    public final boolean isVideoPlaying() {
        // isInPlaybackState is checked first, so mediaPlayer is queried only after the video view
        // reports a playback state.
        return videoView != null && videoView.isInPlaybackState() && videoView.mediaPlayer.isPlaying();
    }


    private void startVideo() {
        if (message == null || !(message.body instanceof VideoMsgInfo) || surfaceLayout == null || videoView == null) {
            return;
        }
        VideoMsgInfo msgInfo = (VideoMsgInfo) message.body;
        File file = new File(msgInfo.videoPath);
        // An existing file resumes playback, swapping cover for surface first when needed. A
        // missing file falls back to the cover layout.
        if (file.exists()) {
            if (surfaceLayout.getVisibility() == VISIBLE) {
                videoView.resumePlay();
            } else {
                screenshotLayout.setVisibility(GONE);
                surfaceLayout.setVisibility(VISIBLE);
                videoView.resumePlay();
            }
        } else {
            screenshotLayout.setVisibility(VISIBLE);
            surfaceLayout.setVisibility(GONE);
        }
    }

    /**
     * 列表暂停时停下正在播放的视频
     */
    public final void updateVideoState() {
        if (isVideoPlaying()) {
            // Pauses instead of stopping, so a later resume can continue from the same position.
            videoView.mediaPlayer.pause();
        }
    }

    private int getEmptyCoverResid() {
        // For example, a config with emptyCoverResId 0 uses xm_sdk_img_no_exist, while any
        // positive id is used as given.
        if (getCustomizingConfig() != null && ((VideoMsgConfig) getCustomizingConfig()).emptyCoverResId > 0) {
            return ((VideoMsgConfig) getCustomizingConfig()).emptyCoverResId;
        } else {
            return R.drawable.xm_sdk_img_no_exist;
        }
    }
}

/*
 * Shows one picture chat message as a bubble holding either a still image or an animated GIF. The
 * style value, where 0 means a left-side message, sets the bubble shape's alignment, its border
 * color and which of the two GIF badges is used. initContent builds the shape, looks up the child
 * views and wires click handling. setMessage stores the message and runs bindViews, whose last
 * step, updatePicture, picks the image or GIF view, sizes it from the body's dimensions and
 * rotation, and loads the file through ImageLoader. setPicPath rewrites the body's path and
 * reloads only the picture, without rebinding the other parts.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtil;
import com.sankuai.xm.base.util.ImageUtil;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.PictureBody;
import com.sankuai.xm.chatkit.widget.shape.ChatMsgShape;
import com.sankuai.xm.chatkit.widget.shape.Shapeable;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.log.SessionLogger;
import com.sankuai.xm.chatkit.report.ClickReporter;

/**
 * 图片消息View
 */
public class ChatPictureMsgView extends BaseChatMsgView {
    /**
     * Each method first asks PatchProxy whether a redirect is registered for it; when one is, the
     * call goes to accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    //图片消息布局
    private View imageView;
    /**
     * Found under contentLayout by initContent; updatePicture hides all of these and then shows
     * either the static image view, or gifView together with the badge for this side.
     */
    private View gifView;
    /**
     * Badge used on bubbles with any style other than 0; leftGifIcon is used when style is 0.
     */
    private View rightGifIcon;
    private View leftGifIcon;

    public ChatPictureMsgView(Context context, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, patchRedirect, false, "3482be56af467955e02eaa7bad725d5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, patchRedirect, false, "3482be56af467955e02eaa7bad725d5e");
            return;
        }
        // style is assigned before initContent because the shape alignment, the border color and
        // the GIF badge side all read it.
        this.style = style;
        initContent();
    }

    private ChatPictureMsgView(Context context) {
        // Resolves to the AttributeSet constructor, which reaches the three-argument one; style is
        // never assigned anywhere on this chain.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "74e1a8963cc6fd184fd1850b17a95f00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "74e1a8963cc6fd184fd1850b17a95f00");
        }
    }

    private ChatPictureMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, patchRedirect, false, "102f4b5a0cd9613b72ee899b673b4c39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, patchRedirect, false, "102f4b5a0cd9613b72ee899b673b4c39");
        }
    }

    private ChatPictureMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false, "21fdfd378b756625f41eec1fc371e738", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false, "21fdfd378b756625f41eec1fc371e738");
            return;
        }
        initContent();
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_pic_content;
    }

    /**
     * 初始化视图
     */
    private void initContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb3963f0ae7d64bb64974d7cc10264bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb3963f0ae7d64bb64974d7cc10264bb");
            return;
        }
        // contentLayout is inspected and searched only after initBaseView has run.
        super.initBaseView();
        // The shape is applied only when the content layout implements Shapeable; otherwise the
        // views are still looked up and the listeners attached.
        if (contentLayout instanceof Shapeable) { // set shape
            ChatMsgShape mShape = new ChatMsgShape();
            ChatMsgShape.Attributes attr = new ChatMsgShape.Attributes();
            attr.offsetY = getContext().getResources().getInteger(R.integer.xmui_chat_msg_custom_shape_offset_y);
            attr.borderWidth = getContext().getResources().getDimension(R.dimen.xmui_chat_msg_custom_shape_border_width);
            attr.cornerRadius = getContext().getResources().getDimension(R.dimen.xmui_chat_msg_custom_shape_corner_radius);
            // Style 0 gets a left-aligned shape and the left border color; every other style keeps
            // the shape's default alignment and takes the right border color.
            if (style == 0) { // left message
                mShape.leftAligned = true;
                attr.borderColor = getContext().getResources().getColor(R.color.xmui_chat_msg_custom_shape_border_color_left);
            } else {
                attr.borderColor = getContext().getResources().getColor(R.color.xmui_chat_msg_custom_shape_border_color_right);
            }
            mShape.setAttributes(attr);
            ((Shapeable) contentLayout).setShape(mShape);
        }
        // Looked up again on every initContent call, including the one made by setStyle.
        imageView = contentLayout.findViewById(R.id.xmui_chat_img_view);
        gifView = contentLayout.findViewById(R.id.xmui_chat_gif_view);
        leftGifIcon = contentLayout.findViewById(R.id.xmui_left_gif_icon);
        rightGifIcon = contentLayout.findViewById(R.id.xmui_right_gif_icon);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "486a6fec6713774e41b30eaf97e27c08", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "486a6fec6713774e41b30eaf97e27c08");
                    return;
                }
                // Click code 3 is reported and logged as MSG_IMAGE before the listener is told, so
                // the report happens even when no listener is set.
                ClickReporter.reportClick(3);
                SessionLogger.info("session_click", "%s ::onClick::%s %s", ChatPictureMsgView.this.logTag, Integer.valueOf(3), "MSG_IMAGE");
                if (msgClickListener != null) {
                    msgClickListener.onPictureClick(ChatPictureMsgView.this);
                }

            }
        });
        // The long-click listener returns true after notifying the listener, so onClick does not
        // fire when the finger lifts. With no listener set it returns false.
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f70fcab17c167469f793346e479d3189", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f70fcab17c167469f793346e479d3189");
                }
                if (msgLongClickListener != null) {
                    msgLongClickListener.onPictureLongClick(ChatPictureMsgView.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0ed58c664cb2abefd797a64882af74b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0ed58c664cb2abefd797a64882af74b0");
            return;
        }
        // The shared, sender and status parts are bound before the picture itself; updatePicture
        // reads message, which setMessage has already assigned.
        bindCommonViews();
        bindSenderViews();
        bindStatusViews();
        updatePicture();
    }

    /**
     * 设置图片地址并刷新图片
     *
     * @param picPath 图片地址
     */
    public void setPicPath(String picPath) {
        if (PatchProxy.isSupport(new Object[]{picPath}, this, patchRedirect, false, "28c68559f664e495769ddb80940e8c95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{picPath}, this, patchRedirect, false, "28c68559f664e495769ddb80940e8c95");
            return;
        }
        // No-op without a message or when the body is not a PictureBody.
        if (message == null || !(message.body instanceof PictureBody)) {
            return;
        }
        ((PictureBody) message.body).picPath = picPath;
        // The new path is written into the message body itself, so later rebinds of the same
        // message also use it; updatePicture then reloads from it.
        updatePicture();
    }

    /**
     * 更新图片
     */
    private void updatePicture() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bc4f3bb8b8aa45a03a1b5660a9851bd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bc4f3bb8b8aa45a03a1b5660a9851bd5");
            return;
        }
        if (message == null || !(message.body instanceof PictureBody)) {
            return;
        }
        final PictureBody picMsg = (PictureBody) message.body;
        // Style 0 uses the left badge, any other style the right one.
        View leftOrRightGifIcon = style == 0 ? leftGifIcon : rightGifIcon;
        // All three views are hidden first, so a view rebound from a GIF to a still image, or the
        // other way round, shows only what the new body needs.
        imageView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        leftOrRightGifIcon.setVisibility(View.GONE);
        boolean isGif = ImageUtil.isGif(picMsg.format);
        String mediaPath = picMsg.sourcePath;
        // Rotation is read from the source file only for non-GIF bodies whose stored rotation is 0
        // and whose sourcePath is non-empty; the result is stored in the body, so once a nonzero
        // value is saved the file is not read again.
        if (!isGif && picMsg.rotation == 0 && !TextUtils.isEmpty(mediaPath)) {
            picMsg.rotation = ImageUtil.readRotation(mediaPath);
        }
        int width = picMsg.width;
        int height = picMsg.height;
        // If either stored dimension is 0, both are read from sourcePath; these values stay local
        // and are not written back to the body.
        if (width == 0 || height == 0) {
            width = ImageUtil.readWidth(mediaPath);
            height = ImageUtil.readHeight(mediaPath);
        }
        int maxSize = getResources().getDimensionPixelSize(R.dimen.xm_sdk_image_msg_max_size);
        int minSize = getResources().getDimensionPixelSize(R.dimen.xm_sdk_image_msg_min_size);
        // sizes[0] is the display width and sizes[1] the height, computed from the raw dimensions,
        // the rotation and the max and min size dimens.
        int[] sizes = ImageUtil.calculateDisplaySize(width, height, picMsg.rotation, maxSize, minSize);
        String tmp = picMsg.picPath;
        // picPath is used only when a file exists there; otherwise fallbackPath is taken as it is,
        // and it may be empty.
        if (!FileUtil.isFileExist(tmp)) {
            tmp = picMsg.fallbackPath;
        }
        if (isGif) {
            gifView.setVisibility(View.VISIBLE);
            leftOrRightGifIcon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = gifView.getLayoutParams();
            // The existing layout params object is changed in place to the computed size.
            params.width = sizes[0];
            params.height = sizes[1];
            // With no usable path, the not-exist drawable is shown directly and no GIF load is
            // started.
            if (TextUtils.isEmpty(tmp)) {
                ImageLoader.loadResource(getContext(), R.drawable.xm_sdk_img_no_exist).into(gifView);
            } else {
                ImageLoader.load(tmp).placeholder(R.drawable.xm_sdk_img_default).error(R.drawable.xm_sdk_img_no_exist).asGif().skipMemoryCache(false).into(gifView);
            }
            // The GIF flag drawable is loaded into the badge on every GIF bind.
            ImageLoader.loadResource(getContext(), R.drawable.xmui_icon_gif_flag).into(leftOrRightGifIcon);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
            // tmp is handed to the loader as it is, with the default and not-exist drawables as
            // placeholder and error, the bitmap resized to the computed display size, and scale
            // type 1.
            ImageLoader.load(tmp)
                    .placeholder(R.drawable.xm_sdk_img_default)
                    .error(R.drawable.xm_sdk_img_no_exist)
                    .resize(sizes[0], sizes[1])
                    .setScaleType(1)
                    .into(imageView);
        }
    }

    /**
     * 切换视图样式
     *
     * @param style 新的样式
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, patchRedirect, false, "ad0567ff35727e068bc40471b7b4843b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, patchRedirect, false, "ad0567ff35727e068bc40471b7b4843b");
            return;
        }
        // Only styles 0 and 4 are accepted; any other value leaves the view unchanged.
        if (style != 0 && style != 4) {
            return;
        }
        this.style = style;
        // Existing children are removed before initContent rebuilds the shape, the view lookups
        // and the listeners for the new style. initContent does not call bindViews, so the picture
        // is not redrawn here.
        removeAllViewsInLayout();
        initContent();
    }

    /**
     * 设置Message，并初始化视图
     *
     * @param msg ChatKitMessage
     */
    public void setMessage(ChatKitMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "8db6b74ad13b3fe754c4fb6b0eaefdad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "8db6b74ad13b3fe754c4fb6b0eaefdad");
            return;
        }
        // A null message is ignored and the previously bound message stays.
        if (msg != null) {
            message = msg;
            bindViews();
        }
    }
}

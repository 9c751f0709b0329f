package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;

/**
 * One row of the message list: the time stamp above, then the sender's portrait and nick, the
 * bubble that holds the type's own content (contentLayout) and the send state beside it.
 * Style 0 is a received message (portrait on the left); any other style (4) is the user's own,
 * mirrored to the right. Subclasses give their content layout and fill it.
 */
public abstract class BaseChatMsgView<T extends BaseChatMsgView.BaseCustomConfig> extends LinearLayout {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /** send states shown by setSendStatus */
    public static final int SEND_STATUS_OK = 0;
    public static final int SEND_STATUS_FAILED = 1;
    public static final int SEND_STATUS_SENDING = 2;
    public static final int SEND_STATUS_PENDING = 3;

    /**
     * Settings that a caller may hand to a row type.
     */
    public static class BaseCustomConfig {
        private boolean unreadEnabled = true;

        public boolean isUnreadEnabled() {
            return unreadEnabled;
        }

        public BaseCustomConfig setUnreadEnabled(boolean enabled) {
            this.unreadEnabled = enabled;
            return this;
        }
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(View view);
    }

    public interface OnAvatarLongClickListener {
        boolean onAvatarLongClick(View view);
    }

    public interface OnSendFailedBtnClickListener {
        void onSendFailedBtnClick(View view);
    }

    /** A tap on a row's content; the row types name it by their content. */
    public interface OnMsgClickListener {
        void onMsgClick(View view);

        default void onContentClick(ChatFileMsgView view) {
            onMsgClick(view);
        }

        default void onPictureClick(ChatPictureMsgView view) {
            onMsgClick(view);
        }

        default void onVCardMsgClick(ChatVCardMsgView view) {
            onMsgClick(view);
        }

        default void onVoiceMsgClick(ChatVoiceMsgView view) {
            onMsgClick(view);
        }
    }

    /** A long press on a row's content. */
    public interface OnMsgLongClickListener {
        void onMsgLongClick(View view);

        default void onContentLongClick(ChatFileMsgView view) {
            onMsgLongClick(view);
        }

        default void onPictureLongClick(ChatPictureMsgView view) {
            onMsgLongClick(view);
        }

        default void onVCardMsgLongClick(ChatVCardMsgView view) {
            onMsgLongClick(view);
        }
    }

    public int style;
    public int subStyle;
    public int extraStyle;
    public int direction;
    public int msgType;
    public ChatKitMessage message;
    /** the same message, under the names other row types read */
    public ChatKitMessage messageData;
    public ChatKitMessage item;
    public Context viewContext;
    public String logTag;
    /** the row type's name, for the click log */
    public String className;
    public boolean adjustContentWidth;
    public int contentWidth;
    public FrameLayout contentLayout;
    /** the bubble, under the name other row types use */
    public FrameLayout contentContainer;
    public FrameLayout bubbleView;
    /** which side the row stands on, under the name the link rows use (0 received) */
    public int position;
    /** the kind of chat the row is in */
    public ChatKitMessage.ChatType chatType;
    /** the view's context, under the name the link rows read */
    public Context context;
    /** the style under other row types' names (0 received, 4 own) */
    public int viewStyle;
    public int viewType;
    public int side;
    public int viewState;
    public int viewWidth;
    public int viewHeight;
    /** root of the inflated content layout */
    public View contentView;
    public View extraView;
    public TextView stampView;
    public TextView nickView;
    public ImageView avatarView;
    public TextView statusView;
    public TextView unreadView;
    public OnMsgClickListener msgClickListener;
    public OnMsgLongClickListener msgLongClickListener;
    public OnAvatarClickListener avatarClickListener;
    public OnAvatarLongClickListener avatarLongClickListener;
    public OnSendFailedBtnClickListener sendFailedBtnClickListener;
    protected T customConfig;
    private boolean supportUnread;
    private int sendStatus = -1;
    private int oppositeStatus = -1;

    public BaseChatMsgView(Context context) {
        this(context, null, 0);
    }

    public BaseChatMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = context;
        this.context = context;
        this.logTag = getClass().getSimpleName();
        this.className = logTag;
    }

    /** Drops the send state that a recycled row shows of its last message, before it is bound again. */
    public void clearContent() {
        if (statusView != null) {
            statusView.setText("");
            statusView.setVisibility(GONE);
        }
    }

    /** Layout of the type's content inside the bubble; 0 when the content is made in code. */
    public abstract int getContentLayoutResource();

    public View getContentView() {
        return contentLayout != null && contentLayout.getChildCount() > 0 ? contentLayout.getChildAt(0) : null;
    }

    public T getCustomizingConfig() {
        return customConfig;
    }

    /**
     * Builds the row for the current style: stamp, portrait, nick, bubble and state, and
     * inflates the content layout into the bubble.
     */
    public void initBaseView() {
        removeAllViews();
        setOrientation(VERTICAL);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
        boolean self = isSelfStyle();

        stampView = new TextView(getContext());
        stampView.setId(R.id.xmui_tv_chat_msg_stamp);
        stampView.setGravity(Gravity.CENTER);
        stampView.setTextSize(12);
        addView(stampView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(self ? Gravity.END : Gravity.START);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        avatarView = new ImageView(getContext());
        avatarView.setId(R.id.xmui_img_chat_msg_portrait);
        avatarView.setImageResource(R.drawable.xmui_default_portrait);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(BaseChatMsgView.this);
                }
            }
        });
        avatarView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return avatarLongClickListener != null && avatarLongClickListener.onAvatarLongClick(BaseChatMsgView.this);
            }
        });

        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(self ? Gravity.END : Gravity.START);
        nickView = new TextView(getContext());
        nickView.setId(R.id.xmui_tv_chat_msg_nick);
        nickView.setTextSize(12);
        column.addView(nickView);
        contentLayout = new FrameLayout(getContext());
        contentLayout.setId(R.id.xmui_chat_msg_content);
        contentLayout.setBackgroundResource(self ? R.drawable.xmui_chat_msg_bubble_right : R.drawable.xmui_chat_msg_bubble_left);
        contentLayout.setPadding(pad, pad, pad, pad);
        contentContainer = contentLayout;
        bubbleView = contentLayout;
        viewStyle = style;
        viewType = style;
        viewState = direction;
        side = style;
        // the bubble sits in a relative layout: provider rows size it with relative params
        android.widget.RelativeLayout bubbleHolder = new android.widget.RelativeLayout(getContext());
        bubbleHolder.addView(contentLayout, new android.widget.RelativeLayout.LayoutParams(
                adjustContentWidth && contentWidth > 0 ? contentWidth : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(bubbleHolder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        statusView = new TextView(getContext());
        statusView.setId(R.id.xmui_tv_chat_msg_status);
        statusView.setTextSize(12);
        statusView.setVisibility(GONE);
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendStatus == SEND_STATUS_FAILED && sendFailedBtnClickListener != null) {
                    sendFailedBtnClickListener.onSendFailedBtnClick(BaseChatMsgView.this);
                }
            }
        });
        unreadView = new TextView(getContext());
        unreadView.setTextSize(10);
        unreadView.setVisibility(GONE);

        LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));
        avatarParams.setMargins(pad, 0, pad, 0);
        if (self) {
            row.addView(unreadView);
            row.addView(statusView);
            row.addView(column);
            row.addView(avatarView, avatarParams);
        } else {
            row.addView(avatarView, avatarParams);
            row.addView(column);
            row.addView(statusView);
            row.addView(unreadView);
        }
        int layout = getContentLayoutResource();
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, contentLayout, true);
            contentView = contentLayout.getChildAt(0);
        }
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMsgClick(BaseChatMsgView.this);
                }
            }
        });
        contentLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMsgLongClick(BaseChatMsgView.this);
                    return true;
                }
                return false;
            }
        });
        if (sendStatus >= 0) {
            setSendStatus(sendStatus);
        }
    }

    /* the same build step under the names the row types call it by */
    public void initBaseViews() {
        initBaseView();
    }

    public void initBubble() {
        initBaseView();
    }

    /** Padding of the bubble; full width rows (true) keep the content to the edges. */
    public void setContentPaddings(boolean full) {
        if (contentLayout != null) {
            int pad = full ? 0 : dp(6);
            contentLayout.setPadding(pad, pad, pad, pad);
        }
    }

    /** The message's state as the row shows it (read, opened). */
    public void setStatus(int status) {
        if (message != null) {
            message.status = status;
        }
    }

    public void initContentView() {
        initBaseView();
    }

    public void initLayout() {
        initBaseView();
    }

    public void setupBaseView() {
        initBaseView();
    }

    public void setupBaseViews() {
        initBaseView();
    }

    public void inflateContentView() {
        initBaseView();
    }

    private boolean isSelfStyle() {
        return style != 0;
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void syncMessage() {
        messageData = message;
        item = message;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /** Rounded bubble corners; the placeholder bubble has none to change. */
    public void setRectRadius(float radius) {
    }

    // ---------------------------------------------------------------- header: the time stamp

    public void updateHeader() {
        syncMessage();
        if (stampView != null && message != null) {
            long time = message.sts > 0 ? message.sts : message.cts;
            stampView.setText(DateFormat.format("MM-dd HH:mm", time));
        }
    }

    public void updateHeaderViews() {
        updateHeader();
    }

    public void refreshHeaderViews() {
        updateHeader();
    }

    public void bindCommonViews() {
        updateHeader();
    }

    public void bindHeaderViews() {
        updateHeader();
    }

    public void setStampVisibility(int visibility) {
        if (stampView != null) {
            stampView.setVisibility(visibility);
        }
    }

    // ---------------------------------------------------------------- sender

    public void updateSender() {
        syncMessage();
        if (nickView != null && message != null && !TextUtils.isEmpty(message.fromName)) {
            nickView.setText(message.fromName);
        }
    }

    public void updateBodyViews() {
        updateSender();
    }

    public void refreshContentViews() {
        updateSender();
    }

    public void bindSenderViews() {
        updateSender();
    }

    public void setNickVisibility(int visibility) {
        if (nickView != null) {
            nickView.setVisibility(visibility);
        }
    }

    public void setSenderInfo(String name, String avatarUrl) {
        if (message != null) {
            message.fromName = name;
            message.avatarUrl = avatarUrl;
        }
        if (nickView != null && !TextUtils.isEmpty(name)) {
            nickView.setText(name);
        }
    }

    public void updateMessage(String name, String avatarUrl) {
        setSenderInfo(name, avatarUrl);
    }

    public void updateUserInfo(String name, String avatarUrl) {
        setSenderInfo(name, avatarUrl);
    }

    // ---------------------------------------------------------------- state

    public void updateStatus() {
        syncMessage();
        if (message != null && message.rawMessage != null) {
            int status = message.rawMessage.getMsgStatus();
            // only the viewer's own messages show a send state
            if (message.rawMessage.getFromUid() == message.receiverUid) {
                if (status == 3) {
                    setSendStatus(SEND_STATUS_SENDING);
                } else if (status == 4 || (status >= 900 && status <= 1000)) {
                    setSendStatus(SEND_STATUS_FAILED);
                } else if (status == 5) {
                    setSendStatus(SEND_STATUS_OK);
                }
            }
        }
    }

    public void updateStatusViews() {
        updateStatus();
    }

    public void refreshStatusViews() {
        updateStatus();
    }

    public void bindStatusViews() {
        updateStatus();
    }

    public void refreshHeader() {
        updateHeader();
    }

    public void refreshBody() {
        updateSender();
    }

    public void refreshFooter() {
        updateStatus();
    }

    /** 0 sent, 1 failed (tap to resend), 2 sending, 3 waiting. */
    public void setSendStatus(int status) {
        this.sendStatus = status;
        if (statusView == null) {
            return;
        }
        int text;
        switch (status) {
            case SEND_STATUS_OK:
                text = R.string.xmui_msg_status_sent;
                break;
            case SEND_STATUS_FAILED:
                text = R.string.xmui_msg_status_failed;
                break;
            case SEND_STATUS_SENDING:
            case SEND_STATUS_PENDING:
                text = R.string.xmui_msg_status_sending;
                break;
            default:
                statusView.setVisibility(GONE);
                return;
        }
        statusView.setText(text);
        statusView.setVisibility(VISIBLE);
    }

    /** 1 unread by the peer, 0 read. */
    public void setOppositeStatus(int status) {
        this.oppositeStatus = status;
        if (unreadView == null) {
            return;
        }
        if (!supportUnread || status < 0) {
            unreadView.setVisibility(GONE);
            return;
        }
        unreadView.setText(status == 1 ? R.string.xmui_msg_opposite_unread : R.string.xmui_msg_opposite_read);
        unreadView.setVisibility(VISIBLE);
    }

    public void setSupportUnread(boolean support) {
        this.supportUnread = support;
        setOppositeStatus(oppositeStatus);
    }

    public void updateUnread() {
        setOppositeStatus(oppositeStatus);
    }

    public void updateUnreadIcon() {
        updateUnread();
    }

    /** Forgets the state shown for the previous message of a recycled row. */
    public void resetState() {
        sendStatus = -1;
        oppositeStatus = -1;
        if (statusView != null) {
            statusView.setVisibility(GONE);
        }
        if (unreadView != null) {
            unreadView.setVisibility(GONE);
        }
    }

    /** Builds the row if it has not been built yet. */
    public void setupListeners() {
        if (contentLayout == null) {
            initBaseView();
        }
    }

    /** Shows the current message's stamp, sender and state. */
    public void refreshLayout() {
        updateHeader();
        updateSender();
        updateStatus();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnMsgClickListener(OnMsgClickListener l) {
        this.msgClickListener = l;
    }

    public void setOnMsgLongClickListener(OnMsgLongClickListener l) {
        this.msgLongClickListener = l;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener l) {
        this.avatarClickListener = l;
    }

    public void setOnAvatarLongClickListener(OnAvatarLongClickListener l) {
        this.avatarLongClickListener = l;
    }

    public void setOnSendFailedBtnClickListener(OnSendFailedBtnClickListener l) {
        this.sendFailedBtnClickListener = l;
    }
}

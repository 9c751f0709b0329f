/*
 * Renders a call-record message bubble inside the base chat message view and forwards taps on it.
 * A constructor or setStyle sets the style, and initContent builds the content area, looks up its
 * text and unread icon, and attaches a click handler that reports, logs and calls
 * msgClickListener. setMessage stores the message, and refresh then updates the header, status,
 * unread icon and text in that order. updateText and updateUnreadIcon read message.body as a
 * CallMessageBody, so a message must be set before they run. Style 0 renders the body's display
 * text with false and may show an unread dot; style 4 renders it with true.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.CallMessageBody;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;

/**
 * Bubble for call messages; the style field (0 or 4) selects both the layout and how the call text
 * is rendered.
 */
public class ChatCallMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Unread marker; only style 0 changes its visibility.
     */
    private ImageView unreadIcon;
    private TextView contentText;

    /**
     * Chains through the two-argument and three-argument constructors to initContent without
     * assigning style, so style keeps the value the base class gives it.
     */
    private ChatCallMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "4b08b1795cfba51d8fc1a80e5643e836", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "4b08b1795cfba51d8fc1a80e5643e836");
        }
    }

    /**
     * Public entry point; style is stored before initContent so the bubble built there matches the
     * requested style.
     */
    public ChatCallMsgView(Context context, int style) {
        super(context);
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, redirectTarget, false, "0bfaca82657fc2863bc09a36568d2ee9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, redirectTarget, false, "0bfaca82657fc2863bc09a36568d2ee9");
            return;
        }
        this.style = style;
        initContent();
    }

    private ChatCallMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, redirectTarget, false, "5a18bf5dc64e1b3913416255b6909b50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, redirectTarget, false, "5a18bf5dc64e1b3913416255b6909b50");
        }
    }

    private ChatCallMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, redirectTarget, false, "0110a9e6488022c564dd3f6b03b6b209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, redirectTarget, false, "0110a9e6488022c564dd3f6b03b6b209");
            return;
        }
        initContent();
    }

    /**
     * 刷新视图
     */
    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "6c3ac1de3c94890db53352eea3c6d5f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "6c3ac1de3c94890db53352eea3c6d5f6");
            return;
        }
        // Runs after setMessage has stored a non-null message; updateUnreadIcon and updateText
        // both read message.body.
        updateHeader();
        updateStatus();
        updateUnreadIcon();
        updateText();
    }

    @Override
    public final void updateUnreadIcon() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "0d3ae27770d1c35ee7f10f8f22f90b7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "0d3ae27770d1c35ee7f10f8f22f90b7a");
            return;
        }
        super.updateUnreadIcon();
        // Only style 0 changes the icon; under style 4 it stays as the base update left it.
        if (style == 0) {
            // The body must be a CallMessageBody, or this cast throws.
            CallMessageBody body = (CallMessageBody) message.body;
            // Example: callConnected false with callState 2 shows the icon, callState 3 hides it,
            // and a connected call in state 2 also hides it.
            boolean showUnread = !body.callConnected && (body.callState == 2 || body.callState == 4);
            if (showUnread) {
                unreadIcon.setVisibility(VISIBLE);
            } else {
                unreadIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    public int getContentLayoutResource() {
        // Style 0 maps to the left layout and every other value, such as 4, to the right layout.
        return style == 0 ? R.layout.xmui_chatmsg_call_left : R.layout.xmui_chatmsg_call_right;
    }

    /**
     * 初始化气泡
     */
    private void initContent() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "abe2ec16d8e897697be2334b5233734d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "abe2ec16d8e897697be2334b5233734d");
            return;
        }
        super.initContentView();
        // Clears the container's padding so the call layout fills it.
        contentContainer.setPadding(0, 0, 0, 0);
        // These lookups search contentContainer, so they must come after initContentView has
        // populated it.
        contentText = (TextView) contentContainer.findViewById(R.id.xmui_tv_chat_call_msg);
        unreadIcon = (ImageView) contentContainer.findViewById(R.id.xmui_iv_chat_call_unread);

        findViewById(R.id.xmui_rl_chat_msg_call_content).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, "2f6e5eb7f370245fa36980edea04b100", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, "2f6e5eb7f370245fa36980edea04b100");
                    return;
                }
                // Click code 14 tags this as a call-message click in both the report and the
                // session log.
                ClickReporter.reportClick(14);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, 14, "MSG_CALL");
                // The listener is optional; without one the tap is only reported and logged.
                if (msgClickListener != null) {
                    msgClickListener.onCallMsgClick(ChatCallMsgView.this);
                }
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, redirectTarget, false, "e45550adfeb33b9aa3d7cd011ceaec12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, redirectTarget, false, "e45550adfeb33b9aa3d7cd011ceaec12");
            return;
        }
        // Only styles 0 and 4 are accepted; for example setStyle(2) returns and leaves the current
        // style and views untouched.
        if (style != 0 &&
                style != 4) {
            return;
        }
        this.style = style;
        // Drops every child before rebuilding, so initContent does not stack a second bubble; the
        // new text view is not filled here, so setMessage must run again to show the text.
        removeAllViewsInLayout();
        initContent();
    }

    /**
     * 设置消息
     */
    public void setMessage(ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, redirectTarget, false, "a00f42d7f51f562fd60fbbc28902623e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, redirectTarget, false, "a00f42d7f51f562fd60fbbc28902623e");
            return;
        }
        // A null message is ignored and the previously bound message stays displayed.
        if (message == null) {
            return;
        }
        this.message = message;
        refresh();
    }

    /**
     * Writes the new call state, time and connection flag into the existing body in place, then
     * refreshes only the text, not the unread icon.
     */
    private void updateCallInfo(int callState, long time, boolean callConnected) {
        if (PatchProxy.isSupport(new Object[]{new Integer(callState), new Long(time), (byte) (callConnected ? 1 : 0)}, this, redirectTarget, false, "758b9395d1cc5f285d128f714bf9559a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(callState), new Long(time), (byte) (callConnected ? 1 : 0)}, this, redirectTarget, false, "758b9395d1cc5f285d128f714bf9559a");
            return;
        }
        // Skips the update when there is no message or its body is not a call body.
        if (message == null || !(message.body instanceof CallMessageBody)) {
            return;
        }
        ((CallMessageBody) message.body).callState = callState;
        ((CallMessageBody) message.body).setCallTime(time);
        ((CallMessageBody) message.body).callConnected = callConnected;
        updateText();
    }

    private void updateText() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "325c249b4b06829acce371e937da3eee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "325c249b4b06829acce371e937da3eee");
            return;
        }
        // A null body passes the cast and then stops at the check below.
        CallMessageBody body = (CallMessageBody) message.body;
        if (body == null) {
            return;
        }
        // Any style other than 0 or 4 leaves the text unchanged.
        switch (style) {
            case 0:
                contentText.setText(body.getDisplayText(false));
                break;
            case 4:
                contentText.setText(body.getDisplayText(true));
                break;
        }
    }
}

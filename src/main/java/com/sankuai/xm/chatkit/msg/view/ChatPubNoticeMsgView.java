/*
 * Shows a subscription notice message whose body view is produced entirely by a MessageProvider.
 * The public constructor asks the provider for a MessageViewState for the raw message and row
 * index and copies its style and subStyle. initContent then has the provider create the content
 * view and adds it to contentLayout. Clicks and long clicks on contentLayout are forwarded back to
 * the provider with that content view and the current raw message. setMessage binds the shared
 * parts before letting the provider fill in the content view.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;

/**
 * 订阅号消息
 */
public class ChatPubNoticeMsgView extends BaseChatMsgView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Creates and binds contentView and handles its clicks; initContent calls createView on it.
     */
    public MessageProvider messageProvider;
    /**
     * The view made by the provider; getHostView and getContentView both return it, and it is null
     * when the provider returns null.
     */
    public View contentView;
    private Context context;
    private MessageViewState providerInfo;

    /**
     * Static accessor the listeners use to hand the provider its own view rather than
     * contentLayout.
     */
    public static View getHostView(ChatPubNoticeMsgView view) {
        return view.contentView;
    }

    private ChatPubNoticeMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "40bb1a2087e58c0ff29ad7f7ae6d60dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "40bb1a2087e58c0ff29ad7f7ae6d60dd");
        }
    }

    public ChatPubNoticeMsgView(Context context, ChatKitMessage msg, long rowIndex, MessageProvider provider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, msg, new Long(rowIndex), provider}, this, patchRedirect, false, "de40ff63cedff5b24d8e158c16ac579c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, msg, new Long(rowIndex), provider}, this, patchRedirect, false, "de40ff63cedff5b24d8e158c16ac579c");
            return;
        }
        // context and messageProvider are both assigned before initContent, which passes them to
        // createView.
        this.context = context;
        this.messageProvider = provider;
        this.providerInfo = messageProvider.getViewState(msg.rawMessage, rowIndex);
        // When the provider returns no view state, style and subStyle keep the base class's
        // values.
        if (providerInfo != null) {
            style = providerInfo.style;
            subStyle = providerInfo.subStyle;
        }
        initContent();
    }

    private ChatPubNoticeMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, patchRedirect, false, "a81a0bf468b05e27a3341255d32bb38e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, patchRedirect, false, "a81a0bf468b05e27a3341255d32bb38e");
        }
    }

    private ChatPubNoticeMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false, "7ef80020d03a67e749f7eda1b00879af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false, "7ef80020d03a67e749f7eda1b00879af");
            return;
        }
        initContent();
    }

    /**
     * 初始化界面
     */
    private void initContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e941c2b7ac0d11675d2cdd3bc00bc54c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e941c2b7ac0d11675d2cdd3bc00bc54c");
            return;
        }
        super.initBaseView();
        // The provider builds the content view for the current style, with a null parent.
        contentView = messageProvider.createView(context, null, style);
        // A null view is not added, which leaves contentLayout without provider content.
        if (contentView != null) {
            contentLayout.addView(contentView);
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "a49e2e9d27b0c65ff8aaf6408d5542cb", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "a49e2e9d27b0c65ff8aaf6408d5542cb");
                    return;
                }
                // Click code 13 is reported and logged as MSG_NOTICE; message is read when the
                // click happens, so the provider receives the raw message last passed to
                // setMessage.
                ClickReporter.reportClick(13);
                SessionLogger.info("session_click", "%s::onClick::%s %s", logTag, Integer.valueOf(13), "MSG_NOTICE");
                messageProvider.onClick(ChatPubNoticeMsgView.getHostView(ChatPubNoticeMsgView.this), message.rawMessage);
            }
        });
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "aa626fef8b58a1efd0becfb1fa42e0c1", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "aa626fef8b58a1efd0becfb1fa42e0c1");
                }
                messageProvider.onLongClick(ChatPubNoticeMsgView.getHostView(ChatPubNoticeMsgView.this), message.rawMessage);
                // Returning true consumes the long press, so no click fires after release.
                return true;
            }
        });
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public int getContentLayoutResource() {
        // Returns 0, so no layout resource is named here; the content comes from the provider
        // instead.
        return 0;
    }

    /**
     * 更新消息视图
     *
     * @param style 消息样式
     * @param msg   ChatKitMessage
     */
    public void setMessage(int style, ChatKitMessage msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style), msg}, this, patchRedirect, false, "59e0af99504ca839fa63120096fd4a2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style), msg}, this, patchRedirect, false, "59e0af99504ca839fa63120096fd4a2d");
            return;
        }
        // A null message is ignored and the previous one stays.
        if (msg == null) {
            return;
        }
        message = msg;
        bindCommonViews();
        // The style argument goes only to the provider's bindView. The view's own style field is
        // not changed, so the content view built for the constructor's style is reused.
        messageProvider.bindView(contentView, style, msg.rawMessage);
    }

    public MessageProvider getMessageProvider() {
        return messageProvider;
    }
}

/*
 * Shows a single-link message whose inner view comes from a MessageProvider. The constructor takes
 * style and subStyle from the provider's MessageViewState for the raw message and row index.
 * initContent then creates the provider view with the base class's viewContext and adds it to
 * contentLayout. Clicks and long clicks go back to the provider with that view and the current raw
 * message. LayoutSpec is the config type the base class is parameterised with, and it carries only
 * a size value.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;

/**
 * 单链接消息视图
 */
public class ChatSingleLinkMsgView extends BaseChatMsgView<ChatSingleLinkMsgView.LayoutSpec> {
    public static ChangeQuickRedirect patchRedirect;
    public View contentView;
    public MessageProvider messageProvider;
    private MessageViewState providerInfo;

    /**
     * Static accessors the click listeners use to reach the provider and its view from inside the
     * anonymous classes.
     */
    public static View getHostView(ChatSingleLinkMsgView view) {
        return view.contentView;
    }

    public static MessageProvider getProviderOf(ChatSingleLinkMsgView view) {
        return view.messageProvider;
    }

    public ChatSingleLinkMsgView(Context context, ChatKitMessage msg, long rowIndex, MessageProvider provider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, msg, new Long(rowIndex), provider}, this, patchRedirect, false, "37edf1bd38a60a0d33c21cc0f43dad32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, msg, new Long(rowIndex), provider}, this, patchRedirect, false, "37edf1bd38a60a0d33c21cc0f43dad32");
            return;
        }
        this.messageProvider = provider;
        // messageProvider is assigned first because getViewState, and createView inside
        // initContent, are both called on it.
        this.providerInfo = messageProvider.getViewState(msg.rawMessage, rowIndex);
        // When the provider returns no view state, style and subStyle keep the base class's
        // values.
        if (providerInfo != null) {
            style = providerInfo.style;
            subStyle = providerInfo.subStyle;
        }
        initContent();
    }

    private void initContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5bebeb2b6f62f49c3ba67bfdc0a04a87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5bebeb2b6f62f49c3ba67bfdc0a04a87");
            return;
        }
        super.initBaseView();
        // The context passed here is the base class's viewContext; a null result is not added to
        // contentLayout.
        contentView = messageProvider.createView(viewContext, null, style);
        if (contentView != null) {
            contentLayout.addView(contentView);
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "b9c56c265099797ac37ce843eb57fa77", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "b9c56c265099797ac37ce843eb57fa77");
                    return;
                }
                // Click code 19 is reported and logged as MSG_PUB_LINK; message is read when the
                // click happens, so the provider gets the raw message last assigned.
                ClickReporter.reportClick(19);
                SessionLogger.info("session_click", "%s::onClick::%s %s", logTag, Integer.valueOf(19), "MSG_PUB_LINK");
                getProviderOf(ChatSingleLinkMsgView.this).onClick(getHostView(ChatSingleLinkMsgView.this), message.rawMessage);
            }
        });
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d9572eee06bd79fc5a64a39a61de115f", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d9572eee06bd79fc5a64a39a61de115f");
                }
                getProviderOf(ChatSingleLinkMsgView.this).onLongClick(getHostView(ChatSingleLinkMsgView.this), message.rawMessage);
                // Returning true consumes the long press, so no click fires after release.
                return true;
            }
        });
    }

    @Override
    public int getContentLayoutResource() {
        // Names the single-link layout resource, while the inner content view itself comes from
        // createView.
        return R.layout.xmui_chatmsg_single_link_pub;
    }

    private void updateMessage(int style, ChatKitMessage msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style), msg}, this, patchRedirect, false, "ae9b606f32e2cc0f60abe1e603596cec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style), msg}, this, patchRedirect, false, "ae9b606f32e2cc0f60abe1e603596cec");
            return;
        }
        // A null message is ignored and the previous one stays.
        if (msg == null) {
            return;
        }
        message = msg;

        bindCommonViews();
        // Shared parts are bound first, then the provider fills contentView; the style argument
        // reaches only bindView and is not stored.
        messageProvider.bindView(contentView, style, msg.rawMessage);
    }

    public MessageProvider getMessageProvider() {
        return messageProvider;
    }

    public static final class LayoutSpec extends BaseChatMsgView.BaseCustomConfig {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Same values as Android's ViewGroup.LayoutParams.WRAP_CONTENT (-2) and MATCH_PARENT (-1).
         */
        public static final int WRAP_CONTENT = -2;
        public static final int MATCH_PARENT = -1;
        private int size;

        public LayoutSpec() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9d78b08708e65538f8fcc4caf162aa0a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9d78b08708e65538f8fcc4caf162aa0a");
            } else {
                // size starts as WRAP_CONTENT.
                size = (WRAP_CONTENT);
            }
        }

        private int getSize() {
            return size;
        }

        /**
         * Returns this so that calls can be chained.
         */
        private LayoutSpec setSize(int size) {
            this.size = size;
            return this;
        }
    }
}

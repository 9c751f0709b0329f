/*
 * Shows a link message whose content view is created and driven by a MessageProvider, inside a
 * bubble laid out from a fixed resource. The constructor takes the style and extra style from the
 * provider's view state for the message and session. bindData then builds the base layout, adds
 * the provider's view to the content layout, and sends clicks and long clicks to the provider with
 * the raw message. setStyle rebuilds this for styles 0 and 4, and updateMessage refreshes the base
 * parts before the provider updates its view.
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

public class ChatLinkMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The view the provider created in the latest bindData; when it is null, nothing is added to
     * the bubble.
     */
    public View linkView;
    public MessageProvider provider;
    private MessageViewState providerStyle;

    /**
     * The listeners read the view and provider through these accessors when an event arrives, so a
     * view rebuilt by setStyle is the one passed on.
     */
    public static View getLinkView(ChatLinkMsgView view) {
        return view.linkView;
    }

    public static MessageProvider getProvider(ChatLinkMsgView view) {
        return view.provider;
    }

    public ChatLinkMsgView(Context context, ChatKitMessage msg, long sessionId, MessageProvider provider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, msg, new Long(sessionId), provider}, this, patchRedirect, false, "420e87365062645207afb36ab5244d81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, msg, new Long(sessionId), provider}, this, patchRedirect, false, "420e87365062645207afb36ab5244d81");
            return;
        }

        this.provider = provider;
        // msg must be non-null, because its rawMessage and the session id decide the view state; a
        // null state keeps the base class's style values.
        providerStyle = provider.getViewState(msg.rawMessage, sessionId);
        if (providerStyle != null) {
            style = providerStyle.style;
            extraStyle = providerStyle.extraStyle;
        }
        // The provider is assigned above because bindData calls it to create the link view.
        bindData();
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_single_link_content;
    }

    public MessageProvider getMessageProvider() {
        return provider;
    }

    /**
     * 绑定事件
     */
    private void bindData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7f19d8569a9b62422c505a2462c35276", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7f19d8569a9b62422c505a2462c35276");
            return;
        }
        super.initLayout();
        // Unlike the general message view, this passes viewContext and no parent, and the bubble
        // keeps the size from its own layout resource instead of copying the view's width and
        // height.
        linkView = provider.createView(viewContext, null, style);
        if (linkView != null) {
            contentLayout.addView(linkView);
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b4d416b4a13f8c1c2a8b0d99041420e8", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b4d416b4a13f8c1c2a8b0d99041420e8");
                    return;
                }
                // Click code 5 is reported and logged under MSG_LINK before the provider receives
                // the view and the raw message; a message must already be bound.
                ClickReporter.reportClick(5);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, 5, "MSG_LINK");
                getProvider(ChatLinkMsgView.this).onClick(getLinkView(ChatLinkMsgView.this), message.rawMessage);
            }
        });
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "68affaf3344b71fdebe3750001ec916a", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "68affaf3344b71fdebe3750001ec916a")).booleanValue();
                }
                getProvider(ChatLinkMsgView.this).onLongClick(getLinkView(ChatLinkMsgView.this), message.rawMessage);
                // Consumed, so no click follows the long press on release.
                return true;
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, patchRedirect, false, "446506c4969d028deedbbd3da7aead2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, patchRedirect, false, "446506c4969d028deedbbd3da7aead2b");
        } else if (style == 0 || style == 4) {
            // Only styles 0 and 4 are accepted. A rebuild asks the provider for a new link view,
            // which is not refreshed with the message until updateMessage runs again.
            this.style = style;
            removeAllViewsInLayout();
            bindData();
        }
    }

    /**
     * The int argument is forwarded unchanged as provider.updateView's second parameter.
     */
    private void updateMessage(int length, ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(length), message}, this, patchRedirect, false, "8837431d7db2c710d0a4ee162ee3accc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(length), message}, this, patchRedirect, false, "8837431d7db2c710d0a4ee162ee3accc");
            return;
        }
        // A null message is ignored, and the previously bound one stays in place.
        if (message == null) {
            return;
        }
        // Stored first so the base updates and the click handlers' message.rawMessage reads use
        // this message.
        this.message = message;
        updateHeader();
        updateSender();
        updateStatus();
        provider.updateView(this.linkView, length, message.rawMessage);
    }
}

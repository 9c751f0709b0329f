/*
 * Builds list rows for text messages of type 1 as ChatTextMsgView instances. getView reuses the
 * convertView when its provider's view state still matches the message. Otherwise it creates a
 * view with the provider registered for the session style and this type, or with
 * DefaultTextProvider. It then binds content, applies own-message configuration and stamp
 * visibility, tags the view with a TextViewTag and binds sender info. The lifecycle overrides only
 * forward to the superclass unless a patch is installed.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatTextMsgView;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.provider.DefaultTextProvider;
import com.sankuai.xm.ui.util.MessageUtils;

public class TextMessageFragment extends MessageFragment implements ItemViewProvider {
    /**
     * Hot-patch hook read by every PatchProxy check in this class; when PatchProxy reports
     * support, accessDispatch replaces the method body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * getMessageType returns this value, the provider lookup is keyed by it, and each TextViewTag
     * records it.
     */
    public static int msgType = 1;

    @Override
    public final int getMessageType() {
        return msgType;
    }

    @Override
    public void onDetach() {
        // Each lifecycle override either dispatches to a patch or calls the superclass, never
        // both.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8059cbcac4ababcc42da68603854723b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8059cbcac4ababcc42da68603854723b");
        } else {
            super.onDetach();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fb4642a6fe26965147b242faa0af0a3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fb4642a6fe26965147b242faa0af0a3d");
        } else {
            super.onStart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The condition is negated here, unlike onDetach and onStart, so super.onCreate runs in
        // the first branch.
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "f6253cb757cd6ee39b6c8c001a5bc0e8", 4611686018427387904L)) {
            super.onCreate(savedInstanceState);
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "f6253cb757cd6ee39b6c8c001a5bc0e8");
        }
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage msg) {
        boolean isMyMsg;
        Object[] objArr = {adapter, convertView, new Integer(position), msg};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1951adaeb7e8f477449ca11adcbfeda6", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1951adaeb7e8f477449ca11adcbfeda6");
        }
        ChatKitMessage chatMsg = MessageUtils.toChatKitMessage(msg, null);
        long uid = SessionManager.getInstance().getCurrentUid();
        ChatTextMsgView msgView = null;
        if ((convertView instanceof ChatTextMsgView)) {
            ChatTextMsgView view = (ChatTextMsgView) convertView;
            // A recycled view is reused only while its layout still fits the message
            MessageViewState viewState = view.getMessageProvider().getViewState(msg, uid);
            // A new view is built when there is no view state for this message, or when its style
            // or direction differs from the recycled view's.
            if (viewState == null || viewState.style != view.style || viewState.direction != view.direction) {
                msgView = newTextMsgView(chatMsg, uid);
            } else {
                msgView = view;
            }
        } else {
            msgView = newTextMsgView(chatMsg, uid);
        }
        // When chatMsg is null the content is not rebound, so a reused view keeps its earlier text
        // while still receiving the new tag.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), chatMsg}, msgView, ChatTextMsgView.patchRedirect, false, "e55e2b7b015e65560f9b2edc71602aa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), chatMsg}, msgView, ChatTextMsgView.patchRedirect, false, "e55e2b7b015e65560f9b2edc71602aa4");
        } else if (chatMsg != null) {
            msgView.message = chatMsg;
            msgView.resetState();
            msgView.setupListeners();
            msgView.refreshLayout();
            msgView.messageProvider.bindContent(msgView.contentView, position, chatMsg.content);
        }
        // Same as fromUid == uid; for example, fromUid 42 with current uid 42 gives true, and any
        // other uid gives false.
        if (msg.getFromUid() == uid) {
            isMyMsg = true;
        } else {
            isMyMsg = false;
        }
        configureMessageView(msgView, isMyMsg);
        updateStampVisibility(msgView, msg, position, adapter);
        // A new tag is made on each call, replacing whatever a recycled view carried.
        MessageAdapter.TextViewTag textViewTag = new MessageAdapter.TextViewTag();
        textViewTag.textView = msgView;
        textViewTag.message = msg;
        textViewTag.msgType = msgType;
        msgView.setTag(textViewTag);
        // This runs after setTag, so the view already carries this message's tag when sender info
        // is bound.
        bindSenderInfo(msgView, msg);
        return msgView;
    }

    @NonNull
    private ChatTextMsgView newTextMsgView(ChatKitMessage chatMsg, long myUid) {
        if (PatchProxy.isSupport(new Object[]{chatMsg, new Long(myUid)}, this, quickRedirect, false, "1086400ea86794d0ec95dc14a00bc3f9", 4611686018427387904L)) {
            return (ChatTextMsgView) PatchProxy.accessDispatch(new Object[]{chatMsg, new Long(myUid)}, this, quickRedirect, false, "1086400ea86794d0ec95dc14a00bc3f9");
        }
        // Style is taken from the session parameters, or 0 when they are absent; the provider is
        // looked up once, and null falls back to DefaultTextProvider.
        short style = SessionContext.getInstance().getSessionParams() != null ? SessionContext.getInstance().getSessionParams().style : (short) 0;
        MessageProvider provider = ProviderRegistry.getInstance().getProvider(style, msgType);
        if (provider != null) {
            return new ChatTextMsgView(getActivity(), chatMsg, myUid, provider);
        }
        return new ChatTextMsgView(getActivity(), chatMsg, myUid, new DefaultTextProvider());
    }
}

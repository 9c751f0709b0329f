/*
 * Builds list rows for link messages of type 6 for a message adapter. getView picks one of two row
 * kinds: in a public chat, a message whose sender uid equals its chat id gets a
 * ChatSingleLinkMsgView, and every other message gets a ChatLinkMsgView. Each builder reuses the
 * convertView when its provider's view state still matches. Otherwise it creates a view through
 * the provider registered for the session style and this type, falling back to a default provider,
 * then binds content and tags the view with a LinkViewTag. The plain link row also asks
 * SessionManager for sender name and avatar, and isStillBound guards that asynchronous update
 * against recycled views.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatSingleLinkMsgView;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.im.MessageCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.entity.MessageEventEntity;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.provider.DefaultLinkProvider;
import com.sankuai.xm.ui.session.provider.DefaultSingleLinkProvider;
import com.sankuai.xm.ui.util.MessageUtils;

public class SingleLinkMessageFragment extends MessageFragment implements ItemViewProvider {
    /**
     * Hot-patch hook read by every PatchProxy check in this class; when PatchProxy reports support
     * for a method, accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Message type handled here; getMessageType returns it, the provider lookup is keyed by it,
     * and every LinkViewTag records it.
     */
    public static int msgType = 6;

    @Override
    public final int getMessageType() {
        return msgType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unless patched, this only forwards to the superclass; the condition is negated, so the
        // super call sits in the first branch.
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "77cda5fdd312ffc1a7ba8ab0dca7e68b", 4611686018427387904L)) {
            super.onCreate(savedInstanceState);
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "77cda5fdd312ffc1a7ba8ab0dca7e68b");
        }
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage msg) {
        // Routing example: in a public chat, a message with fromUid 100 and chatId 100 goes to
        // createSingleLinkView; the same message outside a public chat, or one with fromUid 200,
        // goes to createLinkView.
        return (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), msg}, this, quickRedirect, false, "b9e7145705a5efd2a0aa1accd90aece1", 4611686018427387904L)) ? (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), msg}, this, quickRedirect, false, "b9e7145705a5efd2a0aa1accd90aece1") : (SessionContext.getInstance().isPubChat() && msg.getFromUid() == msg.getChatId()) ? createSingleLinkView(adapter, convertView, position, msg) : createLinkView(adapter, convertView, position, msg);
    }

    /**
     * Builds or reuses a single-link row; unlike createLinkView it sets no listeners, refreshes no
     * layout and queries no sender info.
     */
    private ChatSingleLinkMsgView createSingleLinkView(BaseAdapter adapter, View convertView, int position, IMMessage msg) {
        Object[] objArr = {adapter, convertView, new Integer(position), msg};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e94ceda8f07cd782186fab3897b0b2a3", 4611686018427387904L)) {
            return (ChatSingleLinkMsgView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e94ceda8f07cd782186fab3897b0b2a3");
        }
        // Converted once and used both to build a new view and to bind content; the current uid
        // feeds the provider's view state and the own-message check below.
        ChatKitMessage chatMsg = MessageUtils.toChatKitMessage(msg, null);
        long uid = SessionManager.getInstance().getCurrentUid();
        ChatSingleLinkMsgView msgView = null;
        if ((convertView instanceof ChatSingleLinkMsgView)) {
            ChatSingleLinkMsgView view = (ChatSingleLinkMsgView) convertView;
            // A recycled view is reused only while its layout still fits the message
            MessageViewState viewState = view.getMessageProvider().getViewState(msg, uid);
            // Any one of three mismatches forces a new view: no view state for this message, a
            // style that differs from the recycled view's, or a direction that differs from it.
            if (viewState == null || viewState.style != view.style || viewState.direction != view.direction) {
                msgView = newSingleLinkMsgView(chatMsg, uid);
            } else {
                msgView = view;
            }
        } else {
            msgView = newSingleLinkMsgView(chatMsg, uid);
        }
        // When chatMsg is null the content is not rebound, so a reused view keeps its earlier
        // content while still getting the new tag below.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), chatMsg}, msgView, ChatSingleLinkMsgView.patchRedirect, false, "ae9b606f32e2cc0f60abe1e603596cec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), chatMsg}, msgView, ChatSingleLinkMsgView.patchRedirect, false, "ae9b606f32e2cc0f60abe1e603596cec");
        } else if (chatMsg != null) {
            msgView.message = chatMsg;
            msgView.resetState();
            msgView.messageProvider.bindContent(msgView.contentView, position, chatMsg.content);
        }
        // The flag is true only when the sender uid equals the current user's uid.
        configureMessageView(msgView, msg.getFromUid() == uid);
        updateStampVisibility(msgView, msg, position, adapter);
        msgView.setStampVisibility(0);
        // A fresh tag replaces whatever a recycled view carried; only singleLinkView is filled,
        // and isSingleLink tells readers which view field to use.
        MessageAdapter.LinkViewTag newLinkView = new MessageAdapter.LinkViewTag();
        newLinkView.singleLinkView = msgView;
        newLinkView.linkView = null;
        newLinkView.isSingleLink = true;
        newLinkView.message = msg;
        newLinkView.msgType = msgType;
        msgView.setTag(newLinkView);
        return msgView;
    }

    /**
     * Builds or reuses a plain link row, binds and tags it, then starts the sender lookup; the
     * view is returned without waiting for that lookup to answer.
     */
    private ChatLinkMsgView createLinkView(BaseAdapter adapter, View convertView, int position, IMMessage msg) {
        Object[] objArr = {adapter, convertView, new Integer(position), msg};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e976eb08f89962fe1de7f31b63c5c35d", 4611686018427387904L)) {
            return (ChatLinkMsgView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e976eb08f89962fe1de7f31b63c5c35d");
        }
        ChatKitMessage chatMsg = MessageUtils.toChatKitMessage(msg, null);
        long uid = SessionManager.getInstance().getCurrentUid();
        // Declared final so the anonymous callback below can capture it.
        final ChatLinkMsgView msgView;
        if ((convertView instanceof ChatLinkMsgView)) {
            ChatLinkMsgView view = (ChatLinkMsgView) convertView;
            // A recycled view is reused only while its layout still fits the message
            MessageViewState viewState = view.getMessageProvider().getViewState(msg, uid);
            if (viewState == null || viewState.style != view.style || viewState.direction != view.direction) {
                msgView = newLinkMsgView(chatMsg, uid);
            } else {
                msgView = view;
            }
        } else {
            msgView = newLinkMsgView(chatMsg, uid);
        }
        if (PatchProxy.isSupport(new Object[]{new Integer(position), chatMsg}, msgView, ChatLinkMsgView.patchRedirect, false, "8837431d7db2c710d0a4ee162ee3accc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), chatMsg}, msgView, ChatLinkMsgView.patchRedirect, false, "8837431d7db2c710d0a4ee162ee3accc");
        } else if (chatMsg != null) {
            msgView.message = chatMsg;
            msgView.resetState();
            // Listeners and layout are reset before content is bound, so bindContent runs on the
            // refreshed layout.
            msgView.setupListeners();
            msgView.refreshLayout();
            msgView.provider.bindContent(msgView.linkView, position, chatMsg.content);
        }
        configureMessageView(msgView, msg.getFromUid() == uid);
        updateStampVisibility(msgView, msg, position, adapter);
        // Mirrors the single-link tag with linkView filled and isSingleLink false; isStillBound
        // later reads this tag's message.
        MessageAdapter.LinkViewTag newLinkView = new MessageAdapter.LinkViewTag();
        newLinkView.linkView = msgView;
        newLinkView.singleLinkView = null;
        newLinkView.isSingleLink = false;
        newLinkView.message = msg;
        newLinkView.msgType = msgType;
        msgView.setTag(newLinkView);
        // The sender name and avatar are filled in afterwards through this callback. It writes to
        // the msgView captured here only while that view is still tagged with this message.
        SessionManager.getInstance().queryMessageInfo(msg, new MessageCallback<MessageEventEntity>() {
            public static ChangeQuickRedirect quickRedirect;

            private void handleEvent(MessageEventEntity eventEntity) {
                if (PatchProxy.isSupport(new Object[]{eventEntity}, this, quickRedirect, false, "538e9c4b473fb6b233bdcaba048f8871", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{eventEntity}, this, quickRedirect, false, "538e9c4b473fb6b233bdcaba048f8871");
                } else if (eventEntity != null && isStillBound(msgView, msg)) {
                    msgView.updateMessage(eventEntity.name, eventEntity.avatarUrl);
                }
            }

            @Override
            public final void onEvent(MessageEventEntity event) {
                if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "538e9c4b473fb6b233bdcaba048f8871", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "538e9c4b473fb6b233bdcaba048f8871");
                } else if (event != null && isStillBound(msgView, msg)) {
                    msgView.updateMessage(event.name, event.avatarUrl);
                }
            }
        });
        return msgView;
    }

    @NonNull
    private ChatSingleLinkMsgView newSingleLinkMsgView(ChatKitMessage chatMsg, long myUid) {
        if (PatchProxy.isSupport(new Object[]{chatMsg, new Long(myUid)}, this, quickRedirect, false, "8758a4b9c9554c27821731eb68c7907b", 4611686018427387904L)) {
            return (ChatSingleLinkMsgView) PatchProxy.accessDispatch(new Object[]{chatMsg, new Long(myUid)}, this, quickRedirect, false, "8758a4b9c9554c27821731eb68c7907b");
        }
        // Style comes from the session parameters, or 0 when there are none; together with msgType
        // it keys the registry lookup, and a missing provider falls back to
        // DefaultSingleLinkProvider.
        short style = SessionContext.getInstance().getSessionParams() != null ? SessionContext.getInstance().getSessionParams().style : (short) 0;
        if (ProviderRegistry.getInstance().getProvider(style, msgType) != null) {
            return new ChatSingleLinkMsgView(getActivity(), chatMsg, myUid, ProviderRegistry.getInstance().getProvider(style, msgType));
        }
        return new ChatSingleLinkMsgView(getActivity(), chatMsg, myUid, new DefaultSingleLinkProvider());
    }

    @NonNull
    private ChatLinkMsgView newLinkMsgView(ChatKitMessage chatMsg, long myUid) {
        if (PatchProxy.isSupport(new Object[]{chatMsg, new Long(myUid)}, this, quickRedirect, false, "0a20298562d8befcc531ed25a79d334a", 4611686018427387904L)) {
            return (ChatLinkMsgView) PatchProxy.accessDispatch(new Object[]{chatMsg, new Long(myUid)}, this, quickRedirect, false, "0a20298562d8befcc531ed25a79d334a");
        }
        // Same lookup as newSingleLinkMsgView, but a missing provider falls back to
        // DefaultLinkProvider.
        short style = SessionContext.getInstance().getSessionParams() != null ? SessionContext.getInstance().getSessionParams().style : (short) 0;
        if (ProviderRegistry.getInstance().getProvider(style, msgType) != null) {
            return new ChatLinkMsgView(getActivity(), chatMsg, myUid, ProviderRegistry.getInstance().getProvider(style, msgType));
        }
        return new ChatLinkMsgView(getActivity(), chatMsg, myUid, new DefaultLinkProvider());
    }

    /**
     * Compares the tag's message by reference, so a different IMMessage object for the same
     * message counts as not bound, and a view without a LinkViewTag is never bound.
     */
    private static boolean isStillBound(View view, IMMessage msg) {
        Object tag = view.getTag();
        return tag instanceof MessageAdapter.LinkViewTag && ((MessageAdapter.LinkViewTag) tag).message == msg;
    }
}

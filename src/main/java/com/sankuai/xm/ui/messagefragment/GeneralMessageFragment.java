/*
 * Renders rows for the general message type (17) as ChatGeneralMsgView and opens the long-press
 * menu for them. getView keeps a recycled row only when the provider attached to it reports the
 * same viewType and viewState for the new message. Otherwise createGeneralView builds a fresh view
 * with the provider registered for the session type, or with DefaultGeneralProvider. The lifecycle
 * overrides only wrap the superclass call in the patch guard.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatGeneralMsgView;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.provider.DefaultGeneralProvider;
import com.sankuai.xm.ui.util.MessageUtils;

/**
 * 普通消息 item
 */
public class GeneralMessageFragment extends MessageFragment implements ItemViewProvider {

    /**
     * Consulted by each PatchProxy guard. When a guard reports support, the call goes through
     * accessDispatch instead of the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code 17, reported by getMessageType and passed to the long-press menu.
     */
    public static int messageType6 = 17;

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00242e6c60fd33b7365e6fdfdd3fcea3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00242e6c60fd33b7365e6fdfdd3fcea3");
        } else {
            super.onDetach();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c950a69387e4944159070552676b533c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c950a69387e4944159070552676b533c");
        } else {
            super.onStart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a43f3ade9dfae80b6bb1f2e284a1c038", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a43f3ade9dfae80b6bb1f2e284a1c038");
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public final int getMessageType() {
        return messageType6;
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage msg) {
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), msg}, this, changeQuickRedirect, false, "1ca2f8d1d53d749844a4d05714ff2ee1", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), msg}, this, changeQuickRedirect, false, "1ca2f8d1d53d749844a4d05714ff2ee1");
        }
        ChatGeneralMsgView messageView;
        ChatKitMessage message = MessageUtils.convert(msg, null);
        long uid = SessionManager.getInstance().getCurrentUid();
        //首次创建item，或者复用的item与需要创建的item类型不一致，则需要重新createView
        if (convertView != null && convertView instanceof ChatGeneralMsgView) {
            ChatGeneralMsgView generalMsgView = ((ChatGeneralMsgView) convertView);
            // The state comes from the recycled view's own provider, applied to the new raw
            // message. A null state, or a viewType or viewState that differs from the view's,
            // forces a new view. Example: a row built with viewType 4 and recycled for a message
            // whose state reports viewType 0 is replaced.
            MessageViewState state = generalMsgView.getMessageProvider().getViewState(message.rawMessage, uid);
            if (state == null || state.viewType != generalMsgView.viewType || state.viewState != generalMsgView.viewState) {
                messageView = createGeneralView(message, uid);
            } else {
                messageView = generalMsgView;
            }
        } else {
            messageView = createGeneralView(message, uid);
        }
        // Binding runs on both the reused and the new view, so a reused view always shows the new
        // content at this position.
        messageView.bindMessage(position, message);

        //设置消息布局
        configureMessageView(messageView, msg.getFromUid() == SessionManager.getInstance().getCurrentUid());
        updateStampVisibility(messageView, msg, position, adapter);

        // A new holder is made on each call and records the view, message and type. onMsgLongClick
        // reads msg back through getTag.
        MessageAdapter.GeneralViewHolder holder = new MessageAdapter.GeneralViewHolder();
        holder.view = messageView;
        holder.msg = msg;
        holder.messageType = getMessageType();
        messageView.setTag(holder);
        //设置用户信息
        bindSenderInfo(messageView, msg);
        return messageView;
    }

    @NonNull
    private ChatGeneralMsgView createGeneralView(ChatKitMessage kitMessage, long uid) {
        ChatGeneralMsgView view;
        if (PatchProxy.isSupport(new Object[]{kitMessage, new Long(uid)}, this, changeQuickRedirect, false, "f77a27827cfc11b3ceb90483136bc7e3", 4611686018427387904L)) {
            return (ChatGeneralMsgView) PatchProxy.accessDispatch(new Object[]{kitMessage, new Long(uid)}, this, changeQuickRedirect, false, "f77a27827cfc11b3ceb90483136bc7e3");
        }
        short sessionType = (short) (SessionContext.getInstance().getSession() == null ? 0 : SessionContext.getInstance().getSession().sessionType);
        MessageProvider provider = ProviderRegistry.getInstance().findProvider(sessionType, getMessageType());
        if (provider != null) {
            view = new ChatGeneralMsgView(getActivity(), kitMessage, uid, provider);
        } else {
            view = new ChatGeneralMsgView(getActivity(), kitMessage, uid, new DefaultGeneralProvider());
        }
        return view;
    }

    @Override
    public final void onMsgLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "367dc4f75f28e5ecd720be6f7ec3e74f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "367dc4f75f28e5ecd720be6f7ec3e74f");
        } else if (v instanceof ChatGeneralMsgView) {
            MessageAdapter.BaseViewHolder holder = (MessageAdapter.BaseViewHolder) v.getTag();
            showMsgLongClickMenu(holder.msg, messageType6);
        }
    }
}

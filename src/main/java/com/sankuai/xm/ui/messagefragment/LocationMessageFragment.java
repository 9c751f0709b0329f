/*
 * Renders rows for the location message type (9) as ChatLocationMsgView. getView keeps a recycled
 * ChatLocationMsgView only when its provider's view state for the new message matches the view's
 * viewType and viewState. Otherwise it calls createLocationView, which uses the provider
 * registered for the session type and this message type, or DefaultLocationProvider. This class
 * overrides no click handlers.
 */
package com.sankuai.xm.ui.messagefragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatLocationMsgView;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.provider.DefaultLocationProvider;
import com.sankuai.xm.ui.util.MessageUtils;

public class LocationMessageFragment extends MessageFragment implements ItemViewProvider {

    /**
     * Checked by each PatchProxy guard, which routes the call through accessDispatch when it
     * reports support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code 9, returned by getMessageType and used for both the holder and the provider
     * lookup.
     */
    public static int messageType7 = 9;

    @Override
    public final int getMessageType() {
        return messageType7;
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage msg) {
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), msg}, this, changeQuickRedirect, false, "1a972b910552701163b0b00d12acec50", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), msg}, this, changeQuickRedirect, false, "1a972b910552701163b0b00d12acec50");
        }
        ChatLocationMsgView messageView;
        ChatKitMessage message = MessageUtils.convert(msg, null);
        long uid = SessionManager.getInstance().getCurrentUid();
        //首次创建item，或者复用的item与需要创建的item类型不一致，则需要重新createView
        if (convertView != null && convertView instanceof ChatLocationMsgView) {
            ChatLocationMsgView messageView1 = ((ChatLocationMsgView) convertView);
            // Unlike GeneralMessageFragment, the state is computed from the IMMessage itself
            // through getViewStateForMessage rather than from the converted message. A null
            // result, or a mismatch in viewType or viewState, forces a new view.
            MessageViewState state = messageView1.getMessageProvider().getViewStateForMessage(msg, uid);
            if (state == null || state.viewType != messageView1.viewType || state.viewState != messageView1.viewState) {
                messageView = createLocationView(message, uid);
            } else {
                messageView = messageView1;
            }
        } else {
            messageView = createLocationView(message, uid);
        }
        // Binding runs on every call, so a reused row is refreshed with this message at this
        // position.
        messageView.bindMessage(position, message);

        //设置消息布局
        configureMessageView(messageView, msg.getFromUid() == SessionManager.getInstance().getCurrentUid());
        updateStampVisibility(messageView, msg, position, adapter);
        // A fresh holder is made on each call and tagged onto the view, so later handlers can
        // recover the message and type.
        MessageAdapter.LocationViewHolder holder = new MessageAdapter.LocationViewHolder();
        holder.view = messageView;
        holder.msg = msg;
        holder.messageType = getMessageType();

        messageView.setTag(holder);
        //设置用户信息
        bindSenderInfo(messageView, msg);
        return messageView;
    }

    @NonNull
    private ChatLocationMsgView createLocationView(ChatKitMessage kitMessage, long uid) {
        ChatLocationMsgView view;
        if (PatchProxy.isSupport(new Object[]{kitMessage, new Long(uid)}, this, changeQuickRedirect, false, "65c4c65a1ed2a2dd8f146c014425ac20", 4611686018427387904L)) {
            return (ChatLocationMsgView) PatchProxy.accessDispatch(new Object[]{kitMessage, new Long(uid)}, this, changeQuickRedirect, false, "65c4c65a1ed2a2dd8f146c014425ac20");
        }
        short sessionType = (short) (SessionContext.getInstance().getSession() == null ? 0 : SessionContext.getInstance().getSession().sessionType);
        if (ProviderRegistry.getInstance().findProvider(sessionType, getMessageType()) != null) {
            view = new ChatLocationMsgView(getActivity(), kitMessage, uid, ProviderRegistry.getInstance().findProvider(sessionType, getMessageType()));
        } else {
            view = new ChatLocationMsgView(getActivity(), kitMessage, uid, new DefaultLocationProvider());
        }
        return view;
    }
}

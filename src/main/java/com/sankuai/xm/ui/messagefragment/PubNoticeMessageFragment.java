/*
 * Renders public-notice messages, type 14, in the chat list. getView keeps a recycled
 * ChatPubNoticeMsgView only when its provider's view state for this message matches the view's
 * stored width and height. Otherwise createNoticeView builds a new view with the provider
 * registered for the session type and this view type, falling back to DefaultMessageProvider. The
 * view is then bound, its stamp is forced visible, and it is tagged with a PubNoticeHolder.
 */
package com.sankuai.xm.ui.messagefragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatPubNoticeMsgView;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.adapter.holder.PubNoticeHolder;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.session.provider.DefaultMessageProvider;
import com.sankuai.xm.ui.util.MessageUtils;

/**
 * 公告消息
 */
public class PubNoticeMessageFragment extends MessageFragment implements ItemViewProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static int viewType = 14;

    @Override
    public final int getMessageType() {
        return viewType;
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "9f7eab83f3491a0bd3503db75b5f27aa", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "9f7eab83f3491a0bd3503db75b5f27aa");
        }
        ChatKitMessage chatKitMessage = MessageUtils.toChatKitMessage(imMessage, null);
        // The current uid is used both to look up the view state and to construct new views.
        long self = SessionManager.getInstance().getCurrentUid();

        ChatPubNoticeMsgView pubNoticeMsgView;
        if (convertView instanceof ChatPubNoticeMsgView) {
            ChatPubNoticeMsgView existMsgView = (ChatPubNoticeMsgView) convertView;
            // The recycled view's own provider computes the state. A null state or any size
            // difference forces a new view; for example, a state of 300x200 against a view of
            // 300x180 is rebuilt.
            MessageViewState state = existMsgView.getMessageProvider().getViewState(imMessage, self);
            if (state != null && state.width == existMsgView.viewWidth && state.height == existMsgView.viewHeight) {
                pubNoticeMsgView = existMsgView;
            } else {
                pubNoticeMsgView = createNoticeView(chatKitMessage, self);
            }
        } else {
            pubNoticeMsgView = createNoticeView(chatKitMessage, self);
        }

        ChatPubNoticeMsgView messageView = pubNoticeMsgView;
        // Unlike the picture view, this setMessage also receives the list position.
        messageView.setMessage(position, chatKitMessage);

        updateStampVisibility(messageView, imMessage, position, adapter);
        // This overrides whatever updateStampVisibility decided, so notices always show their
        // stamp.
        messageView.setStampVisibility(View.VISIBLE);

        PubNoticeHolder holder = new PubNoticeHolder();
        holder.view = messageView;
        holder.message = imMessage;
        // Records the static 14 as the holder's type.
        holder.viewType = this.viewType;
        messageView.setTag(holder);

        return messageView;
    }

    @NonNull
    private ChatPubNoticeMsgView createNoticeView(ChatKitMessage chatKitMessage, long self) {
        if (PatchProxy.isSupport(new Object[]{chatKitMessage, new Long(self)}, this, changeQuickRedirect, false, "2592b0b1f2f82ceaaf18f270c2a0e16a", 4611686018427387904L)) {
            return (ChatPubNoticeMsgView) PatchProxy.accessDispatch(new Object[]{chatKitMessage, new Long(self)}, this, changeQuickRedirect, false, "2592b0b1f2f82ceaaf18f270c2a0e16a");
        }
        // Defaults to 0 when no session info is available, so the registry is then queried with
        // session type 0.
        short sessionType = 0;
        if(SessionContext.getInstance().getSessionInfo() != null){
            sessionType = SessionContext.getInstance().getSessionInfo().type;
        }
        
        // Looks up the provider registered for this session type and view type 14. The lookup runs
        // twice, once to test and once to pass the result.
        if (ProviderRegistry.getInstance().getProvider(sessionType, viewType) != null) {
            return new ChatPubNoticeMsgView(getActivity(), chatKitMessage, self, ProviderRegistry.getInstance().getProvider(sessionType, viewType));
        } else {
            return new ChatPubNoticeMsgView(getActivity(), chatKitMessage, self, new DefaultMessageProvider());
        }
    }
}

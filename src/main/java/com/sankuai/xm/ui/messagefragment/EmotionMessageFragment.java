/*
 * Shows emotion messages with a ChatEmotionMsgView, whose look comes from a message provider
 * chosen by session type. A recycled view is kept only when its own provider returns a view state
 * matching the view's type and style for the new message; otherwise createEmotionView builds a
 * fresh view. After the refresh, the shared MessageFragment helpers set up the bubble side, the
 * timestamp and the sender. An EmotionHolder tag then records the message for later lookup.
 */
package com.sankuai.xm.ui.messagefragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatEmotionMsgView;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.provider.DefaultMessageProvider;
import com.sankuai.xm.ui.util.MessageUtils;

/**
 * <p>
 * {@link MessageFragment}的子类，主要用于显示表情消息
 * <p>
 */
public class EmotionMessageFragment extends MessageFragment implements ItemViewProvider {

    /**
     * Type code returned by getMessageType, used as the registry key when choosing a provider, and
     * stored in each holder.
     */
    public static int messageType3 = 11;

    @Override
    public final int getMessageType() {
        return messageType3;
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {

        ChatKitMessage message = MessageUtils.toChatKitMessage(imMessage, null);
        ChatEmotionMsgView customView;
        long currentUid = SessionManager.getInstance().getCurrentUid();

        if (convertView instanceof ChatEmotionMsgView) {
            ChatEmotionMsgView emotionView = (ChatEmotionMsgView) convertView;
            // Asks the recycled view's provider how this message should look. A null state, or a
            // viewType or viewStyle different from the view's, means the layout cannot be reused.
            // For example, a view built for one style cannot show a message whose state has
            // another style.
            MessageViewState state = emotionView.getMessageProvider().getViewState(imMessage, currentUid);
            if (state == null || state.viewType != emotionView.viewType || state.viewStyle != emotionView.viewStyle) {
                customView = createEmotionView(message, currentUid);
            } else {
                customView = emotionView;
            }
        } else {
            customView = createEmotionView(message, currentUid);
        }
        // A reused view still shows the previous row, so it is always refreshed with this position
        // and message.
        customView.refreshView(position, message);

        boolean isCurrentUid = (imMessage.getFromUid() == SessionManager.getInstance().getCurrentUid());
        configureMessageView(customView, isCurrentUid);
        updateStampVisibility(customView, imMessage, position, adapter);
        MessageAdapter.EmotionHolder holder = new MessageAdapter.EmotionHolder();
        holder.view = customView;
        holder.message = imMessage;
        holder.type = messageType3;
        customView.setTag(holder);
        bindSenderInfo(customView, imMessage);
        return customView;
    }

    @NonNull
    private ChatEmotionMsgView createEmotionView(ChatKitMessage message, long currentUid) {
        ChatEmotionMsgView emotionView;
        // With no current session, the session type falls back to 0, which is still looked up in
        // the registry.
        short sessionType = SessionContext.getInstance().getSession() == null ? 0 : SessionContext.getInstance().getSession().sessionType;
        // A provider registered for this session type and message type takes priority. Otherwise
        // DefaultMessageProvider is used, so the view is always given a provider.
        if (ProviderRegistry.getInstance().getProvider(sessionType, messageType3) != null) {
            emotionView = new ChatEmotionMsgView(getActivity(), message, currentUid, ProviderRegistry.getInstance().getProvider(sessionType, messageType3));
        } else {
            emotionView = new ChatEmotionMsgView(getActivity(), message, currentUid, new DefaultMessageProvider());
        }
        return emotionView;
    }
}

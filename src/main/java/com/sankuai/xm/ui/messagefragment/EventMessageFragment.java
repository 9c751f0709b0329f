/*
 * Shows event messages with a ChatEventMsgView. Any recycled event view is reused; otherwise a new
 * one is built with the provider that ProviderRegistry holds for the current session type, or with
 * DefaultEventProvider when none is registered. Unlike the other fragments, it does not call
 * configureMessageView or bindSenderInfo. A boolean resource decides whether the timestamp is ever
 * shown.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatEventMsgView;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.processors.EmotionProcessor;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.provider.DefaultEventProvider;
import com.sankuai.xm.ui.util.MessageUtils;

public class EventMessageFragment extends MessageFragment implements ItemViewProvider {

    /**
     * Type code returned by getMessageType, used as the provider registry key, and stored in each
     * holder.
     */
    public static int messageType4 = 12;
    public EmotionProcessor processor;
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
       super.onCreate(savedInstanceState);
       processor = EmotionProcessor.create(getActivity());
    }
    @Override
    public final int getMessageType() {
        return messageType4;
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, final IMMessage imMessage) {
        ChatKitMessage message = MessageUtils.toChatKitMessage(imMessage, null);
        ChatEventMsgView customView;
        long currentUid = SessionManager.getInstance().getCurrentUid();

        // A recycled ChatEventMsgView is reused without checking its provider, so it keeps the
        // provider it was built with.
        if (convertView instanceof ChatEventMsgView) {
            customView = (ChatEventMsgView) convertView;
        } else {
            // Falls back to session type 0 when there is no current session, then prefers a
            // registered provider over the default one.
            short sessionType = SessionContext.getInstance().getSession() == null ? 0 : SessionContext.getInstance().getSession().sessionType;
            if (ProviderRegistry.getInstance().getProvider(sessionType, messageType4) != null) {
                customView = new ChatEventMsgView(getActivity(), message, currentUid, ProviderRegistry.getInstance().getProvider(sessionType, messageType4));
            } else {
                customView = new ChatEventMsgView(getActivity(), message, currentUid, new DefaultEventProvider());
            }
        }
        // Refreshing is required for reused views too, since they still hold the previous row's
        // content.
        customView.refreshView(position, message);
        MessageAdapter.EventHolder holder = new MessageAdapter.EventHolder();
        holder.view = customView;
        holder.message = imMessage;
        holder.type = messageType4;
        // When the resource is false, the stamp is hidden on every row. Otherwise
        // updateStampVisibility decides for each position, using the adapter.
        if (!getResources().getBoolean(R.bool.xmui_chat_event_msg_show_stamp)) {
            customView.setStampVisibility(View.GONE);
        } else {
            updateStampVisibility(customView, imMessage, position, adapter);
        }
        customView.setTag(holder);
        return customView;
    }


}

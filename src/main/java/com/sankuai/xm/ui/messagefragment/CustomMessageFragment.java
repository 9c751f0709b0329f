/*
 * Shows link-carrying chat messages in a list by reusing or building a ChatCustomMsgView for each
 * row. Its link and button clicks open WebViewActivity, and the view is tagged with a holder so
 * that the item click and long-click handlers can find the message again later. The
 * EmotionProcessor made in onCreate must exist before getView runs, because getView passes the
 * message text through it. An item click looks up an ActionCallback by the message's channel, and
 * a long click opens the shared long-click menu for this type code.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.base.util.ImageLoader;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatCustomMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.ActionCallback;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.processors.EmotionProcessor;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.util.MessageUtils;

public class CustomMessageFragment extends MessageFragment implements ItemViewProvider {
    /**
     * Type code returned by getMessageType, stored in each holder and passed to the long-click
     * menu. It is a public mutable static, so changing it affects every instance at once.
     */
    public static int messageType2 = 13;
    private EmotionProcessor processor;

    @Override
    public final int getMessageType() {
        return messageType2;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
       super.onCreate(savedInstanceState);
       // Built once here so that one processor serves every row. getView dereferences it, so no
       // row may be bound before onCreate has run.
       processor = EmotionProcessor.create(getActivity());
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, final IMMessage imMessage) {
        ChatKitMessage message = MessageUtils.toChatKitMessage(imMessage, null);
        // Choosing the bubble side: direction is 4 when the sender is the session's current uid
        // and 0 otherwise. For example, your own message gets 4 and a peer's message gets 0.
        boolean isCurrentUid = (imMessage.getFromUid() == SessionManager.getInstance().getCurrentUid());
        int direction = (isCurrentUid ? 4 : 0);

        ChatCustomMsgView customView;
        // A recycled view is reused only if it is a ChatCustomMsgView built with the same
        // direction. Otherwise a new view is made, because direction is passed in when the view is
        // constructed.
        if (convertView instanceof ChatCustomMsgView && direction == ((ChatCustomMsgView) convertView).direction) {
            customView = (ChatCustomMsgView) convertView;
        } else {
            customView = new ChatCustomMsgView(getActivity(), direction);
        }
        customView.setMessage(message);
        // A new listener is set on every bind, so a recycled view's callbacks always refer to the
        // message it now shows.
        customView.setOnCustomLinkClickListener(new ChatCustomMsgView.CustomLinkClickListener() {
            @Override
            public void onLinkClickWithTitle(View v, String url, String confirm) {
                // For a received message not yet in status 11, the first link click sets status 11
                // locally, sets the view's status to 3, and sends the change through IMClient for
                // the current session. Later clicks skip this step because the status is already
                // 11.
                if (imMessage.getFromUid() != SessionManager.getInstance().getCurrentUid()
                        && imMessage.getMsgStatus() != 11) {
                    imMessage.setMsgStatus(11);
                    ((ChatCustomMsgView) v).setStatus(3);
                    IMClient.getInstance().updateMessageStatus(imMessage.getMsgUuid(),
                            11,
                            SessionContext.getInstance().getCurrentSessionId(), null);
                }
                // Here the confirm text becomes the page title, while the other two callbacks use
                // the url itself. An empty or null url opens nothing.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", confirm);
                    intent.putExtra("link_url", url);
                    startActivity(intent);
                }
            }

            @Override
            public void onLinkClick(View v, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", url);
                    intent.putExtra("link_url", url);
                    startActivity(intent);
                }
            }

            @Override
            public void onButtonClick(View v, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", url);
                    intent.putExtra("link_url", url);
                    startActivity(intent);
                }
            }
        });
        //消息的内容
        String content = ((TextMessage) imMessage).text;
        // The processed text's plain string is handed to ImageLoader as the source for
        // contentView. The message text itself therefore serves as the image address.
        CharSequence ss = processor.process(content);
        //显示消息的内容
        ImageLoader.getInstance().displayImage(ss.toString(),customView.contentView);
        configureMessageView(customView, isCurrentUid);
        updateStampVisibility(customView, imMessage, position, adapter);
        // A fresh holder records the view, message and type code. onItemClick and onItemLongClick
        // read it back from the view's tag.
        MessageAdapter.CustomHolder holder = new MessageAdapter.CustomHolder();
        holder.view = customView;
        holder.message = imMessage;
        holder.type = messageType2;
        customView.setTag(holder);
        bindSenderInfo(customView, imMessage);
        return customView;
    }

    @Override
    public final void onItemLongClick(View convertView) {
        if (convertView instanceof ChatCustomMsgView) {
            // Recovers the message stored in the tag by getView, so the menu acts on the message
            // this row currently shows.
            MessageAdapter.MessageHolder holder = (MessageAdapter.MessageHolder) convertView.getTag();
            showMsgLongClickMenu(holder.message, messageType2);
        }
    }
    @Override
    public final void onItemClick(View convertView) {
        if (convertView instanceof ChatCustomMsgView) {
            MessageAdapter.MessageHolder holder = (MessageAdapter.MessageHolder) convertView.getTag();
            IMMessage message = holder.message;
            // The callback is chosen by the message's channel. If no callback is registered for
            // that channel, the click does nothing.
            ActionCallback action = ActionManager.getInstance().getActionCallback(message.getChannel());
            if (action != null) {
                action.onClick(getActivity(), message);
            }
        }
    }
}

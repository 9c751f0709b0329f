package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.ui.R;

/**
 * The content of rows without a provider of their own: a TextView with the message's text (a
 * calendar event as title, place and start), or, for a message without text, a line saying
 * the type is not shown.
 */
public class DefaultMessageProvider implements MessageProvider {

    @Override
    public MessageViewState getViewState(IMMessage message, long viewerUid) {
        boolean own = message != null && message.getFromUid() == viewerUid;
        return new MessageViewState(own ? 4 : 0, own ? 1 : 0);
    }

    @Override
    public View createContentView(Context context, ViewGroup parent, int style) {
        TextView view = new TextView(context);
        view.setId(R.id.xmui_tv_chat_text);
        view.setTextSize(16);
        return view;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int style) {
        return createContentView(context, parent, style);
    }

    @Override
    public void bindContentView(View view, long viewerUid, IMMessage message) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView text = (TextView) view;
        String content = textOf(message);
        if (content == null || content.isEmpty()) {
            text.setText(R.string.xmui_msg_unsupported);
        } else {
            text.setText(content);
        }
    }

    /** The text a message carries: a text message's text, else its extension. */
    protected String textOf(IMMessage message) {
        if (message instanceof TextMessage) {
            return ((TextMessage) message).getText();
        }
        if (message instanceof CalendarMessage) {
            CalendarMessage event = (CalendarMessage) message;
            return event.getTitle() + " @ " + event.getLocation() + "  "
                    + android.text.format.DateFormat.format("MM-dd HH:mm", event.getDtStart());
        }
        return message == null ? null : message.getExtension();
    }

    @Override
    public void bindView(View view, int style, IMMessage message) {
        bindContentView(view, 0L, message);
    }

    @Override
    public void bindContent(View view, int position, Object content) {
        if (view instanceof TextView && content != null) {
            ((TextView) view).setText(content.toString());
        }
    }

    /** A tap on the content is the row's tap: the row's message listener hears it. */
    @Override
    public void onContentClick(View view, IMMessage message) {
        BaseChatMsgView row = rowOf(view);
        if (row != null && row.msgClickListener != null) {
            row.msgClickListener.onMsgClick(row);
        }
    }

    @Override
    public void onContentLongClick(View view, IMMessage message) {
        BaseChatMsgView row = rowOf(view);
        if (row != null && row.msgLongClickListener != null) {
            row.msgLongClickListener.onMsgLongClick(row);
        }
    }

    private static BaseChatMsgView rowOf(View view) {
        android.view.ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && !(parent instanceof BaseChatMsgView)) {
            parent = parent.getParent();
        }
        return (BaseChatMsgView) parent;
    }
}

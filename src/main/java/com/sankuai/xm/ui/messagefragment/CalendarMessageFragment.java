package com.sankuai.xm.ui.messagefragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.CalendarMsgEntity;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatCalendarMsgView;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.session.view.adapter.impl.CalendarMsgAdapter;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.util.MessageUtils;

/**
 * Renders calendar events (type 16) with ChatCalendarMsgView. The add button on someone else's
 * event goes to CalendarMsgAdapter, which puts it into the phone's calendar.
 */
public class CalendarMessageFragment extends MessageFragment implements ItemViewProvider {
    public static int messageType = CalendarMessage.TYPE_CALENDAR;
    private final CalendarMsgAdapter calendarAdapter = new CalendarMsgAdapter();

    @Override
    public final int getMessageType() {
        return messageType;
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        final CalendarMessage event = (CalendarMessage) imMessage;
        ChatKitMessage message = MessageUtils.toChatKitMessage(imMessage, null);
        CalendarMsgEntity entity = new CalendarMsgEntity();
        entity.title = event.getTitle();
        entity.location = event.getLocation();
        entity.beginTime = event.getDtStart();
        entity.endTime = event.getDtEnd();
        entity.remind = event.getRemind();
        entity.sender = message.fromName;
        message.body = entity;
        boolean self = imMessage.getFromUid() == SessionManager.getInstance().getMyUid();
        // 4 draws the local user's events on the right, 0 everyone else's on the left with the add button
        int style = self ? 4 : 0;
        ChatCalendarMsgView view;
        if (convertView instanceof ChatCalendarMsgView && ((ChatCalendarMsgView) convertView).style == style) {
            view = (ChatCalendarMsgView) convertView;
        } else {
            view = new ChatCalendarMsgView(getActivity(), style);
        }
        view.setMessage(message);
        view.setOnCalendarAddBtnClickListener(new ChatCalendarMsgView.OnCalendarAddBtnClickListener() {
            @Override
            public void onAddClick(View v) {
                calendarAdapter.onAddClick(getActivity(), event);
            }
        });
        configureMessageView(view, self);
        updateStampVisibility(view, imMessage, position, adapter);
        MessageAdapter.MessageHolder holder = new MessageAdapter.MessageHolder();
        holder.view = view;
        holder.message = imMessage;
        holder.msg = imMessage;
        holder.type = imMessage.getMsgType();
        holder.messageType = messageType;
        view.setTag(holder);
        bindSenderInfo(view, imMessage);
        return view;
    }
}

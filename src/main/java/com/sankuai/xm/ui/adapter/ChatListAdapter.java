package com.sankuai.xm.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sankuai.xm.chatkit.widget.RoundImageView;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.manager.ServiceManager;
import com.sankuai.xm.ui.rosterlist.PickRecentChatItemFragment;
import com.sankuai.xm.ui.service.SessionListListener;

import java.util.List;

/**
 * Rows of the chat list: portrait, nick (the row's UIChatlistInfo is the nick view's tag),
 * newest message, time and unread count. A row's peer profile is asked for from the
 * registered session lists once the row is shown.
 */
public class ChatListAdapter extends BaseAdapter {

    /** Tag of a chat-list row. */
    public static class ChatListViewHolder {
        public RoundImageView portraitView;
        public TextView nickView;
        public TextView contentView;
        public TextView timeView;
        public TextView unreadView;
    }

    /** Tag of a pick-list row (rows of PickRecentChatItemFragment, with a check box). */
    public static class ViewHolder {
        public TextView nickView;
        public View portraitView;
        public CheckBox checkBox;
        public View separatorView;
    }

    /** Tag under which a pick list's fragment manager holds its PickRecentChatItemFragment. */
    public static final String PICK_ROWS_TAG = "PickRecentChatItemFragment";

    private final FragmentManager fragmentManager;
    /** the chat checked in a pick list */
    public UIChatlistInfo selectedChat;
    private List<UIChatlistInfo> data;

    public ChatListAdapter(List<UIChatlistInfo> data, FragmentManager fragmentManager) {
        this.data = data;
        this.fragmentManager = fragmentManager;
    }

    public void setData(List<UIChatlistInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // a pick list (its fragment manager holds the row fragment) shows check-box rows
        Fragment rows = fragmentManager == null ? null : fragmentManager.findFragmentByTag(PICK_ROWS_TAG);
        if (rows instanceof PickRecentChatItemFragment) {
            UIChatlistInfo chat = data.get(position);
            return ((PickRecentChatItemFragment) rows).getChatItemView(convertView, chat,
                    selectedChat != null && selectedChat.chatId == chat.chatId);
        }
        ChatListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xmui_chatlist_item, parent, false);
            holder = new ChatListViewHolder();
            holder.portraitView = (RoundImageView) convertView.findViewById(R.id.img_chat_list_item_portrait);
            holder.nickView = (TextView) convertView.findViewById(R.id.tv_chat_list_item_nick);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_chat_list_item_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_chat_list_item_time);
            holder.unreadView = (TextView) convertView.findViewById(R.id.tv_chat_list_item_unread);
            convertView.setTag(holder);
        } else {
            holder = (ChatListViewHolder) convertView.getTag();
        }
        UIChatlistInfo info = data.get(position);
        holder.nickView.setTag(info);
        holder.nickView.setText(!TextUtils.isEmpty(info.groupName) ? info.groupName : String.valueOf(info.chatId));
        holder.portraitView.setImageResource(R.drawable.xmui_default_portrait);
        holder.contentView.setText(info.contentSummary);
        holder.timeView.setText(DateFormat.format("MM-dd HH:mm", info.stamp));
        holder.unreadView.setText(String.valueOf(info.unread));
        holder.unreadView.setVisibility(info.unread > 0 ? View.VISIBLE : View.GONE);
        // asked once the row is on screen, since the answer patches the rows shown
        final long chatId = info.chatId;
        parent.post(new Runnable() {
            @Override
            public void run() {
                for (SessionListListener listener : ServiceManager.getInstance().find(SessionListListener.class)) {
                    listener.queryUIInfo(chatId);
                }
            }
        });
        return convertView;
    }
}

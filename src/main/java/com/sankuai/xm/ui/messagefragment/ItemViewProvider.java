package com.sankuai.xm.ui.messagefragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Makes the list row of one message type. Row types name the step getView, createItemView or
 * getItemView; each hands on to the next, so a row type writes one of them. The row views report taps to
 * their fragment as a message click listener; the taps and long presses that a row type names go
 * to its own handlers (onItemClick, showImagePreview, onContentLongClick).
 */
public interface ItemViewProvider extends BaseChatMsgView.OnMsgClickListener, BaseChatMsgView.OnMsgLongClickListener {
    default View getView(BaseAdapter adapter, View convertView, int position, IMMessage message) {
        return createItemView(adapter, convertView, position, message);
    }

    default View createItemView(BaseAdapter adapter, View convertView, int position, IMMessage message) {
        return getItemView(adapter, convertView, position, message);
    }

    default View getItemView(BaseAdapter adapter, View convertView, int position, IMMessage message) {
        return getView(adapter, convertView, position, message);
    }

    /** The row type this provider makes (the message type it draws). */
    default int getLayoutType() {
        return 0;
    }

    /** A tap on a row. */
    default void onItemClick(View view) {
    }

    /** A long press on a row. */
    default void onItemPlay(View view) {
    }

    /** A long press on a row (the row types that name it so). */
    default void onItemLongClick(View view) {
    }

    /** A tap on a picture row: show the picture large. */
    default void showImagePreview(View view) {
    }

    /** A long press on a row's content. */
    default void onContentLongClick(View view) {
    }

    @Override
    default void onPictureClick(ChatPictureMsgView view) {
        showImagePreview(view);
    }

    @Override
    default void onVoiceMsgClick(ChatVoiceMsgView view) {
        onItemClick(view);
    }

    @Override
    default void onVCardMsgClick(ChatVCardMsgView view) {
        onItemClick(view);
    }

    @Override
    default void onPictureLongClick(ChatPictureMsgView view) {
        onContentLongClick(view);
    }
}

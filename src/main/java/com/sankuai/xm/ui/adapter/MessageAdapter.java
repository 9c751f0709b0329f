package com.sankuai.xm.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatFileMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatTextMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.chatkit.widget.RoundProgressBar;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.messagefragment.EmotionMessageFragment;
import com.sankuai.xm.ui.messagefragment.EventMessageFragment;
import com.sankuai.xm.ui.messagefragment.ItemViewProvider;
import com.sankuai.xm.ui.messagefragment.PictureMessageFragment;
import com.sankuai.xm.ui.messagefragment.PubNoticeMessageFragment;
import com.sankuai.xm.ui.messagefragment.TextMessageFragment;
import com.sankuai.xm.ui.messagefragment.UnKnownMessageFragment;
import com.sankuai.xm.ui.messagefragment.VoiceMessageFragment;

import java.util.List;

/**
 * The session's message list. Each message type has a row fragment (a headless fragment of
 * the session fragment, tagged by type) that makes its rows; a type without one takes the
 * unknown-message row.
 */
public class MessageAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChangeQuickRedirect quickRedirect;

    /** Tag of every row: the message and its type. */
    public static class ViewHolder {
        public IMMessage message;
        public int type;
        public int msgType;
    }

    public static class MessageViewHolder extends ViewHolder {
    }

    /** Tag of a row that keeps its view and its row type. */
    public static class ItemTag extends MessageViewHolder {
        public android.view.View view;
        public int messageType;
    }

    public static class BaseViewHolder extends ItemTag {
        /** the row's message, under the name the file rows use */
        public IMMessage msg;
    }

    public static class TextViewTag extends BaseViewHolder {
        public ChatTextMsgView textView;
    }

    public static class GeneralViewHolder extends BaseViewHolder {
    }

    public static class VCardViewHolder extends BaseViewHolder {
    }

    public static class FileViewHolder extends BaseViewHolder {
        public ChatFileMsgView fileMsgView;
        public ChatFileMsgView fileView;
        public com.sankuai.xm.chatkit.msg.view.ChatLongTextMsgView view;
        public boolean isLongText;
    }

    public static class VideoViewHolder extends BaseViewHolder {
        public RoundProgressBar progressBar;
    }

    public static class VoiceViewHolder extends BaseViewHolder {
        public ChatVoiceMsgView voiceView;
    }

    public static class VoiceListener extends VoiceViewHolder {
    }

    /** Tag of a row that keeps its view. */
    public static class MessageHolder extends BaseViewHolder {
    }

    public static class LinkViewTag extends BaseViewHolder {
        public com.sankuai.xm.chatkit.msg.view.ChatSingleLinkMsgView singleLinkView;
        public com.sankuai.xm.chatkit.msg.view.ChatLinkMsgView linkView;
        public boolean isSingleLink;
    }

    public static class LocationViewHolder extends MessageHolder {
    }

    public static class CustomHolder extends MessageHolder {
    }

    public static class EmotionHolder extends MessageHolder {
    }

    public static class EventHolder extends MessageHolder {
    }

    public static class UnknownViewHolder extends MessageHolder {
    }

    /** row types of the messages without a class of their own */
    public static final int TYPE_EMOTION = 11;
    public static final int TYPE_EVENT = 12;
    public static final int TYPE_PUB_NOTICE = 14;
    public static final int TYPE_GENERAL = 17;
    public static final int TYPE_MULTI_LINK = 7;
    public static final int TYPE_UNKNOWN = 100;

    public final Context context;
    public final List<IMMessage> messageList;
    public final FragmentManager fragmentManager;

    public MessageAdapter(Context context, List<IMMessage> messageList, FragmentManager fragmentManager) {
        this.context = context;
        this.messageList = messageList;
        this.fragmentManager = fragmentManager;
    }

    /** set while the list flings; rows drawn meanwhile are drawn again once it rests */
    private boolean loadingPaused;

    public void pauseLoading() {
        loadingPaused = true;
    }

    public void resumeLoading() {
        if (loadingPaused) {
            loadingPaused = false;
            notifyDataSetChanged();
        }
    }

    public String getFragmentTag(int msgType) {
        return "xm_msg_row_" + msgType;
    }

    /** The row fragment of a message type, added on first use. */
    private ItemViewProvider getProvider(int msgType) {
        String tag = getFragmentTag(msgType);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            switch (msgType) {
                case TYPE_UNKNOWN:
                    fragment = new UnKnownMessageFragment();
                    break;
                case IMMessage.TYPE_TEXT:
                    fragment = new TextMessageFragment();
                    break;
                case IMMessage.TYPE_IMAGE:
                    fragment = new PictureMessageFragment();
                    break;
                case IMMessage.TYPE_AUDIO:
                    fragment = new VoiceMessageFragment();
                    break;
                case com.sankuai.xm.im.message.bean.VCardMessage.TYPE_VCARD:
                    fragment = new com.sankuai.xm.ui.messagefragment.VCardMessageFragment();
                    break;
                case TYPE_MULTI_LINK:
                    fragment = new com.sankuai.xm.ui.messagefragment.MultiLinkMessageFragment();
                    break;
                case TYPE_GENERAL:
                    fragment = new com.sankuai.xm.ui.messagefragment.GeneralMessageFragment();
                    break;
                case IMMessage.TYPE_VIDEO:
                    fragment = new com.sankuai.xm.ui.messagefragment.VideoMessageFragment();
                    break;
                case com.sankuai.xm.im.message.bean.LocationMessage.TYPE_LOCATION:
                    fragment = new com.sankuai.xm.ui.messagefragment.LocationMessageFragment();
                    break;
                case IMMessage.TYPE_FILE:
                    fragment = new com.sankuai.xm.ui.messagefragment.FileMessageFragment();
                    break;
                case com.sankuai.xm.im.message.bean.LinkMessage.TYPE_LINK:
                    fragment = new com.sankuai.xm.ui.messagefragment.SingleLinkMessageFragment();
                    break;
                case TYPE_EMOTION:
                    fragment = new EmotionMessageFragment();
                    break;
                case TYPE_EVENT:
                    fragment = new EventMessageFragment();
                    break;
                case TYPE_PUB_NOTICE:
                    fragment = new PubNoticeMessageFragment();
                    break;
                case com.sankuai.xm.im.IMClient.TYPE_TEMPLATE:
                    fragment = new com.sankuai.xm.ui.messagefragment.CustomMessageFragment();
                    break;
                case com.sankuai.xm.im.message.bean.CalendarMessage.TYPE_CALENDAR:
                    fragment = new com.sankuai.xm.ui.messagefragment.CalendarMessageFragment();
                    break;
                default:
                    return getProvider(TYPE_UNKNOWN);
            }
            fragmentManager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment instanceof ItemViewProvider ? (ItemViewProvider) fragment : null;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < messageList.size() ? messageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = messageList.get(position);
        ItemViewProvider provider = getProvider(message.getMsgType());
        if (provider != null) {
            View view = provider.getView(this, convertView, position, message);
            if (view != null) {
                return view;
            }
        }
        TextView view = convertView instanceof TextView && !(convertView instanceof BaseChatMsgView)
                ? (TextView) convertView : new TextView(context);
        view.setText(com.sankuai.xm.ui.R.string.xmui_msg_unsupported);
        ViewHolder holder = new ViewHolder();
        holder.message = message;
        holder.type = message.getMsgType();
        view.setTag(holder);
        return view;
    }
}

/*
 * Renders a chat message that carries several link articles as a multi-link bubble in the message
 * list and wires its link interactions. getItemView converts the IM message to the chat-kit form,
 * reuses or builds the bubble, and attaches a click listener that opens a web page and a
 * long-click listener that opens the message menu for the single pressed article. Each method
 * first asks PatchProxy whether a patch takes over; if so, the call is dispatched there and the
 * local body is skipped.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.LinkArticle;
import com.sankuai.xm.chatkit.msg.view.ChatMultiLinkMsgView;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.util.MessageUtils;

public class MultiLinkMessageFragment extends MessageFragment implements ItemViewProvider {
    /**
     * Patch redirect shared by every PatchProxy check in this fragment; the anonymous listeners
     * each hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect5;

    // 类型
    public static int multiLinkMessageType = 7;
    

    @Override
    public final int getMessageType() {
        return multiLinkMessageType;
    }
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is dispatched, super.onCreate is not called here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect5, false, "830067879ea9635c15763544cc5ecb2f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect5, false, "830067879ea9635c15763544cc5ecb2f");
        } else {
                super.onCreate(savedInstanceState);
        }
    }

    @Override
    public final View getItemView(final BaseAdapter adapter, View convertView, int position, IMMessage message) {
        final View itemView;
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), message}, this, changeQuickRedirect5, false, "5e62d8af87cc4b34491c860efbdf04ed", 4611686018427387904L)) {
                itemView = (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), message}, this, changeQuickRedirect5, false, "5e62d8af87cc4b34491c860efbdf04ed");
        } else {
                ChatKitMessage chatKitMessage = MessageUtils.toChatKitMessage(message, null);
                // A recycled convertView is reused only if it is already a multi-link bubble; any
                // other view type gets a fresh one, so rows of different kinds never share a view.
                final ChatMultiLinkMsgView baseView = convertView instanceof ChatMultiLinkMsgView ? (ChatMultiLinkMsgView) convertView : new ChatMultiLinkMsgView(getActivity());
                baseView.setMessage(chatKitMessage);
                // Listeners are set again on every bind, so a reused view always acts on its
                // current message.
                baseView.setOnMultiLinkClickListener(new ChatMultiLinkMsgView.OnMultiLinkClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLinkClick(View view, String url, String title) {
                        if (PatchProxy.isSupport(new Object[]{view, url, title}, this, changeQuickRedirect, false, "beb9ea4df83b6322bfbe2035f4b7b1ae", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view, url, title}, this, changeQuickRedirect, false, "beb9ea4df83b6322bfbe2035f4b7b1ae");
                        } else {
                            // The pressed article's title and URL go to the web view under the
                            // keys "title" and "link_url".
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("link_url", url);
                            startActivity(intent);
                        }
                    }
                });
                baseView.setOnMultiLinkLongClickListener(new ChatMultiLinkMsgView.OnMultiLinkLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLinkLongClick(View view, View targetView) {
                        if (PatchProxy.isSupport(new Object[]{view, targetView}, this, changeQuickRedirect, false, "f6c11518073c84b29942bd7ac316346e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view, targetView}, this, changeQuickRedirect, false, "f6c11518073c84b29942bd7ac316346e");
                        } else {
                            // The original message is read from the holder stored in the bubble's
                            // tag, and the pressed article from the tapped child's tag.
                            final IMMessage originMessage = ((MessageAdapter.MessageViewHolder) view.getTag()).message;

                            final LinkArticle linkArticle = (LinkArticle) targetView.getTag();
                            IMMessage message = MessageUtils.createLinkMessage(linkArticle.link, linkArticle.title, linkArticle.content, linkArticle.image);
                            // The new link message copies the original's UUID and message ID so
                            // that menu actions on it resolve to the stored multi-link message.
                            message.setMsgUuid(originMessage.getMsgUuid());
                            message.setMsgId(originMessage.getMsgId());
                            showMsgLongClickMenu(message, MultiLinkMessageFragment.multiLinkMessageType);
                        }
                    }
                });
                // 时间展示
                updateStampVisibility(baseView, message, position, adapter);
                // The stamp is set visible after updateStampVisibility, so this call decides its
                // final state.
                baseView.setStampVisibility(View.VISIBLE);
                // 设置Tag
                MessageAdapter.ItemTag viewHolder = new MessageAdapter.ItemTag();
                // The tag bundles view, message and type so the adapter can identify this row
                // later.
                viewHolder.view = baseView;
                viewHolder.message = message;
                viewHolder.messageType = multiLinkMessageType;
                baseView.setTag(viewHolder);
                itemView = baseView;
        }
        // Either the patched view or the bound bubble is returned.
        return itemView;
    }
}

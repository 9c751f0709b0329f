/*
 * Builds the rows of a list for picking recent chats, each with a check box, a nickname and a
 * round-cornered portrait. getChatItemView reuses or inflates a row, sets its check state, then
 * asks ChatService for the chat's details; the callback fills the row through bindChatInfo and
 * loadPortrait only if the row still shows the same item. onCreate must run before
 * getChatItemView, because it creates the inflater used for new rows. Every method first offers
 * the call to the patch redirect and runs its own body only when that redirect does not take it.
 */
package com.sankuai.xm.ui.rosterlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.DensityUtils;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.RoundCornerShape;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.ChatListAdapter;
import com.sankuai.xm.ui.entity.ChatItemInfo;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.imui.common.processors.TextProcessors;
import com.sankuai.xm.ui.service.ChatService;
import com.sankuai.xm.ui.session.SessionManager2;

public class PickRecentChatItemFragment extends BaseFragment {
    /**
     * Checked by each PatchProxy.isSupport call in this class; when it supports a method, that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set in the static initializer and used as the placeholder while a portrait loads.
     */
    public static int defaultPortraitRes;
    public static int sFlag;
    public TextProcessors chatProcessor;
    protected LayoutInflater inflater;
    /**
     * Pixel radius written by bindChatInfo just before it calls loadPortrait, which reads it, so
     * the two must keep that order.
     */
    int portraitRadius;
    /**
     * Passed to SessionManager2.isPinned to choose the radius; it is set to zero here and the
     * shown code never changes it.
     */
    short sessionType;

    public PickRecentChatItemFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4371e7f1ae9527fe175df457a60ef0a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4371e7f1ae9527fe175df457a60ef0a4", new Class[0], Void.TYPE);
        } else {
            this.sessionType = (short) 0;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "f9b29aec4690ed6bed3d65d86913d6fa", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "f9b29aec4690ed6bed3d65d86913d6fa", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Stays null until onCreate runs, and getChatItemView needs it to inflate new rows.
        this.inflater = LayoutInflater.from(getActivity());
        this.chatProcessor = TextProcessors.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returns BaseFragment's view unless a patch supplies one.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "948948ccf86c81cc71bb5cec69d92ca6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "948948ccf86c81cc71bb5cec69d92ca6", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    private void bindChatInfo(ChatListAdapter.ViewHolder viewHolder, ChatItemInfo chatItemInfo) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, chatItemInfo}, this, patchRedirect, false, "ce3746ba8f41159f7d56da9700825768", 4611686018427387904L, new Class[]{ChatListAdapter.ViewHolder.class, ChatItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, chatItemInfo}, this, patchRedirect, false, "ce3746ba8f41159f7d56da9700825768", new Class[]{ChatListAdapter.ViewHolder.class, ChatItemInfo.class}, Void.TYPE);
            return;
        }
        // A null result leaves the row as it was, keeping any earlier nickname and portrait.
        if (chatItemInfo != null) {
            // The portrait corner radius depends on the session type's setting
            if (SessionManager2.getInstance().isPinned(this.sessionType)) {
                // Pinned session types get 45 dp, converted to pixels for the activity's display.
                this.portraitRadius = DensityUtils.dp2px(getActivity(), 45.0f);
            } else {
                // Otherwise the corner radius is 10 dp.
                this.portraitRadius = DensityUtils.dp2px(getActivity(), 10.0f);
            }
            // Falls back to the numeric id, so a chat with a null or empty name and id 42 shows
            // "42".
            if (TextUtils.isEmpty(chatItemInfo.name)) {
                viewHolder.nickView.setText(String.valueOf(chatItemInfo.id));
            } else {
                viewHolder.nickView.setText(chatItemInfo.name);
            }
            // Runs after portraitRadius is set above, so the load uses the radius chosen for this
            // session type.
            loadPortrait(viewHolder, chatItemInfo.portraitUrl);
        }
    }

    private void loadPortrait(ChatListAdapter.ViewHolder viewHolder, String str) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, str}, this, patchRedirect, false, "e1178f28caf878c4ce3f6683349001e3", 4611686018427387904L, new Class[]{ChatListAdapter.ViewHolder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, str}, this, patchRedirect, false, "e1178f28caf878c4ce3f6683349001e3", new Class[]{ChatListAdapter.ViewHolder.class, String.class}, Void.TYPE);
        } else if (viewHolder != null) {
            // Shows defaultPortraitRes until the image at the given URL is loaded with the rounded
            // corners.
            ImageLoader.load(str).transform(new RoundCornerShape(this.portraitRadius)).placeholder(defaultPortraitRes).into(viewHolder.portraitView);
        }
    }

    public final View getChatItemView(View view, UIChatlistInfo uIChatlistInfo, boolean z) {
        if (PatchProxy.isSupport(new Object[]{view, uIChatlistInfo, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f835173c00a4042c5a064df689d95340", 4611686018427387904L, new Class[]{View.class, UIChatlistInfo.class, Boolean.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{view, uIChatlistInfo, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f835173c00a4042c5a064df689d95340", new Class[]{View.class, UIChatlistInfo.class, Boolean.TYPE}, View.class);
        }
        // A recycled row carries its holder as its tag; a null view, or one without a tag, leads
        // to a new row being inflated.
        ChatListAdapter.ViewHolder viewHolder = view != null ? (ChatListAdapter.ViewHolder) view.getTag() : null;
        if (viewHolder == null) {
            // Inflated with no parent, so the layout is not attached here.
            view = this.inflater.inflate(R.layout.view_recent_chat_item, (ViewGroup) null);
            viewHolder = new ChatListAdapter.ViewHolder();
            viewHolder.nickView = (TextView) view.findViewById(R.id.tv_recent_chat_item_nick);
            viewHolder.portraitView = view.findViewById(R.id.img_recent_chat_item_portrait);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.radio_btn_recent_chat);
            viewHolder.separatorView = view.findViewById(R.id.img_recent_chat_seperate);
        }
        // Set on every call, because a recycled row still holds the check state of the item it
        // showed before.
        viewHolder.checkBox.setChecked(z);
        viewHolder.checkBox.setVisibility(0);
        final ChatListAdapter.ViewHolder holder = viewHolder;
        final UIChatlistInfo item = uIChatlistInfo;
        // Marks which item this row now shows, so a late callback for an earlier item can be told
        // apart.
        viewHolder.nickView.setTag(uIChatlistInfo);
        // The chat format maps 1, 2 and 3 to themselves and any other value to 0; a format of 5 is
        // queried as 0.
        ChatService.getInstance().queryChatInfo(uIChatlistInfo.chatId, (short) (uIChatlistInfo.chatFormat == 1 ? 1 : uIChatlistInfo.chatFormat == 2 ? 2 : uIChatlistInfo.chatFormat == 3 ? 3 : 0), uIChatlistInfo.channel, new ImCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onResult(Object result) {
                ChatItemInfo chatItemInfo = (ChatItemInfo) result;
                if (PatchProxy.isSupport(new Object[]{chatItemInfo}, this, patchRedirect, false, "b6a0816c625edff907c768494fc1962e", 4611686018427387904L, new Class[]{ChatItemInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{chatItemInfo}, this, patchRedirect, false, "b6a0816c625edff907c768494fc1962e", new Class[]{ChatItemInfo.class}, Void.TYPE);
                } else if (chatItemInfo != null && holder.nickView.getTag() == item) {
                    bindChatInfo(holder, chatItemInfo);
                }
            }
        });
        // Stores the holder so the next call with this view reuses it.
        view.setTag(viewHolder);
        return view;
    }

    static {
        // Sets the placeholder portrait once when the class loads, unless a patch takes over.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "dca08107e28f1dc311baca652eacd553", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "dca08107e28f1dc311baca652eacd553", new Class[0], Void.TYPE);
        } else {
            defaultPortraitRes = R.drawable.xmui_default_portrait;
        }
    }
}

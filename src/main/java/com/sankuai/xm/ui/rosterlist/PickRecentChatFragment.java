/*
 * Shows the user's recent chat sessions in a list, lets the user tick a single one, and hands that
 * chat's identifiers back to the host activity as its result. When the view is built, the list is
 * bound to an adapter over an empty list, and a ChatListCallback is passed to
 * UIManager.queryChatList. When a non-empty result arrives, the callback stores it as chatList,
 * sorts it newest stamp first with NewestFirstComparator, gives it to the adapter and posts a
 * NotifyAdapterTask to the UI thread. Item clicks toggle one selection that the fragment shares
 * with the adapter, and that selection gates the confirm button. From onCreate to onDestroy the
 * fragment is registered with ChatBridge, and updateChatItem repaints matching visible rows; most
 * methods first ask PatchProxy for a redirect and, if one exists, dispatch there instead of
 * running their own body.
 */
package com.sankuai.xm.ui.rosterlist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.utils.ImageDisplayUtils;
import com.sankuai.xm.integration.imageloader.utils.ImageUriUtils;
import com.sankuai.xm.integration.imageloader.shape.DefaultImageShape;
import com.sankuai.xm.integration.imageloader.shape.ImageShape;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.ChatListAdapter;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.entity.ChatItemInfo;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.service.ChatItemListener;
import com.sankuai.xm.ui.service.ChatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickRecentChatFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ChatItemListener {
    /**
     * Static redirect hook read by the PatchProxy checks of the fragment's own methods;
     * ChatListCallback also reads it when it repeats sortChats and refreshList. Each nested class
     * and the anonymous Runnable keep their own separate patchRedirect.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = "PickRecentChatFragment";
    /**
     * These constants name the result extras. onClick writes string literals with the same text
     * for all of them except EXTRA_MSG_UUID, so changing one of the other constants alone does not
     * change the key that is actually written.
     */
    public static final String EXTRA_CHAT_ID = "chatId";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_CUSTOMER_ID = "customerId";
    public static final String EXTRA_CHAT_FORMAT = "chatFormat";
    public static final String EXTRA_CHANNEL = "channel";
    public static final String EXTRA_UNREAD_COUNT = "unReadCount";
    public static final String EXTRA_MSG_UUID = "msgUuid";
    private ListView listView;
    private ChatListAdapter adapter;
    /**
     * Starts as the empty list that the adapter is built on. ChatListCallback replaces it with the
     * query result and sorts it in place.
     */
    private List<UIChatlistInfo> chatList;
    private Button confirmButton;
    /**
     * The one chosen chat, or null. It is kept equal to adapter.selectedChat, and confirmButton is
     * enabled exactly when it is non-null.
     */
    private UIChatlistInfo selectedChat;
    /**
     * Shown only in the toast that rejects a second selection; the selection logic itself holds at
     * most one chat whatever this value is.
     */
    public int pickLimit;
    /**
     * Returned to the caller under EXTRA_MSG_UUID; it stays null unless setPickParams or another
     * caller assigns it.
     */
    public String msgUuid;

    /**
     * Unless the constructor is redirected, it sets the defaults: a pickLimit of 1 and an empty,
     * mutable chatList for initViews to hand to the adapter.
     */
    public PickRecentChatFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ba1b63ce57db264cdd3c601f46871cbe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ba1b63ce57db264cdd3c601f46871cbe", new Class[0], Void.TYPE);
        } else {
            this.pickLimit = 1;
            this.chatList = new ArrayList();
        }
    }

    /**
     * These static accessors let ChatListCallback and NotifyAdapterTask reach the private fields.
     */
    public static List getChatList(PickRecentChatFragment fragment) {
        return fragment.chatList;
    }

    /**
     * Returns the same list it stores, so a caller can chain the assignment.
     */
    public static List setChatList(PickRecentChatFragment fragment, List list) {
        fragment.chatList = list;
        return list;
    }

    public static ChatListAdapter getAdapter(PickRecentChatFragment fragment) {
        return fragment.adapter;
    }

    public static ListView getListView(PickRecentChatFragment fragment) {
        return fragment.listView;
    }

    /**
     * Sets the limit shown in the toast and the uuid echoed back by onClick.
     */
    private void setPickParams(int limit, String uuid) {
        this.pickLimit = limit;
        this.msgUuid = uuid;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "6c1f880d5c017c47e6cdd53e4d8c5aa6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "6c1f880d5c017c47e6cdd53e4d8c5aa6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Registers under TAG so ChatBridge can deliver ChatItemListener calls; onDestroy removes
        // the entry under the same key.
        ChatBridge.getInstance().register(TAG, this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "b8fc42a8fa218f0ff427cc9541670fbf", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "b8fc42a8fa218f0ff427cc9541670fbf", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.pick_recent_chat_fragment_layout, viewGroup, false);
        initViews(inflate);
        return inflate;
    }

    private void initViews(View view) {
        UIManager instance;
        ChatListCallback callback;
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "c1673fd90f58fb60009c019901734537", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "c1673fd90f58fb60009c019901734537", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.confirmButton = (Button) view.findViewById(R.id.btn_pick_recent_chat_confirm);
        this.confirmButton.setText(R.string.chat_btn_ok);
        // Stays disabled until onItemClick records a selection, so onClick never runs with
        // selectedChat null through this button.
        this.confirmButton.setEnabled(false);
        this.confirmButton.setOnClickListener(this);
        this.listView = (ListView) view.findViewById(R.id.list_pick_recent_chat);
        // The adapter starts on the empty chatList; the real sessions are supplied later by
        // ChatListCallback.
        this.adapter = new ChatListAdapter(this.chatList, getChildFragmentManager());
        // The adapter is attached before the query starts, so a result can call setData on it
        // straight away.
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        instance = UIManager.getInstance();
        callback = new ChatListCallback(this);
        // The lookup is nested: a redirect on UIManager wins, then one on ChatService, and only if
        // neither exists does the query fall through to UIManager.queryChatList.
        if (PatchProxy.isSupport(new Object[]{callback}, instance, UIManager.patchRedirect, false, "cc5be34405075e3e0ab9b3039cc2338e", 4611686018427387904L, new Class[]{ImCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, instance, UIManager.patchRedirect, false, "cc5be34405075e3e0ab9b3039cc2338e", new Class[]{ImCallback.class}, Void.TYPE);
        } else {
            // load all sessions through the chat service
            ChatService service = ChatService.getInstance();
            if (PatchProxy.isSupport(new Object[]{callback}, service, ChatService.patchRedirect, false, "4305279e145dce11366e20068198b1a1", 4611686018427387904L, new Class[]{ImCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{callback}, service, ChatService.patchRedirect, false, "4305279e145dce11366e20068198b1a1", new Class[]{ImCallback.class}, Void.TYPE);
            } else {
                // The callback receives the session list; a null or empty result leaves the list
                // empty.
                UIManager.getInstance().queryChatList(callback);
            }
        }
    }

    /**
     * Only defers to the base fragment's handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8d26bc93a9d67d5923d8a527a1e312a2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8d26bc93a9d67d5923d8a527a1e312a2", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only defers to the base fragment's handling.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "582ab05a7450fac0c7856e08c4fa4eec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "582ab05a7450fac0c7856e08c4fa4eec", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    /**
     * Returning false leaves every long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "061ceaa2b1e6afdb850f4a44df2a4ad2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "061ceaa2b1e6afdb850f4a44df2a4ad2", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Unregisters after super.onDestroy so that no further updateChatItem calls reach a
        // destroyed fragment.
        ChatBridge.getInstance().unregister(TAG);
    }

    /**
     * Does nothing once the fragment is detached (getActivity is null); otherwise it posts the
     * adapter refresh to the UI thread.
     */
    private void refreshList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new NotifyAdapterTask(this));
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "0996bd4a7038a132878a25ae4708e0a8", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "0996bd4a7038a132878a25ae4708e0a8", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.btn_pick_recent_chat_confirm) {
            // The activity's own launch intent is reused as the result carrier, so extras it
            // already held are returned too unless a key here overwrites them.
            Intent intent = getActivity().getIntent();
            intent.putExtra("chatId", this.selectedChat.chatId);
            intent.putExtra("appid", this.selectedChat.peerAppid);
            intent.putExtra("customerId", this.selectedChat.pub_kf_uid);
            intent.putExtra("chatFormat", this.selectedChat.chatFormat);
            intent.putExtra("channel", this.selectedChat.channel);
            intent.putExtra("unReadCount", this.selectedChat.unread);
            intent.putExtra(EXTRA_MSG_UUID, this.msgUuid);
            // -1 is Activity.RESULT_OK; finishing right away returns the intent to whoever started
            // the activity for a result.
            getActivity().setResult(-1, intent);
            getActivity().finish();
        }
    }

    /**
     * Sorts the given list in place and returns that same list object. A null list becomes a new
     * empty list, so callers always get a non-null result.
     */
    private List<UIChatlistInfo> sortChats(List<UIChatlistInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", new Class[]{List.class}, List.class);
        }
        if (list == null) {
            list = new ArrayList();
        }
        Collections.sort(list, new NewestFirstComparator(this));
        return list;
    }

    /**
     * The row's chat is read from the tag on viewHolder.nickView, and a row with no tag is
     * ignored. With nothing selected, the click selects the chat. Clicking the selected chatId
     * again clears the selection. Clicking another chat while one is held shows a toast and
     * changes nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, "b673305fb80aa46d0b63e7515ae3f741", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, "b673305fb80aa46d0b63e7515ae3f741", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        ChatListAdapter.ViewHolder viewHolder = (ChatListAdapter.ViewHolder) view.getTag();
        UIChatlistInfo chatInfo = (UIChatlistInfo) viewHolder.nickView.getTag();
        if (chatInfo != null) {
            // Chats are compared by chatId, not by object identity, so a re-sorted or reloaded
            // item for the same chat still counts as the selected one.
            if (this.selectedChat == null || this.selectedChat.chatId != chatInfo.chatId) {
                if (this.selectedChat != null) {
                    // For example, with pickLimit 1 the toast reads the pick_only_choose text,
                    // then 1, then the pick_people text; the early return keeps the checkbox and
                    // the button as they were.
                    ToastUtils.show(getActivity(), getString(R.string.pick_only_choose) + this.pickLimit + getString(R.string.pick_people));
                    return;
                }
                viewHolder.checkBox.setChecked(true);
                this.selectedChat = chatInfo;
                this.adapter.selectedChat = this.selectedChat;
            } else {
                this.selectedChat = null;
                this.adapter.selectedChat = null;
                viewHolder.checkBox.setChecked(false);
            }
            // The button mirrors the selection after every toggle, in both directions.
            if (this.selectedChat == null) {
                this.confirmButton.setEnabled(false);
            } else {
                this.confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * Runs on the UI thread and does nothing if the fragment is detached. Only rows currently on
     * screen whose tagged chatId equals chatItemInfo.id get the new name and portrait; rows off
     * screen are not touched here.
     */
    @Override
    public final void updateChatItem(long id, ChatItemInfo chatItemInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), chatItemInfo}, this, patchRedirect, false, "3199fcac6bae4fc24d80adf2838ba8c4", 4611686018427387904L, new Class[]{Long.TYPE, ChatItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), chatItemInfo}, this, patchRedirect, false, "3199fcac6bae4fc24d80adf2838ba8c4", new Class[]{Long.TYPE, ChatItemInfo.class}, Void.TYPE);
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae30c19421d719bd4a15194479d9469f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae30c19421d719bd4a15194479d9469f", new Class[0], Void.TYPE);
                        return;
                    }
                    int firstVisiblePosition = PickRecentChatFragment.this.listView.getFirstVisiblePosition();
                    int lastVisiblePosition = PickRecentChatFragment.this.listView.getLastVisiblePosition();
                    // ListView child indices count from the first visible row. For example, if
                    // rows 5 to 9 are visible, the loop runs 9 - 5 + 1 = 5 times over children 0
                    // to 4.
                    for (int i = 0; i < (lastVisiblePosition - firstVisiblePosition) + 1; i++) {
                        View childAt = PickRecentChatFragment.this.listView.getChildAt(i);
                        if (childAt != null) {
                            TextView textView = (TextView) childAt.findViewById(R.id.tv_recent_chat_item_nick);
                            if (textView != null) {
                                UIChatlistInfo chatInfo = (UIChatlistInfo) textView.getTag();
                                // chatItemInfo is checked here, inside the loop, so a null update
                                // changes no row.
                                if (chatInfo != null && chatItemInfo != null && chatInfo.chatId == chatItemInfo.id) {
                                    textView.setText(chatItemInfo.name);
                                    View portraitView = childAt.findViewById(R.id.img_recent_chat_item_portrait);
                                    Uri uri = ImageUriUtils.toUri(chatItemInfo.portraitUrl);
                                    DefaultImageShape shape = new DefaultImageShape();
                                    // Unless ImageDisplayUtils is redirected, the portrait is
                                    // loaded with a DefaultImageShape into the row's portrait
                                    // view.
                                    if (PatchProxy.isSupport(new Object[]{portraitView, uri, shape}, null, ImageDisplayUtils.patchRedirect, true, "2aa4f50b504e234fb23b10e635d9096f", 4611686018427387904L, new Class[]{View.class, Uri.class, ImageShape.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{portraitView, uri, shape}, null, ImageDisplayUtils.patchRedirect, true, "2aa4f50b504e234fb23b10e635d9096f", new Class[]{View.class, Uri.class, ImageShape.class}, Void.TYPE);
                                    } else {
                                        ImageLoader.load(uri).shape(shape).into(portraitView);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Additions pushed through ChatItemListener leave the list unchanged; it is filled only from
     * the ChatListCallback result.
     */
    @Override
    public final void onChatsAdded(List<UIChatlistInfo> list) {
    }

    /**
     * Removals pushed through ChatItemListener likewise leave the displayed list unchanged.
     */
    @Override
    public final void onChatsRemoved(List<UIChatlistInfo> list) {
    }

    /**
     * Receives the chat-list query result and applies it to the fragment through the static
     * accessors. It performs the same steps as sortChats and refreshList, checking them against
     * the fragment's patchRedirect.
     */
    public static final class ChatListCallback implements ImCallback {
        public static ChangeQuickRedirect patchRedirect;
        public final PickRecentChatFragment fragment;

        public ChatListCallback(PickRecentChatFragment pickRecentChatFragment) {
            super();
            this.fragment = pickRecentChatFragment;
        }

        @Override
        public final void onResult(Object obj) {
            // The result is cast without a type check, so a non-List result fails here with
            // ClassCastException.
            List<UIChatlistInfo> list = (List) obj;
            if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "54c34cc111b2f62b66b54c1540c9448c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "54c34cc111b2f62b66b54c1540c9448c", new Class[]{List.class}, Void.TYPE);
            } else if (list != null && !list.isEmpty()) {
                // The fragment's field now points at the result list itself. The sort that follows
                // reorders that list, so chatList and the adapter data end up in the same order.
                PickRecentChatFragment.setChatList(this.fragment, list);
                ChatListAdapter adapter = PickRecentChatFragment.getAdapter(this.fragment);
                List<UIChatlistInfo> sorted = PickRecentChatFragment.getChatList(this.fragment);
                // sort newest first
                if (PatchProxy.isSupport(new Object[]{sorted}, this.fragment, PickRecentChatFragment.patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", 4611686018427387904L, new Class[]{List.class}, List.class)) {
                    sorted = (List) PatchProxy.accessDispatch(new Object[]{sorted}, this.fragment, PickRecentChatFragment.patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", new Class[]{List.class}, List.class);
                } else {
                    if (sorted == null) {
                        sorted = new ArrayList<>();
                    }
                    Collections.sort(sorted, new NewestFirstComparator(this.fragment));
                }
                // setData happens before the refresh is posted, so notifyDataSetChanged sees the
                // sorted data.
                adapter.setData(sorted);
                // refresh the list on the UI thread
                if (PatchProxy.isSupport(new Object[0], this.fragment, PickRecentChatFragment.patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this.fragment, PickRecentChatFragment.patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", new Class[0], Void.TYPE);
                } else if (this.fragment.getActivity() != null) {
                    // Posting through runOnUiThread makes notifyDataSetChanged run on the main
                    // thread, whatever thread delivered the result.
                    this.fragment.getActivity().runOnUiThread(new NotifyAdapterTask(this.fragment));
                }
            }
        }

        /**
         * Repeats the onResult steps for a list that is already typed, under the same PatchProxy
         * key as onResult.
         */
        private void handleChatList(List<UIChatlistInfo> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "54c34cc111b2f62b66b54c1540c9448c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "54c34cc111b2f62b66b54c1540c9448c", new Class[]{List.class}, Void.TYPE);
            } else if (list != null && !list.isEmpty()) {
                PickRecentChatFragment.setChatList(this.fragment, list);
                ChatListAdapter adapter = PickRecentChatFragment.getAdapter(this.fragment);
                List<UIChatlistInfo> sorted = PickRecentChatFragment.getChatList(this.fragment);
                if (PatchProxy.isSupport(new Object[]{sorted}, this.fragment, PickRecentChatFragment.patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", 4611686018427387904L, new Class[]{List.class}, List.class)) {
                    sorted = (List) PatchProxy.accessDispatch(new Object[]{sorted}, this.fragment, PickRecentChatFragment.patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", new Class[]{List.class}, List.class);
                } else {
                    if (sorted == null) {
                        sorted = new ArrayList<>();
                    }
                    Collections.sort(sorted, new NewestFirstComparator(this.fragment));
                }
                adapter.setData(sorted);
                if (PatchProxy.isSupport(new Object[0], this.fragment, PickRecentChatFragment.patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this.fragment, PickRecentChatFragment.patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", new Class[0], Void.TYPE);
                } else if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().runOnUiThread(new NotifyAdapterTask(this.fragment));
                }
            }
        }
    }

    /**
     * A posted UI-thread task that only tells the fragment's adapter its data changed.
     */
    public static final class NotifyAdapterTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final PickRecentChatFragment fragment;

        public NotifyAdapterTask(PickRecentChatFragment pickRecentChatFragment) {
            this.fragment = pickRecentChatFragment;
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d71820f96f4b2f14aab827577b212b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d71820f96f4b2f14aab827577b212b7", new Class[0], Void.TYPE);
                return;
            }
            PickRecentChatFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }

    /**
     * Orders chats by stamp, largest first. For example, stamps 100, 300 and 200 sort to 300, 200,
     * 100. Equal stamps compare as 0, and Collections.sort is stable, so those items keep their
     * input order.
     */
    public static final class NewestFirstComparator implements Comparator {
        public static ChangeQuickRedirect patchRedirect;
        public final PickRecentChatFragment fragment;

        public NewestFirstComparator(PickRecentChatFragment pickRecentChatFragment) {
            this.fragment = pickRecentChatFragment;
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            UIChatlistInfo first = (UIChatlistInfo) obj;
            UIChatlistInfo second = (UIChatlistInfo) obj2;
            if (PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, "1cdd61c4466ea21042b07f44e29f9474", 5188146770730811392L, new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, "1cdd61c4466ea21042b07f44e29f9474", new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)).intValue();
            } else if (first.stamp > second.stamp) {
                return -1;
            } else {
                // Reached only when first.stamp is not greater than second.stamp: unequal stamps
                // mean first is older and goes after, and equal stamps return 0.
                if (first.stamp != second.stamp) {
                    return 1;
                }
                return 0;
            }
        }

        /**
         * Gives the same result as compare for two typed items, under the same PatchProxy key.
         */
        private int compareStamps(UIChatlistInfo first, UIChatlistInfo second) {
            if (PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, "1cdd61c4466ea21042b07f44e29f9474", 5188146770730811392L, new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, "1cdd61c4466ea21042b07f44e29f9474", new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)).intValue();
            } else if (first.stamp > second.stamp) {
                return -1;
            } else {
                if (first.stamp != second.stamp) {
                    return 1;
                }
                return 0;
            }
        }
    }
}

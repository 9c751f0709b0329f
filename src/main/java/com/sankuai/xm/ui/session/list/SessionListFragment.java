/*
 * Shows the chat sessions in a ListView whose data is chatList, a list that is also handed to
 * ChatListAdapter. Entries come first from UIManager.queryChatList when the view is built. After
 * that, onChatListChange and onChatListRemove merge or drop entries on the UI thread, re-sort them
 * with sortChats and call refreshList. A tap opens the session through UIManager, and a long press
 * offers deleteSession, which sends a delete request and removes the entry on success, or markRead
 * through ChatListService. Each method first asks PatchProxy whether a replacement is registered
 * on changeQuickRedirect; if one is, the arguments are handed there and the method's own body is
 * skipped.
 */
package com.sankuai.xm.ui.session.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.BaseConst;
import com.sankuai.xm.base.JsonRequest;
import com.sankuai.xm.chatkit.util.DensityUtils;
import com.sankuai.xm.chatkit.util.ImageLoader;
import com.sankuai.xm.chatkit.util.Logger;
import com.sankuai.xm.chatkit.widget.RoundImageView;
import com.sankuai.xm.im.IMCallback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.im.ImResultCallback;
import com.sankuai.xm.im.MessageResultCallback;
import com.sankuai.xm.im.db.DatabaseManager;
import com.sankuai.xm.im.http.IMHttpUrls;
import com.sankuai.xm.im.log.IMLog;
import com.sankuai.xm.im.session.SessionDeleteCallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.SessionManager;
import com.sankuai.xm.im.session.entity.SessionInfo;
import com.sankuai.xm.network.httpurlconnection.HttpClient;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.ChatListAdapter;
import com.sankuai.xm.ui.controller.listener.ChatListListener;
import com.sankuai.xm.ui.controller.vcard.VCardController;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UISessionInfo;
import com.sankuai.xm.ui.manager.ServiceManager;
import com.sankuai.xm.ui.service.ChatListService;
import com.sankuai.xm.ui.service.SessionListListener;
import com.sankuai.xm.ui.session.SessionConfig;
import com.sankuai.xm.ui.session.SessionParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with ServiceManager in onCreate and with UIManager in onCreateView, and undoes
 * both in onDestroy. The list callbacks below touch chatList, the adapter and the ListView only
 * inside Runnables posted to the activity's UI thread.
 */
public class SessionListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ChatListListener,
        SessionListListener {
    /**
     * Read by every PatchProxy.isSupport call in this class; each anonymous inner class declares
     * its own static field of the same name, so redirects are looked up per class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initView, so it is null until onCreateView has run. The change, remove and delete
     * paths and refreshList all dereference it.
     */
    private ChatListAdapter adapter;
    //会话列表
    public List<UIChatlistInfo> chatList;
    /**
     * Read by onQueryUIInfoRes, through getListView, to reach the rows currently on screen.
     */
    private ListView listView;

    //网络状态通知
    private LinearLayout netStatusLayout;
    private TextView netStatusText;

    /**
     * Starts with an empty ArrayList so initView can hand a non-null list to ChatListAdapter
     * before any query result arrives. When PatchProxy redirects the constructor, this assignment
     * is skipped.
     */
    public SessionListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b46762309a2e842950166f6371b438fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b46762309a2e842950166f6371b438fc", new Class[0], Void.TYPE);
        } else {
            chatList = new ArrayList<>();
        }
    }

    /**
     * Chooses the fallback portrait from the session category: 2 gives default_group_portrait, 3
     * gives ic_launcher, and any other value gives xmui_default_portrait. The method is static and
     * takes the fragment only so PatchProxy can dispatch on that instance. onQueryUIInfoRes uses
     * the result both as the fallback while loading an avatar and as the image itself when
     * avatarUrl is empty.
     */
    public static int getDefaultPortraitRes(SessionListFragment sessionListFragment, UISessionInfo uiSessionInfo) {
        if (PatchProxy.isSupport(new Object[]{uiSessionInfo}, sessionListFragment, changeQuickRedirect, false, "f6e96415f9b48c3df7accd8f6e51a7a2", 4611686018427387904L, new Class[]{UISessionInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{uiSessionInfo}, sessionListFragment, changeQuickRedirect, false, "f6e96415f9b48c3df7accd8f6e51a7a2", new Class[]{UISessionInfo.class}, Integer.TYPE)).intValue();
        }
        switch (uiSessionInfo.category) {
            case 2:
                return R.drawable.default_group_portrait;
            case 3:
                return R.drawable.ic_launcher;
            default:
                return R.drawable.xmui_default_portrait;
        }
    }

    /**
     * These static accessors let the anonymous callbacks below read the private adapter and
     * listView fields.
     */
    public static ChatListAdapter getAdapter(SessionListFragment sessionListFragment) {
        return sessionListFragment.adapter;
    }

    public static ListView getListView(SessionListFragment sessionListFragment) {
        return sessionListFragment.listView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "101e0b48494a459b11a5ae33e018798a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "101e0b48494a459b11a5ae33e018798a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The registration key is this fragment's toString(). onDestroy unregisters with the same
        // call, so the string must be the same at both points or the entry stays registered.
        ServiceManager.getInstance().register(toString(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a127cab16ddec05ab9b7ac0657421523", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a127cab16ddec05ab9b7ac0657421523", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because a fragment returns its root view and leaves attaching it
        // to the FragmentManager.
        View inflate = inflater.inflate(R.layout.chatlist_fragment_layout, container, false);
        initView(inflate);
        // Registering after initView means adapter and listView are already set when the first
        // listener call can reach them.
        UIManager.getInstance().registerListener(this);
        return inflate;
    }


    /**
     * Only forwards to the superclass; no list refresh is tied to visibility here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70be5150ea26022a0d9d91627743a92a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70be5150ea26022a0d9d91627743a92a", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df77703cda69c35719b4628563788e7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df77703cda69c35719b4628563788e7e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Undoes the UIManager registration from onCreateView and the ServiceManager registration
        // from onCreate.
        UIManager.getInstance().unregisterListener(this);
        ServiceManager.getInstance().unregister(toString());
    }

    /**
     * Each incoming entry is matched against chatList by chatId, chatFormat, channel and
     * pub_kf_uid. On a match, its message fields are copied into the existing object; otherwise
     * the entry itself is appended. The work is posted to the UI thread because it mutates
     * chatList and the adapter. When the fragment has no activity, the event is dropped without
     * being queued.
     */
    @Override
    public final void onChatListChange(List<UIChatlistInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "3f236858f44f85e19002eeecaa88a584", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "3f236858f44f85e19002eeecaa88a584", new Class[]{List.class}, Void.TYPE);
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "137e6113d2c3b92c649482125174eab3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "137e6113d2c3b92c649482125174eab3", new Class[0], Void.TYPE);
                        return;
                    }
                    for (UIChatlistInfo info : list) {
                        boolean found = false;
                        // The SessionId is built only for the log line below; matching uses the
                        // raw fields.
                        SessionId sessionId = SessionId.obtain(info.chatId, info.pub_kf_uid, info.chatFormat, info.peerAppid, info.channel);
                        Logger.info("onChatListChange, chat = " + info.unread + ",content =" + info.contentSummary + "session:" + sessionId.getKey());
                        Iterator it = SessionListFragment.this.chatList.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                UIChatlistInfo existing = (UIChatlistInfo) it.next();
                                // peerAppid is copied on a match but is not part of the identity,
                                // so an update can change it on the existing entry.
                                if (info.chatId == existing.chatId && existing.chatFormat == info.chatFormat && info.channel == existing.channel && existing.pub_kf_uid == info.pub_kf_uid) {
                                    existing.body = info.body;
                                    existing.fromNick = info.fromNick;
                                    existing.groupName = info.groupName;
                                    existing.msgStatus = info.msgStatus;
                                    existing.msgType = info.msgType;
                                    existing.msgUuid = info.msgUuid;
                                    existing.peerAppid = info.peerAppid;
                                    existing.sender = info.sender;
                                    existing.stamp = info.stamp;
                                    existing.unread = info.unread;
                                    existing.contentSummary = info.contentSummary;
                                    found = true;
                                    // The scan stops at the first match, so if chatList holds two
                                    // entries with the same identity, only the first is updated.
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!found) {
                            // New sessions are appended at the end; their final position is set by
                            // the sort below.
                            SessionListFragment.this.chatList.add(info);
                        }
                    }
                    // sortChats sorts chatList in place and returns that same list, so the adapter
                    // receives chatList itself, in pinned-then-newest order.
                    SessionListFragment.getAdapter(SessionListFragment.this).setData(SessionListFragment.this.sortChats(SessionListFragment.this.chatList));
                    SessionListFragment.this.refreshList();
                }
            });
        }
    }

    /**
     * Drops every incoming entry that matches one in chatList, using the same four-field identity
     * as onChatListChange. Incoming entries that are not in chatList are skipped. This also runs
     * only when an activity is attached, on its UI thread.
     */
    @Override
    public final void onChatListRemove(List<UIChatlistInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "265fef9564ff4a3564496bc3075fffee", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "265fef9564ff4a3564496bc3075fffee", new Class[]{List.class}, Void.TYPE);
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38773bd9081b1114fe3d8235499e31e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38773bd9081b1114fe3d8235499e31e2", new Class[0], Void.TYPE);
                        return;
                    }
                    for (UIChatlistInfo info : list) {
                        boolean found = false;
                        SessionId sessionId = SessionId.obtain(info.chatId, info.pub_kf_uid, info.chatFormat, info.peerAppid, info.channel);
                        Logger.info("onChatListChange, chat = " + info.unread + ",content =" + info.contentSummary + "session:" + sessionId.getKey());
                        Iterator it = SessionListFragment.this.chatList.iterator();
                        // i counts the entries passed before the match, so it ends as the match's
                        // index. If the match is third in chatList, i stops at 2 and remove(i)
                        // drops exactly that entry. With an int argument, List.remove removes by
                        // index, not by equality.
                        int i = 0;
                        while (true) {
                            if (it.hasNext()) {
                                UIChatlistInfo existing = (UIChatlistInfo) it.next();
                                if (info.chatId == existing.chatId && existing.chatFormat == info.chatFormat && info.channel == existing.channel && existing.pub_kf_uid == info.pub_kf_uid) {
                                    found = true;
                                    break;
                                }
                                i++;
                            } else {
                                break;
                            }
                        }
                        if (found) {
                            SessionListFragment.this.chatList.remove(i);
                        }
                    }
                    // The list is re-sorted and refreshed even when no incoming entry matched.
                    SessionListFragment.getAdapter(SessionListFragment.this).setData(SessionListFragment.this.sortChats(SessionListFragment.this.chatList));
                    SessionListFragment.this.refreshList();
                }
            });
        }
    }

    /**
     * Writes fetched name and avatar data into the visible rows that show the session whose chatId
     * equals uiSessionInfo.uid. Only rows currently attached to the ListView are touched.
     */
    @Override
    public final void onQueryUIInfoRes(long chatId, UISessionInfo uiSessionInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(chatId), uiSessionInfo}, this, changeQuickRedirect, false, "ab7643ecebf8680f65e8e49510be06ea", 4611686018427387904L, new Class[]{Long.TYPE, UISessionInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(chatId), uiSessionInfo}, this, changeQuickRedirect, false, "ab7643ecebf8680f65e8e49510be06ea", new Class[]{Long.TYPE, UISessionInfo.class}, Void.TYPE);
        } else if (getActivity() != null) {
            Logger.info("SessionListFragment, onQueryUIInfoRes, " + uiSessionInfo);
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac2ed27c67d71b76645f4697adc47f67", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac2ed27c67d71b76645f4697adc47f67", new Class[0], Void.TYPE);
                        return;
                    }
                    // getChildAt counts from the first visible row, not from the start of the
                    // adapter, so the loop runs over positions 0 to last minus first. With first 3
                    // and last 7, i is 4 and five children, 0 to 4, are checked.
                    int firstVisiblePosition = SessionListFragment.getListView(SessionListFragment.this).getFirstVisiblePosition();
                    int lastVisiblePosition = SessionListFragment.getListView(SessionListFragment.this).getLastVisiblePosition();
                    int i = lastVisiblePosition - firstVisiblePosition;
                    int position = 0;
                    while (position < i + 1) {
                        View childAt = SessionListFragment.getListView(SessionListFragment.this).getChildAt(position);
                        // Any child without the nick TextView, or whose nick tag is null, is
                        // skipped rather than failing.
                        if (childAt != null) {
                            TextView textView = (TextView) childAt.findViewById(R.id.tv_chat_list_item_nick);
                            if (textView != null) {
                                UIChatlistInfo chatInfo = (UIChatlistInfo) textView.getTag();
                                // The row's nick TextView carries its UIChatlistInfo as a tag. A
                                // null uiSessionInfo leaves every row unchanged.
                                if (!(chatInfo == null || uiSessionInfo == null || chatInfo.chatId != uiSessionInfo.uid)) {
                                    // For uid 42 on channel 1, the nick becomes the name followed
                                    // by "(42/1)"; channel is cast to int for display.
                                    textView.setText(uiSessionInfo.name + "(" + uiSessionInfo.uid + "/" + ((int) chatInfo.channel) + ")");
                                    RoundImageView roundImageView = (RoundImageView) childAt.findViewById(R.id.img_chat_list_item_portrait);
                                    // Corner radius is 45dp for channels that SessionConfig marks
                                    // as circle portraits and 10dp for all others, converted to
                                    // pixels with the activity's display density.
                                    if (SessionConfig.getInstance().isCirclePortrait(chatInfo.channel)) {
                                        roundImageView.setRectAdius(DensityUtils.dp2px(SessionListFragment.this.getActivity(), 45.0f));
                                    } else {
                                        roundImageView.setRectAdius(DensityUtils.dp2px(SessionListFragment.this.getActivity(), 10.0f));
                                    }
                                    int defaultPortraitRes = SessionListFragment.getDefaultPortraitRes(SessionListFragment.this, uiSessionInfo);
                                    // TextUtils.isEmpty covers both null and "" here. A non-empty
                                    // URL is loaded with the default portrait passed for both
                                    // fallback arguments, while an empty one loads the default
                                    // drawable directly.
                                    if (!TextUtils.isEmpty(uiSessionInfo.avatarUrl)) {
                                        ImageLoader.loadImage(SessionListFragment.this.getActivity(), Uri.parse(uiSessionInfo.avatarUrl), defaultPortraitRes, defaultPortraitRes, roundImageView);
                                    } else {
                                        ImageLoader.loadResource(SessionListFragment.this.getActivity(), Integer.valueOf(defaultPortraitRes), roundImageView);
                                    }
                                }
                            }
                        }
                        position++;
                    }
                }
            });
        }
    }

    /**
     * Asks VCardController for the card of chatId and forwards the result to onQueryUIInfoRes.
     * That method posts its own work to the UI thread, so this callback needs no thread hop of its
     * own.
     */
    @Override
    public final void queryUIInfo(long chatId) {
        if (PatchProxy.isSupport(new Object[]{new Long(chatId)}, this, changeQuickRedirect, false, "a53f4bbe7b452ea06ba94094e001bd20", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(chatId)}, this, changeQuickRedirect, false, "a53f4bbe7b452ea06ba94094e001bd20", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        VCardController.getInstance().queryVCard((short) 0, chatId, (short) 2, new ImCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onResult(Object obj) {
                // The cast happens before the PatchProxy check, so a result that is not a
                // UISessionInfo throws ClassCastException here; null passes through.
                UISessionInfo uiSessionInfo = (UISessionInfo) obj;
                if (PatchProxy.isSupport(new Object[]{uiSessionInfo}, this, changeQuickRedirect, false, "05b0d70908e9dc8481923cd3d947c202", 4611686018427387904L, new Class[]{UISessionInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{uiSessionInfo}, this, changeQuickRedirect, false, "05b0d70908e9dc8481923cd3d947c202", new Class[]{UISessionInfo.class}, Void.TYPE);
                    return;
                }
                SessionListFragment.this.onQueryUIInfoRes(chatId, uiSessionInfo);
            }
        });
    }

    /**
     * Only forwards to the superclass; the list is not reloaded on resume.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "071e2fa014eb6c1b37cd4ffafc6f7520", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "071e2fa014eb6c1b37cd4ffafc6f7520", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    /**
     * The entry is read from the clicked view rather than from the position arguments. The row tag
     * is a ChatListViewHolder, and its nickView carries the UIChatlistInfo as its own tag. A null
     * entry opens nothing. The displayed nick text goes into SessionParam.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "556139e867397b9350c83d48c2f83fa4", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "556139e867397b9350c83d48c2f83fa4", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        UIChatlistInfo chatInfo = (UIChatlistInfo) ((ChatListAdapter.ChatListViewHolder) view.getTag()).nickView.getTag();
        if (chatInfo != null) {
            UIManager.getInstance().openSession(getActivity(), SessionId.obtain(chatInfo.chatId, chatInfo.pub_kf_uid, chatInfo.chatFormat, chatInfo.peerAppid, chatInfo.channel), new SessionParam(((ChatListAdapter.ChatListViewHolder) view.getTag()).nickView.getText().toString()), null);
        }
    }

    /**
     * Finds the views, binds the adapter to the current chatList and sets this fragment as both
     * click listeners. It then starts the initial list query.
     */
    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "50e0c963539355bceefaaac33b781c7d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "50e0c963539355bceefaaac33b781c7d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.netStatusLayout = (LinearLayout) view.findViewById(R.id.ll_net_status);
        this.netStatusText = (TextView) view.findViewById(R.id.tv_net_status);
        // 8 is View.GONE, so the network status bar starts hidden and takes no space.
        this.netStatusLayout.setVisibility(8);
        this.listView = (ListView) view.findViewById(R.id.list_chatlist);
        this.adapter = new ChatListAdapter(this.chatList, getChildFragmentManager());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        // A null or empty result leaves the current chatList and adapter data as they are.
        UIManager.getInstance().queryChatList(new ImCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onResult(Object obj) {
                List list = (List) obj;
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "1b5ac48bce9110865b24975c355bd5ae", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "1b5ac48bce9110865b24975c355bd5ae", new Class[]{List.class}, Void.TYPE);
                } else if (list != null && !list.isEmpty()) {
                    // The field is pointed at the received list, which sortChats sorts in place;
                    // it is then passed to setData so the field and the adapter data refer to the
                    // same list.
                    SessionListFragment.this.chatList = SessionListFragment.this.sortChats(list);
                    SessionListFragment.getAdapter(SessionListFragment.this).setData(SessionListFragment.this.chatList);
                    SessionListFragment.this.refreshList();
                }
            }
        });
    }

    /**
     * Returns true on every path, so the long press is always consumed, even for rows without a
     * nick view or tag, where no dialog opens.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "9ecfadace2ee31426b9d231a88ab7b04", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "9ecfadace2ee31426b9d231a88ab7b04", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_chat_list_item_nick);
        if (textView != null) {
            final UIChatlistInfo chatInfo = (UIChatlistInfo) textView.getTag();
            if (chatInfo != null) {
                // The dialog title is the row's displayed nick, and its items come from the
                // chatlist_items_long_click string array.
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(textView.getText()).setItems(getActivity().getResources().getStringArray(R.array.chatlist_items_long_click), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "7e9a951c43f36c4b303969ce909fc1ca", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "7e9a951c43f36c4b303969ce909fc1ca", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // Index 0 deletes and index 1 marks as read; any other index does nothing,
                        // so the first two array items must stay in that order.
                        switch (i) {
                            case 0:
                                SessionListFragment.this.deleteSession(chatInfo);
                                break;
                            case 1:
                                SessionListFragment.this.markRead(chatInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
                // A tap outside the dialog dismisses it without running either action.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                return true;
            }
        }
        return true;
    }

    /**
     * Does nothing for entries with no unread messages. Otherwise it passes a one-element list to
     * ChatListService.markAsRead and leaves chatList untouched here.
     */
    private void markRead(final UIChatlistInfo chatInfo) {
        if (PatchProxy.isSupport(new Object[]{chatInfo}, this, changeQuickRedirect, false, "3ad3577f7670078be88ee4a5257c0345", 4611686018427387904L, new Class[]{UIChatlistInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chatInfo}, this, changeQuickRedirect, false, "3ad3577f7670078be88ee4a5257c0345", new Class[]{UIChatlistInfo.class}, Void.TYPE);
        } else if (chatInfo.unread > 0) {
            ArrayList<UIChatlistInfo> arrayList = new ArrayList<>();
            arrayList.add(chatInfo);
            ChatListService.getInstance().markAsRead(arrayList);
        }
    }


    /**
     * Sends a delete request for one session and removes its entry from chatList once the callback
     * reports success. The code after the callback runs IMClient's and SessionManager's delete
     * steps inline, and each step first checks PatchProxy against that object's own
     * changeQuickRedirect.
     */
    private void deleteSession(final UIChatlistInfo chatInfo) {
        if (PatchProxy.isSupport(new Object[]{chatInfo}, this, changeQuickRedirect, false, "9b051b295e1f991591986c9ba61c393c", 4611686018427387904L, new Class[]{UIChatlistInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chatInfo}, this, changeQuickRedirect, false, "9b051b295e1f991591986c9ba61c393c", new Class[]{UIChatlistInfo.class}, Void.TYPE);
            return;
        }
        // Uses the same five fields that onItemClick uses to open the session.
        SessionId sessionId = SessionId.obtain(chatInfo.chatId, chatInfo.pub_kf_uid, chatInfo.chatFormat, chatInfo.peerAppid, chatInfo.channel);
        IMClient imClient = IMClient.getInstance();
        IMCallback callback = new ImResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onSuccess(Object obj) {
                // removed stays false when the entry has already left chatList, for example
                // through onChatListRemove; in that case neither the refresh nor onSessionDeleted
                // runs.
                boolean removed = false;
                // The result is only carried as the PatchProxy argument; the success path does not
                // read it.
                Void result = (Void) obj;
                if (!PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "f37ad9524dbdc4ef5b344f542073b586", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
                    // Break right after the remove: going on with the for-each once the list has
                    // changed would throw ConcurrentModificationException. Only the first matching
                    // entry is dropped, matched by chatId, chatFormat, channel and pub_kf_uid.
                    for (UIChatlistInfo item : SessionListFragment.this.chatList) {
                        // same identity as the change and remove handlers
                        if (chatInfo.chatId == item.chatId && item.chatFormat == chatInfo.chatFormat && chatInfo.channel == item.channel && item.pub_kf_uid == chatInfo.pub_kf_uid) {
                            SessionListFragment.this.chatList.remove(item);
                            removed = true;
                            break;
                        }
                    }
                    if (removed) {
                        // Re-sorts and refreshes the list before running the onSessionDeleted
                        // hook.
                        SessionListFragment.getAdapter(SessionListFragment.this).setData(SessionListFragment.this.sortChats(SessionListFragment.this.chatList));
                        SessionListFragment.this.refreshList();
                        SessionListFragment.onSessionDeleted(chatInfo);
                    }
                } else {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "f37ad9524dbdc4ef5b344f542073b586", new Class[]{Void.class}, Void.TYPE);
                }
            }

            @Override
            public final void onError(int i, String str) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "949cd5a3801a57871612af77904ef956", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "949cd5a3801a57871612af77904ef956", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // Duration 0 is Toast.LENGTH_SHORT. On failure, chatList and the adapter are left
                // as they were.
                Toast.makeText(SessionListFragment.this.getActivity(), "会话删除失败！", 0).show();
            }
        };
        // A redirect of IMClient's delete method, called with false as its boolean argument, takes
        // over the whole request, and nothing below runs.
        if (PatchProxy.isSupport(new Object[]{sessionId, new Byte((byte) 0), callback}, imClient, IMClient.changeQuickRedirect, false, "280f82c50f293d74e9710830f1dd6b2c", 4611686018427387904L, new Class[]{SessionId.class, Boolean.TYPE, IMCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Byte((byte) 0), callback}, imClient, IMClient.changeQuickRedirect, false, "280f82c50f293d74e9710830f1dd6b2c", new Class[]{SessionId.class, Boolean.TYPE, IMCallback.class}, Void.TYPE);
            return;
        }
        // An uninitialized client fails at once with code 10021 through the raw callback, before
        // any wrapper exists.
        if (imClient.isUninitialized()) {
            IMLog.error("IMClient is uninitialized");
            callback.onFailure(10021, "IMLib 没有初始化");
            return;
        }
        // Every later outcome, success or failure, goes through this wrapper around callback.
        MessageResultCallback messageResultCallback = new MessageResultCallback<>(callback);
        if (sessionId == null) {
            // A null sessionId fails with code 10011, and no database lookup or request follows.
            messageResultCallback.fail(10011, "会话信息为空");
            return;
        }
        SessionManager sessionManager = imClient.sessionManager;
        // The same redirect check, this time for the SessionManager step.
        if (PatchProxy.isSupport(new Object[]{sessionId, new Byte((byte) 0), messageResultCallback}, sessionManager, SessionManager.changeQuickRedirect, false, "b349032762da7d024e732fea4bfcff96", 4611686018427387904L, new Class[]{SessionId.class, Boolean.TYPE, IMCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Byte((byte) 0), messageResultCallback}, sessionManager, SessionManager.changeQuickRedirect, false, "b349032762da7d024e732fea4bfcff96", new Class[]{SessionId.class, Boolean.TYPE, IMCallback.class}, Void.TYPE);
            return;
        }
        // When sessionTable has no row for this session key, success is reported at once and no
        // network request is sent.
        if (DatabaseManager.getInstance().sessionTable.find(sessionId.getKey()) == null) {
            messageResultCallback.succeed(null);
            return;
        }
        // lastMsgId stays 0 when sessionInfoTable has no row for the key, and that value is sent
        // as "mid".
        long lastMsgId = 0L;
        SessionInfo sessionInfo = DatabaseManager.getInstance().sessionInfoTable.get(sessionId.getKey());
        if (sessionInfo != null) {
            lastMsgId = sessionInfo.lastMsgId;
        }
        BaseConst.ChatType chatType;
        // Maps the session category to a chat type: 2 is groupchat, 3 is pubchat, 4 and 5 are
        // kfchat, and any other value is chat. For category 5, the kfchat index is sent as "type".
        switch (sessionId.category) {
            case 2:
                chatType = BaseConst.ChatType.groupchat;
                break;
            case 3:
                chatType = BaseConst.ChatType.pubchat;
                break;
            case 4:
            case 5:
                chatType = BaseConst.ChatType.kfchat;
                break;
            default:
                chatType = BaseConst.ChatType.chat;
                break;
        }
        // The body carries this client's uid and app id at the top level, "dt" set to 1, and a
        // "chat" array with one object for the peer session.
        JSONObject params = new JSONObject();
        try {
            params.put("u", IMClient.getInstance().getUid());
            params.put("ai", IMClient.getInstance().getAppId());
            params.put("dt", 1);
            JSONArray chats = new JSONArray();
            JSONObject chat = new JSONObject();
            chat.put("u", sessionId.chatId);
            chat.put("ai", sessionId.peerAppid);
            chat.put("chid", sessionId.channel);
            chat.put("type", chatType.getIndex());
            chat.put("mid", lastMsgId);
            chat.put("pu", sessionId.pubUid);
            chats.put(chat);
            params.put("chat", chats);
        } catch (JSONException e) {
            // A JSONException while building the body is logged with the session key, reported as
            // failure code 1, and no request is sent.
            IMLog.exception(e);
            IMLog.error("lastMsgId, " + lastMsgId + ", session=" + sessionId.getKey());
            messageResultCallback.fail(1, "请求参数构建错误");
            return;
        }
        // Posts to IMHttpUrls entry 5. SessionDeleteCallback receives the session manager, the
        // session, the same false flag and the wrapper, which closes the chain back to the success
        // and error handlers above.
        HttpClient.getInstance().send(new JsonRequest(IMHttpUrls.getUrl(5), params, new SessionDeleteCallback(sessionManager, sessionId, false, messageResultCallback)), 0L);
    }

    // Hook invoked after a session has been removed from the list.
    public static void onSessionDeleted(UIChatlistInfo chatInfo) {
    }

    /**
     * Tells the adapter to redraw from its current data. Callers run setData first, and adapter is
     * only set once initView has run.
     */
    public final void refreshList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16ef9abe814f482d3f903feb75fdcaf7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16ef9abe814f482d3f903feb75fdcaf7", new Class[0], Void.TYPE);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts the given list in place and returns that same list; a null argument gives a new empty
     * list instead. Pinned entries come before unpinned ones, and within each group a higher stamp
     * comes first. Collections.sort is stable, so entries that compare equal keep their earlier
     * order.
     */
    public final List<UIChatlistInfo> sortChats(List<UIChatlistInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "0afced49dd5eb2307e87248025638110", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "0afced49dd5eb2307e87248025638110", new Class[]{List.class}, List.class);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // pinned chats first, then the most recent first
        Collections.sort(list, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final int compare(Object obj, Object obj2) {
                // i is never changed, so equal stamps in the same pinned group return 0.
                int i = 0;
                UIChatlistInfo first = (UIChatlistInfo) obj;
                UIChatlistInfo second = (UIChatlistInfo) obj2;
                if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "1de85a6235be9318ef0fcd2578f386df", 4611686018427387904L, new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "1de85a6235be9318ef0fcd2578f386df", new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)).intValue();
                } else if (first.topDialog && !second.topDialog) {
                    return -1;
                } else {
                    // True exactly when both entries have the same pinned state; false only for an
                    // unpinned first entry against a pinned second one, which falls through to 1.
                    if (first.topDialog || !second.topDialog) {
                        // For stamps 200 and 100, this returns -1 and the newer entry goes first;
                        // for 100 and 200, both tests fail and the method returns 1.
                        if (first.stamp > second.stamp) {
                            return -1;
                        }
                        if (first.stamp == second.stamp) {
                            return i;
                        }
                    }
                    return 1;
                }
            }
        });
        return list;
    }
}

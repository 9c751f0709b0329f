package com.sankuai.xm.ui.session;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DBConst;
import com.sankuai.xm.base.db.DBStateListener;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.FileTypeUtil;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.StringUtil;
import com.sankuai.xm.base.util.ToastUtil;
import com.sankuai.xm.chatkit.msg.entity.EventContent;
import com.sankuai.xm.chatkit.msg.entity.GeneralContent;
import com.sankuai.xm.chatkit.msg.entity.MultiLinkContent;
import com.sankuai.xm.chatkit.msg.entity.NoticeContent;
import com.sankuai.xm.chatkit.msg.entity.VCardContent;
import com.sankuai.xm.chatkit.msg.entity.VideoContent;
import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatFileMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatSingleLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVideoMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.chatkit.util.ChatKitLogger;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.MessageCallback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.PictureMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.message.opposite.OppositeController;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageSorter;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.imui.common.processors.TextProcessors;
import com.sankuai.xm.imui.common.util.MessageFactory;
import com.sankuai.xm.imui.common.util.SessionCache;
import com.sankuai.xm.imui.common.view.pulltorefresh.PullToRefreshBase;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.login.account.AccountManager;
import com.sankuai.xm.monitor.statistics.MonitorLogger;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.entity.MessageEventEntity;
import com.sankuai.xm.ui.messagefragment.VoiceMessageFragment;
import com.sankuai.xm.ui.service.ChatListener;
import com.sankuai.xm.ui.service.MessageListener;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.service.UIListener;
import com.sankuai.xm.ui.session.config.SessionHistoryFillType;
import com.sankuai.xm.ui.session.notice.GroupNoticePresenter;
import com.sankuai.xm.ui.session.notice.NoticePresenter;
import com.sankuai.xm.ui.util.MessageBuilder;
import com.sankuai.xm.ui.util.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionFragment extends BaseFragment
        implements DBStateListener, IMClient.ConnectListener,
        OppositeController.OnOppositeChangeListener, UIListener, ChatListener, MessageListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int requestCode = 101;
    public static final String FORWARD_MSG_UUID_KEY = "forward_msguuid";
    private static final String TAG = "SessionFragment";
    private static final int TIMEOUT_MS = 5000;

    private Runnable timeoutRunnable;
    /**
     * 消息列表
     */
    public PullToRefreshListView pullListView;
    public IMMessage message;
    /**
     * 获取消息记录的适配器
     */
    MessageAdapter adapter;
    SessionId sessionId;
    private int unreadCount;
    private Button unreadOldButton;
    private Button unreadNewButton;
    private Pattern linkPattern;
    public float touchX;
    public float touchY;
    public boolean loaded;
    public int historyCount;
    public int lastSeenCount;
    public List<IMMessage> messages;
    private boolean hasMore;
    private long minMsgId;
    private boolean dbWaiting;
    public HistoryController.HistoryMessageCallback historyCallback;
    private Handler handler2;
    private String chatKey;
    private boolean viewReady;
    private Set<Long> sentUnreadMsgIds;
    private Set<Long> recvUnreadMsgIds;

    public SessionFragment() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0ac053f0b743c31f77e2ed5d48680186", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0ac053f0b743c31f77e2ed5d48680186");
        } else {
            touchX = 0.0F;
            touchY = 0.0F;
            loaded = false;
            historyCount = 0;
            lastSeenCount = 0;
            messages = new ArrayList<>();
            hasMore = true;
            minMsgId = 0L;
            dbWaiting = false;
            historyCallback = new HistoryController.HistoryMessageCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onFailure(int code, String reason) {
                    Object[] callbackArgs = {new Integer(code), reason};
                    if (PatchProxy.isSupport(callbackArgs, this, changeQuickRedirect, false, "1fafea34deff160362139349f598dd15", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, changeQuickRedirect, false, "1fafea34deff160362139349f598dd15");
                    } else {
                        SessionFragment.this.onQueryMessageResult(code, reason, null, true);
                    }
                }

                @Override
                public final void onSuccess(SessionId id, List<IMMessage> list, boolean hasMoreData) {
                    Object[] callbackArgs = {id, list, new Byte(hasMoreData ? (byte) 1 : (byte) 0)};
                    if (PatchProxy.isSupport(callbackArgs, this, changeQuickRedirect, false, "e74421b588eac96e99ac384857eedcdb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, changeQuickRedirect, false, "e74421b588eac96e99ac384857eedcdb");
                    } else {
                        SessionFragment.this.onQueryMessageResult(0, null, list, hasMoreData);
                        SessionFragment.this.queryOppositeStatus(list);
                    }
                }
            };
            handler2 = new Handler(Looper.getMainLooper());
            chatKey = null;
            viewReady = false;
            sentUnreadMsgIds = new HashSet<>();
            recvUnreadMsgIds = new HashSet<>();
        }
    }

    public static int setUnreadCount(SessionFragment fragment, int count) {
        fragment.unreadCount = count;
        return count;
    }

    public static MessageAdapter getAdapter(SessionFragment fragment) {
        return fragment.adapter;
    }

    public static void queryMoreHistory(SessionFragment fragment, long endTime, int count) {
        fragment.queryMoreHistory(endTime, count);
    }

    public static void queryHistory(SessionFragment fragment, long endTime, int count,
            IMClient.ResultCallback<List<IMMessage>> callback) {
        fragment.queryHistory(endTime, count, callback);
    }

    public static void updatePictureView(SessionFragment fragment, ChatPictureMsgView view, IMMessage imMessage) {
        fragment.updatePictureView(view, imMessage);
    }

    public static void updateVideoView(SessionFragment fragment, ChatVideoMsgView view, IMMessage imMessage) {
        fragment.updateVideoView(view, imMessage);
    }

    public static void setFileSizeText(SessionFragment fragment, MessageAdapter.FileViewHolder holder) {
        fragment.setFileSizeText(holder);
    }

    public static void queryOppositeStatus(SessionFragment fragment, List list) {
        fragment.queryOppositeStatus(list);
    }

    public static boolean setHasMore(SessionFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
        return hasMore;
    }

    public static List filterMessages(SessionFragment fragment, List list) {
        return fragment.filterMessages(list);
    }

    public static void updateUnreadNotify(SessionFragment fragment) {
        fragment.updateUnreadNotify();
    }

    public static SessionId getSessionId(SessionFragment fragment) {
        return fragment.sessionId;
    }

    public static boolean getHasMore(SessionFragment fragment) {
        return fragment.hasMore;
    }

    public static long getFirstSts(SessionFragment fragment) {
        return fragment.getFirstSts();
    }

    public static List getMessages(SessionFragment fragment) {
        return fragment.messages;
    }

    public static long getMinMsgIdValue(SessionFragment fragment) {
        return fragment.getMinMsgIdValue();
    }

    public static int getUnreadCount(SessionFragment fragment) {
        return fragment.unreadCount;
    }

    public static Button getUnreadNewButton(SessionFragment fragment) {
        return fragment.unreadNewButton;
    }

    public static Button getUnreadOldButton(SessionFragment fragment) {
        return fragment.unreadOldButton;
    }

    public static boolean isViewReady(SessionFragment fragment) {
        return fragment.viewReady;
    }

    public static Runnable getTimeoutRunnable(SessionFragment fragment) {
        return fragment.timeoutRunnable;
    }

    public static boolean isDbWaiting(SessionFragment fragment) {
        return fragment.dbWaiting;
    }

    public static void loadHistory(SessionFragment fragment) {
        fragment.loadHistory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8824f389291f826130803c34034751cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8824f389291f826130803c34034751cf");
        } else {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                onViewStateRestored(savedInstanceState);
            } else {
                this.sessionId = SessionContext.getInstance().getSessionId();
                // matches markup of the form [text|code]
                this.linkPattern = Pattern.compile("\\[[^\\[|\\]]+\\|[^\\[|\\]]+\\]");
            }
            this.chatKey = SessionContext.getInstance().getChatKey();
            if (isAccountInvalid()) {
                ChatKitLogger.error("SessionFragment::onCreate::account error");
                MonitorLogger.log("imkit", "SessionFragment::onCreate", "account error");
                IMClient.getInstance().relogin(PassportController.getInstance().getUid());
                startDbTimeout();
            } else {
                loadHistory();
            }
            this.unreadCount = SessionManager.getInstance().getUnreadCount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        View view;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4e79089a7dd1a4a5a57b30a0faafd212", 4611686018427387904L)) {
            view = (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4e79089a7dd1a4a5a57b30a0faafd212");
        } else {
            this.viewReady = false;
            view = inflater.inflate(R.layout.xmui_chat_fargment_layout, null);
            initView(view);
            sendForwardMessage();
            ChatBridge.getInstance().registerChatListener(this.chatKey, (ChatListener) this);
            ChatBridge.getInstance().registerUIListener("SessionFragment", (UIListener) this);
            SessionManager manager = SessionManager.getInstance();
            Object[] addArgs = {this};
            if (PatchProxy.isSupport(addArgs, manager, SessionManager.changeQuickRedirect, false, "4cb42e0c0bdfbd88bcc0caa8a98bb8a8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(addArgs, manager, SessionManager.changeQuickRedirect, false, "4cb42e0c0bdfbd88bcc0caa8a98bb8a8");
            } else {
                synchronized (manager.messageListeners) {
                    manager.messageListeners.add(this);
                }
            }
            IMClient.getInstance().addConnectListener(this.sessionId.channel, this);
            IMClient.getInstance().addOppositeChangeListener(this);
            DBProxy.getInstance().addDBStateListener(this);
            updateInputState(IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);
        }
        return view;
    }

    private void setListBackgroundColor(int color) {
        Object[] args = {new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "06cc421e964d4d81c4fd57af65981a06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "06cc421e964d4d81c4fd57af65981a06");
        } else if (this.pullListView != null) {
            this.pullListView.setBackgroundColor(color);
        }
    }

    private void initView(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b94bb40fd8ab185eb740eb7c76110f7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b94bb40fd8ab185eb740eb7c76110f7a");
        } else {
            this.pullListView = (PullToRefreshListView) view.findViewById(R.id.xmui_pulllist_chat);
            ListView listView = (ListView) this.pullListView.findViewById(android.R.id.list);
            this.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.pullListView.getLoadingLayoutProxy(false, true).setPullLabel(null);
            this.pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(null);
            this.pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel(null);
            this.pullListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
            this.pullListView.getLoadingLayoutProxy(true, false)
                    .setLoadingDrawable(getResources().getDrawable(R.drawable.xmui_chat_pulllist_top_progressbar));
            this.adapter = new MessageAdapter(getActivity(), this.messages, getChildFragmentManager());
            this.pullListView.setAdapter(this.adapter);
            this.unreadOldButton = (Button) view.findViewById(R.id.xmui_btn_chat_unread_notify_old);
            this.unreadNewButton = (Button) view.findViewById(R.id.xmui_btn_chat_unread_notify_new);
            listView.setStackFromBottom(false);
            listView.setOnTouchListener(new SessionTouchListener(this));
            final long myUid = SessionManager.getInstance().getMyUid();
            final VisibleMessagesScrollListener visibleRows = new VisibleMessagesScrollListener(this, myUid);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    visibleRows.onScrollStateChanged(absListView, scrollState);
                    if (scrollState == SCROLL_STATE_IDLE && !SessionFragment.this.messages.isEmpty()
                            && SessionFragment.this.messages.get(SessionFragment.this.messages.size() - 1).getFromUid() != myUid) {
                        updateUnreadNotify();
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    visibleRows.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            });
            this.pullListView.setOnRefreshListener(new HistoryRefreshListener(this));
            if (this.unreadCount > 0) {
                updateUnreadNotify();
            }
            View.OnClickListener oldNotifyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = SessionFragment.this.historyCount - SessionFragment.this.unreadCount;
                    SessionFragment.this.pullListView.setSelection(position > 0 ? position : 0);
                    SessionFragment.this.unreadCount = 0;
                    SessionFragment.this.unreadOldButton.setVisibility(View.GONE);
                }
            };
            this.unreadOldButton.setOnClickListener(oldNotifyListener);
            View.OnClickListener newNotifyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionFragment.this.pullListView.setTranscriptMode(2);
                    SessionFragment.this.pullListView.setSelection(SessionFragment.this.adapter.getCount() + 1);
                }
            };
            this.unreadNewButton.setOnClickListener(newNotifyListener);
            this.viewReady = true;
        }
    }

    private void queryMoreHistory(long endTime, int count) {
        Object[] args = {new Long(endTime), new Integer(count)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "76dfe6f05f2d0e5d07768d097848d550", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "76dfe6f05f2d0e5d07768d097848d550");
        } else if (this.sessionId.chatId == 0L) {
            this.pullListView.onRefreshComplete();
        } else {
            if (count > 30 || count == 0) {
                count = 30;
            }
            if (SessionContext.getInstance().getHistoryFillType() == SessionHistoryFillType.DEFAULT) {
                long msgId = getMinMsgIdValue();
                ChatKitLogger.debug("SessionFragment.queryMessageListByMsgId msgId = " + msgId);
                IMClient.getInstance().queryMessageListByMsgId(this.sessionId, msgId, count, false, this.historyCallback);
            } else {
                IMClient.getInstance().queryMessageListByTime(this.sessionId, SessionContext.getInstance().getStartTime(),
                        endTime, count, this.historyCallback);
            }
        }
    }

    private void loadHistory() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6bc102fc49aecd97619a9b78ad409d4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6bc102fc49aecd97619a9b78ad409d4a");
        } else {
            queryHistory(SessionContext.getInstance().getHistoryFillType() == SessionHistoryFillType.DEFAULT
                    ? 0L : SessionContext.getInstance().getEndTime(), 0, new MessageCallback<List<IMMessage>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onSuccess(List<IMMessage> list) {
                    Object[] callbackArgs = {list};
                    if (PatchProxy.isSupport(callbackArgs, this, changeQuickRedirect, false, "9c0d8a5774ee720b8bf2d98cf4b58f99", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, changeQuickRedirect, false, "9c0d8a5774ee720b8bf2d98cf4b58f99");
                    } else if (SessionFragment.this.pullListView != null) {
                        if (!CollectionUtils.isEmpty(SessionFragment.this.messages)) {
                            SessionFragment.this.mergeMessages(list);
                        } else if (!CollectionUtils.isEmpty(list)) {
                            SessionFragment.this.messages.addAll(list);
                            SessionFragment.this.sortMessages(SessionFragment.this.messages);
                        }
                        SessionFragment.this.historyCount = SessionFragment.this.messages.size();
                        SessionFragment.this.lastSeenCount = SessionFragment.this.historyCount;
                        if (list != null) {
                            SessionFragment.this.pullListView.setSelection(SessionFragment.this.messages.size());
                            SessionFragment.this.pullListView.setTranscriptMode(2);
                        }
                        SessionFragment.this.pullListView.setTranscriptMode(1);
                        SessionFragment.this.adapter.notifyDataSetChanged();
                        if (!CollectionUtils.isEmpty(SessionFragment.this.messages)
                                && SessionFragment.this.messages.size() >= 30) {
                            onFirstPageLoaded(true);
                        } else {
                            int missing = 30 - SessionFragment.this.messages.size();
                            onFirstPageLoaded(false);
                            SessionFragment.this.queryMoreHistory(SessionContext.getInstance().getEndTime(), missing);
                        }
                    }
                }
            });
        }
    }

    private void sendForwardMessage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cdf03b4064f67a46f28ea706254e1a8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cdf03b4064f67a46f28ea706254e1a8f");
        } else {
            SessionParam param = SessionContext.getInstance().sessionParam;
            if (param != null) {
                Object[] keyArgs = {FORWARD_MSG_UUID_KEY};
                Object forward;
                if (PatchProxy.isSupport(keyArgs, param, SessionParam.changeQuickRedirect, false, "f8b4467534ddfe4176cf17ec8b2afb5a", 4611686018427387904L)) {
                    forward = PatchProxy.accessDispatch(keyArgs, param, SessionParam.changeQuickRedirect, false, "f8b4467534ddfe4176cf17ec8b2afb5a");
                } else if (param.extras == null) {
                    forward = null;
                } else {
                    forward = param.extras.get(FORWARD_MSG_UUID_KEY);
                }
                IMMessage forwardMessage;
                if (forward == null) {
                    forwardMessage = null;
                } else {
                    forwardMessage = (IMMessage) forward;
                }
                if (forwardMessage != null) {
                    this.handler2.post(new SendMessageTask(this, forwardMessage));
                }
            }
        }
    }

    private void updateUnreadNotify() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "04c2f40e29ed251fa3bb26b4e124ab34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "04c2f40e29ed251fa3bb26b4e124ab34");
        } else {
            this.pullListView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "b4b4586471498bf78049d1cdeb5dd8c8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "b4b4586471498bf78049d1cdeb5dd8c8");
                    } else if (SessionFragment.this.isAdded()) {
                        ListView listView = (ListView) SessionFragment.this.pullListView.findViewById(android.R.id.list);
                        int firstVisiblePosition = listView.getFirstVisiblePosition();
                        int lastVisiblePosition = listView.getLastVisiblePosition();
                        int size = SessionFragment.this.messages.size();
                        if (firstVisiblePosition > 0) {
                            firstVisiblePosition--;
                        }
                        int lastSeenPosition;
                        if (lastVisiblePosition >= size) {
                            lastSeenPosition = size;
                        } else {
                            lastSeenPosition = lastVisiblePosition - 1;
                        }
                        if (SessionFragment.this.unreadCount > 0 && firstVisiblePosition <= SessionFragment.this.historyCount) {
                            if (SessionFragment.this.unreadCount > SessionFragment.this.historyCount - firstVisiblePosition) {
                                SessionFragment.this.unreadCount = SessionFragment.this.unreadCount
                                        - (SessionFragment.this.historyCount - firstVisiblePosition);
                                SessionFragment.this.unreadOldButton.setText(SessionFragment.this.unreadCount
                                        + SessionFragment.this.getString(R.string.uisdk_chat_fragment_unread_old_notify_text));
                                SessionFragment.this.unreadOldButton.setVisibility(0);
                            } else {
                                SessionFragment.this.unreadCount = 0;
                                SessionFragment.this.unreadOldButton.setVisibility(8);
                            }
                            SessionFragment.this.historyCount = firstVisiblePosition;
                        }
                        if (SessionFragment.this.lastSeenCount < lastSeenPosition) {
                            SessionFragment.this.lastSeenCount = lastSeenPosition;
                        }
                        if (SessionFragment.this.lastSeenCount < size) {
                            SessionFragment.this.unreadNewButton.setText(String.valueOf(size - SessionFragment.this.lastSeenCount));
                            SessionFragment.this.unreadNewButton.setVisibility(0);
                        } else {
                            SessionFragment.this.unreadNewButton.setVisibility(8);
                        }
                    }
                }
            }, 100L);
        }
    }

    private long getFirstSts() {
        Object[] args = new Object[0];
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "591e033d348ce6baf06cee03621adc23", 4611686018427387904L)
                ? ((Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "591e033d348ce6baf06cee03621adc23")).longValue()
                : this.messages.size() <= 0 ? 0L : this.messages.get(0).getSts();
    }

    private long getMinMsgIdValue() {
        Object[] args = new Object[0];
        long value;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b173974ae9232f6a45a35e806dbbe999", 4611686018427387904L)) {
            value = (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b173974ae9232f6a45a35e806dbbe999");
        } else {
            findMinMsgId(this.messages);
            value = this.minMsgId;
        }
        return value;
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a11c0409978fc4794344feee7737d717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a11c0409978fc4794344feee7737d717");
        } else {
            super.onResume();
            refreshSession();
        }
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3c1159a4cbc71ca260a399f201095561", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3c1159a4cbc71ca260a399f201095561");
        } else {
            super.onPause();
            this.pullListView.setTranscriptMode(1);
        }
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4575ee9cc357eaa31aa0c2d0a1626a38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4575ee9cc357eaa31aa0c2d0a1626a38");
        } else {
            super.onStart();
            if (AccountManager.INSTANCE.isVisitor()) {
                showVisitorHint();
            }
            IMClient.getInstance().enterSession(this.sessionId);
        }
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2f8406b5092d438252ddad3792d2859e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2f8406b5092d438252ddad3792d2859e");
        } else {
            super.onStop();
            if (isCurrentSession()) {
                IMClient.getInstance().leaveSession(this.sessionId);
            }
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "503b4c264e549e2761986ed1dd59837d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "503b4c264e549e2761986ed1dd59837d");
        } else {
            super.onDestroy();
            SessionCache.getInstance().clear(this.chatKey);
            SessionContext context = SessionContext.getInstance();
            SessionId currentSessionId = this.sessionId;
            String currentChatKey = this.chatKey;
            Object[] clearArgs = {currentSessionId, currentChatKey};
            if (PatchProxy.isSupport(clearArgs, context, SessionContext.changeQuickRedirect, false, "921788c7fa000eaf2eae12a291e6c913", 4611686018427387904L)) {
                PatchProxy.accessDispatch(clearArgs, context, SessionContext.changeQuickRedirect, false, "921788c7fa000eaf2eae12a291e6c913");
            } else {
                SessionContext.SessionKey key = context.new SessionKey(currentSessionId, currentChatKey);
                if (context.currentKey != null && key.equals(context.currentKey)) {
                    if (context.sessionParam != null) {
                        SessionParam sessionParam = context.sessionParam;
                        Object[] paramArgs = new Object[0];
                        if (PatchProxy.isSupport(paramArgs, sessionParam, SessionParam.changeQuickRedirect, false, "9ef6d48ea7fbcef0da127b5187eba119", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(paramArgs, sessionParam, SessionParam.changeQuickRedirect, false, "9ef6d48ea7fbcef0da127b5187eba119");
                        } else {
                            if (sessionParam.extras != null) {
                                sessionParam.extras.clear();
                            }
                            sessionParam.extras = null;
                        }
                        context.sessionParam = null;
                    }
                    if (context.cache != null) {
                        context.cache.clear();
                        context.cache = null;
                    }
                    context.currentKey = null;
                    context.inputEnabled = true;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "300a0c7ff40871214dd84d5235579948", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "300a0c7ff40871214dd84d5235579948");
        } else {
            this.historyCallback = null;
            ChatBridge.getInstance().unregisterChatListener(this.chatKey);
            SessionManager manager = SessionManager.getInstance();
            Object[] removeArgs = {this};
            if (PatchProxy.isSupport(removeArgs, manager, SessionManager.changeQuickRedirect, false, "d7f5cff77417a378fde2f3fb0a78f708", 4611686018427387904L)) {
                PatchProxy.accessDispatch(removeArgs, manager, SessionManager.changeQuickRedirect, false, "d7f5cff77417a378fde2f3fb0a78f708");
            } else if (this != null) {
                synchronized (manager.messageListeners) {
                    manager.messageListeners.remove(this);
                }
            }
            ChatBridge.getInstance().unregisterUIListener("SessionFragment");
            IMClient.getInstance().removeConnectListener(this.sessionId.channel, this);
            IMClient.getInstance().removeOppositeChangeListener(this);
            DBProxy.getInstance().removeDBStateListener(this);
            super.onDestroyView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] args = {outState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "90fb48049a1bd7d2a4adb86272c5a426", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "90fb48049a1bd7d2a4adb86272c5a426");
        } else {
            outState.putInt("mCurrentUnReadMsgCount", this.unreadCount);
            outState.putBoolean("mHasMore", this.hasMore);
            outState.putLong("mMinMsgId", this.minMsgId);
            outState.putParcelable("mSessionId", this.sessionId);
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b4ace8910d8247c8993a13bdf39d8d46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b4ace8910d8247c8993a13bdf39d8d46");
        } else {
            super.onViewStateRestored(savedInstanceState);
            if (savedInstanceState != null) {
                this.linkPattern = Pattern.compile("\\[[^\\[|\\]]+\\|[^\\[|\\]]+\\]");
                this.unreadCount = savedInstanceState.getInt("mCurrentUnReadMsgCount");
                this.hasMore = savedInstanceState.getBoolean("mHasMore");
                this.minMsgId = savedInstanceState.getLong("mMinMsgId");
                this.sessionId = (SessionId) savedInstanceState.getParcelable("mSessionId");
                SessionContext.getInstance().setSessionId(this.sessionId);
            }
        }
    }

    public final void scrollToBottom() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "697a06f6178c51c901b9dc59d0f4b05a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "697a06f6178c51c901b9dc59d0f4b05a");
        } else if (this.pullListView != null) {
            this.pullListView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "772e3005bf164bfe001326c0e4ed84ba", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "772e3005bf164bfe001326c0e4ed84ba");
                    } else {
                        SessionFragment.this.pullListView.setTranscriptMode(2);
                        SessionFragment.this.pullListView.setSelection(SessionFragment.this.adapter.getCount() + 1);
                    }
                }
            });
        }
    }

    public final void onMessageStatus(IMMessage imMessage, int code) {
        Object[] args = {imMessage, new Integer(code)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d1e518606d55cc2771d7c3c803a84cfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d1e518606d55cc2771d7c3c803a84cfe");
        } else {
            for (IMMessage item : this.messages) {
                if (item.getMsgUuid().equalsIgnoreCase(imMessage.getMsgUuid())) {
                    imMessage.syncTo(item);
                }
            }
            if ((imMessage.getMsgStatus() == 5 || imMessage.getMsgStatus() == 4
                    || imMessage.getMsgStatus() >= 900 && imMessage.getMsgStatus() <= 1000) && !isErrorHandled(code, imMessage)) {
                showSendError(code);
            }
            if (this.viewReady && this.pullListView != null) {
                ListView listView = (ListView) this.pullListView.findViewById(android.R.id.list);
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                for (int i = 0; i < lastVisiblePosition - firstVisiblePosition + 1; i++) {
                    View childAt = listView.getChildAt(i);
                    if (childAt != null) {
                        MessageAdapter.ViewHolder tag = (MessageAdapter.ViewHolder) childAt.getTag();
                        if (tag != null && tag.message != null && tag.message.getMsgUuid().equalsIgnoreCase(imMessage.getMsgUuid())) {
                            imMessage.syncTo(tag.message);
                            if (childAt instanceof BaseChatMsgView) {
                                updateMessageStatus((BaseChatMsgView) childAt, tag.message);
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateMessageStatus(BaseChatMsgView msgView, IMMessage imMessage) {
        Object[] args = {msgView, imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6b5bd153e77b67ac5f793d6e39f09095", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6b5bd153e77b67ac5f793d6e39f09095");
        } else {
            if (imMessage.getFromUid() == SessionManager.getInstance().getMyUid()) {
                if (imMessage.getMsgStatus() != 4 && (imMessage.getMsgStatus() < 900 || imMessage.getMsgStatus() > 1000)) {
                    if (imMessage.getMsgStatus() == 3) {
                        msgView.setSendStatus(2);
                    } else if (imMessage.getMsgStatus() == 11) {
                        msgView.setSendStatus(3);
                    } else {
                        msgView.setSendStatus(0);
                        if (msgView instanceof ChatFileMsgView || msgView instanceof ChatPictureMsgView
                                || msgView instanceof ChatVideoMsgView || msgView instanceof ChatVoiceMsgView
                                || msgView instanceof ChatSingleLinkMsgView) {
                            if (imMessage.getFileStatus() == 4) {
                                msgView.setSendStatus(1);
                            } else if (imMessage.getFileStatus() == 2) {
                                msgView.setSendStatus(2);
                            }
                        }
                    }
                } else {
                    msgView.setSendStatus(1);
                }
            }
            if (msgView instanceof ChatPictureMsgView && imMessage.getFileStatus() == 14) {
                updatePictureView((ChatPictureMsgView) msgView, imMessage);
            } else if (msgView instanceof ChatVideoMsgView && imMessage.getFileStatus() == 14) {
                updateVideoView((ChatVideoMsgView) msgView, imMessage);
            } else if (msgView instanceof ChatFileMsgView && imMessage.getMsgStatus() == 5) {
                bindFileView((ChatFileMsgView) msgView, imMessage);
            }
        }
    }

    private void bindFileView(ChatFileMsgView fileMsgView, IMMessage imMessage) {
        Object[] args = {fileMsgView, imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "935da08df688f5cb04fca5f3fe4e93bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "935da08df688f5cb04fca5f3fe4e93bc");
        } else if (imMessage != null) {
            String size = FileUtils.formatSize(((FileMessage) imMessage).getSize());
            if (fileMsgView != null) {
                fileMsgView.setFileSize(size);
            }
        }
    }

    public final List<IMMessage> sortMessages(List<IMMessage> list) {
        Object[] args = {list};
        List<IMMessage> result;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e7a5fcce6a49a8f3591f89fcbc1dcfb5", 4611686018427387904L)) {
            result = (List<IMMessage>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e7a5fcce6a49a8f3591f89fcbc1dcfb5");
        } else if (list != null && !list.isEmpty()) {
            MessageSorter.sort(list, false);
            result = list;
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    public final int mergeMessages(List<IMMessage> list) {
        Object[] args = {list};
        int received;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ef4abdd57b471844787bf38ac396674c", 4611686018427387904L)) {
            received = (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ef4abdd57b471844787bf38ac396674c");
        } else if (list == null) {
            received = 0;
        } else {
            received = 0;
            for (IMMessage item : list) {
                if (mergeMessage(item)) {
                    received++;
                }
            }
            sortMessages(this.messages);
        }
        return received;
    }

    private void replaceMessagesAt(ArrayList<IMMessage> list, final int position) {
        Object[] args = {list, new Integer(position)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ccfc859c76db81c70ee04121de7ffabc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ccfc859c76db81c70ee04121de7ffabc");
        } else {
            this.messages.clear();
            mergeMessages(list);
            this.lastSeenCount = this.historyCount = this.messages.size();
            this.unreadCount = 0;
            this.adapter.notifyDataSetChanged();
            if (!this.messages.isEmpty()) {
                this.pullListView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        Object[] runArgs = new Object[0];
                        if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "cced37015beeb095fc1bfb25bcda90a0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "cced37015beeb095fc1bfb25bcda90a0");
                        } else {
                            SessionFragment.this.pullListView.onRefreshComplete();
                            SessionFragment.this.pullListView.setTranscriptMode(1);
                            SessionFragment.this.pullListView.setSelection(position);
                            SessionFragment.this.updateUnreadNotify();
                        }
                    }
                }, 100L);
            }
        }
    }

    private void appendMessages(ArrayList<IMMessage> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "de49816ee4f3333c444109500ee04fdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "de49816ee4f3333c444109500ee04fdb");
        } else {
            mergeMessages(list);
            this.lastSeenCount = this.historyCount = this.messages.size();
            this.unreadCount = 0;
            this.adapter.notifyDataSetChanged();
            if (!this.messages.isEmpty()) {
                this.pullListView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        Object[] runArgs = new Object[0];
                        if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "087c3b460a2c42932a52c6a5951ea530", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "087c3b460a2c42932a52c6a5951ea530");
                        } else {
                            SessionFragment.this.pullListView.onRefreshComplete();
                            SessionFragment.this.updateUnreadNotify();
                        }
                    }
                }, 100L);
            }
        }
    }

    private void insertText(String text) {
        Object[] args = {text};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "234f3370839e90da93eacf3c6e0152e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "234f3370839e90da93eacf3c6e0152e7");
        } else {
            Activity activity = getActivity();
            if (activity != null && !TextUtils.isEmpty(text)) {
                SendPanel sendPanel = (SendPanel) activity.findViewById(R.id.send_panel);
                if (sendPanel != null) {
                    EditText editText = sendPanel.getInputEditorPlugin().getEditText();
                    if (editText != null) {
                        int selectionStart = editText.getSelectionStart();
                        int selectionEnd = editText.getSelectionEnd();
                        editText.getText().replace(Math.min(selectionStart, selectionEnd),
                                Math.max(selectionStart, selectionEnd), text, 0, text.length());
                        sendPanel.getInputEditorPlugin().onTextInserted();
                    }
                }
            }
        }
    }

    @Override
    public final void onMessageAdded(final IMMessage imMessage) {
        Object[] args = {imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "907b2296bf6322be8059e3cf6b18acc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "907b2296bf6322be8059e3cf6b18acc1");
        } else if (imMessage.getChatId() == SessionContext.getInstance().getChatId()) {
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "c81738acd888e9ae1588c61ced02f8b9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "c81738acd888e9ae1588c61ced02f8b9");
                    } else {
                        List<IMMessage> list = new ArrayList<>();
                        list.add(imMessage);
                        List<IMMessage> filtered = SessionFragment.this.filterMessages(list);
                        if (!filtered.isEmpty()) {
                            SessionFragment.this.mergeMessages(filtered);
                            SessionFragment.this.sortMessages(SessionFragment.this.messages);
                            SessionFragment.this.adapter.notifyDataSetChanged();
                            SessionFragment.this.scrollToBottom();
                            SessionFragment.this.lastSeenCount = SessionFragment.this.messages.size();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onReceiveMessages(final List<IMMessage> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f02e3a4551d020cb7ea2b30a593836eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f02e3a4551d020cb7ea2b30a593836eb");
        } else {
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "f879b8e0ba4f94e52acc834231ca4956", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "f879b8e0ba4f94e52acc834231ca4956");
                    } else {
                        ChatKitLogger.info(new StringBuilder("onRcvMessageUIRes, msgs count = ")
                                .append(list == null ? 0 : list.size()).toString());
                        if (SessionFragment.this.pullListView != null) {
                            int lastVisiblePosition = ((ListView) SessionFragment.this.pullListView.findViewById(android.R.id.list))
                                    .getLastVisiblePosition();
                            if (SessionFragment.this.getActivity() instanceof SessionActivity) {
                                final SessionActivity activity = (SessionActivity) SessionFragment.this.getActivity();
                                Object[] activityArgs = {new Byte((byte) 0)};
                                if (PatchProxy.isSupport(activityArgs, activity, SessionActivity.changeQuickRedirect, false, "36c177e4d192b78c61bd3bb79812ea51", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(activityArgs, activity, SessionActivity.changeQuickRedirect, false, "36c177e4d192b78c61bd3bb79812ea51");
                                } else if (activity.pendingNotify) {
                                    activity.pendingNotify = false;
                                    activity.notifyEvent(requestCode);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.invalidateOptionsMenu();
                                        }
                                    });
                                }
                            }
                            List<IMMessage> filtered = SessionFragment.this.filterMessages(list);
                            int received = SessionFragment.this.mergeMessages(filtered);
                            SessionFragment.this.pullListView.setTranscriptMode(1);
                            SessionFragment.this.adapter.notifyDataSetChanged();
                            if (lastVisiblePosition >= SessionFragment.this.messages.size() - 1) {
                                SessionFragment.this.pullListView.setSelection(SessionFragment.this.messages.size());
                                if (received > 0) {
                                    SessionFragment.this.lastSeenCount = SessionFragment.this.messages.size();
                                }
                            }
                            if (received > 0) {
                                SessionFragment.this.updateUnreadNotify();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onQueryMessageResult(final int code, String errorMsg, final List<IMMessage> list, final boolean more) {
        Object[] args = {new Integer(code), errorMsg, list, new Byte(more ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c7c8a96d1025e3577b769e2f398bd1da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c7c8a96d1025e3577b769e2f398bd1da");
        } else {
            ChatKitLogger.error(new StringBuilder("SessionFragment.SessionFragment,res=").append(code)
                    .append(",").append(list == null ? "uimessage=null" : "uimessage.size=" + list.size())
                    .append("，has more:").append(more).toString());
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "6d03d96a19e8d2d1b0efd427d99bdfd8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "6d03d96a19e8d2d1b0efd427d99bdfd8");
                    } else if (code != 0) {
                        SessionFragment.this.pullListView.onRefreshComplete();
                        onMessagesLoaded(code, list);
                    } else if (list != null && !list.isEmpty()) {
                        SessionFragment.this.pullListView.onRefreshComplete();
                        SessionFragment.this.mergeMessages(list);
                        SessionFragment.this.adapter.notifyDataSetChanged();
                        int size = list.size();
                        SessionFragment.this.pullListView.setSelection(SessionFragment.this.messages.size() > size
                                ? size + 1 : size);
                        SessionFragment.this.pullListView.setTranscriptMode(1);
                        if (SessionFragment.this.unreadCount > 0) {
                            SessionFragment.this.historyCount = SessionFragment.this.historyCount + size;
                        }
                        SessionFragment.this.lastSeenCount = size + SessionFragment.this.lastSeenCount;
                        onMessagesLoaded(code, list);
                        SessionFragment.this.hasMore = more;
                    } else if (!SessionFragment.this.isAdded()) {
                        ChatKitLogger.error("SessionFragment.onQueryMessageUIRes,res=" + code
                                + ", SessionFragment not attached to Activity");
                    } else {
                        SessionFragment.this.pullListView.getLoadingLayoutProxy(true, false)
                                .setPullLabel(SessionFragment.this.getString(R.string.no_more_messages));
                        SessionFragment.this.pullListView.getLoadingLayoutProxy(true, false)
                                .setRefreshingLabel(SessionFragment.this.getString(R.string.no_more_messages));
                        SessionFragment.this.pullListView.getLoadingLayoutProxy(true, false)
                                .setReleaseLabel(SessionFragment.this.getString(R.string.no_more_messages));
                        SessionFragment.this.hasMore = more;
                        SessionFragment.this.pullListView.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void run() {
                                Object[] delayedArgs = new Object[0];
                                if (PatchProxy.isSupport(delayedArgs, this, changeQuickRedirect, false, "4e5bd46127801054ba9e45fa749f4880", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(delayedArgs, this, changeQuickRedirect, false, "4e5bd46127801054ba9e45fa749f4880");
                                } else {
                                    SessionFragment.this.pullListView.getLoadingLayoutProxy(true, false).setLoadingDrawable(null);
                                    SessionFragment.this.pullListView.onRefreshComplete();
                                    onMessagesLoaded(code, list);
                                }
                            }
                        }, 500L);
                    }
                }
            });
        }
    }

    @Override
    public final void onUserInfoChanged(long uid, final MessageEventEntity entity) {
        Object[] args = {new Long(uid), entity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "939f0d957b0eab210dd184c100edda92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "939f0d957b0eab210dd184c100edda92");
        } else if (entity != null) {
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "e7c3e75830984e223dc3dbbab97e7bdb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "e7c3e75830984e223dc3dbbab97e7bdb");
                    } else if (SessionFragment.this.viewReady && SessionFragment.this.pullListView != null) {
                        ListView listView = (ListView) SessionFragment.this.pullListView.findViewById(android.R.id.list);
                        if (listView != null) {
                            int childCount = listView.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childAt = listView.getChildAt(i);
                                if (childAt instanceof BaseChatMsgView) {
                                    BaseChatMsgView msgView = (BaseChatMsgView) childAt;
                                    if (!(msgView.messageData.content instanceof EventContent)
                                            && !(msgView.messageData.content instanceof NoticeContent)
                                            && !(msgView.messageData.content instanceof MultiLinkContent)
                                            && !(msgView.messageData.content instanceof GeneralContent)
                                            && msgView.messageData.fromUid == entity.uid) {
                                        msgView.updateUserInfo(entity.name, entity.avatar);
                                    }
                                    if (msgView.messageData.content instanceof VCardContent
                                            && ((VCardContent) msgView.messageData.content).uid == entity.uid) {
                                        ((ChatVCardMsgView) msgView).setCardInfo(entity.name, entity.avatar, null);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            if (!TextUtils.isEmpty(entity.name) && SessionContext.getInstance().getChatId() == uid
                    && getActivity() instanceof SessionActivity) {
                ((SessionActivity) getActivity()).setTitleName(entity.name, false);
            }
        }
    }

    @Override
    public final void onMessageRemoved(int code, final String msgUuid) {
        Object[] args = {new Integer(0), msgUuid};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8705567aeeaa345d44128727ce90c87c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8705567aeeaa345d44128727ce90c87c");
        } else {
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "d73c3186cf891637e9bc8b9cb08ab063", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "d73c3186cf891637e9bc8b9cb08ab063");
                    } else {
                        MessageAdapter messageAdapter = SessionFragment.this.adapter;
                        Object[] removeArgs = {msgUuid};
                        if (!PatchProxy.isSupport(removeArgs, messageAdapter, MessageAdapter.changeQuickRedirect, false, "2765a243ec78ed982fc1e867d38db526", 4611686018427387904L)) {
                            Iterator<IMMessage> iterator = messageAdapter.messageList.iterator();
                            while (iterator.hasNext()) {
                                IMMessage item = iterator.next();
                                if (item.getMsgUuid().equals(msgUuid)) {
                                    messageAdapter.messageList.remove(item);
                                    break;
                                }
                            }
                        } else {
                            PatchProxy.accessDispatch(removeArgs, messageAdapter, MessageAdapter.changeQuickRedirect, false, "2765a243ec78ed982fc1e867d38db526");
                        }
                        SessionFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public final void onTitleChanged(CharSequence title) {
        Object[] args = {title};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "83f034985a1e53103feeeea129fd61d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "83f034985a1e53103feeeea129fd61d6");
        } else if (getActivity() instanceof SessionActivity) {
            ((SessionActivity) getActivity()).setTitleText(title, false);
        }
    }

    @Override
    public final List<IMMessage> getMessageList() {
        return this.messages;
    }

    @Override
    public final void setInputState(boolean enabled, String hint) {
        Object[] args = {new Byte(enabled ? (byte) 1 : (byte) 0), hint};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c4b0f333c7a7b997e98da64bdc2ad447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c4b0f333c7a7b997e98da64bdc2ad447");
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                SendPanel sendPanel = (SendPanel) activity.findViewById(R.id.send_panel);
                if (sendPanel != null) {
                    int state = enabled ? 1 : 2;
                    sendPanel.getSendPanelAdapter().onInputStateChange(state, hint);
                }
            }
            SessionContext context = SessionContext.getInstance();
            context.inputEnabled = enabled;
            context.inputHint = hint;
        }
    }

    @Override
    public final void onUploadProgress(final String key, final int progress) {
        Object[] args = {key, new Integer(progress)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "81ff2bbaa6152344f7fa5d905cc8e9d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "81ff2bbaa6152344f7fa5d905cc8e9d8");
        } else {
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "287d55f4ded0ec679a8988e634642dc9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "287d55f4ded0ec679a8988e634642dc9");
                    } else {
                        ListView listView = (ListView) SessionFragment.this.pullListView.findViewById(android.R.id.list);
                        int firstVisiblePosition = listView.getFirstVisiblePosition();
                        int lastVisiblePosition = listView.getLastVisiblePosition();
                        for (int i = 0; i < lastVisiblePosition - firstVisiblePosition + 1; i++) {
                            View childAt = listView.getChildAt(i);
                            if (childAt != null) {
                                MessageAdapter.ViewHolder tag = (MessageAdapter.ViewHolder) childAt.getTag();
                                if (tag != null) {
                                    switch (tag.type) {
                                        case 3:
                                            if (TextUtils.equals(key, ((VideoMessage) tag.message).getUrl())) {
                                                ((MessageAdapter.VideoViewHolder) tag).progressBar.setProgress(progress);
                                            }
                                            break;
                                        case 8: {
                                            FileMessage fileMessage = (FileMessage) tag.message;
                                            if (TextUtils.equals(key, fileMessage.getUrl())) {
                                                String total = FileUtils.formatSize(fileMessage.getSize());
                                                String done = FileUtils.formatSize(fileMessage.getSize() * progress / 100L);
                                                if (((MessageAdapter.FileViewHolder) tag).fileMsgView != null) {
                                                    ((MessageAdapter.FileViewHolder) tag).fileMsgView.setFileSize(done + "/" + total);
                                                }
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onDownloadFinished(final String key, String extra) {
        Object[] args = {key, extra};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cb493d20670e35209eb90b3a37a6bb25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cb493d20670e35209eb90b3a37a6bb25");
        } else {
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "ef4bff1b12666a76fe74a33c7830f6c2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "ef4bff1b12666a76fe74a33c7830f6c2");
                    } else if (!TextUtils.isEmpty(key)) {
                        ListView listView = (ListView) SessionFragment.this.pullListView.findViewById(android.R.id.list);
                        int firstVisiblePosition = listView.getFirstVisiblePosition();
                        int lastVisiblePosition = listView.getLastVisiblePosition();
                        for (int i = 0; i < lastVisiblePosition - firstVisiblePosition + 1; i++) {
                            View childAt = listView.getChildAt(i);
                            if (childAt != null) {
                                MessageAdapter.ViewHolder tag = (MessageAdapter.ViewHolder) childAt.getTag();
                                if (tag != null) {
                                    switch (tag.type) {
                                        case 2:
                                            if (TextUtils.equals(((AudioMessage) tag.message).getUrl(), key)) {
                                            }
                                            break;
                                        case 3: {
                                            VideoMessage videoMessage = (VideoMessage) tag.message;
                                            if (!TextUtils.equals(videoMessage.screenshotUrl, key)
                                                    && !TextUtils.equals(videoMessage.getUrl(), key)) {
                                                break;
                                            }
                                            SessionFragment.this.updateVideoView((ChatVideoMsgView) childAt, tag.message);
                                            break;
                                        }
                                        case 4: {
                                            PictureMessage pictureMessage = (PictureMessage) tag.message;
                                            if (!TextUtils.equals(pictureMessage.thumbnailUrl, key)
                                                    && !TextUtils.equals(pictureMessage.normalUrl, key)
                                                    && !TextUtils.equals(pictureMessage.originUrl, key)) {
                                                break;
                                            }
                                            SessionFragment.this.updatePictureView((ChatPictureMsgView) childAt, tag.message);
                                            break;
                                        }
                                        case 8:
                                            if (TextUtils.equals(((FileMessage) tag.message).getUrl(), key)) {
                                                SessionFragment.this.setFileSizeText((MessageAdapter.FileViewHolder) tag);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onDownloadFailed(String key, int code, String extra) {
    }

    private void setFileSizeText(MessageAdapter.FileViewHolder holder) {
        Object[] args = {holder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "378f1b904e19d13187a1fb0d4bc57ec1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "378f1b904e19d13187a1fb0d4bc57ec1");
        } else {
            IMMessage holderMessage = holder.message;
            if (holderMessage != null) {
                String size = FileUtils.formatSize(((FileMessage) holderMessage).getSize());
                if (holder.fileMsgView != null) {
                    holder.fileMsgView.setFileSize(size);
                }
            }
        }
    }

    private void updateVideoView(ChatVideoMsgView videoMsgView, IMMessage imMessage) {
        Object[] args = {videoMsgView, imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "36b035f04b2526788138fedc170ace8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "36b035f04b2526788138fedc170ace8e");
        } else {
            VideoMessage videoMessage = (VideoMessage) imMessage;
            File videoFile = new File(videoMessage.getVideoPath());
            File screenshotFile = new File(videoMessage.screenshotPath);
            if (videoFile.exists()) {
                videoMsgView.prepareVideo();
            } else if (screenshotFile.exists()) {
                Object[] viewArgs = new Object[0];
                if (PatchProxy.isSupport(viewArgs, videoMsgView, ChatVideoMsgView.changeQuickRedirect, false, "747dde48e0ca9e3847f3183440718070", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(viewArgs, videoMsgView, ChatVideoMsgView.changeQuickRedirect, false, "747dde48e0ca9e3847f3183440718070");
                } else if (videoMsgView.messageData != null && videoMsgView.messageData.content instanceof VideoContent) {
                    videoMsgView.loadImage("file://" + ((VideoContent) videoMsgView.messageData.content).screenshotPath,
                            videoMsgView.screenshotView);
                }
            }
        }
    }

    private void updatePictureView(ChatPictureMsgView pictureMsgView, IMMessage imMessage) {
        Object[] args = {pictureMsgView, imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e3f675ea5b33de86e668fd4fbec12390", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e3f675ea5b33de86e668fd4fbec12390");
        } else {
            PictureMessage picMsg = (PictureMessage) imMessage;
            boolean isGif = !TextUtils.isEmpty(picMsg.format) && picMsg.format.toLowerCase().contains("gif");
            File originFile = IMClient.getInstance().getMediaFile(picMsg.getMsgType(), picMsg.originUrl);
            File thumbnailFile = IMClient.getInstance().getMediaFile(picMsg.getMsgType(), picMsg.thumbnailUrl);
            if (isGif && originFile.exists()) {
                pictureMsgView.setPicPath(originFile.getPath());
            } else if (thumbnailFile.exists()) {
                pictureMsgView.setPicPath(thumbnailFile.getPath());
            }
        }
    }

    private boolean mergeMessage(IMMessage imMessage) {
        boolean received = false;
        Object[] args = {imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a605e9f2ce26911407c3d0d0be74de21", 4611686018427387904L)) {
            received = (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a605e9f2ce26911407c3d0d0be74de21");
        } else if (imMessage != null) {
            List<Integer> removed = new ArrayList<>();
            int index = 0;
            boolean found = false;
            for (IMMessage item : this.messages) {
                if (item != null && item.getMsgUuid().equals(imMessage.getMsgUuid())) {
                    if (imMessage.getMsgType() == 12) {
                        this.messages.set(index, imMessage);
                    } else if (imMessage.getMsgType() == -100) {
                        removed.add(Integer.valueOf(index));
                    } else {
                        item.setCts(imMessage.getCts());
                        item.setMsgStatus(imMessage.getMsgStatus());
                    }
                    found = true;
                }
                index++;
            }
            for (int i = removed.size() - 1; i >= 0; i--) {
                int position = removed.get(i);
                this.messages.remove(position);
            }
            SessionId messageSessionId = SessionId.obtain(imMessage);
            if (!found && messageSessionId.equals(this.sessionId) && imMessage.getMsgType() != -100) {
                this.messages.add(imMessage);
            }
            if (imMessage.getFromUid() != SessionManager.getInstance().getMyUid()) {
                received = true;
            }
        }
        return received;
    }

    private void findMinMsgId(List<IMMessage> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ced239d047fb5fec6a8b6ffdb286a236", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ced239d047fb5fec6a8b6ffdb286a236");
        } else if (list != null && !list.isEmpty()) {
            ArrayList<IMMessage> withId = new ArrayList<>();
            for (IMMessage item : list) {
                if (item.getMsgId() != 0L) {
                    withId.add(item);
                }
            }
            if (!withId.isEmpty()) {
                IMMessage minMessage = Collections.min(withId, new Comparator<IMMessage>() {
                    @Override
                    public int compare(IMMessage lhs, IMMessage rhs) {
                        if (lhs.getMsgId() < rhs.getMsgId()) {
                            return -1;
                        }
                        if (lhs.getMsgId() == rhs.getMsgId()) {
                            return 0;
                        }
                        return 1;
                    }
                });
                if (this.minMsgId == 0L || this.minMsgId > minMessage.getMsgId()) {
                    ChatKitLogger.debug("chatFragment.findMinMsgId.minMsgId change");
                    this.minMsgId = minMessage.getMsgId();
                }
                ChatKitLogger.debug("chatFragment.findMinMsgId.minMsgId=" + this.minMsgId + ",sort msgId="
                        + minMessage.getMsgId() + ",imMessage.size=" + list.size());
            }
        }
    }

    /** Called once the session view is built, with whether the IM link is up; a subclass sets the input state here. */
    public void updateInputState(boolean active) {
    }

    /** Called before a message is sent; a subclass may fill it in. False keeps it from being sent. */
    public boolean prepareMessage(IMMessage imMessage) {
        return true;
    }

    /** Called with a send's result (0 on success); true means the subclass handled it and the row is left as it is. */
    public boolean onMessageSendResult(int code, IMMessage imMessage) {
        return false;
    }

    /** Called each time the session comes back to the front. */
    public void refreshSession() {
    }

    public int sendMessage(IMMessage imMessage, boolean retry) {
        Object[] args = {imMessage, new Byte((byte) 0)};
        int code;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "81cec6e14787a725e67a35e416f7ca7a", 4611686018427387904L)) {
            code = (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "81cec6e14787a725e67a35e416f7ca7a");
        } else {
            if (imMessage instanceof TextMessage) {
                imMessage = convertLongText((TextMessage) imMessage);
                if (imMessage instanceof FileMessage) {
                    ToastUtil.show(getActivity(), R.string.xm_sdk_session_msg_error_text_as_file);
                }
            }
            if (prepareMessage(imMessage) && isSendable(imMessage) && this.sessionId != null) {
                imMessage.setToUid(this.sessionId.chatId);
                imMessage.setChatId(this.sessionId.chatId);
                imMessage.setCategory(this.sessionId.category);
                imMessage.setPubCategory(this.sessionId.pubCategory);
                imMessage.setChannel(this.sessionId.channel);
                if (imMessage.getCategory() != 3 && imMessage.getCategory() != 5) {
                    if (imMessage.getCategory() == 4) {
                        imMessage.setPeerAppId(this.sessionId.peerAppId);
                        imMessage.setPeerUid(this.sessionId.peerUid);
                        imMessage.setToAppId(this.sessionId.peerAppId);
                    } else {
                        imMessage.setPeerAppId(this.sessionId.peerAppId);
                        imMessage.setToAppId(this.sessionId.peerAppId);
                    }
                } else {
                    imMessage.setPeerUid(this.sessionId.peerUid);
                    imMessage.setPeerAppId((short) 0);
                    imMessage.setToAppId((short) 0);
                }
                code = SessionManager.getInstance().sendMessage(imMessage, retry);
                if (code != 0 && code != 10002 && getActivity() != null && !isErrorHandled(code, imMessage)) {
                    showSendError(code);
                }
            } else {
                code = 10100;
            }
        }
        return code;
    }

    private void postMessagesStaggered(ArrayList<IMMessage> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "de64cbfe33b38538bc3f542f87389f59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "de64cbfe33b38538bc3f542f87389f59");
        } else {
            long delay = 0L;
            for (IMMessage item : list) {
                postMessageDelayed(item, delay);
                delay = 600L + delay;
            }
        }
    }

    private void postMessageDelayed(final IMMessage imMessage, long delayMillis) {
        Object[] args = {imMessage, new Long(delayMillis)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5fc5b85ec6618951b80bd66c61634ec0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5fc5b85ec6618951b80bd66c61634ec0");
        } else if (this.handler2 != null) {
            this.handler2.postDelayed(new SendMessageTask(this, imMessage), delayMillis);
        }
    }

    public final void showSendError(final int code) {
        Object[] args = {new Integer(code)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ac9f954e1d07517fadc74b5467f3fbca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ac9f954e1d07517fadc74b5467f3fbca");
        } else if (code != 0) {
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "fe6e3379499e2481615d18c63fda2401", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "fe6e3379499e2481615d18c63fda2401");
                    } else {
                        int messageRes;
                        switch (code) {
                            case -1:
                                messageRes = R.string.uisdk_send_message_error_fail;
                                break;
                            case 10001:
                                messageRes = R.string.uisdk_send_message_error_text_empty;
                                break;
                            case 10002:
                                messageRes = -1;
                                break;
                            case 10003:
                                messageRes = R.string.uisdk_send_message_error_local_file_not_exists;
                                break;
                            case 10004:
                                messageRes = R.string.uisdk_send_message_error_send_too_frequently;
                                break;
                            case 10005:
                                messageRes = R.string.uisdk_send_message_error_file_too_large;
                                break;
                            case 10006:
                                messageRes = R.string.uisdk_send_message_error_file_format;
                                break;
                            case 10007:
                                messageRes = R.string.uisdk_send_message_error_not_login;
                                break;
                            case 10008:
                                messageRes = R.string.uisdk_send_message_error_no_local_data;
                                break;
                            case 10009:
                                messageRes = R.string.uisdk_send_message_error_db_not_ready;
                                break;
                            case 10010:
                                messageRes = R.string.uisdk_send_message_error_unsupport_msg_type;
                                break;
                            case 10020:
                                messageRes = R.string.uisdk_send_message_error_time_out;
                                break;
                            default:
                                messageRes = -1;
                                break;
                        }
                        if (messageRes != -1) {
                            ToastUtil.show(SessionFragment.this.getActivity(), messageRes);
                        }
                    }
                }
            });
        }
    }

    private void refreshVoicePanel() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "80005931d011453e9fbe6b067029cfc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "80005931d011453e9fbe6b067029cfc2");
        } else {
            MessageAdapter messageAdapter = this.adapter;
            Object[] adapterArgs = new Object[0];
            if (PatchProxy.isSupport(adapterArgs, messageAdapter, MessageAdapter.changeQuickRedirect, false, "6f8fbf9c0ddd7ba79c0babd6338169af", 4611686018427387904L)) {
                PatchProxy.accessDispatch(adapterArgs, messageAdapter, MessageAdapter.changeQuickRedirect, false, "6f8fbf9c0ddd7ba79c0babd6338169af");
            } else {
                Fragment fragment = messageAdapter.fragmentManager.findFragmentByTag(messageAdapter.getFragmentTag(2));
                if (fragment instanceof VoiceMessageFragment) {
                    ((VoiceMessageFragment) fragment).stopPlayVoice((MessageAdapter.VoiceListener) null, true);
                }
                IMClient.getInstance().stopPlayVoice();
            }
        }
    }

    private void queryHistory(long endTime, int count, final IMClient.ResultCallback<List<IMMessage>> callback) {
        Object[] args = {new Long(endTime), new Integer(count), callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f1cc7131c8635258508f80dc0b5fe747", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f1cc7131c8635258508f80dc0b5fe747");
        } else {
            if (count <= 0) {
                count = 30;
            }
            if (endTime <= 0L) {
                endTime = Long.MAX_VALUE;
            }
            IMClient.ResultCallback<List<IMMessage>> resultCallback = new IMClient.ResultCallback<List<IMMessage>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onResult(List<IMMessage> list) {
                    Object[] callbackArgs = {list};
                    if (PatchProxy.isSupport(callbackArgs, this, changeQuickRedirect, false, "23e2dec88be4996875ef78cc4984eabb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, changeQuickRedirect, false, "23e2dec88be4996875ef78cc4984eabb");
                    } else {
                        if (callback != null) {
                            callback.onResult(list);
                        }
                        SessionFragment.this.queryOppositeStatus(list);
                    }
                }
            };
            if (SessionContext.getInstance().getHistoryFillType() == SessionHistoryFillType.START_END) {
                IMClient.getInstance().queryLocalMessagesByTime(this.sessionId, SessionContext.getInstance().getStartTime(),
                        endTime, count, (short) 0, resultCallback);
            } else {
                IMClient.getInstance().queryLocalMessages(this.sessionId, endTime, count, resultCallback);
            }
        }
    }

    private void postProgress(final String msgUuid, final int progress) {
        Object[] args = {msgUuid, new Integer(progress)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "71e047c3ff895845baec9799d752a758", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "71e047c3ff895845baec9799d752a758");
        } else if (progress > 0) {
            runOnUiThreadSafely(new FileProgressUpdater(this, msgUuid, progress));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestId, String[] permissions, int[] grantResults) {
        Object[] args = {new Integer(requestId), permissions, grantResults};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b8e9c23b88b8c8c60e6dae637391c260", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b8e9c23b88b8c8c60e6dae637391c260");
        } else if (grantResults != null && grantResults.length != 0) {
            switch (requestId) {
                case 102:
                    if (grantResults.length > 0 && grantResults[0] != 0) {
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            showSettingsDialog("\u5f55\u5236\u8bed\u97f3\u9700\u8981\u60a8\u5141\u8bb8\u8bed\u97f3\u6743\u9650\u3002\u60a8\u5df2\u7ecf\u52fe\u9009\u4e86\u4e0d\u518d\u663e\u793a\uff0c\u5982\u679c\u9700\u8981\uff0c\u8bf7\u70b9\u51fb\u8bbe\u7f6e\uff0c\u8fdb\u5165\u7cfb\u7edf\u8bbe\u7f6e\u754c\u9762->\u6743\u9650\uff0c\u8bbe\u7f6e\u8bed\u97f3\u6743\u9650\uff0c\u7136\u540e\u70b9\u51fb\u4e24\u6b21\u540e\u9000\uff0c\u53ef\u4ee5\u56de\u5230\u5e94\u7528\u3002");
                            break;
                        }
                        ToastUtil.show(getActivity(), "\u5f55\u5236\u8bed\u97f3\u6743\u9650\u5df2\u7ecf\u88ab\u62d2\u7edd");
                    }
                    break;
                default: {
                    super.onRequestPermissionsResult(requestId, permissions, grantResults);
                    List<Fragment> fragments = getChildFragmentManager().getFragments();
                    if (fragments != null) {
                        for (Fragment fragment : fragments) {
                            if (fragment != null) {
                                fragment.onRequestPermissionsResult(requestId, permissions, grantResults);
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestId, permissions, grantResults);
        }
    }

    private void sendNewMessage(IMMessage imMessage) {
        short peerAppId = 0;
        Object[] args = {imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "492d07d5a54cc108a76142f5e0f76ae3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "492d07d5a54cc108a76142f5e0f76ae3");
        } else if (imMessage != null) {
            imMessage.setMsgUuid(UUID.randomUUID().toString());
            imMessage.setCts(imMessage.getCts() <= 0L
                    ? IMClient.getInstance().getLoginSession().getCorrectedTime(System.currentTimeMillis())
                    : imMessage.getCts());
            imMessage.setSts(imMessage.getSts() <= 0L ? imMessage.getCts() : imMessage.getSts());
            SessionContext context = SessionContext.getInstance();
            Object[] contextArgs = new Object[0];
            if (PatchProxy.isSupport(contextArgs, context, SessionContext.changeQuickRedirect, false, "04f243516c438e345b01ab06f2025480", 4611686018427387904L)) {
                peerAppId = (Short) PatchProxy.accessDispatch(contextArgs, context, SessionContext.changeQuickRedirect, false, "04f243516c438e345b01ab06f2025480");
            } else if (context.currentKey != null && !context.isPeerAppIdIgnored()) {
                peerAppId = context.currentKey.sessionId.peerAppId;
            }
            imMessage.setPeerAppId(peerAppId);
            final ArrayList<IMMessage> list = new ArrayList<>();
            list.add(imMessage);
            if (this.viewReady) {
                onReceiveMessages(list);
            } else {
                this.handler2.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        Object[] runArgs = new Object[0];
                        if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "9b501e6939481e5dfe15211b7c58ba75", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "9b501e6939481e5dfe15211b7c58ba75");
                        } else {
                            SessionFragment.this.onReceiveMessages(list);
                        }
                    }
                }, 300L);
            }
        }
    }

    private boolean canShowOpposite() {
        boolean canShow = false;
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "651e76e1d75bb75e922409d343755374", 4611686018427387904L)) {
            canShow = (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "651e76e1d75bb75e922409d343755374");
        } else if (IMClient.getInstance().isOppositeEnabled(SessionContext.getInstance().getSessionId().channel)
                && SessionContext.getInstance().isOppositeEnabled()) {
            canShow = true;
        }
        return canShow;
    }

    final boolean isSendable(IMMessage imMessage) {
        boolean sendable = true;
        Object[] args = {imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2e2e24fca5dd7f913da44e6e9a4e6160", 4611686018427387904L)) {
            sendable = (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2e2e24fca5dd7f913da44e6e9a4e6160");
        } else if (getActivity() instanceof SessionActivity) {
        }
        return sendable;
    }

    final boolean isErrorHandled(int code, IMMessage imMessage) {
        boolean handled = false;
        Object[] args = {new Integer(code), imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3e2c0ca2d1f09a4268dc277307836c8e", 4611686018427387904L)) {
            handled = (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3e2c0ca2d1f09a4268dc277307836c8e");
        } else if (getActivity() instanceof SessionActivity) {
        }
        return handled;
    }

    private List<IMMessage> filterMessages(List<IMMessage> list) {
        Object[] args = {list};
        List<IMMessage> result;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a553367e40fc3cd8ae25e0b53fd4fcf5", 4611686018427387904L)) {
            result = (List<IMMessage>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a553367e40fc3cd8ae25e0b53fd4fcf5");
        } else {
            result = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                if (SessionContext.getInstance().getHistoryFillType() == SessionHistoryFillType.DEFAULT) {
                    result = list;
                } else {
                    long endTime = SessionContext.getInstance().getEndTime();
                    long limit = endTime == 0L ? Long.MAX_VALUE : endTime;
                    for (IMMessage item : list) {
                        if (item.getCts() <= limit) {
                            result.add(item);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Texts longer than 500 characters are sent as a .txt file message with a short description.
     */
    final IMMessage convertLongText(TextMessage textMessage) {
        Object[] args = {textMessage};
        IMMessage result;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ebf4c66850d48a6252467b54bdcdc2e7", 4611686018427387904L)) {
            result = (IMMessage) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ebf4c66850d48a6252467b54bdcdc2e7");
        } else if (textMessage != null && !TextUtils.isEmpty(textMessage.text)) {
            String text = StringUtil.normalize(textMessage.text);
            textMessage.text = text;
            if (text.length() > 500) {
                CharSequence head = text.substring(0, 250);
                int cutIndex = findCutIndex(head, 200);
                int end = TextProcessors.getInstance().emotionProcessor.getSafeEnd(head, cutIndex);
                CharSequence description = head.length() > end ? head.subSequence(0, end) : head;
                String fileName = UUID.randomUUID().toString() + ".txt";
                File file = new File(getActivity().getCacheDir(), fileName);
                FileUtils.writeText(file, text, false);
                JSONObject object = new JSONObject();
                try {
                    object.put("style", "text");
                    object.put("length", text.length() - end);
                    object.put("description", description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String path = file.getPath();
                String fileType = FileTypeUtil.getType(file.getPath());
                Object[] builderArgs = {path, fileName, fileType};
                if (PatchProxy.isSupport(builderArgs, null, MessageBuilder.changeQuickRedirect, true, "e4d93e09c593502e2e5a51d7e9a8c7d9", 4611686018427387904L)) {
                    result = (FileMessage) PatchProxy.accessDispatch(builderArgs, null, MessageBuilder.changeQuickRedirect, true,
                            "e4d93e09c593502e2e5a51d7e9a8c7d9");
                } else {
                    result = MessageFactory.createFileMessage(path, fileName, fileType);
                }
                result.setExtension(object.toString());
            } else {
                result = textMessage;
            }
        } else {
            result = textMessage;
        }
        return result;
    }

    /**
     * Returns a cut position near 200 that does not split a [text|code] markup.
     */
    private int findCutIndex(CharSequence sequence, int maxLength) {
        int offset = 0;
        Object[] args = {sequence, new Integer(200)};
        int start;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c771d43ab0f22b34a1870100bdacca77", 4611686018427387904L)) {
            Matcher matcher = this.linkPattern.matcher(sequence);
            int end;
            do {
                if (!matcher.find()) {
                    return 200;
                }
                start = matcher.start() - offset;
                end = matcher.end() - offset;
                String group = matcher.group().trim();
                offset += end - start - group.substring(1, group.indexOf('|')).length();
            } while (start > 200 || end <= 200);
            return start;
        }
        start = (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c771d43ab0f22b34a1870100bdacca77");
        return start;
    }

    private boolean isCurrentSession() {
        boolean current = false;
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "518343d50c00309e670b4600b2927e5f", 4611686018427387904L)) {
            current = (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "518343d50c00309e670b4600b2927e5f");
        } else if (TextUtils.equals(this.chatKey, SessionContext.getInstance().getChatKey())
                || this.sessionId.equals(SessionContext.getInstance().getSessionId())) {
            current = true;
        }
        return current;
    }

    private boolean isAccountInvalid() {
        boolean invalid = false;
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "89bed9d3e39d506fd70ab7a2da548ebe", 4611686018427387904L)) {
            invalid = (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "89bed9d3e39d506fd70ab7a2da548ebe");
        } else if (IMClient.getInstance().getLoginSession() == null) {
            invalid = true;
        } else if (!PassportController.getInstance().getAccountInfo().isValid()) {
            invalid = true;
        }
        return invalid;
    }

    public static void onFirstPageLoaded(boolean full) {
    }

    public static boolean isValidMessage(IMMessage imMessage) {
        return true;
    }

    private static boolean hasErrorFor(int code, IMMessage imMessage) {
        return false;
    }

    private void showVisitorHint() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a61e9a0bd30ce1c815240dc55af761fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a61e9a0bd30ce1c815240dc55af761fe");
        } else {
            setInputState(false, "游客模式无法送消息");
        }
    }

    private void startDbTimeout() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2fe6f712d5eda1150c56e55504efcc81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2fe6f712d5eda1150c56e55504efcc81");
        } else {
            this.dbWaiting = true;
            this.timeoutRunnable = new LoadTimeoutTask(this);
            Runnable runnable = this.timeoutRunnable;
            Object[] postArgs = {runnable, new Integer(TIMEOUT_MS)};
            if (PatchProxy.isSupport(postArgs, this, BaseFragment.patchRedirect, false, "43e28e0dcad6698a323ff98ef6e06677", 4611686018427387904L)) {
                PatchProxy.accessDispatch(postArgs, this, BaseFragment.patchRedirect, false, "43e28e0dcad6698a323ff98ef6e06677");
            } else if (this.handler != null) {
                this.handler.postDelayed(runnable, (long) TIMEOUT_MS);
            }
        }
    }

    private static void onHistoryLoaded(long msgId, List<IMMessage> list) {
    }

    public static void onMessagesLoaded(int result, List<IMMessage> list) {
    }

    private NoticePresenter createNoticeHelper() {
        Object[] args = new Object[0];
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c3d96f1d32eccc074c03972f052600f1", 4611686018427387904L)
                ? (NoticePresenter) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c3d96f1d32eccc074c03972f052600f1")
                : this.sessionId != null && this.sessionId.category == 2 ? new GroupNoticePresenter() : null;
    }

    @Override
    public final void onProgress(final MediaMessage mediaMessage, final double current, final double total) {
        Object[] args = {mediaMessage, new Double(current), new Double(total)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d05f00cabbebf6dca474b7748b74455b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d05f00cabbebf6dca474b7748b74455b");
        } else {
            ThreadPoolScheduler.Holder.INSTANCE.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "83840217ca6f05477fc68c3963ac768f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "83840217ca6f05477fc68c3963ac768f");
                    } else {
                        ChatKitLogger.info("ysf=======dx=====upload=" + (int) (current * 100.0 / total));
                        SessionFragment.this.postProgress(mediaMessage.getMsgUuid(), (int) (current * 100.0 / total));
                    }
                }
            });
        }
    }

    @Override
    public final boolean canSend(IMMessage imMessage) {
        Object[] args = {imMessage};
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7e8781a19e164e542f46ac100541e96a", 4611686018427387904L)
                ? ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7e8781a19e164e542f46ac100541e96a")).booleanValue()
                : isSendable(imMessage);
    }

    @Override
    public final void onSendSuccess(final IMMessage imMessage) {
        Object[] args = {imMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "32cd41a47d968b36cf7b0a43c0204297", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "32cd41a47d968b36cf7b0a43c0204297");
        } else if (!onMessageSendResult(0, imMessage)) {
            ChatKitLogger.info("SessionFragment.sendMessage.onSuccess，Message status:"
                    + imMessage.getMsgStatus() + ",file status=" + imMessage.getFileStatus());
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "179890ce83f67044537ecee2f601ffd9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "179890ce83f67044537ecee2f601ffd9");
                    } else {
                        SessionFragment.this.onMessageStatus(imMessage, 0);
                    }
                }
            });
        }
    }

    @Override
    public final void onSendFailure(final IMMessage imMessage, final int code) {
        Object[] args = {imMessage, new Integer(code)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dc14e50decb05c0c561e25d2ebfe3261", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dc14e50decb05c0c561e25d2ebfe3261");
        } else if (!onMessageSendResult(code, imMessage)) {
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "5a826accef9dec81a60e217200ba182c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "5a826accef9dec81a60e217200ba182c");
                    } else {
                        ChatKitLogger.info("SessionFragment::onFailure::code=" + code);
                        SessionFragment.this.onMessageStatus(imMessage, code);
                    }
                }
            });
        }
    }

    @Override
    public final void onStatusChanged(final IMMessage imMessage, final int status) {
        Object[] args = {imMessage, new Integer(status)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3f6c4d0aa79727b68015547bfa144218", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3f6c4d0aa79727b68015547bfa144218");
        } else {
            ChatKitLogger.info("SessionFragment.onStatusChanged.status=" + status);
            runOnUiThreadSafely(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "5724aaaaeef2753f1b6b5065b046dfd8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "5724aaaaeef2753f1b6b5065b046dfd8");
                    } else if (status == 3) {
                        SessionFragment.this.onMessageAdded(imMessage);
                    } else {
                        SessionFragment.this.onMessageStatus(imMessage, status);
                    }
                }
            });
        }
    }

    @Override
    public void onOppositeChanged(List<Long> unreadMsgids, List<Long> readMsgids) {
        Object[] args = {unreadMsgids, readMsgids};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8a615e0c02230fdcdd4c716849e379f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8a615e0c02230fdcdd4c716849e379f3");
        } else if (canShowOpposite()) {
            final Set<Long> unreadSet = new HashSet<>();
            if (!CollectionUtils.isEmpty(unreadMsgids)) {
                unreadSet.addAll(unreadMsgids);
            }
            final Set<Long> readSet = new HashSet<>();
            if (!CollectionUtils.isEmpty(readMsgids)) {
                readSet.addAll(readMsgids);
            }
            this.sentUnreadMsgIds.removeAll(readSet);
            this.recvUnreadMsgIds.removeAll(readSet);
            unreadSet.removeAll(readSet);
            ChatKitLogger.info("SessionFragment onOppositeChanged: readMsgids.size = "
                    + CollectionUtils.size(readMsgids) + ", unreadMsgids.size = "
                    + CollectionUtils.size(unreadMsgids));
            if (unreadSet.size() != 0 || readSet.size() != 0) {
                long myUid = SessionManager.getInstance().getMyUid();
                for (IMMessage item : this.messages) {
                    long msgId = item.getMsgId();
                    if (unreadSet.contains(msgId)) {
                        if (item.getFromUid() == myUid) {
                            this.sentUnreadMsgIds.add(msgId);
                        } else {
                            this.recvUnreadMsgIds.add(msgId);
                        }
                        item.setMsgOppositeStatus(0);
                        continue;
                    }
                    if (readSet.contains(msgId)) {
                        item.setMsgOppositeStatus(1);
                    }
                }
                runOnUiThreadSafely(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        Object[] runArgs = new Object[0];
                        if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "5ec69a20aaf86c669de9d091afe6277f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "5ec69a20aaf86c669de9d091afe6277f");
                        } else {
                            ListView listView = (ListView) SessionFragment.this.pullListView.findViewById(android.R.id.list);
                            int firstVisiblePosition = listView.getFirstVisiblePosition();
                            int lastVisiblePosition = listView.getLastVisiblePosition();
                            for (int i = 0; i < lastVisiblePosition - firstVisiblePosition + 1; i++) {
                                View childAt = listView.getChildAt(i);
                                if (childAt instanceof BaseChatMsgView) {
                                    BaseChatMsgView msgView = (BaseChatMsgView) childAt;
                                    if (msgView.messageData != null && msgView.messageData.rawMessage != null) {
                                        IMMessage shown = (IMMessage) msgView.messageData.rawMessage;
                                        if (unreadSet.contains(shown.getMsgId())) {
                                            msgView.setOppositeStatus(1);
                                        } else if (readSet.contains(shown.getMsgId())) {
                                            msgView.setOppositeStatus(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onOppositeConfigChanged() {
    }

    @Override
    public final void onIMConnected(long uid, String token, String deviceId, String extra) {
        Object[] args = {new Long(uid), token, deviceId, extra};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c2303131317fe8c51d52d71a310b7454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c2303131317fe8c51d52d71a310b7454");
        } else if (!CollectionUtils.isEmpty(this.sentUnreadMsgIds) || !CollectionUtils.isEmpty(this.recvUnreadMsgIds)) {
            ChatKitLogger.info("SessionFragment onConnected: start to queryOpposite ");
            IMClient.getInstance().queryOpposite(this.sessionId, new ArrayList<Long>(this.sentUnreadMsgIds),
                    new ArrayList<Long>(this.recvUnreadMsgIds));
        }
    }

    @Override
    public final void onIMDisconnect(int status) {
    }

    @Override
    public final void onNetWorkChanged(boolean connected) {
    }

    @Override
    public final void onRosterUpdate(long uid, int count) {
    }

    @Override
    public final void onConnectStatusChanged(ConnectStatus status) {
    }

    @Override
    public final void onDBStateChanged(String dbOwner, DBConst.State state) {
        Object[] args = {dbOwner, state};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2397227f6167af8c291d6ef79a2ff447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2397227f6167af8c291d6ef79a2ff447");
        } else if (state == DBConst.State.READY && DBProxy.getInstance().isReady()) {
            if (this.timeoutRunnable != null) {
                this.timeoutRunnable = null;
            }
            loadHistory();
        }
    }

    private void queryOppositeStatus(List<IMMessage> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ae834080ca54c453f97dfa10ca91d5fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ae834080ca54c453f97dfa10ca91d5fb");
        } else if (!CollectionUtils.isEmpty(list)) {
            final long myUid = SessionManager.getInstance().getMyUid();
            final List<Long> sentMsgIds = new ArrayList<>();
            final List<Long> recvMsgIds = new ArrayList<>();
            CollectionUtils.filter(list, new MsgIdsBySenderFilter(this, myUid, sentMsgIds, recvMsgIds));
            if (!CollectionUtils.isEmpty(sentMsgIds) || !CollectionUtils.isEmpty(recvMsgIds)) {
                ChatKitLogger.info("SessionFragment obtainMessageList: start to queryOpposite sentMsgIds.size = "
                        + sentMsgIds.size() + ", recvMsgId.size = " + recvMsgIds.size());
                IMClient.getInstance().queryOpposite(this.sessionId, sentMsgIds, recvMsgIds);
            }
        }
    }

    /** patch slot under the name the list handlers read */
    public static ChangeQuickRedirect patchRedirect;
    /** history rows loaded by pulling, and how far the paging has moved */
    public int loadedCount;
    public int historyOffset;

    /** a typed text over 500 characters becomes a .txt file message */
    final IMMessage convertTextMessage(TextMessage textMessage) {
        return convertLongText(textMessage);
    }

    final boolean interceptSendError(int code, IMMessage imMessage) {
        return isErrorHandled(code, imMessage);
    }

    /** the send panel opened: the newest message stays in sight */
    public final void onSendPanelEvent() {
        scrollToBottom();
    }

    /** the pending wait for the database, or null */
    static Runnable getLoadTask(SessionFragment fragment) {
        return fragment.timeoutRunnable;
    }

    static boolean isLoading(SessionFragment fragment) {
        return fragment.dbWaiting;
    }

    static void setLoading(SessionFragment fragment, boolean loading) {
        fragment.dbWaiting = loading;
        if (!loading && fragment.pullListView != null) {
            fragment.pullListView.onRefreshComplete();
        }
    }

    static void reloadMessages(SessionFragment fragment) {
        fragment.dbWaiting = false;
        fragment.loadHistory();
    }

    /** Rows now on screen: their read state is asked for where read receipts are shown. */
    static void updateVisibleMessages(SessionFragment fragment) {
        if (fragment.pullListView == null || !fragment.canShowOpposite()) {
            return;
        }
        ListView listView = fragment.pullListView.getRefreshableView();
        List<IMMessage> visible = new ArrayList<>();
        int headers = listView.getHeaderViewsCount();
        for (int i = Math.max(listView.getFirstVisiblePosition() - headers, 0);
                i <= listView.getLastVisiblePosition() - headers && i < fragment.messages.size(); i++) {
            visible.add(fragment.messages.get(i));
        }
        fragment.queryOppositeStatus(visible);
    }

    static boolean hasMoreHistory(SessionFragment fragment) {
        return fragment.hasMore;
    }

    /** Local history is read from before the oldest shown message's server time. */
    static long getQueryStartId(SessionFragment fragment) {
        return fragment.getFirstSts();
    }

    /** Read after a page is merged, so it is the oldest shown message's server time. */
    static long getOldestMsgId(SessionFragment fragment) {
        return fragment.getFirstSts();
    }

    static void queryLocalMessages(SessionFragment fragment, long startId, int count,
            IMClient.ResultCallback<List<IMMessage>> callback) {
        fragment.queryHistory(startId, count, callback);
    }

    static void pullHistoryFromServer(SessionFragment fragment, long startId, int count) {
        fragment.queryMoreHistory(startId, count);
    }
}

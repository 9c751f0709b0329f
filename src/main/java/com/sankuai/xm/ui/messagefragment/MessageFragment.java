package com.sankuai.xm.ui.messagefragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.util.ChatKitLogger;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.MessageCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.session.view.SafeDialog;
import com.sankuai.xm.monitor.statistics.MonitorLogger;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.chatbridge.callback.ChatMsgCallback;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;
import com.sankuai.xm.ui.entity.MessageEventEntity;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.SessionParam;
import com.sankuai.xm.ui.session.SessionPanelRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for chat message rows. It registers itself as the avatar, failed-send, click and
 * long-click listener on each message view that subclasses configure.
 */
public class MessageFragment extends BaseFragment implements BaseChatMsgView.OnAvatarClickListener, BaseChatMsgView.OnAvatarLongClickListener,
        BaseChatMsgView.OnSendFailedBtnClickListener, BaseChatMsgView.OnMsgClickListener, BaseChatMsgView.OnMsgLongClickListener {

    /**
     * Each method first asks PatchProxy whether a replacement is registered on this field. If one
     * is, the call is dispatched there and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 类型
    public static int messageType = 0;
    // 默认的长按菜单项
    public static final int longClickItemsArrayRes = R.array.message_items_long_click_default;

    protected LayoutInflater layoutInflater;

    /**
     * Gap that decides whether a row shows its time stamp: 5 * 60 * 1000 = 300000 ms, five
     * minutes.
     */
    public static final int STAMP_GAP_MILLIS = 5 * 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dbf0c92762317cd6c0841f7cfde3c52e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dbf0c92762317cd6c0841f7cfde3c52e");
        } else {
            super.onCreate(savedInstanceState);
            layoutInflater = LayoutInflater.from(getActivity());
        }
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Binds this fragment as listener and sets nick, extra view and unread state for a row. Rows
     * are recycled, so every branch that should change visibility sets it explicitly.
     */
    public final void configureMessageView(BaseChatMsgView baseView, boolean selfMsg) {
        if (PatchProxy.isSupport(new Object[]{baseView, new Byte(selfMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "26cadca274f7c873aa824e56f30c5e5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{baseView, new Byte(selfMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "26cadca274f7c873aa824e56f30c5e5c");
            return;
        }
        baseView.setOnAvatarClickListener(this);
        baseView.setOnAvatarLongClickListener(this);
        baseView.setOnSendFailedBtnClickListener(this);
        baseView.setOnMsgClickListener(this);
        baseView.setOnMsgLongClickListener(this);

        // 群组聊天时要显示用户名称
        if (baseView.msgType == 8) {
            baseView.setNickVisibility(View.GONE);
        } else if (SessionContext.getInstance().getSenderNameState() == SessionParam.SenderNameState.DEFAULT) {
            switch (SessionContext.getInstance().getChatType()) {
                // Chat type 2 shows the nick only on messages from others.
                case 2:
                    if (selfMsg) {
                        baseView.setNickVisibility(View.GONE);
                    } else {
                        baseView.setNickVisibility(View.VISIBLE);
                    }
                    break;
                // Chat type 3 hides the nick when the session has no sender uid (0).
                case 3:
                    if (SessionContext.getInstance().getSenderUid() == 0) {
                        baseView.setNickVisibility(View.GONE);
                    } else {
                        baseView.setNickVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    baseView.setNickVisibility(View.GONE);
                    break;
            }
        } else {
            SessionParam.SenderNameState senderNameState = SessionContext.getInstance().getSenderNameState();
            switch (senderNameState) {
                case SHOW:
                    baseView.setNickVisibility(View.VISIBLE);
                    break;
                case HIDE:
                    baseView.setNickVisibility(View.GONE);
                    break;
                // LEFT_HIDE keeps the nick only on the user's own messages; RIGHT_HIDE keeps it
                // only on others'.
                case LEFT_HIDE:
                    baseView.setNickVisibility(selfMsg ? View.VISIBLE : View.GONE);
                    break;
                case RIGHT_HIDE:
                    baseView.setNickVisibility(!selfMsg ? View.VISIBLE : View.GONE);
                    break;
                // Any other state leaves the current visibility of the view unchanged.
                default:
                    break;
            }
        }
        // 对extra view做统一处理
        if (baseView.extraView != null) {
            baseView.extraView.setVisibility(View.GONE);
        }
        // Set in both branches so a recycled view does not keep the previous row's flag.
        if (isSupportUnread()) {
            baseView.setSupportUnread(true);
        } else {
            baseView.setSupportUnread(false);
        }
    }

    /**
     * 绑定sender信息
     *
     * @param baseView baseView
     * @param message  message
     */
    public final void bindSenderInfo(BaseChatMsgView baseView, IMMessage message) {
        if (PatchProxy.isSupport(new Object[]{baseView, message}, this, changeQuickRedirect, false, "889bcf4cfd98860be20bc614ed72f3b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{baseView, message}, this, changeQuickRedirect, false, "889bcf4cfd98860be20bc614ed72f3b7");
            return;
        }
        // The async sender lookup holds the view only weakly, so a pending callback does not keep
        // the view alive. Once the view is collected, or rebound to another row, the result is
        // dropped.
        WeakReference<BaseChatMsgView> viewRef = new WeakReference<>(baseView);
        WeakReference<Object> tagRef = new WeakReference<>(baseView.getTag());
        SessionManager.getInstance().fetchSenderInfo(message, new MessageCallback<MessageEventEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(MessageEventEntity messageEventEntity) {
                if (PatchProxy.isSupport(new Object[]{messageEventEntity}, this, changeQuickRedirect, false, "1504d3bc5432643ee09dda4eb8abb066", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{messageEventEntity}, this, changeQuickRedirect, false, "1504d3bc5432643ee09dda4eb8abb066");
                } else {
                    handleResult(messageEventEntity);
                }
            }

            private void handleResult(MessageEventEntity messageEventEntity) {
                if (PatchProxy.isSupport(new Object[]{messageEventEntity}, this, changeQuickRedirect, false, "1504d3bc5432643ee09dda4eb8abb066", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{messageEventEntity}, this, changeQuickRedirect, false, "1504d3bc5432643ee09dda4eb8abb066");
                } else if (messageEventEntity != null) {
                    // Status 3 replaces the fetched name with a fixed label before it is shown.
                    if (messageEventEntity.status == 3) {
                        messageEventEntity.name = "此用户已离职";
                    }
                    BaseChatMsgView baseView = viewRef.get();
                    if (baseView != null && baseView.getTag() == tagRef.get()) {
                        baseView.setSenderInfo(messageEventEntity.name, messageEventEntity.avatarUrl);
                    }
                }
            }
        });
    }

    /**
     * 更新时间戳显示与隐藏
     *
     * @param baseView baseView
     * @param message  message
     * @param position position
     * @param adapter  adapter
     */
    public final void updateStampVisibility(BaseChatMsgView baseView, IMMessage message, int position, BaseAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{baseView, message, new Integer(position), adapter}, this, changeQuickRedirect, false, "ae05a0ad6b52210c4d8cc6a0656f025b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{baseView, message, new Integer(position), adapter}, this, changeQuickRedirect, false, "ae05a0ad6b52210c4d8cc6a0656f025b");
            return;
        }
        boolean showLocalTime = true;
        if (position > 0) {
            // The adapter's items must be IMMessage, or this cast throws.
            IMMessage preMessage = (IMMessage) adapter.getItem(position - 1);
            if (preMessage == null) {
                // With no previous item the method returns without touching visibility, so the
                // view keeps whatever stamp state it had.
                return;
            }
            // A negative difference, from a message older than the one before it, also hides the
            // stamp.
            if (message.getCts() - preMessage.getCts() <= STAMP_GAP_MILLIS) {
                showLocalTime = false;
            }
        }
        baseView.setStampVisibility(showLocalTime ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the long-press menu registered for this message type and channel. The parameter
     * shadows the static messageType. When no menu is registered, nothing is shown.
     */
    public final void showMsgLongClickMenu(IMMessage message, int messageType) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(messageType)}, this, changeQuickRedirect, false, "9fa3aaa6a7e396762d534dad9ab2cd10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(messageType)}, this, changeQuickRedirect, false, "9fa3aaa6a7e396762d534dad9ab2cd10");
        } else {
            try {
                // 长按事件
                if (SessionPanelRegistry.getInstance().hasMenu(messageType, message.getChannel())) {
                    ChatMsgMenuType[] menuTypes = SessionPanelRegistry.getInstance().getMenuTypes(messageType, message.getChannel());
                    final List<String> titles = new ArrayList<>();
                    final List<ChatMsgMenuType> realMenuTypeList = new ArrayList<>();
                    for (int i = 0; i < menuTypes.length; i++) {
                        // CANCEL is offered only on the user's own messages, and never for
                        // categories 3, 4 or 5.
                        if (menuTypes[i] == ChatMsgMenuType.CANCEL && (message.getFromUid() != SessionManager.getInstance().getUid() || message.getCategory() == 4 || message.getCategory() == 5 || message.getCategory() == 3)) {
                            continue;
                        }
                        realMenuTypeList.add(menuTypes[i]);
                        titles.add(SessionPanelRegistry.getInstance().getMenuItem(menuTypes[i], message.getChannel()).title);
                    }

                    // titles and realMenuTypeList are filled in the same loop, so dialog index
                    // which maps straight to realMenuTypeArray.
                    String[] items = new String[titles.size()];
                    titles.toArray(items);

                    final ChatMsgMenuType[] realMenuTypeArray = new ChatMsgMenuType[realMenuTypeList.size()];
                    realMenuTypeList.toArray(realMenuTypeArray);

                    new SafeDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert).setItems(items, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "3422da8cc1afdfc3f18efe6ffe49906f", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "3422da8cc1afdfc3f18efe6ffe49906f");
                                return;
                            }
                            // The callback is looked up again at click time from the same
                            // registry. A null callback makes the click do nothing.
                            ChatMsgCallback callback = SessionPanelRegistry.getInstance().getMenuItem(realMenuTypeArray[which], message.getChannel()).callback;
                            if (callback != null) {
                                callback.onClick(getActivity(), realMenuTypeArray[which], message.getMsgUuid(), message);
                            }
                        }
                    }).setCancelable(true).show();
                }
            } catch (Resources.NotFoundException exception) {
                // A bad resource id cancels the menu; the error is logged and reported rather than
                // thrown.
                ChatKitLogger.b("MessageFragment.msgLongClick,getMsgLongClickItems,设置的长按事件的id无效，取消长按事件,ex=" + exception.toString());
                MonitorLogger.b("imkit", "MessageFragment::msgLongClick", exception);
            }
        }
    }

    @Override
    public final void onAvatarClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c1bba086e74691610bb1f9d483be89c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c1bba086e74691610bb1f9d483be89c1");
            return;
        }
        // Does nothing when no ChatBridge handler exists for the session or the tag is not a
        // MessageViewHolder. instanceof already covers a null tag.
        if (ChatBridge.getInstance().findHandler(SessionContext.getInstance().getSessionInfo().id) == null || view.getTag() == null || !(view.getTag() instanceof MessageAdapter.MessageViewHolder)) {
            return;
        }
        final IMMessage message = ((MessageAdapter.MessageViewHolder) view.getTag()).message;
        if (message.getChatId() == message.getFromUid() && SessionContext.getInstance().getChatType() == 3 && SessionContext.getInstance().getSenderUid() == 0) {
            getActivity();
            message.getFromUid();
            message.getFromName();
        } else if (message.getChatId() != message.getFromUid() && message.getFromUid() != SessionManager.getInstance().getUid() && SessionContext.getInstance().getChatType() == 3) {
            getActivity();
            message.getChatId();
            message.getFromUid();
            message.getFromName();
        } else {
            getActivity();
            message.getFromUid();
            message.getFromName();
        }
    }

    @Override
    public final boolean onAvatarLongClick(View view) {
        // Returns false, so the long press is not consumed.
        return false;
    }

    @Override
    public void onSendFailedBtnClick(View view) {

    }

    @Override
    public void onMsgClick(View view) {
        if (this instanceof ItemViewProvider) {
            ((ItemViewProvider) this).onItemClick(view);
        }
    }

    @Override
    public void onMsgLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0c30a16e9df994d129d90d70adb514fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0c30a16e9df994d129d90d70adb514fe");
            return;
        }
        //默认消息长按实现
        if (view.getTag() != null && view.getTag() instanceof MessageAdapter.MessageViewHolder) {
            final IMMessage message = ((MessageAdapter.MessageViewHolder) view.getTag()).message;
            SessionManager.getInstance().resendMessage(message, true);
        }
    }

    /**
     * Unread state needs both the client, for this session id, and the session context to allow
     * it.
     */
    private boolean isSupportUnread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd2e252ecf7607f38045fc4a68519be3", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd2e252ecf7607f38045fc4a68519be3");
        }
        return IMClient.getInstance().isUnreadSupported(SessionContext.getInstance().getSessionInfo().id) && SessionContext.getInstance().isUnreadSessionSupported();
    }
}

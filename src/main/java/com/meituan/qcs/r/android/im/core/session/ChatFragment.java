/*
 * Runs a chat session screen on top of SessionFragment and acts as the view for a ChatPresenter
 * that onCreate builds. Session settings are read once from the shared SessionContext singleton in
 * onCreate. If they are missing or of another type, onActivityCreated finishes the host activity
 * and updateInputState locks input with an error tip. Analytics state is spread over the
 * lifecycle: onStart stores startTime, onMessageSendResult changes sendCount, and onStop reports
 * both. Most methods first ask PatchProxy whether changeQuickRedirect holds a replacement; if it
 * does, they dispatch the call there and skip their own body.
 */
package com.meituan.qcs.r.android.im.core.session;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.time.c_2;
import com.meituan.qcs.preconditions.CategoryRecorder;
import com.meituan.qcs.preconditions.CategoryRecorderFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.im.sdk.ChatSdk;
import com.meituan.qcs.r.android.log.LogCategory;
import com.meituan.qcs.r.android.ui.onroad.fragments.chat.ChatModel;
import com.meituan.qcs.r.android.ui.onroad.fragments.chat.ChatPresenter;
import com.meituan.qcs.r.android.ui.onroad.fragments.chat.OnRoadContract;
import com.meituan.qcs.r.android.utils.CallUtils;
import com.meituan.qcs.r.android.utils.UrlNavigator;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.SessionFragment;

import java.util.Calendar;

public class ChatFragment extends SessionFragment implements OnRoadContract.OnRoadView {

    /**
     * Static and null by default; every PatchProxy.isSupport check in this class passes it in to
     * decide whether to divert the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate, and only when SessionContext holds a ChatSessionUtil; otherwise it
     * stays null, so every reader below checks it first.
     */
    public ChatSessionUtil sessionParams;//会话参数
    public ChatPresenter presenter;

    /**
     * Filled from c_2.a() in onStart and passed, together with a second c_2.a() value, to the
     * analytics report in onStop.
     */
    private long startTime;
    /**
     * Starts at 1 from the constructor and becomes 0 once onMessageSendResult runs; onStop reports
     * whatever value it holds at that moment.
     */
    private int sendCount;

    private CategoryRecorder checker;

    public ChatFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09117c0c93a7e3661d79d54c1fa373c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09117c0c93a7e3661d79d54c1fa373c7", new Class[0], Void.TYPE);
            return;
        }
        sendCount = 1;
        // Records into the Debug log category; onActivityCreated feeds it the session parameters.
        checker = CategoryRecorderFactory.create(LogCategory.Debug.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "afa088b4c0d7085bafe313ebce9ce358", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "afa088b4c0d7085bafe313ebce9ce358", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A params object of any other type is ignored and leaves sessionParams null, which
        // onActivityCreated then treats as fatal for the screen.
        if (SessionContext.getInstance().getSessionParams() != null && SessionContext.getInstance().getSessionParams() instanceof ChatSessionUtil) {
            sessionParams = (ChatSessionUtil) SessionContext.getInstance().getSessionParams();
        }
        // The presenter receives this fragment as its view; onDestroy detaches it again.
        presenter = new ChatPresenter(this, new ChatModel());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3aefc2034e778bd06b6916604afc7b1d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3aefc2034e778bd06b6916604afc7b1d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The record is made before the null test, so a missing session still leaves a log entry.
        checker.record(sessionParams);
        if (sessionParams == null) {
            // Without params no chat can be shown, so the host activity is closed; the method
            // itself still returns normally.
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "da8a78bb02357ac3698452e9010e6e3f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "da8a78bb02357ac3698452e9010e6e3f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only the start loading layout is changed (true, false), and only after the superclass
        // has built the view that owns pullListView.
        pullListView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.im_loading));   // 设置loading drawable
        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a78ff423115636487d35a22e93dd0e08", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a78ff423115636487d35a22e93dd0e08", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Marks the start of the visible period that onStop reports.
        startTime = c_2.a();
    }

    @Override
    public final void updateInputState(boolean active) {
        if (PatchProxy.isSupport(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e3eb128ab476d7d4c2be53f0e12f8ef", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e3eb128ab476d7d4c2be53f0e12f8ef", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // This second, argument-free patch point guards only the initial-message block; even when
        // it dispatches, the input-state logic below still runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e25bcb1fa20c9eee623a83a1b2e93404", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e25bcb1fa20c9eee623a83a1b2e93404", new Class[0], Void.TYPE);
        } else if (sessionParams != null && !TextUtils.isEmpty(sessionParams.initialMessage)) {
            // The configured initial text is turned into a local message and shown in the list; it
            // goes to onMessageAdded rather than through a send call.
            IMMessage initMsg = com.sankuai.xm.imui.common.util.MessageFactory.createTextMessage(sessionParams.initialMessage);

            initMsg.setChatId(SessionContext.getInstance().getChatId());
            initMsg.setCategory(SessionContext.getInstance().getChatType());
            // The receiver is the uid that IMClient reports and the sender is the chat id, so the
            // message is built as an incoming one.
            initMsg.setToUid(IMClient.getInstance().getUid());
            initMsg.setFromUid(SessionContext.getInstance().getChatId());
            initMsg.setPeerAppId(SessionContext.getInstance().getSessionId().peerAppId);
            initMsg.setToAppId(SessionContext.getInstance().getSessionId().peerAppId);
            initMsg.setMsgStatus(9);
            initMsg.setChannel(SessionContext.getInstance().getSessionId().channel);
            // The timestamp comes from the device clock at the moment the input state is updated.
            initMsg.setSts(Calendar.getInstance().getTimeInMillis());
            onMessageAdded(initMsg);
        }

        if (sessionParams != null) {
            String str;
            // Example: disabledTip empty, inputDisabled false and sessionId 0 give
            // setInputState(false, "禁止输入"), because a zero id alone blocks input.
            if (!TextUtils.isEmpty(sessionParams.disabledTip)) {
                str = sessionParams.disabledTip;
            } else {
                str = "禁止输入";
            }
            // 仅当会话未禁用且会话id有效时允许输入
            setInputState(!sessionParams.inputDisabled && sessionParams.sessionId != 0, str);
        } else {
            // Without params, input is always locked with a fixed error tip.
            setInputState(false, "会话参数错误");
        }
    }

    @Override
    public final boolean prepareMessage(IMMessage iMMessage) {
        if (PatchProxy.isSupport(new Object[]{iMMessage}, this, changeQuickRedirect, false, "31dbab32854c448a79e5964b843b9e9b", 4611686018427387904L, new Class[]{IMMessage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{iMMessage}, this, changeQuickRedirect, false, "31dbab32854c448a79e5964b843b9e9b", new Class[]{IMMessage.class}, Boolean.TYPE)).booleanValue();
        }
        // Every path returns true; the only difference is whether messageExtra is attached.
        if (iMMessage == null || sessionParams == null || sessionParams.messageExtra == null) {
            return true;
        }
        // The same messageExtra object from the session params is set on every outgoing message.
        iMMessage.setExtension(sessionParams.messageExtra);
        return true;
    }

    @Override
    public final boolean onMessageSendResult(int code, IMMessage msg) {
        // Any result code, success or failure, sets the reported count to 0.
        sendCount = 0;
        return false;
    }

    @Override
    public final void refreshSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb09e125243e323d33974fd3f2dad34e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb09e125243e323d33974fd3f2dad34e", new Class[0], Void.TYPE);
        } else if (getContext() != null) {
            ChatSdk.getInstance().refresh();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2163441663937b048063a177c6649eaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2163441663937b048063a177c6649eaa", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (sessionParams != null) {
            // Nothing is reported when sessionParams is null, so a screen closed for missing
            // params sends no session analytics.
            AnalyticsHelper.reportChatSession(this.sendCount, sessionParams.status, sessionParams.pageId, this.startTime, c_2.a());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7583fb17bbb04adc43f687026b481dd2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7583fb17bbb04adc43f687026b481dd2", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Clears the ChatBridge handler registered under this session's id so the bridge no longer
        // points at a destroyed fragment.
        ChatBridge.getInstance().setHandler(getSessionId(this), null);
        ChatBridge.getInstance().setHandler(getSessionId(this), null);
        ChatBridge.getInstance().setHandler(getSessionId(this), null);

        if (presenter != null) {
            // Releases the view link that onCreate gave the presenter.
            presenter.detachView(this);
        }
    }

    /**
     * Left empty because the presenter is created in onCreate rather than injected through this
     * callback.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public final void showCallDialog(String phones) {
        if (PatchProxy.isSupport(new Object[]{phones}, this, changeQuickRedirect, false, "c59754c38d6dd6e24d19dfcbd478f191", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phones}, this, changeQuickRedirect, false, "c59754c38d6dd6e24d19dfcbd478f191", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Does nothing when the fragment is detached or there is no number to show.
        if (getActivity() == null || TextUtils.isEmpty(phones)) {
            return;
        }
        SimpleDialogBuilder builder = new SimpleDialogBuilder(getActivity());
        // The title uses the formatted number, while the dial button passes the raw phones string
        // to UrlNavigator.
        builder.setTitle(CallUtils.formatPhone(phones).toString()).setCancelable(false).setPositiveButton(R.string.virtual_tel_no_make_call, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "e2c4e74d81ced408f7c87fadbec62090", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "e2c4e74d81ced408f7c87fadbec62090", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else {
                    UrlNavigator.dial(ChatFragment.this.getActivity(), phones);
                }
            }
        }).setNegativeButton(R.string.virtual_tel_no_cancel_call, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "1c29e50ddacbe78d2241d3c210c729d3", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "1c29e50ddacbe78d2241d3c210c729d3", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else if (!ChatFragment.this.getActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        Dialog dialog = builder.create();
        // Together with setCancelable(false), this means only the two buttons can close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on a finishing activity is avoided by this check.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final void showToast(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "b38bb7281dd43f48bdd058be9cf608bb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "b38bb7281dd43f48bdd058be9cf608bb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Uses the host activity as the context, which may be null if the fragment is
            // detached.
            CallUtils.showToast(getActivity(), resId);
        }
    }

}

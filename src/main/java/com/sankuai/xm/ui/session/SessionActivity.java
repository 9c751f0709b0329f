package com.sankuai.xm.ui.session;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.messagefragment.VoiceMessageFragment;
import com.sankuai.xm.ui.sendpanel.plugins.AbstractPluginFragment;
import com.sankuai.xm.ui.sendpanel.plugins.CalendarPluginInteractFragment;
import com.sankuai.xm.ui.sendpanel.plugins.CameraPluginInteractFragment;
import com.sankuai.xm.ui.sendpanel.plugins.FilePluginInteractFragment;
import com.sankuai.xm.ui.sendpanel.plugins.LinkPluginInteractFragment;
import com.sankuai.xm.ui.sendpanel.plugins.PhotoPluginInteractFragment;
import com.sankuai.xm.ui.sendpanel.plugins.VideoPluginInteractFragment;
import com.sankuai.xm.ui.titlebar.TitleBar;


/**
 * The session screen: a title, the message list (SessionFragment, in R.id.list) and the send
 * panel. It shows the session that SessionContext holds (UIManager.openSession sets it); with
 * none it closes. A typed text is addressed to the session and sent; pictures, photos, link
 * cards, files and calendar events go through the send-panel plugins.
 */
public class SessionActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int REQUEST_PICK_PICTURE = 201;
    public static final int REQUEST_LINK = 202;
    public static final int REQUEST_FILE = 203;
    public static final int REQUEST_CALENDAR = 204;
    /** the video plugin records through VideoRecordManager, which keeps its own request code */
    public static final int REQUEST_VIDEO = 205;
    /** the camera plugin starts the camera with request code 0 and takes back its own code */
    public static final int REQUEST_CAMERA = 0;
    /** the forward target picker (PickRecentChatActivity), started by the FORWARD menu item */
    public static final int REQUEST_FORWARD = 206;

    /** set when the list should tell the activity of a change once it has loaded */
    public boolean pendingNotify;
    private TextView titleView;
    private SessionFragment sessionFragment;
    private CharSequence chatTitle;
    /** the title line; the loading text stands in the title's place */
    private TitleBar titleBar;
    /** restores the message list's size after the send panel changed */
    private Runnable pendingRunnable;

    static TitleBar getTitleBar(SessionActivity activity) {
        return activity.titleBar;
    }

    static Runnable getPendingRunnable(SessionActivity activity) {
        return activity.pendingRunnable;
    }

    static void setPendingRunnable(SessionActivity activity, Runnable runnable) {
        activity.pendingRunnable = runnable;
    }

    public static SessionFragment getSessionFragment(SessionActivity activity) {
        return activity.sessionFragment;
    }

    public static CharSequence getChatTitle(SessionActivity activity) {
        return activity.chatTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SessionContext.getInstance().getSessionId() == null) {
            finish();
            return;
        }
        setContentView(R.layout.xmui_session_activity);
        titleView = (TextView) findViewById(R.id.xmui_tv_session_title);
        titleBar = new TitleBar(titleView, titleView);
        SessionParam param = SessionContext.getInstance().getSessionParams();
        setTitleText(param != null && !TextUtils.isEmpty(param.title) ? param.title
                : String.valueOf(SessionContext.getInstance().getChatId()), false);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.list);
        if (fragment instanceof SessionFragment) {
            sessionFragment = (SessionFragment) fragment;
        } else {
            sessionFragment = new SessionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.list, sessionFragment).commitNow();
        }
        SendPanel sendPanel = (SendPanel) findViewById(R.id.send_panel);
        sendPanel.setPanelEventListener(new SendPanelEventHandler(this, sendPanel));
        sendPanel.setOnSendListener(new SendPanel.OnSendListener() {
            @Override
            public void onSend(IMMessage message) {
                sendMessage(message);
            }

            @Override
            public void onPlugin(int pluginId) {
                if (pluginId == R.id.xmui_btn_send_panel_picture) {
                    getPlugin(PhotoPluginInteractFragment.class, REQUEST_PICK_PICTURE).onPluginSelected();
                } else if (pluginId == R.id.xmui_btn_send_panel_link) {
                    getPlugin(LinkPluginInteractFragment.class, REQUEST_LINK).onPluginSelected();
                } else if (pluginId == R.id.xmui_btn_send_panel_file) {
                    getPlugin(FilePluginInteractFragment.class, REQUEST_FILE).onPluginSelected();
                } else if (pluginId == R.id.xmui_btn_send_panel_calendar) {
                    getPlugin(CalendarPluginInteractFragment.class, REQUEST_CALENDAR).onPluginSelected();
                } else if (pluginId == R.id.xmui_btn_send_panel_camera) {
                    getPlugin(CameraPluginInteractFragment.class, REQUEST_CAMERA).onPluginSelected();
                } else if (pluginId == R.id.xmui_btn_send_panel_video) {
                    getPlugin(VideoPluginInteractFragment.class, REQUEST_VIDEO).startVideoRecord();
                }
            }
        });
        if (!SessionContext.getInstance().inputEnabled) {
            sendPanel.getSendPanelAdapter().onInputStateChange(2, SessionContext.getInstance().inputHint);
        }
    }

    /**
     * Sends a typed message through the list fragment, which addresses it to the session, turns
     * a text over 500 characters into a .txt file and shows any error.
     */
    public int sendMessage(IMMessage message) {
        return sessionFragment.sendMessage(message, false);
    }

    /**
     * A send-panel plugin (a headless fragment of this screen, one per class): it starts its
     * screen and sends what comes back.
     */
    <T extends AbstractPluginFragment> T getPlugin(Class<T> type, int requestCode) {
        String tag = "xm_plugin_" + type.getSimpleName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (type.isInstance(fragment)) {
            return type.cast(fragment);
        }
        T plugin;
        try {
            plugin = type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        plugin.setRequestCode(requestCode);
        getSupportFragmentManager().beginTransaction().add(plugin, tag).commitNow();
        return plugin;
    }

    /**
     * A chat picked to forward a message to: that chat opens with a fresh copy of the message,
     * which its list sends on opening (SessionFragment.FORWARD_MSG_UUID_KEY).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FORWARD || resultCode != RESULT_OK || data == null) {
            return;
        }
        String msgUuid = data.getStringExtra(com.sankuai.xm.ui.rosterlist.PickRecentChatFragment.EXTRA_MSG_UUID);
        IMMessage message = null;
        for (IMMessage m : sessionFragment.getMessageList()) {
            if (m.getMsgUuid() != null && m.getMsgUuid().equals(msgUuid)) {
                message = m;
            }
        }
        if (message == null) {
            return;
        }
        com.sankuai.xm.im.session.SessionId target = com.sankuai.xm.im.session.SessionId.obtain(
                data.getLongExtra(com.sankuai.xm.ui.rosterlist.PickRecentChatFragment.EXTRA_CHAT_ID, 0L),
                data.getLongExtra(com.sankuai.xm.ui.rosterlist.PickRecentChatFragment.EXTRA_CUSTOMER_ID, 0L),
                data.getIntExtra(com.sankuai.xm.ui.rosterlist.PickRecentChatFragment.EXTRA_CHAT_FORMAT, 1),
                data.getShortExtra(com.sankuai.xm.ui.rosterlist.PickRecentChatFragment.EXTRA_APP_ID, (short) 0),
                data.getShortExtra(com.sankuai.xm.ui.rosterlist.PickRecentChatFragment.EXTRA_CHANNEL, (short) 0));
        finish();
        com.sankuai.xm.ui.UIManager.getInstance().openSession(this, target,
                new SessionParam().putExtra(SessionFragment.FORWARD_MSG_UUID_KEY, copyForForward(message)), null);
    }

    /** The message as a new one: its own uuid, not yet sent. */
    static IMMessage copyForForward(IMMessage message) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
            out.writeObject(message);
            out.close();
            IMMessage copy = (IMMessage) new java.io.ObjectInputStream(
                    new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
            copy.setMsgUuid(java.util.UUID.randomUUID().toString());
            copy.setMsgId(0L);
            copy.setCts(0L);
            copy.setSts(0L);
            copy.setMsgStatus(0);
            return copy;
        } catch (java.io.IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setTitleText(CharSequence title, boolean loading) {
        chatTitle = title;
        runOnUiThread(loading ? new ShowLoadingTitleTask(this) : new ShowChatTitleTask(this));
    }

    public void setTitleName(String name, boolean loading) {
        setTitleText(name, loading);
    }

    /** Tells the screen's owner of an event of the list (request code). */
    public void notifyEvent(int code) {
        setResult(code);
    }

    /**
     * Handles send-panel events: 1 pins the message list while the panel changes, 2 goes to the
     * session fragment, 3 stops voice playback and the IM client. Other codes are ignored.
     */
    public static final class SendPanelEventHandler
    implements SendPanel.PanelEventListener {
        public static ChangeQuickRedirect quickRedirect;
        public final SendPanel panel;
        public final SessionActivity activity;

        public SendPanelEventHandler(SessionActivity sessionActivity, SendPanel sendPanel) {
            this.activity = sessionActivity;
            this.panel = sendPanel;
        }

        @Override
        public final void onEvent(int n2, Object object) {
            Object[] objectArray = new Object[]{n2, object};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            // When a Robust patch is registered for this method, the patch handles the event and the
            // body below is skipped.
            if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "f24eb01a8d03202e10f4713d65614215", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objectArray, this, quickRedirect, false, "f24eb01a8d03202e10f4713d65614215");
                return;
            }
            switch (n2) {
                case 1: {
                    View view = this.activity.findViewById(R.id.msg_list_wrapper);
                    // Without the wrapper there is nothing to pin, so the event is dropped.
                    if (view == null) {
                        return;
                    }
                    // Fixes the list at its current pixel height with no weight, so it keeps its size
                    // while the panel changes.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                    layoutParams.height = view.getHeight();
                    layoutParams.weight = 0.0f;
                    // Cancels any restore still pending, so a burst of events restores once, 200 ms
                    // after the last one.
                    this.panel.removeCallbacks(SessionActivity.getPendingRunnable(this.activity));
                    // The restore runnable is made once and kept on the activity, so later events can
                    // cancel that same instance.
                    if (SessionActivity.getPendingRunnable(this.activity) == null) {
                        SessionActivity.setPendingRunnable(this.activity, new Runnable(){

                            public final void run() {
                                Object[] objectArray = new Object[]{};
                                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                                if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "ce1da4945f56c93ef218716708f960a5", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objectArray, this, quickRedirect, false, "ce1da4945f56c93ef218716708f960a5");
                                    return;
                                }
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                                // Height 0 with weight 1 lets the list again take all the space the
                                // panel leaves.
                                layoutParams.height = 0;
                                layoutParams.weight = 1.0f;
                                view.setLayoutParams(layoutParams);
                            }
                        });
                    }
                    this.panel.postDelayed(SessionActivity.getPendingRunnable(this.activity), 200L);
                    return;
                }
                case 2: {
                    SessionActivity.getSessionFragment(this.activity).onSendPanelEvent();
                    return;
                }
                case 3: {
                    SessionFragment sessionFragment = SessionActivity.getSessionFragment(this.activity);
                    Object[] objectArray2 = new Object[]{};
                    ChangeQuickRedirect changeQuickRedirect2 = SessionFragment.changeQuickRedirect;
                    // A patch on either the fragment or the adapter step returns from onEvent, so
                    // IMClient.getInstance().stop() is then not reached.
                    if (PatchProxy.isSupport(objectArray2, sessionFragment, changeQuickRedirect2, false, "80005931d011453e9fbe6b067029cfc2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objectArray2, sessionFragment, changeQuickRedirect2, false, "80005931d011453e9fbe6b067029cfc2");
                        return;
                    }
                    MessageAdapter messageAdapter = sessionFragment.adapter;
                    Object[] objectArray3 = new Object[]{};
                    ChangeQuickRedirect changeQuickRedirect3 = MessageAdapter.quickRedirect;
                    if (PatchProxy.isSupport(objectArray3, messageAdapter, changeQuickRedirect3, false, "6f8fbf9c0ddd7ba79c0babd6338169af", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objectArray3, messageAdapter, changeQuickRedirect3, false, "6f8fbf9c0ddd7ba79c0babd6338169af");
                        return;
                    }
                    // Only a VoiceMessageFragment under the tag for type 2 is stopped. Any other
                    // fragment, or none, is skipped.
                    Fragment fragment = messageAdapter.fragmentManager.findFragmentByTag(messageAdapter.getFragmentTag(2));
                    if (fragment instanceof VoiceMessageFragment) {
                        ((VoiceMessageFragment)fragment).stopPlayVoice(null, true);
                    }
                    IMClient.getInstance().stop();
                    return;
                }
            }
        }
    }

    /**
     * Shows the loading text in the title bar menu item. Does nothing while the activity has no title
     * bar.
     */
    public static final class ShowLoadingTitleTask
    implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        public final SessionActivity activity;

        ShowLoadingTitleTask(SessionActivity sessionActivity) {
            this.activity = sessionActivity;
        }

        @Override
        public final void run() {
            Object[] objectArray = new Object[]{};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "4c2e42b53d16968e8ed132be3c092f52", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objectArray, this, quickRedirect, false, "4c2e42b53d16968e8ed132be3c092f52");
                return;
            }
            if (SessionActivity.getTitleBar(this.activity) != null) {
                TitleBar titleBar = SessionActivity.getTitleBar(this.activity);
                int textRes = R.string.title_text_menu_item_loading;
                Object[] objectArray2 = new Object[]{textRes};
                ChangeQuickRedirect changeQuickRedirect2 = TitleBar.changeQuickRedirect;
                // A patch registered for the title bar's text setter replaces the setText call below.
                if (PatchProxy.isSupport(objectArray2, titleBar, changeQuickRedirect2, false, "5fae0ed18932551ffe9b275c26e77567", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objectArray2, titleBar, changeQuickRedirect2, false, "5fae0ed18932551ffe9b275c26e77567");
                    return;
                }
                titleBar.menuItemView.setText(textRes);
            }
        }
    }

    /**
     * Puts the chat title back on the title bar. Skipped while the activity has no title bar.
     */
    public static final class ShowChatTitleTask
    implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        public final SessionActivity activity;

        public ShowChatTitleTask(SessionActivity sessionActivity) {
            this.activity = sessionActivity;
        }

        @Override
        public final void run() {
            Object[] objectArray = new Object[]{};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "d4528aedcc848ca11673da6dfaf16347", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objectArray, this, quickRedirect, false, "d4528aedcc848ca11673da6dfaf16347");
                return;
            }
            if (SessionActivity.getTitleBar(this.activity) != null) {
                SessionActivity.getTitleBar(this.activity).setTitle(SessionActivity.getChatTitle(this.activity));
            }
        }
    }
}

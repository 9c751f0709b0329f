package com.sankuai.xm.ui.session;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.ui.R;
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
        sendPanel.setPanelEventListener(new SessionActivity$3(this, sendPanel));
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
        runOnUiThread(loading ? new SessionActivity$6(this) : new SessionActivity$7(this));
    }

    public void setTitleName(String name, boolean loading) {
        setTitleText(name, loading);
    }

    /** Tells the screen's owner of an event of the list (request code). */
    public void notifyEvent(int code) {
        setResult(code);
    }
}

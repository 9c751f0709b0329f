package com.sankuai.xm.ui.session;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.imui.common.util.MessageFactory;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.service.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The session screen: a title, the message list (SessionFragment, in R.id.list) and the send
 * panel. It shows the session that SessionContext holds (UIManager.openSession sets it); with
 * none it closes. A typed text or a picked picture is addressed to the session and sent.
 */
public class SessionActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int REQUEST_PICK_PICTURE = 201;

    /** set when the list should tell the activity of a change once it has loaded */
    public boolean pendingNotify;
    private TextView titleView;
    private SessionFragment sessionFragment;
    private CharSequence chatTitle;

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
        sendPanel.setOnSendListener(new SendPanel.OnSendListener() {
            @Override
            public void onSend(IMMessage message) {
                sendMessage(message);
            }

            @Override
            public void onPickPicture() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PICTURE);
            }
        });
        if (!SessionContext.getInstance().inputEnabled) {
            sendPanel.getSendPanelAdapter().onInputStateChange(2, SessionContext.getInstance().inputHint);
        }
    }

    /**
     * Addresses a new message to the open session and sends it. In a one-to-one chat the chat
     * id is the peer's uid.
     */
    public int sendMessage(IMMessage message) {
        SessionId id = SessionContext.getInstance().getSessionId();
        if (id == null) {
            return -1;
        }
        message.setToUid(id.chatId);
        message.setChatId(id.chatId);
        message.setCategory(id.category);
        message.setChannel(id.channel);
        message.setPeerAppId(id.peerAppId);
        message.setToAppId(id.peerAppId);
        int code = SessionManager.getInstance().sendMessage(message, false);
        if (code != 0 && sessionFragment != null) {
            sessionFragment.showSendError(code);
        }
        return code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToMediaFolder(data.getData());
            if (file != null) {
                sendMessage(MessageFactory.createPictureMessage(file.getPath()));
            }
        }
    }

    /** A picked picture is copied first, so the message keeps a file of its own. */
    private File copyToMediaFolder(Uri uri) {
        File file = new File(IMClient.getInstance().getMediaFolder(IMMessage.TYPE_IMAGE),
                "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public void setTitleText(CharSequence title, boolean loading) {
        chatTitle = title;
        if (titleView != null) {
            titleView.setText(loading ? getString(R.string.title_text_menu_item_loading) : title);
        }
    }

    public void setTitleName(String name, boolean loading) {
        setTitleText(name, loading);
    }

    /** Tells the screen's owner of an event of the list (request code). */
    public void notifyEvent(int code) {
        setResult(code);
    }
}

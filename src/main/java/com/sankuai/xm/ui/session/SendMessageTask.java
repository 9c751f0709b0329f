/*
 * Sends one message to the fragment's current session. run first lets the fragment convert a text
 * message, showing a toast if the result is a file message, and then asks canSend. It then copies
 * the session's chat id, category, public category and channel into the message and sets the peer
 * and app fields according to the category. Finally it hands the message to SessionManager, and
 * any result other than 0 or 10002 is shown as an error unless the fragment intercepts it.
 */
package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.service.SessionManager;

public final class SendMessageTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment fragment;
    public final IMMessage message;

    public SendMessageTask(SessionFragment paramSessionFragment, IMMessage paramIMMessage) {
        this.fragment = paramSessionFragment;
        this.message = paramIMMessage;
    }

    @Override
    public final void run() {
        Object[] arrayOfObject = new Object[0];
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "aa2bc2d4f7c84f4b0b5781e4420d2eac", 4611686018427387904L);
        // When a patch for this task is present through PatchProxy, it runs instead and nothing is
        // sent here.
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "aa2bc2d4f7c84f4b0b5781e4420d2eac");
            return;
        }
        SessionFragment localSessionFragment = this.fragment;
        IMMessage localIMMessage = this.message;
        Object[] arrayOfObject2 = {localIMMessage, new Byte((byte) 0)};
        ChangeQuickRedirect localChangeQuickRedirect2 = SessionFragment.patchRedirect;
        // A second patch hook, on a fragment method called with the same message, can take over
        // the whole send: its integer result is discarded and the task stops.
        if (PatchProxy.isSupport(arrayOfObject2, localSessionFragment, localChangeQuickRedirect2, false, "81cec6e14787a725e67a35e416f7ca7a", 4611686018427387904L)) {
            ((Integer) PatchProxy.accessDispatch(arrayOfObject2, localSessionFragment, localChangeQuickRedirect2, false, "81cec6e14787a725e67a35e416f7ca7a")).intValue();
            return;
        }
        if (localIMMessage instanceof TextMessage) {
            // convertTextMessage may return a different object, and every later step uses that
            // returned message.
            localIMMessage = localSessionFragment.convertTextMessage((TextMessage) localIMMessage);
            if (localIMMessage instanceof FileMessage) {
                ToastUtils.show(localSessionFragment.getActivity(), R.string.xm_sdk_session_msg_error_text_as_file);
            }
        }
        // canSend sees the converted message, so when conversion produced a file message, the file
        // message is what gets checked.
        if (!localSessionFragment.canSend(localIMMessage)) {
            return;
        }
        // Without a session id there is no recipient, so the message is dropped without any error
        // shown.
        if (localSessionFragment.sessionId == null) {
            return;
        }
        // The session's chat id serves as both the recipient uid and the chat id.
        localIMMessage.setToUid(localSessionFragment.sessionId.chatId);
        localIMMessage.setChatId(localSessionFragment.sessionId.chatId);
        localIMMessage.setCategory(localSessionFragment.sessionId.category);
        localIMMessage.setPubCategory(localSessionFragment.sessionId.pubCategory);
        localIMMessage.setChannel(localSessionFragment.sessionId.channel);
        // Categories 3 and 5 carry the peer uid with both app ids set to 0. Category 4 carries
        // both the peer uid and the peer app id. Any other category sets only the app ids and
        // leaves the message's peer uid as it was.
        if ((localIMMessage.getCategory() == 3) || (localIMMessage.getCategory() == 5)) {
            localIMMessage.setPeerUid(localSessionFragment.sessionId.peerUid);
            localIMMessage.setPeerAppId((short) 0);
            localIMMessage.setToAppId((short) 0);
        } else if (localIMMessage.getCategory() == 4) {
            localIMMessage.setPeerAppId(localSessionFragment.sessionId.peerAppId);
            localIMMessage.setPeerUid(localSessionFragment.sessionId.peerUid);
            localIMMessage.setToAppId(localSessionFragment.sessionId.peerAppId);
        } else {
            localIMMessage.setPeerAppId(localSessionFragment.sessionId.peerAppId);
            localIMMessage.setToAppId(localSessionFragment.sessionId.peerAppId);
        }
        int i = SessionManager.getInstance().sendMessage(localIMMessage, false);
        // Codes 0 and 10002 are never reported. An error also needs an attached activity, and
        // interceptSendError gets the first chance: when it returns true, showSendError is
        // skipped. For example, code 1 with an activity attached and no interception leads to
        // showSendError(1).
        if ((i != 0) && (i != 10002) && (localSessionFragment.getActivity() != null) && (!localSessionFragment.interceptSendError(i, localIMMessage))) {
            localSessionFragment.showSendError(i);
        }
    }
}

/*
 * Renders chat rows for one message type and handles taps and long presses on them, choosing per
 * message between a long-text view and a file view. getView reads the message's JSON extension: a
 * "style" of "text" yields a ChatLongTextMsgView, while any other style, a missing or empty
 * extension, or unparseable JSON yields a ChatFileMsgView. Both branches store a FileViewHolder in
 * the view's tag, and onMsgClick and onMsgLongClick read the message back from that tag, so
 * getView must have run on a view before its clicks are handled. A click goes either to an action
 * registered for the message's channel or to FileDownloadActivity, which is opened after starting
 * a download for long-text messages whose URL is not an existing local file.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatFileMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLongTextMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMFileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.activity.FileDownloadActivity;
import com.sankuai.xm.monitor.statistics.MonitorLogger;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.MessageClickAction;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.provider.DefaultLongTextProvider;
import com.sankuai.xm.ui.util.MessageUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMessageFragment extends MessageFragment implements ItemViewProvider {

    /**
     * Checked by every PatchProxy guard below. When PatchProxy reports support, the call is
     * forwarded through accessDispatch and the method's own body is skipped, so the behaviour
     * described in these comments holds only while the guard returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code 8, returned by getMessageType and passed to the long-press menu. It is a mutable
     * static, so reassigning it changes the type reported by every instance.
     */
    public static int messageType5 = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ba4b1f3dea1692090d63d2f348fed7f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ba4b1f3dea1692090d63d2f348fed7f8");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final int getMessageType() {
        return messageType5;
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage msg) {
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), msg}, this, changeQuickRedirect, false, "1d54758aad40655e1fc342c3438e8ea6", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), msg}, this, changeQuickRedirect, false, "1d54758aad40655e1fc342c3438e8ea6");
        }
        BaseChatMsgView messageView = null;
        // The chat-kit copy is built once and given to whichever view is chosen below, which binds
        // it through setMessage.
        ChatKitMessage kitMessage = MessageUtils.convert(msg, null);
        MessageAdapter.FileViewHolder holder = new MessageAdapter.FileViewHolder();
        // Only a non-empty extension is parsed, and a null or empty one goes straight to the file
        // view. A style other than "text", a missing key, or malformed JSON (logged, not rethrown)
        // leaves messageView null.
        if (!TextUtils.isEmpty(msg.getExtension())) {
            try {
                JSONObject object = new JSONObject(msg.getExtension());
                if (object.has("style") && ((String) object.get("style")).equals("text")) {
                    messageView = createTextView(convertView, kitMessage, msg);
                    holder.view = (ChatLongTextMsgView) messageView;
                    holder.fileView = null;
                    holder.isLongText = false;
                }
            } catch (JSONException e) {
                MonitorLogger.error("imkit", "FileMessageFragment::getContentView", e);
            }
        }
        // messageView is still null unless the text branch succeeded, which makes the file view
        // the fallback; the text branch sets isLongText to false so it does not fall through here.
        // Example: {"style":"text"} gives a ChatLongTextMsgView with fileView null, while
        // {"style":"file"} gives a ChatFileMsgView with view null.
        if (holder.isLongText || messageView == null) {
            messageView = createFileView(convertView, kitMessage, msg);
            holder.view = null;
            holder.fileView = (ChatFileMsgView) messageView;
            holder.isLongText = true;
        }
        // 设置消息布局
        configureMessageView(messageView, msg.getFromUid() == SessionManager.getInstance().getCurrentUid());
        updateStampVisibility(messageView, msg, position, adapter);

        // The holder is created on each call and never taken from convertView's tag. It records
        // the message and type so the click handlers can recover them from the view.
        holder.msg = msg;
        holder.messageType = getMessageType();
        messageView.setTag(holder);
        // 设置用户信息
        bindSenderInfo(messageView, msg);
        return messageView;
    }


    /**
     * Reuses convertView only when it is already a ChatLongTextMsgView built for the same side.
     * viewType is 4 when the sender is the current user and 0 otherwise, so a recycled row never
     * keeps the other side's layout. Otherwise it builds a new view with the provider registered
     * for the session type and this message type, or with DefaultLongTextProvider when none is
     * registered; either way setMessage binds the content.
     */
    private BaseChatMsgView createTextView(View convertView, ChatKitMessage kitMessage, IMMessage msg) {
        ChatLongTextMsgView textView;
        if (PatchProxy.isSupport(new Object[]{convertView, kitMessage, msg}, this, changeQuickRedirect, false, "e62564b54863afaaf616591b44a05c96", 4611686018427387904L)) {
            return (BaseChatMsgView) PatchProxy.accessDispatch(new Object[]{convertView, kitMessage, msg}, this, changeQuickRedirect, false, "e62564b54863afaaf616591b44a05c96");
        }
        int viewType = (msg.getFromUid() == SessionManager.getInstance()
                .getCurrentUid()) ? 4 : 0;

        if (convertView instanceof ChatLongTextMsgView &&
                viewType == ((ChatLongTextMsgView) convertView).viewType) {
            textView = (ChatLongTextMsgView) convertView;
        } else {
            // This branch performs the same steps as createLongTextView, with the same PatchProxy
            // guard.
            long uid = SessionManager.getInstance().getCurrentUid();
            if (PatchProxy.isSupport(new Object[]{kitMessage, new Long(uid)}, this, changeQuickRedirect, false, "fc37836953eaf4898ce044cbf2d850b2", 4611686018427387904L)) {
                textView = (ChatLongTextMsgView) PatchProxy.accessDispatch(new Object[]{kitMessage, new Long(uid)}, this, changeQuickRedirect, false, "fc37836953eaf4898ce044cbf2d850b2");
            } else {
                // With no active session, the session type used for the provider lookup falls back
                // to 0.
                short sessionType = (short) (SessionContext.getInstance().getSession() == null ? 0 : SessionContext.getInstance().getSession().sessionType);
                if (ProviderRegistry.getInstance().findProvider(sessionType, getMessageType()) != null) {
                    textView = new ChatLongTextMsgView(getActivity(), kitMessage, uid, ProviderRegistry.getInstance().findProvider(sessionType, getMessageType()));
                } else {
                    textView = new ChatLongTextMsgView(getActivity(), kitMessage, uid, new DefaultLongTextProvider());

                }
            }
        }
        textView.setMessage(kitMessage);
        return textView;
    }

    /**
     * Builds a fresh ChatLongTextMsgView without reuse or a setMessage call. It uses the provider
     * registered for the session type and this message type, or DefaultLongTextProvider when the
     * lookup returns null.
     */
    private ChatLongTextMsgView createLongTextView(ChatKitMessage kitMessage, long uid) {
        ChatLongTextMsgView textView;
        if (PatchProxy.isSupport(new Object[]{kitMessage, new Long(uid)}, this, changeQuickRedirect, false, "fc37836953eaf4898ce044cbf2d850b2", 4611686018427387904L)) {
            return (ChatLongTextMsgView) PatchProxy.accessDispatch(new Object[]{kitMessage, new Long(uid)}, this, changeQuickRedirect, false, "fc37836953eaf4898ce044cbf2d850b2");
        } else {
            short sessionType = (short) (SessionContext.getInstance().getSession() == null ? 0 : SessionContext.getInstance().getSession().sessionType);
            if (ProviderRegistry.getInstance().findProvider(sessionType, getMessageType()) != null) {
                textView = new ChatLongTextMsgView(getActivity(), kitMessage, uid, ProviderRegistry.getInstance().findProvider(sessionType, getMessageType()));
            } else {
                textView = new ChatLongTextMsgView(getActivity(), kitMessage, uid, new DefaultLongTextProvider());

            }
        }
        return textView;
    }

    /**
     * Follows the same reuse rule as createTextView: a ChatFileMsgView convertView is kept only if
     * its viewType matches, 4 for the current user's own messages and 0 for others. Otherwise a
     * new view is built for that viewType, with no provider lookup.
     */
    private BaseChatMsgView createFileView(View convertView, ChatKitMessage kitMessage, IMMessage message) {
        ChatFileMsgView fileView;
        if (PatchProxy.isSupport(new Object[]{convertView, kitMessage, message}, this, changeQuickRedirect, false, "d73a773403a48b9eee80f550dcf7d0a5", 4611686018427387904L)) {
            return (BaseChatMsgView) PatchProxy.accessDispatch(new Object[]{convertView, kitMessage, message}, this, changeQuickRedirect, false, "d73a773403a48b9eee80f550dcf7d0a5");
        }
        int viewType = (message.getFromUid() == SessionManager.getInstance()
                .getCurrentUid()) ? 4 : 0;
        if (convertView instanceof ChatFileMsgView &&
                viewType == ((ChatFileMsgView) convertView).viewType) {
            fileView = (ChatFileMsgView) convertView;
        } else {
            fileView = new ChatFileMsgView(getActivity(), viewType);
        }
        fileView.setMessage(kitMessage);
        return fileView;
    }

    @Override
    public final void onMsgLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6811fc011833a6b9fdb1221918eb1366", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6811fc011833a6b9fdb1221918eb1366");
            return;
        }
        // Both row views carry the holder set in getView, and its msg is what the menu acts on.
        // Any other view is ignored.
        if (view instanceof ChatFileMsgView || view instanceof ChatLongTextMsgView) {
            MessageAdapter.BaseViewHolder holder = (MessageAdapter.BaseViewHolder) view.getTag();
            showMsgLongClickMenu(holder.msg, messageType5);
        }
    }

    @Override
    public final void onMsgClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a7b8ab203e139c263b2b3f89f9456efa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a7b8ab203e139c263b2b3f89f9456efa");
            return;
        }
        if (view instanceof ChatFileMsgView || view instanceof ChatLongTextMsgView) {
            MessageAdapter.BaseViewHolder holder = (MessageAdapter.BaseViewHolder) view.getTag();
            IMMessage msg = holder.msg;
            // An action registered for the message's channel gets the first chance. The default
            // handling below runs only when no action exists or its onClick returns false.
            MessageClickAction action = ActionManager.getInstance().getAction(msg.getChannel());
            if (action == null || !(action.onClick(getActivity(), msg))) {
                IMFileMessage fileMessage = (IMFileMessage) msg;
                boolean isLongText = false;
                try {
                    // Unlike getView, this replaces only null with "{}". An empty extension throws
                    // JSONException, which is logged and leaves isLongText false, so the row is
                    // then treated as a plain file.
                    JSONObject object = new JSONObject(msg.getExtension() == null ? "{}" : msg.getExtension());
                    if (object.has("style") && ((String) object.get("style")).equals("text")) {
                        isLongText = true;
                    }
                } catch (JSONException e) {
                    MonitorLogger.error("imkit", "FileMessageFragment::onMsgClick", e);
                }
                String url = fileMessage.getUrl();
                String filePath = IMClient.getInstance().getDownloadDir(8);
                // dst joins the download directory with the file name taken from the URL, and it
                // is used only if a download starts.
                String dst = FileUtils.buildPath(filePath, FileUtils.getFileName(url));
                // The URL is also tested as a local path. A long-text message is downloaded only
                // when nothing exists there, and plain files are never downloaded here.
                File srcFile = new File(url);
                if (isLongText && !srcFile.exists()) {
                    IMClient.getInstance().startDownload(fileMessage, url, dst, 3);
                }
                // The activity starts whether or not a download began. Its extras carry the file's
                // path, name, size, URL, token and the long-text flag.
                Intent intent = new Intent(getActivity(),
                        FileDownloadActivity.class);
                intent.putExtra("filePath",
                        fileMessage.getFilePath());
                intent.putExtra("isLongText",
                        isLongText);
                intent.putExtra("name",
                        fileMessage.getFileName());
                intent.putExtra("size",
                        fileMessage.getSize());
                intent.putExtra("url",
                        fileMessage.getUrl());
                intent.putExtra("token",
                        fileMessage.getToken());
                startActivity(intent);

            }
        }
    }
}

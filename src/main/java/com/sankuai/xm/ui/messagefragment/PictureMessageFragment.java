/*
 * Renders image messages in the chat list and reacts to taps and long presses on them. getView
 * reuses or builds a ChatPictureMsgView styled for sent or received messages, binds the message,
 * and calls loadPicture, which either points the view at a file already on disk or starts a
 * download into the media folder. Each view is tagged with a PictureHolder, which showImagePreview
 * and onContentLongClick read back to find the message. A tap gathers every image message from the
 * session's MessageProvider into preview items and opens MediaPreviewer at the tapped image.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.StringUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.imui.common.util.ImageListCache;
import com.sankuai.xm.integration.imageloader.utils.ImageLoaderUtils;
import com.sankuai.xm.integration.mediapreviewer.MediaPreviewer;
import com.sankuai.xm.integration.mediapreviewer.PreviewItem;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.ActionCallback;
import com.sankuai.xm.ui.adapter.holder.PictureHolder;
import com.sankuai.xm.ui.adapter.holder.ViewHolder;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.service.MessageProvider;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.util.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息
 */
public class PictureMessageFragment extends MessageFragment implements ItemViewProvider {

    /**
     * Consulted by every PatchProxy guard below; when a guard reports support, the method's own
     * body is skipped and the call goes through PatchProxy.accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The type reported by getMessageType and stored in every holder and long-click menu call. It
     * is static and not final, so changing it affects all instances.
     */
    public static int viewType = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ecf97ff20be14af8c5100c7950ab82b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ecf97ff20be14af8c5100c7950ab82b6");
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public final int getMessageType() {
        return viewType;
    }

    @Override
    public final View getView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "75cfe4d6b12be4893e8fe7d0966183b9", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "75cfe4d6b12be4893e8fe7d0966183b9");
        }
        // The view binds this ChatKitMessage, while the holder and loadPicture keep working with
        // the original IMMessage.
        ChatKitMessage chatKitMessage = MessageUtils.toChatKitMessage(imMessage, null);
        // This local shadows the static viewType. It is the bubble style: 4 when the current user
        // sent the message and 0 otherwise.
        int viewType = imMessage.getFromUid() == SessionManager.getInstance().getCurrentUid() ? 4 : 0;

        ChatPictureMsgView messageView;
        // A recycled view is reused only if it is a picture view whose style matches. For example,
        // a style-0 view recycled for the user's own message (style 4) is replaced by a new view.
        if (!(convertView instanceof ChatPictureMsgView) || viewType != ((ChatPictureMsgView) convertView).style) {
            messageView = new ChatPictureMsgView(getActivity(), viewType);
        } else {
            messageView = (ChatPictureMsgView) convertView;
        }

        messageView.setMessage(chatKitMessage);
        // Uses the same own-message test that chose the style, so the configuration and the bubble
        // style agree.
        configureMessageView(messageView, imMessage.getFromUid() == SessionManager.getInstance().getCurrentUid());
        updateStampVisibility(messageView, imMessage, position, adapter);
        // Runs after setMessage. It may set a picture path right away, or only start a download
        // and leave the path unset in this call.
        loadPicture(imMessage, messageView);
        PictureHolder holder = new PictureHolder();
        holder.view = messageView;
        holder.message = imMessage;
        // this.viewType is the static 4, not the local style, so every holder records the message
        // type whichever side sent it.
        holder.viewType = this.viewType;
        // showImagePreview and onContentLongClick read this tag back as a ViewHolder to recover
        // the message.
        messageView.setTag(holder);
        bindSenderInfo(messageView, imMessage);
        return messageView;
    }

    // 加载图片
    private void loadPicture(IMMessage imMessage, ChatPictureMsgView messageView) {
        if (PatchProxy.isSupport(new Object[]{imMessage, messageView}, this, changeQuickRedirect, false, "18443611edec242fb9747bee97401322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imMessage, messageView}, this, changeQuickRedirect, false, "18443611edec242fb9747bee97401322");
            return;
        }
        // The cast assumes only ImageMessage instances are routed here.
        ImageMessage message = (ImageMessage) imMessage;
        // The GIF branch is taken when format equals "gif" in any letter case, e.g. "GIF". If
        // gifUrl is empty, this branch does nothing, and the static url is not tried either.
        if (!TextUtils.isEmpty((message).format) && TextUtils.equals(message.format.toLowerCase(), "gif")) {//gif
            // 有gif图
            if (!TextUtils.isEmpty(message.gifUrl)) {
                String path = message.gifUrl;
                // The cached copy is looked up by the last path component of gifUrl inside media
                // folder 4.
                String fullPath = StringUtils.joinPath(IMClient.getInstance().getMediaFolder(4), StringUtils.getFileName(path));
                File file = new File(fullPath);
                if (!file.exists()) {
                    // If nothing is cached by URL name, it falls back to the file the client
                    // resolves from the message type and fileName.
                    file = IMClient.getInstance().getMediaFile(imMessage.getMsgType(), message.fileName);
                }
                if (file.exists()) {
                    messageView.setPicPath(file.getPath());
                } else {
                    // The GIF download starts here. While it runs, the code tries to show
                    // something already available.
                    IMClient.getInstance().downloadMedia(message, path, fullPath, 2);
                    // 先加载本地文件
                    file = new File(message.localPath);
                    if (file.exists()) {
                        messageView.setPicPath(file.getPath());
                        return;
                    }
                    // 本地文件不存在在加载url
                    path = message.url;
                    if (!TextUtils.isEmpty(path)) {
                        fullPath = StringUtils.joinPath(IMClient.getInstance().getMediaFolder(4), StringUtils.getFileName(path));

                        IMClient.getInstance().downloadMedia(message, path, fullPath, 2);
                    }
                }
            }
        } else {
            // Non-GIF images use only url. An empty url leaves the view's picture untouched.
            String path = message.url;
            if (!TextUtils.isEmpty(path)) {
                String fullPath = StringUtils.joinPath(IMClient.getInstance().getMediaFolder(4), StringUtils.getFileName(path));

                File file = new File(fullPath);
                if (file.exists()) {
                    messageView.setPicPath(file.getPath());
                } else {
                    IMClient.getInstance().downloadMedia(message, path, fullPath, 2);
                }
            }
        }
    }

    @Override
    public final void showImagePreview(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ca0a97253002805ed2e608531b8d6ad1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ca0a97253002805ed2e608531b8d6ad1");
            return;
        }
        if (v instanceof ChatPictureMsgView) {
            IMMessage imMessage = ((ViewHolder) v.getTag()).message;
            ActionCallback actionCallback = ActionManager.getInstance().getActionCallback(imMessage.getChannel());
            // An ActionCallback registered for the message's channel gets the first chance. The
            // preview opens only when there is no callback or its onClick returns false.
            if (actionCallback != null ? !actionCallback.onClick(v.getContext(), imMessage) : true) {
                // Stops silently when the activity has no fragment in the R.id.list container.
                if (getActivity().getSupportFragmentManager().findFragmentById(R.id.list) == null) {
                    return;
                }

                Context context = getContext();
                String sessionId = SessionContext.getInstance().getSessionId().getKey();
                // Messages come from the provider registered under the current session key. A
                // missing provider or an empty list shows the load-error toast instead.
                MessageProvider provider = ChatBridge.getInstance().getMessageProvider(sessionId);
                if (provider == null) {
                    ToastUtils.showToast(context, R.string.xmui_media_image_load_error);
                    return;
                }

                List<PreviewItem> previewImageList = new ArrayList<>();
                // curIndex counts image messages only, and imageCur records where the tapped one
                // falls. For [text, image A, image B tapped], B is reached with curIndex 1, so
                // imageCur is 1. If no uuid matches, the preview opens at 0.
                int imageCur = 0, curIndex = 0;
                List<IMMessage> msgList = provider.getMessages();

                if (CollectionUtils.isEmpty(msgList)) {
                    ToastUtils.showToast(context, com.sankuai.xm.ui.R.string.xmui_media_image_load_error);
                    return;
                }
                for (IMMessage msg : msgList) {
                    if (msg instanceof ImageMessage) {
                        ImageMessage imageMsg = (ImageMessage) msg;
                        if (TextUtils.equals(imageMsg.getMsgUuid(), imMessage.getMsgUuid())) {
                            imageCur = curIndex;
                        }
                        PreviewItem item = new PreviewItem();
                        // Local and thumbnail paths are used only if the file exists, and URLs
                        // only if they are non-empty. Any missing source stays null. fileName is
                        // wrapped with fromUrl, not fromFilePath.
                        item.localPath = StringUtils.isFileExist(imageMsg.localPath)
                                ? ImageLoaderUtils.fromFilePath(imageMsg.localPath) : null;
                        item.thumbPath = StringUtils.isFileExist(imageMsg.getThumbPath())
                                ? ImageLoaderUtils.fromFilePath(imageMsg.getThumbPath()) : null;
                        item.url = !TextUtils.isEmpty(imageMsg.url)
                                ? ImageLoaderUtils.fromUrl(imageMsg.url) : null;
                        item.gifUrl = !TextUtils.isEmpty(imageMsg.gifUrl)
                                ? ImageLoaderUtils.fromUrl(imageMsg.gifUrl) : null;
                        item.fileName = !TextUtils.isEmpty(imageMsg.fileName)
                                ? ImageLoaderUtils.fromUrl(imageMsg.fileName) : null;
                        previewImageList.add(item);
                        curIndex++;
                    }
                }
                String msgUuid = imMessage.getMsgUuid();
                // The full message list, including non-image messages, is cached under the same
                // sessionId that is handed to the previewer.
                ImageListCache.getInstance().put(sessionId, msgList);
                MediaPreviewer.with(getContext()).setIndex(imageCur).setMsgUuid(msgUuid).setSessionId(sessionId).show(previewImageList);
            }
        }
    }

    @Override
    public final void onContentLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cf19fd4993d4c3fcf7e8b9f6ceef496e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cf19fd4993d4c3fcf7e8b9f6ceef496e");
            return;
        }
        if (v instanceof ChatPictureMsgView) {
            ViewHolder holder = (ViewHolder) v.getTag();
            IMMessage message = holder.message;
            // Passes the static type 4, not the bubble style.
            showMsgLongClickMenu(message, viewType);
        }
    }
}

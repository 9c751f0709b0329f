/*
 * Renders video messages of layout type 3 as ChatVideoMsgView rows, downloads videos that are not
 * on disk yet and plays them on tap. getView resolves the local path, falling back to a file in
 * the client's video directory named from the URL. It asks IMClient to download when that file is
 * missing and a URL exists. The static paused flag is shared by all instances. pauseVideos sets it
 * and calls updateVideoState on playing rows. resumeVideos clears it and prepares idle rows. While
 * the flag is set, getView binds rows without calling prepareVideo. Both pause and resume walk
 * only the children currently attached to the activity's android.R.id.list ListView.
 */
package com.sankuai.xm.ui.messagefragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatVideoMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.util.MessageUtils;
import com.sankuai.xm.video.VideoPlayerManager;

import java.io.File;

public class VideoMessageFragment extends MessageFragment implements ItemViewProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Because the flag is static, one pause affects rows built by every instance of this fragment.
     */
    public static boolean paused = false;
    public static int layoutType = 3;
    public BaseAdapter adapter;

    @Override
    public final int getLayoutType() {
        return layoutType;
    }

    @Override
    public final View getView(BaseAdapter adapter, View view, int position, IMMessage imMessage) {
        Object[] objArr = {adapter, view, Integer.valueOf(position), imMessage};
        ChangeQuickRedirect changeQuickRedirect = VideoMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "69a9048057b5d72b5510a499143114d0", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "69a9048057b5d72b5510a499143114d0");
        }
        ChatKitMessage message = MessageUtils.toChatKitMessage(imMessage, null);
        long selfUid = SessionManager.getInstance().getMyUid();
        ChatVideoMsgView msgView;
        // The side is 4 for rows sent by the current user and 0 for others. A recycled row with
        // the other side is replaced, because side is supplied at construction.
        int side = imMessage.getFromUid() == selfUid ? 4 : 0;
        if (view instanceof ChatVideoMsgView && side == ((ChatVideoMsgView) view).side) {
            msgView = (ChatVideoMsgView) view;
        } else {
            msgView = new ChatVideoMsgView(getActivity(), side);
        }
        VideoMessage videoMessage = (VideoMessage) imMessage;
        String filePath = videoMessage.localPath;
        String fileUrl = videoMessage.videoUrl;
        // With no localPath, the expected file is built from getVideoDir() and
        // FileUtils.getFileName(videoUrl).
        if (TextUtils.isEmpty(filePath)) {
            filePath = FileUtils.buildPath(IMClient.getInstance().getVideoDir(), FileUtils.getFileName(fileUrl));
        }
        // A download starts only when the file is absent and there is a URL to fetch, and 5 is
        // passed to downloadFile unchanged. This check runs on every bind, so a row bound again
        // while the file is still missing requests the download again.
        if (!FileUtils.isFileExist(filePath) && !TextUtils.isEmpty(fileUrl)) {
            IMClient.getInstance().downloadFile(videoMessage, fileUrl, filePath, 5);
        }
        msgView.setMessage(message);
        configureMessageView(msgView, imMessage.getFromUid() == selfUid);
        updateStampVisibility(msgView, imMessage, position, adapter);
        // While videos are paused, rows are bound but not prepared; resumeVideos later prepares
        // the rows that are attached to the list.
        if (!paused) {
            msgView.prepareVideo();
        }

        MessageAdapter.VideoViewHolder holder = new MessageAdapter.VideoViewHolder();
        holder.view = msgView;
        holder.message = imMessage;
        holder.type = layoutType;
        msgView.setTag(holder);
        bindSenderInfo(msgView, imMessage);
        return msgView;
    }

    @Override
    public final void onItemClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = VideoMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0e12ead88942d858c017f51c37627d4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0e12ead88942d858c017f51c37627d4f");
        } else if (view instanceof ChatVideoMsgView) {
            // The message comes from the holder tag set in getView.
            VideoMessage videoMessage = (VideoMessage) ((MessageAdapter.ViewHolder) view.getTag()).message;
            String path = videoMessage.getLocalPath();
            String url = videoMessage.getVideoUrl();
            if (TextUtils.isEmpty(path)) {
                // With no local path, the expected file is placed in the media directory for this
                // message type and named from the URL.
                path = FileUtils.buildPath(IMClient.getInstance().getMediaDir(videoMessage.getMsgType()), FileUtils.getFileName(url));
            }
            // A missing file with a known URL resets the row's progress to 0 and starts the
            // download. Otherwise the path is handed to VideoPlayerManager for playback.
            if (!new File(path).exists() && !TextUtils.isEmpty(url)) {
                ((ChatVideoMsgView) view).setProgress(0);
                IMClient.getInstance().downloadFile(videoMessage, url, path, 5);
            } else {
                VideoPlayerManager.getInstance().play(getActivity(), path, "", null);
            }
        }
    }

    @Override
    public final void onItemLongClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = VideoMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f683393749d7658184c578a3df765973", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f683393749d7658184c578a3df765973");
        } else if (view instanceof ChatVideoMsgView) {
            showMsgLongClickMenu(((MessageAdapter.ViewHolder) view.getTag()).message, layoutType);
        }
    }

    private void resumeVideos() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "588d3af75a117aecc78978dbe8d49f34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "588d3af75a117aecc78978dbe8d49f34");
            return;
        }
        // The flag is cleared before the loop, so rows bound by getView from now on also prepare
        // their video.
        paused = false;
        // Only children currently attached to the list are visited; other rows take the new state
        // when getView binds them.
        ListView listView = (ListView) getActivity().findViewById(android.R.id.list);
        if (listView != null) {
            int size = listView.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = listView.getChildAt(i);
                if (view != null && view instanceof ChatVideoMsgView) {
                    ChatVideoMsgView videoView = (ChatVideoMsgView) view;
                    // Rows that are already playing are left as they are.
                    if (!videoView.isVideoPlaying()) {
                        videoView.prepareVideo();
                    }
                }
            }
        }
    }

    private void pauseVideos() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6a317cc7169b7e536fcd2103fdbf6666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6a317cc7169b7e536fcd2103fdbf6666");
            return;
        }
        // The flag is set first, so rows bound during or after the pause skip prepareVideo in
        // getView.
        paused = true;
        ListView listView = (ListView) getActivity().findViewById(android.R.id.list);
        if (listView != null) {
            int size = listView.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = listView.getChildAt(i);
                if (view != null && view instanceof ChatVideoMsgView) {
                    ChatVideoMsgView videoView = (ChatVideoMsgView) view;
                    // Only playing rows get updateVideoState; idle rows are not touched.
                    if (videoView.isVideoPlaying()) {
                        videoView.updateVideoState();
                    }
                }
            }
        }
    }
}

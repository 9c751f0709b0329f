/*
 * Adds a video entry to the send panel: it supplies the entry's title and icon, and when recording
 * is requested it asks for camera and microphone permission before starting VideoRecordManager. A
 * recording listener turns each finished video into a VideoMessage and sends it through the
 * SessionFragment hosted at R.id.list. Recording can start along two paths: from the Runnable
 * given to checkPermissions, or from onRequestPermissionsResult after the user answers the system
 * prompt for request code 100. Each method except setState first asks PatchProxy whether a patch
 * replaces it; if so the call goes to accessDispatch and the local body is skipped.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.util.MessageUtils;
import com.sankuai.xm.video.VideoInfo;
import com.sankuai.xm.video.VideoRecordListener;
import com.sankuai.xm.video.VideoRecordManager;

public class VideoPluginInteractFragment extends AbstractPluginFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Camera and audio-recording permissions, requested together under request code 100;
     * startVideoRecord passes this array to checkPermissions.
     */
    private static final String[] permissions;
    private int state;
    /**
     * Listener handed to VideoRecordManager on the startVideoRecord path. It is built in the
     * constructor, so it exists before any recording can start.
     */
    public VideoRecordListener videoListener;

    static {
        // With a patch active, the patched initializer runs and permissions is left null;
        // otherwise it holds the two permission names.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "fc0bcb1052601cedbfb137643f896fe5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "fc0bcb1052601cedbfb137643f896fe5", new Class[0], Void.TYPE);
            permissions = null;
        } else {
            permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        }
    }

    public VideoPluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7eee9591a48556d409e77b65e4d9d69d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7eee9591a48556d409e77b65e4d9d69d", new Class[0], Void.TYPE);
        } else {
            this.videoListener = new VideoRecordListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.sankuai.xm.video.VideoRecordListener
                public final void onSuccess(VideoInfo videoInfo) {
                    if (PatchProxy.isSupport(new Object[]{videoInfo}, this, patchRedirect, false, "dec511a24c82dc007a1865716dfe7ea5", 4611686018427387904L, new Class[]{VideoInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{videoInfo}, this, patchRedirect, false, "dec511a24c82dc007a1865716dfe7ea5", new Class[]{VideoInfo.class}, Void.TYPE);
                    } else {
                        // Builds the message from the file URI, the thumbnail URI, the current
                        // time in milliseconds, the duration narrowed to int, the width and height
                        // narrowed to short, and the size. Values above 32767 wrap when cast to
                        // short; for example, a width of 40000 becomes -25536.
                        VideoMessage message = MessageUtils.createVideoMessage(videoInfo.uri, videoInfo.thumbnailUri, System.currentTimeMillis(), (int) videoInfo.duration, (short) videoInfo.width, (short) videoInfo.height, videoInfo.size);
                        com.sankuai.xm.chatkit.util.LogUtils.info("VideoPluginInteractFragment. onActivityResult, uri = " + videoInfo.uri);
                        // Needs the fragment to still be attached; with no activity nothing is
                        // looked up. The target is the SessionFragment hosted at
                        // R.id.list.
                        SessionFragment sessionFragment = VideoPluginInteractFragment.this.getActivity() == null ? null : (SessionFragment) VideoPluginInteractFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                        // With no attached activity, or no fragment at R.id.list, the message is
                        // built but never sent.
                        if (sessionFragment != null) {
                            sessionFragment.sendMessage(message, false);
                        }
                    }
                }

                // A cancelled or failed recording produces no message and no feedback to the user.
                @Override // com.sankuai.xm.video.VideoRecordListener
                public final void onCancel() {
                }

                @Override // com.sankuai.xm.video.VideoRecordListener
                public final void onFailure(int code, String message) {
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The check is inverted compared with the other methods: the superclass call runs only
        // when no patch applies.
        if (!PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "d1a8cc07f34056bb5f9aad494087ec15", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onCreate(bundle);
        } else {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "d1a8cc07f34056bb5f9aad494087ec15", new Class[]{Bundle.class}, Void.TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (!PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "2fe42692fe35432a61084a07294fecb9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onSaveInstanceState(bundle);
        } else {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "2fe42692fe35432a61084a07294fecb9", new Class[]{Bundle.class}, Void.TYPE);
        }
    }

    @Override
    public final String getTitle() {
        // The label comes from the chat_app_plugin_video string resource; getResources needs the
        // fragment to be attached to a host.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "30b54ac94430a98df96d5d24d64308f4", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "30b54ac94430a98df96d5d24d64308f4", new Class[0], String.class) : getResources().getString(R.string.chat_app_plugin_video);
    }

    @Override
    public final Drawable getIcon() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b1bead565111f882fd876065d12510e9", 4611686018427387904L, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b1bead565111f882fd876065d12510e9", new Class[0], Drawable.class) : getResources().getDrawable(R.drawable.chat_ic_plugin_video_selector);
    }

    @Override
    public final void startVideoRecord() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "292e7796a545c3062535d177a98c3f62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "292e7796a545c3062535d177a98c3f62", new Class[0], Void.TYPE);
        } else {
            // Request code 100 ties this request to the case handled in
            // onRequestPermissionsResult. The text tells the user that recording video needs
            // camera and voice permissions, and the Runnable starts recording with videoListener.
            checkPermissions(100, permissions, "录制视频需要使用相机和语音权限。", new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // java.lang.Runnable
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1532a523dd283d02fafc857eb47881be", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1532a523dd283d02fafc857eb47881be", new Class[0], Void.TYPE);
                    } else {
                        // Uses the shared videoListener, so a recording started here is sent the
                        // same way as one started from the constructor's listener.
                        VideoRecordManager.getInstance().startRecord(VideoPluginInteractFragment.this.getActivity(), VideoPluginInteractFragment.this.videoListener);
                    }
                }
            });
        }
    }

    @Override
    public final void setState(int newState) {
        this.state = newState;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), requestedPermissions, grantResults}, this, patchRedirect, false, "990bdf4cb8e032436df27f38104af765", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), requestedPermissions, grantResults}, this, patchRedirect, false, "990bdf4cb8e032436df27f38104af765", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // goes straight to the superclass without looking at the request code.
        if (grantResults == null || grantResults.length == 0) {
            super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
            return;
        }
        switch (requestCode) {
            case 100:
                // A result of 0 is PackageManager.PERMISSION_GRANTED. Any other value (a denial is
                // -1) marks the request as not fully granted, and the scan stops at the first such
                // entry.
                boolean allGranted = true;
                for (int result : grantResults) {
                    if (result != 0) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    // Recording starts here with a new listener rather than videoListener; its
                    // onSuccess repeats the constructor listener's send logic.
                    VideoRecordManager.getInstance().startRecord(getActivity(), new VideoRecordListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override // com.sankuai.xm.video.VideoRecordListener
                        public final void onSuccess(VideoInfo videoInfo) {
                            if (PatchProxy.isSupport(new Object[]{videoInfo}, this, patchRedirect, false, "e276e78ea4d4f2d8adfd9f70f93cbe52", 4611686018427387904L, new Class[]{VideoInfo.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{videoInfo}, this, patchRedirect, false, "e276e78ea4d4f2d8adfd9f70f93cbe52", new Class[]{VideoInfo.class}, Void.TYPE);
                                return;
                            }
                            // Unlike the constructor listener, this one casts size to int before
                            // building the message.
                            VideoMessage message = MessageUtils.createVideoMessage(videoInfo.uri, videoInfo.thumbnailUri, System.currentTimeMillis(), (int) videoInfo.duration, (short) videoInfo.width, (short) videoInfo.height, (int) videoInfo.size);
                            com.sankuai.xm.chatkit.util.LogUtils.info("VideoPluginInteractFragment. onActivityResult, uri = " + videoInfo.uri);
                            SessionFragment sessionFragment = VideoPluginInteractFragment.this.getActivity() == null ? null : (SessionFragment) VideoPluginInteractFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                            if (sessionFragment != null) {
                                sessionFragment.sendMessage(message, false);
                            }
                        }

                        @Override // com.sankuai.xm.video.VideoRecordListener
                        public final void onCancel() {
                        }

                        @Override // com.sankuai.xm.video.VideoRecordListener
                        public final void onFailure(int code, String message) {
                        }
                    });
                    return;
                }
                // The loop indexes requestedPermissions by the length of grantResults, so it
                // relies on both arrays having matching lengths.
                if (requestedPermissions.length > 0) {
                    int length = grantResults.length;
                    for (int index = 0; index < length; index++) {
                        // a denied permission whose rationale is no longer shown was set to "don't ask again"
                        if (grantResults[index] != 0 && !shouldShowRequestPermissionRationale(requestedPermissions[index])) {
                            // Sends the user to system settings, because the system will no longer
                            // show the prompt. Only the first such permission is acted on, since
                            // the method returns right away.
                            showPermissionSettingsDialog("录制视频需要使用相机和语音权限。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，设置相机和语音权限，然后点击两次后退，可以回到应用。");
                            return;
                        }
                    }
                }
                // Reached when at least one permission was denied but every denied one can still
                // be asked for again. The toast says recording permission was refused.
                ToastUtils.show(getActivity(), "录音权限被拒绝");
                return;
            default:
                // Other request codes are left to the superclass.
                super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
                return;
        }
    }
}

/*
 * Adds a camera entry to the chat send panel that captures a photo and sends it as an image
 * message. Selecting the plugin requests camera permission, plus storage write on API 23 and
 * later, under request code 101. Once permission is granted, takePhoto creates an image file,
 * wraps it in a FileProvider URI and starts the system capture activity with that URI as its
 * output. The pending file and URI live in fields that onSaveInstanceState saves and onCreate
 * restores, so a recreated fragment can still find the photo when onActivityResult arrives with an
 * OK result and sends it through ChatService.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CameraUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.util.LogUtils;
import com.sankuai.xm.file.util.FileProviderUtils;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.service.ChatService;

import java.io.File;

public class CameraPluginInteractFragment extends PhotoPluginInteractFragment {
    /**
     * Hot-patch hook consulted by each PatchProxy call in the class and its anonymous Runnables.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Requested on API 23 and later: camera plus external-storage write.
     */
    public static String[] cameraStoragePermissions;
    /**
     * Requested below API 23: camera only.
     */
    public static String[] cameraPermissions;
    /**
     * Bundle key for the pending content URI; the file path is stored under the literal key
     * "PicFile".
     */
    public static String picUriKey;
    /**
     * Request code for the capture activity, set through setRequestCode; separate from the fixed
     * permission request code 101.
     */
    private int requestCode2;
    /**
     * Kept from onAttach; onActivityResult runs the file check and media scan only when it is set,
     * and the permission handler shows its denial toast only when it is set.
     */
    private Context context;
    /**
     * Target file for the capture in progress; set in takePhoto and carried across recreation as
     * an absolute path.
     */
    private File picFile;
    /**
     * Content URI for picFile that the camera app writes to; carried across recreation as a
     * Parcelable.
     */
    private Uri picUri;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "807e4d31408b9587500ccd48a2179ab3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "807e4d31408b9587500ccd48a2179ab3", new Class[0], Void.TYPE);
        } else {
            cameraPermissions = new String[]{"android.permission.CAMERA"};
            cameraStoragePermissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
            picUriKey = "PicUri";
        }
    }

    public CameraPluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47bab8033f75deb65ce640be8d2ab2b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47bab8033f75deb65ce640be8d2ab2b9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "8356ec6cf4e6782a8c65301ceb24e150", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "8356ec6cf4e6782a8c65301ceb24e150", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Restore the pending URI and file only if they are not already set. If either is missing
        // after recreation, onActivityResult falls back to the result intent's data.
        if (this.picUri == null && bundle != null && bundle.containsKey(picUriKey)) {
            this.picUri = (Uri) bundle.getParcelable(picUriKey);
        }
        if (this.picFile == null && bundle != null && bundle.containsKey("PicFile")) {
            // Rebuilds the File from the absolute path that onSaveInstanceState stored.
            this.picFile = new File(bundle.getString("PicFile"));
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b9c08896e2d0e5ecc0f637326c49a664", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b9c08896e2d0e5ecc0f637326c49a664", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // Kept so onActivityResult and onRequestPermissionsResult can test whether a context was
        // attached.
        this.context = context;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "35e86ac36b4aa91d699b1c300697d4db", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "35e86ac36b4aa91d699b1c300697d4db", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Only non-null values are written, so on restore onCreate's containsKey checks skip
        // whichever field was unset.
        if (this.picUri != null) {
            bundle.putParcelable(picUriKey, this.picUri);
        }
        if (this.picFile != null) {
            bundle.putString("PicFile", this.picFile.getAbsolutePath());
        }
    }

    @Override
    public final String getPluginName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "184ffd70daf358b55c737909eb4a6227", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "184ffd70daf358b55c737909eb4a6227", new Class[0], String.class);
        }
        return getResources().getString(R.string.chat_app_plugin_camera);
    }

    @Override
    public final Drawable getPluginIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bb34b0de093bab1766bd3938746130e", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bb34b0de093bab1766bd3938746130e", new Class[0], Drawable.class);
        }
        return getResources().getDrawable(R.drawable.ic_app_panel_camera_normal);
    }

    @Override
    public final void onPluginSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "138dd63f20a5e96a28dd1a9bb8c88435", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "138dd63f20a5e96a28dd1a9bb8c88435", new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT < 23) {
            requestPermissionsWithRationale(101, cameraPermissions, "需要访问您的相机。", new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45e596649dc1ca191cbf55e3ffd9ba45", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45e596649dc1ca191cbf55e3ffd9ba45", new Class[0], Void.TYPE);
                    } else {
                        CameraPluginInteractFragment.onCameraPermissionGranted(CameraPluginInteractFragment.this);
                    }
                }
            });
        } else {
            requestPermissionsWithRationale(101, cameraStoragePermissions, "需要访问您的相机。", new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e78c261193daf35e2c0d0cd49bee499d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e78c261193daf35e2c0d0cd49bee499d", new Class[0], Void.TYPE);
                    } else {
                        CameraPluginInteractFragment.onCameraPermissionGranted(CameraPluginInteractFragment.this);
                    }
                }
            });
        }
    }

    private void takePhoto() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed25b9ae1f6ea956251abf1ad6c9160e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed25b9ae1f6ea956251abf1ad6c9160e", new Class[0], Void.TYPE);
        } else if (!getContext().getPackageManager().hasSystemFeature("android.hardware.camera")) {
            ToastUtils.showToast(getContext(), R.string.xm_sdk_camera_no_set);
        } else {
            // The file is created first because the URI is derived from it; a null result leaves
            // picFile null, shows a storage toast and launches nothing.
            this.picFile = CameraUtils.createImageFile(getContext());
            if (this.picFile == null) {
                ToastUtils.showToast(getContext(), R.string.xmui_storage_exception);
                LogUtils.logError("CameraPluginInteractFragment::cameraPluginClick::mPicFile is null.");
                return;
            }
            // Exposes the file as a content URI under the authority package name + ".dxProvider",
            // so the capture app receives a content URI instead of a raw file path.
            this.picUri = FileProviderUtils.getUriForFile(getContext(), this.picFile, getContext().getPackageName() + ".dxProvider");
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is MediaStore.EXTRA_OUTPUT: the camera writes the full image to picUri, so
            // the result intent need not carry the image.
            intent.putExtra("output", this.picUri);
            // If no activity can handle the capture intent, a toast is shown; picFile and picUri
            // stay set even though nothing was launched.
            if (!com.sankuai.xm.base.util.IntentUtils.isIntentAvailable(getContext(), intent)) {
                ToastUtils.showToast(getContext(), R.string.xm_sdk_camera_no_set);
            } else {
                startActivityForResult(intent, this.requestCode2);
            }
        }
    }

    // Entry point for the permission callbacks to start the camera.
    public static void onCameraPermissionGranted(CameraPluginInteractFragment cameraPluginInteractFragment) {
        cameraPluginInteractFragment.takePhoto();
    }

    @Override
    public final void setRequestCode(int i) {
        // The host must set this before the plugin is selected; otherwise captures are started and
        // matched with code 0.
        this.requestCode2 = i;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "9d71ed78f78b15251f5de272ff896695", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "9d71ed78f78b15251f5de272ff896695", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // -1 is RESULT_OK; cancelled captures and results for other request codes are ignored.
        if (i == this.requestCode2 && i2 == -1) {
            // If the pending URI or file was lost, fall back to a file URI in the result intent and
            // treat its path as a file path.
            if (this.picUri == null || this.picFile == null) {
                if (intent != null && intent.getData() != null && "file".equals(intent.getData().getScheme())) {
                    this.picUri = intent.getData();
                    this.picFile = new File(this.picUri.getPath());
                }
            } else if (this.context != null) {
                // Both fields survived, so a missing file means the camera wrote nothing; the user
                // sees a failure toast and nothing is sent.
                if (!FileUtils.exists(this.picFile.getAbsolutePath())) {
                    ToastUtils.showToast(getActivity(), R.string.chat_image_pick_failed);
                    return;
                }
                // Registers the image with the media scanner so galleries can list it; the
                // callback is null, so sending below does not wait for the scan.
                MediaScannerConnection.scanFile(this.context, new String[]{this.picFile.getAbsolutePath()}, new String[]{"image/jpeg", "image/png"}, null);
            }
            // Reached from both branches. After the fallback, both fields are set only if the
            // intent held a file URI. If context is null, the existence check and scan are skipped
            // but the message is still sent while an activity is attached.
            if (this.picUri != null && this.picFile != null && getActivity() != null) {
                ImageMessage message = com.sankuai.xm.ui.util.MessageUtils.createImageMessage(this.picFile.getAbsolutePath(), false);
                ChatService.getInstance().sendMessage(message, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "11b9d087e8cb0cc9640057ff67449cf2", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "11b9d087e8cb0cc9640057ff67449cf2", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else if (iArr == null || iArr.length == 0) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else {
            switch (i) {
                case 101:
                    // 0 is PackageManager.PERMISSION_GRANTED; z stays true only when every entry
                    // in iArr is granted, and then the photo is taken at once.
                    boolean z = true;
                    for (int i2 : iArr) {
                        if (i2 != 0) {
                            z = false;
                        }
                    }
                    if (z) {
                        takePhoto();
                        return;
                    }
                    // Scans for the first permission that is denied and whose rationale is no
                    // longer shown, meaning the user chose not to be asked again. For example,
                    // with iArr {0, -1} and storage rationale suppressed, the settings dialog
                    // opens. If no such permission exists, the denial toast is shown when a
                    // context is attached.
                    int i3 = 0;
                    while (true) {
                        if (i3 >= iArr.length) {
                            if (this.context != null) {
                                ToastUtils.showToast(getActivity(), "相机权限被拒绝");
                                return;
                            }
                            return;
                        } else if (iArr[i3] != 0 && !shouldShowRequestPermissionRationale(strArr[i3])) {
                            showSettingsDialog("需要使用您的相机权限。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，设置相机和语音权限，然后点击两次后退，可以回到应用。");
                            return;
                        } else {
                            i3++;
                        }
                    }
                default:
                    // Other request codes, such as the parent's, are handled by the superclass.
                    super.onRequestPermissionsResult(i, strArr, iArr);
                    return;
            }
        }
    }
}

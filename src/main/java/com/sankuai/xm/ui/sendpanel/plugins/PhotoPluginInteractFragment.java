/*
 * Lets the user pick up to 9 images in ImagePickActivity and sends each one as an image message,
 * all in a single batch, through ChatService. Selecting the plugin asks for read-external-storage
 * access under request code 104. Both the Runnable and the granted branch of
 * onRequestPermissionsResult start the picker with the same limit extra and the code from
 * setRequestCode. onActivityResult reads the chosen Uris from the stream extra, along with the
 * isOriginImage flag, and turns each Uri's path into an ImageMessage carrying that flag, so one
 * flag applies to the whole batch.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.util.LogUtils;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.imagepick.ImagePickActivity;
import com.sankuai.xm.ui.service.ChatService;
import com.sankuai.xm.ui.util.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoPluginInteractFragment extends AbstractPluginFragment {
    /**
     * Robust hot-patch hook: most methods first let PatchProxy dispatch to an installed patch and
     * skip their own body when one exists.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The one permission requested when the plugin is selected.
     */
    public static String[] storagePermissions;
    /**
     * Request code for the picker launch and its result; it is 0 until setRequestCode runs.
     */
    private int requestCode;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "13d5724f1e7a19102355a579a65b2941", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "13d5724f1e7a19102355a579a65b2941", new Class[0], Void.TYPE);
        } else {
            storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
    }

    public PhotoPluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9ce550a472b0ac24f1f9b6301bfc456d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9ce550a472b0ac24f1f9b6301bfc456d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static accessor the anonymous Runnable in onPluginSelected uses to read the private
     * requestCode.
     */
    public static int getRequestCode(PhotoPluginInteractFragment photoPluginInteractFragment) {
        return photoPluginInteractFragment.requestCode;
    }

    @Override
    public String getPluginName() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9c1dead68d26e3de77a4ee661e50af01", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9c1dead68d26e3de77a4ee661e50af01", new Class[0], String.class) : getResources().getString(R.string.chat_app_plugin_photo);
    }

    @Override
    public Drawable getPluginIcon() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2f72d8fd906f7791d5b78a300733d96a", 4611686018427387904L, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2f72d8fd906f7791d5b78a300733d96a", new Class[0], Drawable.class) : getResources().getDrawable(R.drawable.ic_app_panel_photo_normal);
    }

    @Override
    public void onPluginSelected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "79c9d3db0402b09fae6499614547ac04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "79c9d3db0402b09fae6499614547ac04", new Class[0], Void.TYPE);
        } else {
            // 104 is the permission request code matched in onRequestPermissionsResult, not the
            // picker's requestCode.
            requestPermissionsWithRationale(104, storagePermissions, "需要访问您的相册。", new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "64c0302c20b76453aa3374844b59dcaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "64c0302c20b76453aa3374844b59dcaf", new Class[0], Void.TYPE);
                        return;
                    }
                    Intent intent = new Intent(PhotoPluginInteractFragment.this.getActivity(), ImagePickActivity.class);
                    // Caps the selection at 9 images. The granted-permission branch below repeats
                    // this value, so the two must change together.
                    intent.putExtra("limit", 9);
                    PhotoPluginInteractFragment.this.startActivityForResult(intent, PhotoPluginInteractFragment.getRequestCode(PhotoPluginInteractFragment.this));
                }
            });
        }
    }

    @Override
    public void setRequestCode(int i) {
        this.requestCode = i;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, "988952d07b0131f86c269fbd753d55b6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, "988952d07b0131f86c269fbd753d55b6", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (i == this.requestCode && intent != null && i2 == -1) {
            ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            // Defaults to false when the picker did not set the extra.
            boolean booleanExtra = intent.getBooleanExtra("isOriginImage", false);
            ArrayList<ImageMessage> arrayList = new ArrayList<>();
            Iterator it = parcelableArrayListExtra.iterator();
            while (it.hasNext()) {
                Uri uri = (Uri) it.next();
                LogUtils.log("PhotoPluginInteractFragment. onActivityResult, uri = " + uri.getPath());
                // Each Uri's path, not the Uri string, becomes the image source. For example,
                // picking 3 images yields 3 messages that all share the same original-image flag.
                arrayList.add(MessageUtils.createImageMessage(uri.getPath(), booleanExtra));
            }
            // All messages are sent in one sendMessages call rather than one by one.
            ChatService.getInstance().sendMessages(arrayList, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, patchRedirect, false, "c1d751b1ef6130b13276c35e08724c9b", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, patchRedirect, false, "c1d751b1ef6130b13276c35e08724c9b", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else if (iArr == null || iArr.length == 0) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else {
            switch (i) {
                case 104:
                    // 0 is PERMISSION_GRANTED. This branch launches the picker directly, with the
                    // same limit extra and request code as the Runnable.
                    if (iArr[0] == 0) {
                        Intent intent = new Intent(getActivity(), ImagePickActivity.class);
                        intent.putExtra("limit", 9);
                        startActivityForResult(intent, this.requestCode);
                        return;
                    } else if (strArr.length > 0 && !shouldShowRequestPermissionRationale(strArr[0])) {
                        showSettingsDialog("需要访问您的外部存储空间。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，设置存储访问权限，然后点击两次后退，可以回到应用。");
                        return;
                    } else {
                        // A plain denial ends with a toast.
                        ToastUtils.showToast(getActivity(), "文件权限被拒绝");
                        return;
                    }
                // Other request codes are left to the base class.
                default:
                    super.onRequestPermissionsResult(i, strArr, iArr);
                    return;
            }
        }
    }
}

/*
 * Lets the user pick any file from the system document picker and sends it into the current chat
 * session. Selecting the plugin first asks for read-external-storage access under request code
 * 104. Once access is granted, either through the Runnable or through onRequestPermissionsResult,
 * launchFilePicker opens the picker under the code stored by setRequestCode. onActivityResult
 * reacts only to that same code: it resolves the returned Uri to a path, builds an image or a file
 * message, and hands it to the SessionFragment found in the activity's list container. The context
 * captured in onAttach gates the picker, the result handling and the denial toast.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileTypeUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.util.FileFormatUtils;
import com.sankuai.xm.ui.util.MessageUtils;

import java.io.File;

public class FilePluginInteractFragment extends AbstractPluginFragment {
    /**
     * Robust hot-patch hook: most methods below first ask PatchProxy whether a patch is installed
     * for them and, if so, dispatch to it and skip their own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The one permission requested when the plugin is selected.
     */
    public static String[] storagePermissions;
    /**
     * Set in onAttach. While it is null the picker launch and the result handling do nothing.
     */
    private Context context;
    /**
     * Used both to launch the picker and to recognise its result, so both sides must see the same
     * value; it stays 0 until setRequestCode is called.
     */
    private int requestCode;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "26e51ac47988e096845b0560d617ff67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "26e51ac47988e096845b0560d617ff67", new Class[0], Void.TYPE);
        } else {
            storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
    }

    public FilePluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "585b1c26edd0d83c2a8d30580d268e23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "585b1c26edd0d83c2a8d30580d268e23", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static entry used by the Runnable in onPluginSelected to call the private launchFilePicker
     * on the given instance.
     */
    public static void launchFilePickerFor(FilePluginInteractFragment filePluginInteractFragment) {
        filePluginInteractFragment.launchFilePicker();
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ced5e209500778b2a10236d5e145f17b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ced5e209500778b2a10236d5e145f17b", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // Kept for path resolution, for the package-manager lookup in launchFilePicker, and as a
        // check that the fragment is attached.
        this.context = context;
    }

    @Override
    public final String getPluginName() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "393df786ca440ba060297668b5fbe328", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "393df786ca440ba060297668b5fbe328", new Class[0], String.class) : getResources().getString(R.string.chat_app_plugin_file);
    }

    @Override
    public final Drawable getPluginIcon() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4ef438b6b789e09fe47ad4234698dafd", 4611686018427387904L, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4ef438b6b789e09fe47ad4234698dafd", new Class[0], Drawable.class) : getResources().getDrawable(R.drawable.chat_ic_plugin_file_selector);
    }

    @Override
    public final void onPluginSelected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3f964a0b9d4e60e95720e538f2fdf5b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3f964a0b9d4e60e95720e538f2fdf5b3", new Class[0], Void.TYPE);
        } else {
            // 104 is the permission request code, separate from requestCode. When a request is
            // actually made, the answer comes back to onRequestPermissionsResult, which matches on
            // 104 and opens the same picker the Runnable does.
            requestPermissionsWithRationale(104, storagePermissions, "需要访问您的文件管理器。", new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f40e05335e1376458cd59d99f91b174d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f40e05335e1376458cd59d99f91b174d", new Class[0], Void.TYPE);
                    } else {
                        FilePluginInteractFragment.launchFilePickerFor(FilePluginInteractFragment.this);
                    }
                }
            });
        }
    }

    @Override
    public final void setRequestCode(int i) {
        this.requestCode = i;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, "ce1a238df2bd8a0ab3a8008b2be79ad7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, "ce1a238df2bd8a0ab3a8008b2be79ad7", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (this.context != null && i == this.requestCode && i2 == -1) {
            Uri data = intent.getData();
            if (data == null) {
                ToastUtils.showToast(getActivity(), R.string.read_file_fail);
                return;
            }
            // Turns the content Uri into a filesystem path. An unresolvable Uri (null path) or a
            // path whose file does not exist ends with the same read-failure toast, and nothing is
            // sent.
            String a = FileUtils.getPathFromUri(this.context, data);
            if (a == null) {
                ToastUtils.showToast(getActivity(), R.string.read_file_fail);
                return;
            }
            File file = new File(a);
            if (!file.exists()) {
                ToastUtils.showToast(getActivity(), R.string.read_file_fail);
                return;
            }
            // Images are sent as image messages, everything else as file messages
            IMMessage a2 = FileTypeUtils.isImage(FileUtils.getFileType(a)) ? MessageUtils.createImageMessage(a, false) : MessageUtils.createFileMessage(a, file.getName(), FileFormatUtils.getFormat(a));
            // The cast expects the fragment in R.id.list to be a SessionFragment. If none is
            // found, the message built above is dropped without any toast.
            SessionFragment sessionFragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
            if (sessionFragment != null) {
                sessionFragment.sendMessage(a2, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, patchRedirect, false, "d4bba32c581feb8775f80395eb7927fb", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, patchRedirect, false, "d4bba32c581feb8775f80395eb7927fb", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else if (iArr == null || iArr.length == 0) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else {
            switch (i) {
                case 104:
                    // 0 is PackageManager.PERMISSION_GRANTED; only the first, and only, requested
                    // permission is checked.
                    if (iArr.length > 0 && iArr[0] == 0) {
                        launchFilePicker();
                        return;
                    } else if (strArr.length > 0 && !shouldShowRequestPermissionRationale(strArr[0])) {
                        showSettingsDialog("需要访问您的外部存储空间。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，设置存储访问权限，然后点击两次后退，可以回到应用。");
                        return;
                    } else if (this.context != null) {
                        ToastUtils.showToast(getActivity(), "文件权限被拒绝");
                        return;
                    } else {
                        return;
                    }
                // Other request codes are left to the base class.
                default:
                    super.onRequestPermissionsResult(i, strArr, iArr);
                    return;
            }
        }
    }

    private void launchFilePicker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ede8e1a2e8049af21884b72d4685c55b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ede8e1a2e8049af21884b72d4685c55b", new Class[0], Void.TYPE);
        } else if (this.context != null) {
            Intent intent = new Intent();
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            // OPEN_DOCUMENT exists from API 19 onward; older releases fall back to GET_CONTENT.
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction("android.intent.action.GET_CONTENT");
            } else {
                intent.setAction("android.intent.action.OPEN_DOCUMENT");
            }
            // Starting an intent that no installed activity can handle would throw
            // ActivityNotFoundException, so a toast is shown in that case instead.
            if (intent.resolveActivity(this.context.getPackageManager()) == null) {
                ToastUtils.showToast(getActivity(), R.string.open_saf_error);
            } else {
                startActivityForResult(intent, this.requestCode);
            }
        }
    }
}

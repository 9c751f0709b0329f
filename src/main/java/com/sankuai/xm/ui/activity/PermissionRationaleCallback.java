/*
 * Handles the outcome of a permission check started by
 * BaseFragment.requestPermissionsWithRationale, using the deniedPermissions list it inherits from
 * PermissionCallback. run shows a toast when that list is null or empty, shows the fragment's
 * alert dialog with the rationale when any listed permission needs one, and otherwise requests the
 * listed permissions at once. Requests go through the parent fragment when there is one, so
 * results arrive at that fragment's onRequestPermissionsResult with requestCode.
 */
package com.sankuai.xm.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.DialogUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.base.util.permission.PermissionCallback;
import com.sankuai.xm.imui.session.view.SafeDialog;
import com.sankuai.xm.ui.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class PermissionRationaleCallback extends PermissionCallback {
    public static ChangeQuickRedirect patchRedirect;
    public final BaseFragment fragment;
    /**
     * Holds the text from requestPermissionsWithRationale with the confirm suffix already
     * appended.
     */
    public final String rationaleMessage;
    public final int requestCode;

    public PermissionRationaleCallback(BaseFragment baseFragment, String str, int i) {
        super();
        this.fragment = baseFragment;
        this.rationaleMessage = str;
        // The request code is fixed; the argument is ignored.
        this.requestCode = 103;
    }

    /**
     * Both static accessors return the same live list, not a copy; PermissionRequestClickListener
     * uses one for the size and the other to fill the array, so the list must not change between
     * those two calls.
     */
    public static ArrayList permissionsToCount(PermissionRationaleCallback callback) {
        return callback.deniedPermissions;
    }

    public static ArrayList permissionsToCopy(PermissionRationaleCallback callback) {
        return callback.deniedPermissions;
    }

    @Override // com.sankuai.xm.base.util.permission.PermissionCallback
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "65e36bee8d6aa3f5d3c4be54e889d57c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "65e36bee8d6aa3f5d3c4be54e889d57c");
        } else if (this.deniedPermissions == null || this.deniedPermissions.isEmpty()) {
            ToastUtils.show(this.fragment.getActivity(), R.string.xm_sdk_no_permissions_request);
        } else {
            // The loop stops at the first permission for which
            // shouldShowRequestPermissionRationale is true; with [CAMERA, RECORD_AUDIO] where only
            // CAMERA needs a rationale, it ends after one check and the dialog is shown.
            boolean needsRationale = false;
            Iterator<String> it = this.deniedPermissions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (this.fragment.shouldShowRequestPermissionRationale(it.next())) {
                    needsRationale = true;
                    break;
                }
            }
            if (needsRationale) {
                BaseFragment baseFragment = this.fragment;
                String str = this.rationaleMessage;
                PermissionRequestClickListener listener = new PermissionRequestClickListener(this);
                // Same redirect check as BaseFragment.showAlertDialog, so a redirect of that
                // method also takes over this inlined copy of its body.
                if (PatchProxy.isSupport(new Object[]{str, listener}, baseFragment, BaseFragment.patchRedirect, false, "9d6f3fa0787ff42438f7e1ffab1668c9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{str, listener}, baseFragment, BaseFragment.patchRedirect, false, "9d6f3fa0787ff42438f7e1ffab1668c9");
                    return;
                }
                // Each request builds its own dialog in place of an earlier one, so it shows this
                // request's message and its OK asks for this request's permissions.
                DialogUtils.dismiss(baseFragment.alertDialog);
                baseFragment.alertDialog = new SafeDialog.Builder(baseFragment.getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(str).setPositiveButton(R.string.xm_sdk_btn_ok, listener).setNegativeButton(R.string.xm_sdk_btn_cancel, null).create();
                DialogUtils.show(baseFragment.alertDialog);
                return;
            }
            // Sized to the list, so toArray fills this array instead of allocating another.
            String[] strArr = new String[this.deniedPermissions.size()];
            this.deniedPermissions.toArray(strArr);
            if (this.fragment.getParentFragment() != null) {
                this.fragment.getParentFragment().requestPermissions(strArr, this.requestCode);
            } else {
                this.fragment.requestPermissions(strArr, this.requestCode);
            }
        }
    }
}

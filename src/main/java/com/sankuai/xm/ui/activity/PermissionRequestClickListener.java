/*
 * OK-button listener for the rationale dialog that, when clicked, copies the callback's current
 * deniedPermissions list into an array and requests those permissions with the callback's request
 * code, through the parent fragment when one exists.
 */
package com.sankuai.xm.ui.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public final PermissionRationaleCallback permissionTask;

    public PermissionRequestClickListener(PermissionRationaleCallback permissionRationaleCallback) {
        this.permissionTask = permissionRationaleCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, patchRedirect, false, "c086da525d2ed787212c76adfcbfb7e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, patchRedirect, false, "c086da525d2ed787212c76adfcbfb7e9");
            return;
        }
        // The list is read at click time, so it reflects any change made after the dialog was
        // shown.
        String[] strArr = new String[PermissionRationaleCallback.permissionsToCount(this.permissionTask).size()];
        PermissionRationaleCallback.permissionsToCopy(this.permissionTask).toArray(strArr);
        // This parent-fragment choice matches the direct-request branch in
        // PermissionRationaleCallback.run, so results reach the same fragment either way.
        if (this.permissionTask.fragment.getParentFragment() != null) {
            this.permissionTask.fragment.getParentFragment().requestPermissions(strArr, this.permissionTask.requestCode);
        } else {
            this.permissionTask.fragment.requestPermissions(strArr, this.permissionTask.requestCode);
        }
    }
}

/*
 * FaceActivityRouter for the flow that ends in MtFaceActivity; it picks the first screen by
 * whether CAMERA is already granted. launch and createIntent share hasCameraPermission to make
 * that choice. With the permission, both go straight to the wrapped MtFaceActivity intent. Without
 * it, both go to PreMtFaceActivity, which requests the permission and then forwards to
 * MtFaceActivity itself. Each method first lets PatchProxy dispatch a replacement from
 * patchRedirect.
 */
package com.meituan.qcs.r.module.face.mt.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.face.mt.MtFaceActivity;
import com.meituan.qcs.r.module.face.mt.MtIntentWrapper;
import com.meituan.qcs.r.module.face.mt.PreMtFaceActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceMtDetectActivityRouter implements FaceActivityRouter {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 若已获取摄像头权限，则直接进入人脸检测页,否则进入PreMtFaceActivity，再由这个Activity决定是否进入人脸检测页
     */
    @Override
    public void launch(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "c0ebeb91a87ec24c2549ceffedc6c095", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "c0ebeb91a87ec24c2549ceffedc6c095");
            return;
        }
        // The granted branch reuses createIntent, which reads the permission a second time and
        // returns the wrapped MtFaceActivity intent.
        if (hasCameraPermission(activity)) {
            activity.startActivity(createIntent(activity));
        } else {
            PreMtFaceActivity.launch(activity);
        }
    }

    private boolean hasCameraPermission(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "7c93afbb7a93b404a9161d787a45fba6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "7c93afbb7a93b404a9161d787a45fba6");
        }
        // checkSelfPermission only reads the current grant state and never prompts the user. Any
        // result other than PERMISSION_GRANTED counts as missing.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 根据相机权限返回不同的intent
     */
    @Override
    public Intent createIntent(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "8eb071e4b0bd22029b05182af66b5036", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8eb071e4b0bd22029b05182af66b5036");
        }
        if (hasCameraPermission(context)) {
            return MtIntentWrapper.wrap(new Intent(context, MtFaceActivity.class));
        } else {
            // This intent is left unwrapped, because PreMtFaceActivity applies MtIntentWrapper
            // itself when it forwards to MtFaceActivity.
            return new Intent(context, PreMtFaceActivity.class);
        }
    }
}

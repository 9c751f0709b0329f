/*
 * Intermediate screen that shows the face-detection mask and obtains the camera permission before
 * moving on to MtFaceActivity. On every onResume it runs checkCameraPermission, which builds a
 * PermissionChecker and passes it a callback. A grant starts the wrapped MtFaceActivity intent and
 * finishes this screen, a plain denial asks again, and a strong denial reports an event and
 * finishes. Each method first lets PatchProxy dispatch a replacement registered in patchRedirect,
 * and skips its own body when one exists.
 */
package com.meituan.qcs.r.module.face.mt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.common.sniffer.SnifferReporter;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.face.base.view.AutoRatioImageView;
import com.meituan.qcs.r.module.toolkit.PermissionChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreMtFaceActivity extends BaseActivity {

    public static ChangeQuickRedirect patchRedirect;
    private PermissionChecker permissionChecker;
    /**
     * Tag under which Logger records each permission outcome in the callback.
     */
    private String logTag;

    /**
     * When PatchProxy handles construction, the early return leaves logTag null.
     */
    public PreMtFaceActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d2e50787ed375a8915ac7046bbd2a89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d2e50787ed375a8915ac7046bbd2a89");
            return;
        }
        logTag = "Face-PreMtFaceActivity";
    }

    /**
     * Static entry that FaceMtDetectActivityRouter uses when the camera permission is missing. It
     * passes null as the PatchProxy target because no instance exists yet.
     */
    public static void launch(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "3b54429ad01a173b55626f15d7dfe8c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "3b54429ad01a173b55626f15d7dfe8c4");
        } else {
            activity.startActivity(new Intent(activity, PreMtFaceActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "f2bf0bef6a6bfed68bdaea758602eca6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "f2bf0bef6a6bfed68bdaea758602eca6");
        } else {
            super.onCreate(savedInstanceState);
            // setupMaskImage has to run after setContentView, because findViewById can only find
            // iv_mask once bio_activity_fragment_host is inflated.
            setContentView(R.layout.bio_activity_fragment_host);
            setupMaskImage();
        }
    }

    private void setupMaskImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8919b1055975c53596d4a727f15966a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8919b1055975c53596d4a727f15966a");
        } else {
            // The cast requires iv_mask in that layout to be an AutoRatioImageView.
            AutoRatioImageView maskIv = (AutoRatioImageView) findViewById(R.id.iv_mask);
            maskIv.setImageResource(R.drawable.face_img_detect_mask_fade);
        }
    }

    @Override
    public void configureTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "92690dd114e9f8d8886150c2a06ea156", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "92690dd114e9f8d8886150c2a06ea156");
        } else {
            titleBar.setBackVisible(true).setTitle(R.string.face_detect_title);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f39610216fc5ba870d46fd6df9b1ecb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f39610216fc5ba870d46fd6df9b1ecb3");
        } else {
            super.onResume();
            // Checking in onResume rather than onCreate repeats the check each time the screen
            // comes back to the foreground, so a permission granted elsewhere is picked up then.
            checkCameraPermission();
        }
    }

    public void checkCameraPermission() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a0ffd839ae6d5d20b355c6cb0a3d1dfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a0ffd839ae6d5d20b355c6cb0a3d1dfa");
        } else {
            // A new PermissionChecker is built on every call. The four string resources supply the
            // dialog text, and the callback below decides where the flow goes next.
            new PermissionChecker(this, Manifest.permission.CAMERA)
                    .requestWithDialog(R.string.face_detect_no_camera_msg, R.string.face_detect_no_camera_dialog_title, R.string.face_dialog_go_to_settings, R.string.face_dialog_cancel, new PermissionChecker.PermissionCallback() {

                        // Redirect field of the anonymous callback. Inside the callback,
                        // patchRedirect refers to this field and not to the activity's static
                        // field.
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onPermissionGranted() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1b731e2a1f206ccd2af1887d11e9fea0", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1b731e2a1f206ccd2af1887d11e9fea0");
                                return;
                            }
                            Logger.log(logTag, "onPermissionGranted");
                            // The intent is built the same way as in
                            // FaceMtDetectActivityRouter.createIntent, so both routes reach
                            // MtFaceActivity with a wrapped intent. finish() then drops this
                            // screen so that Back does not return to it.
                            Intent intent = MtIntentWrapper.wrap(new Intent(PreMtFaceActivity.this, MtFaceActivity.class));
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onPermissionDeny() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d05c87f8f0c0b0006aa687351014c8ac", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d05c87f8f0c0b0006aa687351014c8ac");
                                return;
                            }
                            // A plain denial immediately calls checkCameraPermission again, so the
                            // request is repeated after each such denial.
                            checkCameraPermission();
                            Logger.log(logTag, "onPermissionDeny");
                        }

                        @Override
                        public void onPermissionStronglyDeny() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c420ff56af183c23107d3463ecc2e81", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c420ff56af183c23107d3463ecc2e81");
                                return;
                            }
                            // A strong denial is reported to SnifferReporter with type
                            // type_face_camera_permission. The screen then closes without ever
                            // reaching MtFaceActivity.
                            SnifferReporter.getInstance().report("qcs_r", "module_face_mt_check_process", "type_face_camera_permission");
                            Logger.log(logTag, "onPermissionStronglyDeny");
                            finish();
                        }
                    });
        }
    }
}

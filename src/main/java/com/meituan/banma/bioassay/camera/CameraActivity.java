/*
 * Hosts the camera screen. onCreate styles the window and places a CameraFragment in the
 * container. The CameraListener callbacks stack a preview fragment over it or send back requests
 * through normal back handling. createContentFragment and createPreviewFragment are the points
 * where subclasses can supply other fragments.
 */
package com.meituan.banma.bioassay.camera;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.camera.util.CameraFileUtil;
import com.meituan.banma.bioassay.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraActivity extends BaseActivity implements CameraListener {
    public static ChangeQuickRedirect quickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "d61e66cb2dd9355b14903404efbce5b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "d61e66cb2dd9355b14903404efbce5b0");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // API 21 and up get black system bars, with the status bar color passed through
        // CameraFileUtil.adjustStatusBarColor. On API 23 and up the light status bar flag is OR-ed
        // in, so existing visibility flags are kept.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(CameraFileUtil.adjustStatusBarColor(Color.BLACK));
            window.setNavigationBarColor(Color.BLACK);
            if (Build.VERSION.SDK_INT >= 23) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Keeps the screen on and hides the status bar for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only on a fresh start: after recreation the fragment manager restores existing
        // fragments, and adding one again would duplicate it. commitAllowingStateLoss does not
        // throw if state was already saved, but such a commit can be lost on restore.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, createContentFragment()).commitAllowingStateLoss();
        }
    }

    public int getLayoutId() {
        return R.layout.bio_activity_fragment_host;
    }


    public Fragment createContentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5adb33c4ad7b9b208819cd566d326931", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5adb33c4ad7b9b208819cd566d326931");
        }

        return new CameraFragment();
    }

    public Fragment createPreviewFragment(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "5acfac60c99ddf79675bbe67334c1d33", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "5acfac60c99ddf79675bbe67334c1d33");
        }

        return CameraPreviewFragment.newInstance(data);
    }

    /**
     * The saved path is ignored here.
     */
    @Override
    public void onPictureSaved(String path) {
    }

    @Override
    public void showPreview(String previewData) {
        if (PatchProxy.isSupport(new Object[]{previewData}, this, quickRedirect, false, "c2398995a24171e5420f165fe226cd85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{previewData}, this, quickRedirect, false, "c2398995a24171e5420f165fe226cd85");
            return;
        }
        // The preview is added rather than swapped in, so the camera fragment stays in the
        // container underneath. The back-stack entry lets a back press remove the preview and
        // return to it.
        Fragment fragment = createPreviewFragment(previewData);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack("PreviewFragment").commitAllowingStateLoss();
    }

    @Override
    public void onBackRequested() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6c04cfc4e0a4f89a9fcefe734525e91c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6c04cfc4e0a4f89a9fcefe734525e91c");
            return;
        }
        // Routes the request through the same handling as the system back key, which pops the
        // preview entry when one is on the back stack.
        onBackPressed();
    }
}

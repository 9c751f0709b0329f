/*
 * Camera activity that hosts the bioassay detection screen. On create it registers itself as the
 * detect listener of the shared BioassayManager instance, stores the config from
 * createDetectConfig there and picks a cache directory for StorageConfig. Its content fragment is
 * a BioassayFragment that receives the launch intent's extras, and the string constants name
 * intent extras. On destroy it releases the manager. The three listener callbacks are empty here,
 * so results, best frames and saved files are handled only when a subclass overrides them.
 */
package com.meituan.banma.bioassay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.banma.bioassay.BioassayManager;
import com.meituan.banma.bioassay.bean.BioassayDetectResult;
import com.meituan.banma.bioassay.bean.DetectConfig;
import com.meituan.banma.bioassay.camera.CameraActivity;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.StorageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class BioassayActivity extends CameraActivity implements BioassayManager.DetectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTIONS_EXTRA = "bioassayActions";
    public static final String RESULT_DEGRADE_EXTRA = "resultDegrade";
    public static final String BEST_FRAME_ACTION_TYPE_EXTRA = "bestFrameActionType";
    public static final String TAKE_BEST_FRAME_ANYWAY_EXTRA = "takeBestFrameAnyWay";
    public static final String GUIDE_IMG_RES_ID_EXTRA = "guide_img_res_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c88e02becdcb95759a536486c872e066", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c88e02becdcb95759a536486c872e066");
            return;
        }
        super.onCreate(savedInstanceState);
        // The listener and config are stored on the shared manager, so they replace whatever an
        // earlier screen set there.
        BioassayManager.getInstance().setDetectListener(this);
        // createDetectConfig returns null in this class; subclasses override it to supply
        // settings.
        BioassayManager.getInstance().detectConfig = createDetectConfig();
        initCacheDir();
    }

    @Override
    public Fragment createContentFragment() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "43157bec09c41d8b914cd32338a9217e", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "43157bec09c41d8b914cd32338a9217e");
        }
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launch extras go through unchanged as fragment arguments; they are null when the
        // intent carries none.
        Fragment fragment = new BioassayFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Empty callbacks; a subclass has to override them to act on the manager's results.
     */
    @Override
    public void onDetectResult(BioassayDetectResult detectResult) {

    }

    @Override
    public void onBestFrame(BioassayDetectResult detectResult) {

    }

    @Override
    public void onFileSaved(File videoFile) {

    }

    /**
     * Prefers the external cache directory and falls back to the internal one when the external
     * one is null or throws. The fallback checks the static cacheDirPath itself, so a path set
     * earlier in the process is kept when the external lookup fails.
     */
    private void initCacheDir() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8150110f69cb4ed0e6616d4384f6eea8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8150110f69cb4ed0e6616d4384f6eea8");
            return;
        }
        try {
            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null) {
                StorageConfig.cacheDirPath = externalCacheDir.getAbsolutePath();
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
        if (TextUtils.isEmpty(StorageConfig.cacheDirPath)) {
            StorageConfig.cacheDirPath = getCacheDir().getAbsolutePath();
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3b583269d6f4f2e71ccc37b00425b892", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3b583269d6f4f2e71ccc37b00425b892");
            return;
        }
        super.onDestroy();
        // Releasing the shared manager ends its work with this screen; the next onCreate sets the
        // listener and config again.
        BioassayManager.getInstance().release();
    }

    /**
     * Supplies no config in this class; subclasses override it.
     */
    public DetectConfig createDetectConfig() {
        return null;
    }
}

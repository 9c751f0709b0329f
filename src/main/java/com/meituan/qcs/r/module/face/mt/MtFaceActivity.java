/*
 * Runs a face liveness check screen. It sets up the BioassayManager singleton with a config, a
 * cache path and listeners, adds MyBioassayFragment to run the check, and turns SDK callbacks into
 * a warning text, an action prompt and a spoken instruction. After a successful detection, the
 * file handed in through setResultFile is uploaded through uploadPresenter. The upload outcome
 * then picks the success or failure result page, and a failure code of -1 opens a retry dialog
 * instead. Each stage reports to SnifferMonitor under "qcs_r", and onDestroy detaches the
 * presenter and releases the shared manager.
 */
package com.meituan.qcs.r.module.face.mt;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.sniffer.SnifferMonitor;
import com.meituan.banma.bioassay.BioassayErrorListener;
import com.meituan.banma.bioassay.BioassayLogger;
import com.meituan.banma.bioassay.BioassayManager;
import com.meituan.banma.bioassay.bean.BioassayDetectResult;
import com.meituan.banma.bioassay.utils.StorageConfig;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.face.base.FaceBaseActivity;
import com.meituan.qcs.r.module.face.base.FaceResultNavigator;
import com.meituan.qcs.r.module.face.base.model.UploadResult;
import com.meituan.qcs.r.module.toolkit.DialogUtils;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MtFaceActivity extends FaceBaseActivity implements BioassayManager.DetectListener, MtFaceContract.UploadView {
    /**
     * Static hook handed to PatchProxy.isSupport by the guarded methods of this class; the
     * anonymous listeners each declare their own.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Log tag shared by the activity and its error and warn listeners; the BioassayLogger adapter
     * passes on the SDK's own tag instead.
     */
    private static final String TAG = "Detector-Face_MtFace_MtFaceActivity";
    /**
     * Built in onCreate before the SDK is initialised. upload is called with resultFile after a
     * successful detection or a retry from the no-network dialog, and detach runs in onDestroy.
     */
    private RecyclerClickHelper uploadPresenter;
    /**
     * Fetched lazily from ServiceManager on the first sound that has text. If the service is
     * absent it stays null, no sound plays, and the lookup is tried again on the next sound.
     */
    private IFaceFunctionProvider faceFunctionProvider;
    /**
     * Set only through setResultFile; while it is null, neither a successful detection nor a retry
     * uploads anything.
     */
    private File resultFile;
    /**
     * Created on the first showLoading and reused afterwards; hideLoading dismisses this same
     * instance.
     */
    private QcsProgressBar progressBar;
    /**
     * Views bound in bindViews from bio_activity_fragment_host, so they exist only after
     * setContentView in onCreate.
     */
    private ImageView promptImage;
    private TextView actionPromptText;
    private TextView warnText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.isSupport reports a handler for this method, the call goes to
        // accessDispatch and the body is skipped; most methods here open with the same guard, and
        // value-returning ones return the dispatched result.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "f116ee03815f04c5aecb6e4912902196", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "f116ee03815f04c5aecb6e4912902196");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bio_activity_fragment_host);
        // Created before any detection callback can arrive, so onDetectSuccess finds the helper
        // present.
        uploadPresenter = new RecyclerClickHelper<>(this, this);
        bindViews();
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a fresh start; commitAllowingStateLoss avoids an exception if state was already
        // saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, createFragment())
                    .commitAllowingStateLoss();
        }
        // The detect listener and config go onto the singleton before init runs in initBioassay.
        BioassayManager.getInstance().setDetectListener(this);
        BioassayManager.getInstance().config = MtBioassayConfig.build();
        // StorageConfig.cachePath is filled before the SDK is initialised.
        initCacheDir();
        initBioassay();
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "7fcd80aa4c28a816d2eea2444059f3d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "7fcd80aa4c28a816d2eea2444059f3d6");
            return;
        }
        titleBar.setBackEnabled(true).setTitle(R.string.face_detect_title);
    }

    /**
     * Chooses the SDK cache directory: external cache if available, otherwise the app's internal
     * cache.
     */
    private void initCacheDir() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "afc0eb74c165d95eb83aed94765c9bdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "afc0eb74c165d95eb83aed94765c9bdf");
            return;
        }
        // getExternalCacheDir can return null when external storage is unavailable, and any
        // exception is only logged, so the method falls through to the fallback below.
        try {
            File cacheDirFile = getExternalCacheDir();
            if (cacheDirFile != null) {
                StorageConfig.cachePath = cacheDirFile.getAbsolutePath();
            }
        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
        }
        // Falls back only when cachePath is still empty; because the field is static, a path set
        // by an earlier run is kept if the external directory is null this time.
        if (TextUtils.isEmpty(StorageConfig.cachePath)) {
            StorageConfig.cachePath = getCacheDir().getAbsolutePath();
        }
    }

    /**
     * Uses an else branch rather than an early return; the effect is the same as in the other
     * guarded methods.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "338596bedd4d74e4429eefc6f6bf6209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "338596bedd4d74e4429eefc6f6bf6209");
        } else {
            promptImage = findViewById(R.id.iv_action_prompt);
            actionPromptText = findViewById(R.id.tv_action_prompt);
            warnText = findViewById(R.id.tv_warn);
        }
    }

    /**
     * Passes the launching intent's extras unchanged as the fragment's arguments; with no extras
     * the fragment receives null.
     */
    public Fragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "195562a0ac0bd06e9aa0c8f5134b02e4", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "195562a0ac0bd06e9aa0c8f5134b02e4");
        }
        Bundle args = getIntent().getExtras();
        Fragment MyBioassayFragment = new MyBioassayFragment();
        MyBioassayFragment.setArguments(args);
        return MyBioassayFragment;
    }

    /**
     * Initialises the singleton with the application context, then attaches error, warn, action
     * and log listeners through the returned builder chain.
     */
    private void initBioassay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "75bbc59cabf3d4a8cdfda8c1f3796c2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "75bbc59cabf3d4a8cdfda8c1f3796c2e");
            return;
        }
        BioassayManager.getInstance()
                .init(getApplication())
                .setErrorListener(new BioassayErrorListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onError(String methodName, String bizKey, String errorMsg) {
                        if (PatchProxy.isSupport(new Object[]{methodName, bizKey, errorMsg}, this, patchRedirect, false, "0d6b31fe3b3dd936bd1e4cb66a3e8406", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{methodName, bizKey, errorMsg}, this, patchRedirect, false, "0d6b31fe3b3dd936bd1e4cb66a3e8406");
                            return;
                        }
                        // Only errorMsg is logged; methodName and bizKey are dropped.
                        Logger.e(TAG, errorMsg);
                    }
                })
                .setWarnListener(new BioassayManager.WarnListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onWarn(int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), msg}, this, patchRedirect, false, "c49864f6edb0e5935f4d0199a5fddb31", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), msg}, this, patchRedirect, false, "c49864f6edb0e5935f4d0199a5fddb31");
                            return;
                        }
                        Logger.e(TAG, "code:" + code + " msg:" + msg);
                        // The raw SDK code is normalised by convertCode before showWarn maps it to
                        // a message; for example -301 becomes 3 and shows face_warn_hide.
                        showWarnFor(MtFaceActivity.this, convertCode(code));
                    }
                })
                .setActionListener(new BioassayManager.ActionListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onActionChanged(int soundType) {
                        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(soundType)}, this, patchRedirect, false, "d67b2274ce4ff724223ddfed847cfcfb", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(soundType)}, this, patchRedirect, false, "d67b2274ce4ff724223ddfed847cfcfb");
                            return;
                        }
                        // The prompt is updated before the sound starts, and both use the same
                        // soundType numbering, 0 to 3.
                        showActionPromptFor(MtFaceActivity.this, soundType);
                        playSoundFor(MtFaceActivity.this, soundType);
                    }

                    @Override
                    public void onActionsFinished() {

                    }
                })
                .setLogger(new BioassayLogger() {
                    public static ChangeQuickRedirect patchRedirect;

                    // Routes SDK log levels to Logger; debug and info both go to Logger.i, and
                    // error to Logger.e.
                    @Override
                    public void debug(String tag, String msg) {
                        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, patchRedirect, false, "6eeba5309799dc69bf60c2646a6a7bc7", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, patchRedirect, false, "6eeba5309799dc69bf60c2646a6a7bc7");
                        } else {
                            Logger.i(tag, msg);
                        }
                    }

                    @Override
                    public void info(String tag, String msg) {
                        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, patchRedirect, false, "764d30d14dfaf8edd2748fd765f00a62", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, patchRedirect, false, "764d30d14dfaf8edd2748fd765f00a62");
                        } else {
                            Logger.i(tag, msg);
                        }
                    }

                    @Override
                    public void error(String tag, String msg) {
                        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, patchRedirect, false, "f947d52d5b11833ffc33b43581c7c8ed", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, patchRedirect, false, "f947d52d5b11833ffc33b43581c7c8ed");
                        } else {
                            Logger.e(tag, msg);
                        }
                    }
                });
    }

    /**
     * Maps a normalised warn code to a message: 1 light, 2 move, 3 hide, 4 distance, 5 center, 6
     * face. Any other code leaves warnText exactly as it was.
     */
    private void showWarn(int code) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code)}, this, patchRedirect, false, "f40a3b2c94fcd0cc51a230e4efb8252b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code)}, this, patchRedirect, false, "f40a3b2c94fcd0cc51a230e4efb8252b");
            return;
        }
        Logger.e(TAG, "warn code:" + code);
        // -1 marks no match; Android resource ids are never -1, so it cannot clash with a real
        // string.
        int warnRes = -1;
        if (code == 1) {
            warnRes = R.string.face_warn_light;
        } else if (code == 2) {
            warnRes = R.string.face_warn_move;
        } else if (code == 3) {
            warnRes = R.string.face_warn_hide;
        } else if (code == 4) {
            warnRes = R.string.face_warn_distance;
        } else if (code == 5) {
            warnRes = R.string.face_warn_center;
        } else if (code == 6) {
            warnRes = R.string.face_warn_face;
        }
        if (warnRes != -1) {
            // The view is made visible on every mapped warning.
            warnText.setVisibility(View.VISIBLE);
            warnText.setText(getString(warnRes));
        }
    }

    // Accessor used by the bioassay listeners.
    public static void showWarnFor(MtFaceActivity me, int code) {
        me.showWarn(code);
    }

    /**
     * Maps an action type to a prompt text and icon: 0 face, 1 eyes, 2 mouth, 3 yaw. Other types
     * change neither view.
     */
    private void showActionPrompt(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, patchRedirect, false, "96719cb1bb859083a0e43cb2132d8db9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, patchRedirect, false, "96719cb1bb859083a0e43cb2132d8db9");
            return;
        }
        int textRes = -1;
        int iconRes = -1;
        if (type == 2) {
            textRes = R.string.face_detect_mouth_open_closed;
            iconRes = R.drawable.face_prompt_mouth;
        } else if (type == 3) {
            textRes = R.string.face_detect_pos_yaw;
            iconRes = R.drawable.face_prompt_yaw;
        } else if (type == 1) {
            textRes = R.string.face_detect_eye_open_closed;
            iconRes = R.drawable.face_prompt_eyes;
        } else if (type == 0) {
            textRes = R.string.face_prompt_face;
            iconRes = R.drawable.face_icon_action_prompt;
        }
        if (iconRes != -1) {
            // Picasso loads the drawable into promptImage asynchronously, so the icon may appear
            // after the text.
            Picasso.with(this).load(iconRes).into(promptImage);
        }
        if (textRes != -1) {
            String text = getString(textRes);
            Logger.i(TAG, "action:" + text);
            actionPromptText.setText(text);
        }
    }

    // Accessor used by the bioassay listeners.
    public static void showActionPromptFor(MtFaceActivity me, int type) {
        me.showActionPrompt(type);
    }

    /**
     * Speaks the same instruction text that showActionPrompt displays, using the voice source from
     * the face function provider.
     */
    private void playSound(int soundType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(soundType)}, this, patchRedirect, false, "be615054d551696ce409d8dfbe0bb4fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(soundType)}, this, patchRedirect, false, "be615054d551696ce409d8dfbe0bb4fe");
            return;
        }
        Logger.i(TAG, "soundType:" + soundType);
        String soundText = getSoundText(soundType);
        // Types outside 0 to 3 yield an empty string, so nothing is looked up or played for them.
        if (TextUtils.isEmpty(soundText)) {
            return;
        }
        if (faceFunctionProvider == null) {
            faceFunctionProvider = ServiceManager.getService(IFaceFunctionProvider.class);
        }
        if (faceFunctionProvider != null) {
            // The content type 2 and the provider's voice source are passed through to the sound
            // player as given.
            QcsSoundsPlayerHandler.getInstance().play(
                    new SoundInfo.Builder()
                            .setSource(faceFunctionProvider.getVoiceSource())
                            .setContent(2, soundText)
                            .build());
        }
    }

    // Accessor used by the bioassay listeners.
    public static void playSoundFor(MtFaceActivity me, int soundType) {
        me.playSound(soundType);
    }

    /**
     * Uses the same string resources as showActionPrompt for types 0 to 3, so speech and on-screen
     * text match; any other type returns "" to tell playSound to stop.
     */
    private String getSoundText(int soundType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(soundType)}, this, patchRedirect, false, "651d0057f2be65b2c6bbc1378155f4c1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(soundType)}, this, patchRedirect, false, "651d0057f2be65b2c6bbc1378155f4c1");
        }
        if (soundType == 0) {
            return getString(R.string.face_prompt_face);
        } else if (soundType == 2) {
            return getString(R.string.face_detect_mouth_open_closed);
        } else if (soundType == 3) {
            return getString(R.string.face_detect_pos_yaw);
        } else if (soundType == 1) {
            return getString(R.string.face_detect_eye_open_closed);
        }
        return "";
    }

    /**
     * Starts the upload of resultFile when both it and the helper exist. The SDK success is
     * reported even if nothing is uploaded; overall process success is reported only in
     * onUploadSuccess.
     */
    @Override
    public void onDetectSuccess(BioassayDetectResult detectResult) {
        if (PatchProxy.isSupport(new Object[]{detectResult}, this, patchRedirect, false, "e4d05e9dcf88919c45af38b3efd0ad81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detectResult}, this, patchRedirect, false, "e4d05e9dcf88919c45af38b3efd0ad81");
            return;
        }
        Logger.i(TAG, "result is success");
        if (uploadPresenter != null && resultFile != null) {
            uploadPresenter.upload(resultFile);
        }
        SnifferMonitor.getInstance().reportSuccess("qcs_r",
                "module_face_mt_check_sdk",
                "SUCCESS");
    }

    /**
     * A failed detection ends the flow: both the process and SDK failures are reported, then the
     * failure page opens without any upload.
     */
    @Override
    public void onDetectFailed(BioassayDetectResult detectError) {
        if (PatchProxy.isSupport(new Object[]{detectError}, this, patchRedirect, false, "c9b8d187c7b55a68b60a1f1e50cb8891", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detectError}, this, patchRedirect, false, "c9b8d187c7b55a68b60a1f1e50cb8891");
            return;
        }
        Logger.e(TAG, "result is failed");
        SnifferMonitor.getInstance().reportFailure("qcs_r",
                "module_face_mt_check_process",
                "FAILURE");
        SnifferMonitor.getInstance().reportFailure("qcs_r",
                "module_face_mt_check_sdk",
                "FAILURE");
        FaceResultNavigator.toFailure(this, "FaceMtDetectActivityRouter");
    }

    /**
     * Normalises SDK warn codes for showWarn and returns codes of magnitude 100 or less unchanged.
     */
    public int convertCode(int code) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code)}, this, patchRedirect, false, "a6c643472fedcb4929d923f8ac515d8d", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code)}, this, patchRedirect, false, "a6c643472fedcb4929d923f8ac515d8d");
        }
        // Codes above 100 in magnitude are scaled down to their base warn code.
        if (Math.abs(code) > 100) {
            // Integer division keeps the hundreds part, so 250 gives 2 and -612 gives 6, while
            // 1050 gives 10, which showWarn does not map; exactly 100 is left as 100.
            code = Math.abs(code) / 100;
        }
        return code;
    }

    /**
     * The helper is created directly in onCreate, so the presenter passed here is ignored.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    /**
     * This file is what onDetectSuccess and the retry button upload; setting it again replaces the
     * earlier file.
     */
    @Override
    public void setResultFile(File file) {
        this.resultFile = file;
    }

    /**
     * Shows a non-cancelable progress bar. It is skipped while the activity is finishing or the
     * bar is already showing, so repeated calls never stack dialogs.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ede50ea671fdd0b432d904e1a8e00c60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ede50ea671fdd0b432d904e1a8e00c60");
            return;
        }
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        if (!isFinishing() && !progressBar.isShowing()) {
            progressBar.show(getString(R.string.face_loading));
        }
    }

    /**
     * Dismisses the progressBar field through DialogUtils, which receives it even if showLoading
     * has never run.
     */
    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2695973faa410df1dcbff9dac3ce5de0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2695973faa410df1dcbff9dac3ce5de0");
        } else {
            DialogUtils.dismiss(progressBar);
        }
    }

    /**
     * The upload result model is passed to the success page; process success is reported only
     * here, after both detection and upload have worked.
     */
    @Override
    public void onUploadSuccess(UploadResult model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, "4b0548f7f5a51d4ff4f9cbf5b815d0bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, "4b0548f7f5a51d4ff4f9cbf5b815d0bf");
            return;
        }
        Logger.i(TAG, "onUploadSuccess");
        SnifferMonitor.getInstance().reportSuccess("qcs_r",
                "module_face_mt_check_process",
                "success");
        SnifferMonitor.getInstance().reportSuccess("qcs_r",
                "module_face_mt_upload",
                "success");
        FaceResultNavigator.toSuccess(this, model, "FaceMtDetectActivityRouter");
    }

    /**
     * Code -1 keeps the user on this screen with a retry dialog and reports nothing. Every other
     * code reports process and upload failure and opens the failure page.
     */
    @Override
    public void onUploadFailed(int code, String msg) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), msg}, this, patchRedirect, false, "b3af934d120e562fb690147051b39afb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), msg}, this, patchRedirect, false, "b3af934d120e562fb690147051b39afb");
            return;
        }
        Logger.i(TAG, "onUploadFailed,code:" + code + ",msg:" + msg);
        if (code == -1) {
            showNoNetDialog();
        } else {
            SnifferMonitor.getInstance().reportFailure("qcs_r",
                    "module_face_mt_check_process",
                    "failure");
            SnifferMonitor.getInstance().reportFailure("qcs_r",
                    "module_face_mt_upload",
                    "failure");
            FaceResultNavigator.toFailure(this, "FaceMtDetectActivityRouter");
        }
    }

    /**
     * The dialog offers cancel and reload, and both buttons go to onNoNetDialogClick.
     */
    public void showNoNetDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d5193056ab6dcdf9cd57dc1e0d30d34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d5193056ab6dcdf9cd57dc1e0d30d34");
            return;
        }
        DialogContentView contentView = new DialogContentView(this);
        contentView.setContentDetail(R.string.face_detect_no_net_msg);
        DialogUtils.show(
                new QcsDialog.Builder(this, R.string.face_dialog_common_title)
                        .setContent(contentView)
                        .setNegativeText(R.string.face_dialog_cancel)
                        .setPositiveText(R.string.face_dialog_reload)
                        .setOnClickListener(this::onNoNetDialogClick)
                        .create()
                , this
        );
    }

    /**
     * Reload uploads the same resultFile again and closes the dialog, so a new failure can open a
     * fresh one. Cancel closes the dialog and finishes the activity. Any other button value does
     * nothing.
     */
    public void onNoNetDialogClick(DialogInterface finalDialog, int which) {
        if (PatchProxy.isSupport(new Object[]{finalDialog, Integer.valueOf(which)}, this, patchRedirect, false, "46d0350f2f701ab6b6ae5fb1add5c16c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{finalDialog, Integer.valueOf(which)}, this, patchRedirect, false, "46d0350f2f701ab6b6ae5fb1add5c16c");
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (uploadPresenter != null && resultFile != null) {
                uploadPresenter.upload(resultFile);
            }
            finalDialog.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            finalDialog.dismiss();
            finish();
        }
    }

    /**
     * Detaches the upload helper and releases the shared BioassayManager after super.onDestroy;
     * the listeners set on the singleton in onCreate and initBioassay referenced this activity.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3113575ea70179aafcc5bd6c5dcb89b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3113575ea70179aafcc5bd6c5dcb89b1");
            return;
        }
        super.onDestroy();
        if (uploadPresenter != null) {
            uploadPresenter.detach(this);
        }
        BioassayManager.getInstance().release();
    }
}

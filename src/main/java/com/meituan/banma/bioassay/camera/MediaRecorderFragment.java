/*
 * Records camera video into an .mp4 file inside a fragment whose capture, cancel, camera-switch
 * and flash buttons share one click handler. It relies on inherited camera, flash-mode, rotation
 * and preview fields. Its prepareParameters override picks a video size into previewSize2, and
 * that size is applied later when a MediaRecorder is built. A capture tap alternates between
 * startRecording, which builds, prepares and starts a fresh recorder, and stopRecording, which
 * stops it, hands the saved file to the host and releases it. While bound to the recorder the
 * camera is unlocked, and each recorder release relocks it. Results and errors reach the host only
 * through RecordingCallback, and only when the attaching context implements it.
 */
package com.meituan.banma.bioassay.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.banma.bioassay.CrashReporter;
import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.camera.util.CameraFileUtil;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.StorageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Subclasses can reshape the flow by overriding getLayoutId, isAudioEnabled, isVideoEnabled and
 * the two empty hooks, onRecordingStarted and onRecordingReleased. A replacement layout must still
 * contain the five view ids that bindViews looks up.
 */
public class MediaRecorderFragment extends BaseCameraFragment implements View.OnClickListener {
    /**
     * Checked at the top of every guarded method through PatchProxy.isSupport; when that reports
     * support, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Width over height, about 16 to 9; returned by getPreviewAspectRatio.
     */
    protected static final float previewAspectRatio = 1.7777778F;
    private static final String TAG3 = "MediaRecorderFragment";
    /**
     * Bits per second for the video encoder: 3 × 1024 × 1024 = 3145728.
     */
    protected static final int videoBitRate = 3145728;
    protected static final int previewHeight = 720;
    protected ImageView cancelButton;
    protected ImageView captureButton;
    protected ImageView changeCameraButton;
    protected RecordingCallback callback;
    protected ImageView flashModeButton;
    protected File outputFile;
    /**
     * Video frame size chosen in prepareParameters and read by configureEncoders; it stays at (0,
     * 0) until prepareParameters has run.
     */
    protected Point previewSize2;
    protected ViewGroup previewContainer;
    protected MediaRecorder recorder;
    /**
     * True only between a successful recorder.start and the next stop or release.
     */
    protected boolean recording;

    public MediaRecorderFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "031e53fa111fb43689a1a281e87f2756", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "031e53fa111fb43689a1a281e87f2756");
            return;
        }
        // A Point is created up front so prepareParameters can fill it in place with set.
        this.previewSize2 = new Point();
        this.recording = false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58ad42ecdd3b9698be36fd62e4327b5e", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58ad42ecdd3b9698be36fd62e4327b5e");
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        bindViews(root);
        return root;
    }

    public int getLayoutId() {
        return R.layout.bio_fragment_media_recorder_capture;
    }

    public void bindViews(View root) {
        Object[] objArr = {root};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f88a09bacf6e6d3f5de228d2b144ed63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f88a09bacf6e6d3f5de228d2b144ed63");
            return;
        }
        // findViewById gives null for an id missing from the layout, and the setOnClickListener
        // calls below would then throw, so all four buttons and rl_preview must exist.
        this.flashModeButton = (ImageView) root.findViewById(R.id.btn_flash_mode);
        this.cancelButton = (ImageView) root.findViewById(R.id.btn_cancel_take);
        this.captureButton = (ImageView) root.findViewById(R.id.btn_capture);
        this.changeCameraButton = (ImageView) root.findViewById(R.id.btn_change_camera);
        this.previewContainer = (ViewGroup) root.findViewById(R.id.rl_preview);
        this.flashModeButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.captureButton.setOnClickListener(this);
        this.changeCameraButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "50753febed6af84f52809837974c183e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "50753febed6af84f52809837974c183e");
            return;
        }
        super.onAttach(context);
        // Hosts that do not implement RecordingCallback leave callback null, and notifyVideoSaved
        // and reportError then skip the host notification.
        if (context instanceof RecordingCallback) {
            this.callback = (RecordingCallback) context;
        }
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1304d4881b12103376886c57a1947bd0", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1304d4881b12103376886c57a1947bd0");
        } else if (v.getId() == R.id.btn_capture) {
            toggleRecording();
        } else if (v.getId() == R.id.btn_cancel_take) {
            finishActivity();
        } else if (v.getId() == R.id.btn_change_camera) {
            switchCamera();
        } else if (v.getId() == R.id.btn_flash_mode) {
            toggleFlashMode();
        }
    }

    public void finishActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "665e103dcead35e00af5f0c63e5d25cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "665e103dcead35e00af5f0c63e5d25cf");
        } else {
            getActivity().finish();
        }
    }

    public void switchCamera() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fd94336809f3dcb045cbddaad5bd5eca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fd94336809f3dcb045cbddaad5bd5eca");
            return;
        }
        // The recorder goes first because it holds the unlocked camera; reset discards a recording
        // in progress, so no onVideoSaved is sent for it.
        releaseRecorder();
        restartCamera();
    }

    public void toggleFlashMode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b9b38c1782e8c6cab9cd3e2d27a365a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b9b38c1782e8c6cab9cd3e2d27a365a");
        } else if (this.flashMode != null && this.flashMode.equals("off")) {
            setFlashMode("on");
        } else {
            setFlashMode("off");
        }
    }

    public void toggleRecording() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5fb248b07310a67e5425483b7e524e4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5fb248b07310a67e5425483b7e524e4c");
        } else if (this.recording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    @Override
    public void startPreview() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aec51bb2f144e7f17589fb89923decad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aec51bb2f144e7f17589fb89923decad");
            return;
        }
        super.startPreview();
        // Drops a preview left from an earlier start, such as before a camera switch, so only one
        // CameraPreview sits in the container.
        if (this.previewContainer.getChildCount() > 0 && (this.previewContainer.getChildAt(0) instanceof CameraPreview)) {
            this.previewContainer.removeViewAt(0);
        }
        // -1 is MATCH_PARENT for both width and height, and rule 13 is CENTER_IN_PARENT.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.addRule(13);
        // Index 0 draws first, so the preview lies beneath any other children of the container.
        this.previewContainer.addView(this.cameraPreview, 0, lp);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9690c9dca9f08a90ec820d662a48431a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9690c9dca9f08a90ec820d662a48431a");
            return;
        }
        super.onResume();
        // Paired with onPause, which releases the camera, so every resume opens it again.
        openCamera();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "73de1ffba9406dc85a8abb2e57c20766", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "73de1ffba9406dc85a8abb2e57c20766");
            return;
        }
        super.onPause();
        // The recorder is released before the camera so that releaseRecorder can relock the
        // still-present camera; doing it the other way round would null the camera first and skip
        // that lock.
        releaseRecorder();
        releaseCamera2();
    }

    public void startRecording() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9c23323bc2cf874371202f3b8f63b824", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9c23323bc2cf874371202f3b8f63b824");
            return;
        }
        // If prepare fails, setupRecorder releases the recorder and leaves it null; startRecorder
        // then does nothing, recording stays false and the button icon is not changed.
        setupRecorder();
        startRecorder();
        if (this.recording && this.captureButton != null) {
            this.captureButton.setImageResource(R.drawable.bio_capture_photo_delay);
        }
    }

    public void stopRecording() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a20955acd45a3d8ac6bc24bdfa370303", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a20955acd45a3d8ac6bc24bdfa370303");
            return;
        }
        // Release always follows stop; even if stop throws, releaseRecorder clears recording and
        // relocks the camera.
        stopRecorder();
        releaseRecorder();
        if (this.captureButton != null) {
            this.captureButton.setImageResource(R.drawable.bio_capture_photo);
        }
    }

    @Override
    public Camera.Parameters prepareParameters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e06e124a60359fd5461ca6ebac510f0c", 4611686018427387904L)) {
            return (Camera.Parameters) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e06e124a60359fd5461ca6ebac510f0c");
        }
        Camera.Parameters param = super.prepareParameters();
        // The chosen size is only remembered for the recorder; this override returns param without
        // writing that size into it.
        Camera.Size size = this.findBestPreviewSize(this.chooseVideoSizes(param));
        this.previewSize2.set(size.width, size.height);
        return param;
    }

    public List<Camera.Size> chooseVideoSizes(Camera.Parameters param) {
        Object[] objArr = {param};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bb83a9f5070c961cfdebd25a2213fc3e", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bb83a9f5070c961cfdebd25a2213fc3e");
        }
        // A null or empty list both lead to the preview-size fallback below.
        List<Camera.Size> sizes = param.getSupportedVideoSizes();
        if (sizes != null && !sizes.isEmpty()) {
            return sizes;
        }
        // Some devices report no video sizes; fall back to the preview sizes
        LogUtils2.log("MediaRecorderFragment", "getSupportedVideoSizes returns null");
        return param.getSupportedPreviewSizes();
    }

    private void setupRecorder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "edb6f3289f075148297d9d9d63b04517", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "edb6f3289f075148297d9d9d63b04517");
            return;
        }
        // A new recorder is built for every recording, because release frees the previous one and
        // sets the field to null.
        this.recorder = new MediaRecorder();
        // MediaRecorder needs this order: camera, sources, output format, encoders and size,
        // output file, then prepare; setting a source after the format or an encoder before it
        // makes the recorder throw.
        bindCameraToRecorder();
        configureSources();
        setOutputFormat();
        configureEncoders();
        setOutputFilePath();
        prepareRecorder();
    }

    public void bindCameraToRecorder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7c9dc37021dc5da0c431c1c563fe6f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7c9dc37021dc5da0c431c1c563fe6f9");
        } else if (this.camera != null) {
            // The camera must be unlocked before setCamera so the recorder can use it;
            // releaseRecorder locks it again.
            this.camera.unlock();
            this.recorder.setCamera(this.camera);
        }
    }

    public void configureSources() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6d8ad4ed2e929b962c988695e3332cb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6d8ad4ed2e929b962c988695e3332cb9");
            return;
        }
        if (isAudioEnabled()) {
            // Source 1 is MIC for audio and CAMERA for video; each is set only if the matching
            // is…Enabled method returns true.
            this.recorder.setAudioSource(1);
        }
        if (isVideoEnabled()) {
            this.recorder.setVideoSource(1);
        }
    }

    public void setOutputFormat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d553b9e55d2e2bc2dbfe5b91da1b644", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d553b9e55d2e2bc2dbfe5b91da1b644");
            return;
        }
        // Format 2 is MPEG_4, which matches the .mp4 file made by createPictureFile.
        this.recorder.setOutputFormat(2);
    }

    public void configureEncoders() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7586581b337e794c24b24fc23227f983", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7586581b337e794c24b24fc23227f983");
            return;
        }
        if (isAudioEnabled()) {
            // Encoder 3 is AAC; like the audio source, it is set only when isAudioEnabled is true,
            // so the two must agree.
            this.recorder.setAudioEncoder(3);
        }
        if (isVideoEnabled()) {
            // Uses the size chosen in prepareParameters; before that has run, this would request 0
            // × 0.
            this.recorder.setVideoSize(this.previewSize2.x, this.previewSize2.y);
            this.recorder.setVideoEncodingBitRate(videoBitRate);
            // Encoder 2 is H264.
            this.recorder.setVideoEncoder(2);
            // The hint is stored as metadata in the output file; the frames themselves are not
            // rotated.
            this.recorder.setOrientationHint(this.rotation);
        }
    }

    public void setOutputFilePath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6cf0cd9139feb9f0f0b89243ced17e54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6cf0cd9139feb9f0f0b89243ced17e54");
            return;
        }
        // The same File is later passed to onVideoSaved; if it is null, no output path is set on
        // the recorder.
        this.outputFile = createPictureFile();
        if (this.outputFile != null) {
            this.recorder.setOutputFile(this.outputFile.getPath());
        }
    }

    @Override
    public File createPictureFile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74f0008fb78c5cee4370c1b11d9e41da", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74f0008fb78c5cee4370c1b11d9e41da");
        }
        // Overrides the base file factory so recordings get an .mp4 name under the videos folder
        // of StorageConfig.baseDir.
        return CameraFileUtil.createFile(getActivity(), StorageConfig.baseDir + "/videos/", ".mp4");
    }

    public void prepareRecorder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0765ddcee2ebbc50f7ffd5af15c225ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0765ddcee2ebbc50f7ffd5af15c225ab");
            return;
        }
        // A failure is caught here instead of being thrown back to startRecording; releaseRecorder
        // then nulls the recorder, which makes the following startRecorder call do nothing.
        try {
            this.recorder.prepare();
            LogUtils2.log("MediaRecorderFragment", "mediaRecorder prepared");
        } catch (IllegalStateException | IOException e) {
            Exception th = e;
            LogUtils2.logError("MediaRecorderFragment", th);
            releaseRecorder();
            reportError("prepare error", th);
            CrashReporter.report("MediaRecorderFragment", "prepare recorder error", Log.getStackTraceString(th));
        }
    }

    public void startRecorder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4a4466754670cb8fde06dbce0f6ce54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e4a4466754670cb8fde06dbce0f6ce54");
        } else if (this.recorder != null) {
            try {
                // recording and onRecordingStarted change only after start returns, so a failed
                // start never sets the flag or calls the hook.
                this.recorder.start();
                this.recording = true;
                onRecordingStarted();
                LogUtils2.log("MediaRecorderFragment", "mediaRecorder started");
            } catch (Exception e) {
                Exception ex = e;
                LogUtils2.logError("MediaRecorderFragment", ex);
                // On a failed start, the recorder is released before the error is reported, so the
                // camera is relocked by the time the host hears of it.
                releaseRecorder();
                reportError("start recorder error", ex);
                CrashReporter.report("MediaRecorderFragment", "start recorder error", Log.getStackTraceString(ex));
            }
        }
    }

    public void stopRecorder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "61db01472a04aa2aeff0a7c499630b31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "61db01472a04aa2aeff0a7c499630b31");
        } else if (this.recorder != null) {
            try {
                // onVideoSaved is sent only after a successful stop; on failure the error is
                // reported instead, and the release in stopRecording clears recording.
                this.recorder.stop();
                this.recording = false;
                notifyVideoSaved();
                LogUtils2.log("MediaRecorderFragment", "mediaRecorder stopped");
            } catch (Exception e) {
                Exception ex = e;
                LogUtils2.logError("MediaRecorderFragment", ex);
                reportError("stop recorder error", ex);
                CrashReporter.report("MediaRecorderFragment", "stop recorder error", Log.getStackTraceString(ex));
            }
        }
    }

    private void releaseRecorder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a44f955c629d78c97219075dc335802b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a44f955c629d78c97219075dc335802b");
        } else if (this.recorder != null) {
            // reset then release frees the native recorder; nulling the field lets any later
            // release call skip without harm.
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
            this.recording = false;
            if (this.camera != null) {
                // Relocking returns the camera to this process so preview and a later recorder
                // setup can use it.
                this.camera.lock();
            }
            onRecordingReleased();
            LogUtils2.log("MediaRecorderFragment", "mediaRecorder released");
        }
    }

    private void releaseCamera2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c5fb03874bef1a3cfab9be95bb595944", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c5fb03874bef1a3cfab9be95bb595944");
        } else if (this.camera != null) {
            // Nulling the field makes later release calls and bindCameraToRecorder skip the
            // camera.
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Empty hook, called right after a successful start while recording is already true.
     */
    public void onRecordingStarted() {
    }

    /**
     * Empty hook for subclasses. It runs on every release: normal stop, failed prepare or start,
     * camera switch and pause.
     */
    public void onRecordingReleased() {
    }

    public boolean isAudioEnabled() {
        // Defaults to video-only recordings; configureSources and configureEncoders both check
        // this value, so an override must not change it during a single setup.
        return false;
    }

    public boolean isVideoEnabled() {
        // When false, no video source, size, bit rate, encoder or orientation is set.
        return true;
    }

    public void notifyVideoSaved() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a9aea7031af0391cd9271b307c27e873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a9aea7031af0391cd9271b307c27e873");
        } else if (this.callback != null) {
            // Gets the file made by the last setupRecorder run.
            this.callback.onVideoSaved(this.outputFile);
        }
    }

    public void reportError(String msg, Exception exception) {
        Object[] objArr = {msg, exception};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b4ade18a107bdd4ae1751162f5c84bd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b4ade18a107bdd4ae1751162f5c84bd3");
            return;
        }
        if (this.callback != null) {
            // The host callback is called first, and the message is logged whether or not a
            // callback is set.
            this.callback.onRecorderError(msg, exception);
        }
        LogUtils2.log("MediaRecorderFragment", "onRecorderError " + msg);
    }

    @Override
    public int getTargetPreviewHeight() {
        // Same value as the previewHeight constant.
        return 720;
    }

    @Override
    public float getPreviewAspectRatio() {
        return previewAspectRatio;
    }
}

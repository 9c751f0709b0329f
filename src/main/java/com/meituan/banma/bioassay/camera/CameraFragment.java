/*
 * Runs a camera capture screen. It binds the shutter, cancel, switch-camera, flash and
 * preview-area controls, opens the camera on resume and releases it on pause, and turns a shutter
 * tap into a saved JPEG file. A capture goes from capturePhoto through the camera's JPEG callback
 * into savePicture, which decodes and rotates the image and hands it to BitmapSaver; the save
 * result goes through dispatchPictureFile to handlePictureFile. If the file is not yet on disk,
 * PictureSaveChecker and PictureSaveTask recheck once a second until it appears or the retries run
 * out. A found file restarts the preview and is passed to the host's CameraListener, while camera,
 * flashMode and rotation state are inherited from BaseCameraFragment.
 */
package com.meituan.banma.bioassay.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.banma.bioassay.CrashReporter;
import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.camera.util.BitmapSaver;
import com.meituan.banma.bioassay.camera.util.OrientationHelper;
import com.meituan.banma.bioassay.camera.util.SaveCallback;
import com.meituan.banma.bioassay.camera.util.StorageChecker;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

/**
 * 相机拍照界面
 */
public class CameraFragment extends BaseCameraFragment implements View.OnClickListener {
    private static final String TAG2 = "CameraFragment";
    /**
     * Most methods here first call PatchProxy.isSupport with this field; when it returns true, the
     * call is handed to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect sChangeQuickRedirect;
    protected ViewGroup previewContainer;
    /**
     * Stays null unless the attaching Context implements CameraListener, in which case
     * onPictureSaved skips the notification.
     */
    protected CameraListener cameraListener;
    protected ImageView takePictureButton;
    protected ImageView cancelButton;
    protected ImageView switchCameraButton;
    protected ImageView flashModeButton;

    /**
     * One checker per fragment, so its retry counter carries over between captures unless it is
     * reset on success or on give-up.
     */
    protected PictureSaveChecker pictureSaveChecker;

    public CameraFragment() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "d720d9abcb3b2d1b0746ca54c8dde702", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "d720d9abcb3b2d1b0746ca54c8dde702");
            return;
        }
        this.pictureSaveChecker = new PictureSaveChecker();
    }

    /**
     * Single entry point used by both the save callback and the delayed PictureSaveTask, so every
     * path that finds or misses the file goes through handlePictureFile.
     */
    public static void dispatchPictureFile(CameraFragment fragment, File file) {
        fragment.handlePictureFile(file);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, container, savedInstanceState}, this, sChangeQuickRedirect, false, "63d4dcbfbeef6757d2bb079a5df85f96", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, container, savedInstanceState}, this, sChangeQuickRedirect, false, "63d4dcbfbeef6757d2bb079a5df85f96");
        }
        // Inflating with a null root means the layout's own root layout_* attributes are not
        // resolved against a parent here.
        View view = layoutInflater.inflate(getLayoutId(), null);
        // Fields are bound as soon as the view exists, and onViewCreated binds them again on the
        // same view, setting the same listeners a second time.
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, sChangeQuickRedirect, false, "41d612f0aa70de851bcf1e15293fe614", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, sChangeQuickRedirect, false, "41d612f0aa70de851bcf1e15293fe614");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, sChangeQuickRedirect, false, "aecddd8092d570508ec170d142ac5823", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, sChangeQuickRedirect, false, "aecddd8092d570508ec170d142ac5823");
            return;
        }
        this.flashModeButton = (ImageView) view.findViewById(R.id.btn_flash_mode);
        this.cancelButton = (ImageView) view.findViewById(R.id.btn_cancel_take);
        this.takePictureButton = (ImageView) view.findViewById(R.id.btn_take_picture);
        this.switchCameraButton = (ImageView) view.findViewById(R.id.btn_change_camera);
        this.previewContainer = (ViewGroup) view.findViewById(R.id.rl_preview);
        // All five views share this fragment as their listener, and onClick tells them apart by
        // id.
        this.flashModeButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.takePictureButton.setOnClickListener(this);
        this.switchCameraButton.setOnClickListener(this);
        this.previewContainer.setOnClickListener(this);
    }

    /**
     * A subclass overriding this must supply all five ids used in bindViews, because findViewById
     * returns null for a missing id and the following setOnClickListener call would then throw.
     */
    public int getLayoutId() {
        return R.layout.bio_fragment_camera_capture;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, sChangeQuickRedirect, false, "9c0f32c20c90da99717095ffdc1c3187", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, sChangeQuickRedirect, false, "9c0f32c20c90da99717095ffdc1c3187");
            return;
        }
        super.onAttach(context);
        // A host that does not implement CameraListener leaves the field null, and capture still
        // works but nobody is told the saved path.
        if (context instanceof CameraListener) {
            this.cameraListener = (CameraListener) context;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "b46017aaffb1a84b99fef0807c92921a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "b46017aaffb1a84b99fef0807c92921a");
            return;
        }
        super.onResume();
        // Opening here and releasing in onPause keeps the camera held only while the fragment is
        // in the foreground.
        openCamera();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "7ce729ec43cbb7f80cc813e7efe2007b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "7ce729ec43cbb7f80cc813e7efe2007b");
            return;
        }
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, sChangeQuickRedirect, false, "a940269d22b5486a0d46142f71a96822", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, sChangeQuickRedirect, false, "a940269d22b5486a0d46142f71a96822");
        } else if (view.getId() == R.id.btn_take_picture) {
            takePicture();
        } else if (view.getId() == R.id.btn_cancel_take) {
            closeCamera();
        } else if (view.getId() == R.id.btn_change_camera) {
            switchCamera();
        } else if (view.getId() == R.id.btn_flash_mode) {
            toggleFlash();
        } else if (view.getId() == R.id.rl_preview) {
            onPreviewTap();
        }
    }

    public void takePicture() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "e9ad6bccdb0dcfbdb12d3568934065e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "e9ad6bccdb0dcfbdb12d3568934065e1");
        } else {
            capturePhoto();
        }
    }

    public void closeCamera() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "39e122212c03e8004f21c76f34f62a9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "39e122212c03e8004f21c76f34f62a9f");
        } else {
            // Cancel leaves the screen by finishing the hosting activity, and onPause then
            // releases the camera.
            getActivity().finish();
        }
    }

    public void switchCamera() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "dc403fe4a80554d385672fcc77a68af2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "dc403fe4a80554d385672fcc77a68af2");
        } else {
            restartCamera();
        }
    }

    public void toggleFlash() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "1ee6cf8b06c477f438ae81b2539597fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "1ee6cf8b06c477f438ae81b2539597fd");
        } else if (this.flashMode != null && this.flashMode.equals("off")) {
            setFlashMode("on");
        } else {
            setFlashMode("off");
        }
    }

    @Override
    public void startPreview() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "b05b2cd5a8c1d073a22f0fd7ea4e9c25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "b05b2cd5a8c1d073a22f0fd7ea4e9c25");
            return;
        }
        super.startPreview();
        // A restart, such as after switching cameras, would otherwise stack a second
        // CameraPreview, so any old one at index 0 is removed first.
        if (this.previewContainer.getChildCount() > 0 && (this.previewContainer.getChildAt(0) instanceof CameraPreview)) {
            this.previewContainer.removeViewAt(0);
        }
        // -1 is MATCH_PARENT for both dimensions, and rule 13 is CENTER_IN_PARENT, so the preview
        // fills and centres in the container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.addRule(13);
        // Adding at index 0 puts the preview first in drawing order, so any later siblings in the
        // container draw over it.
        this.previewContainer.addView(this.cameraPreview, 0, lp);
    }

    @Override
    public Camera.Parameters prepareParameters() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "8b0b7095e6237e0db3900608d05756d5", 4611686018427387904L)) {
            return (Camera.Parameters) PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "8b0b7095e6237e0db3900608d05756d5");
        }
        Camera.Parameters param = super.prepareParameters();
        // The picture size is picked from the supported picture sizes with the same best-size
        // routine the base class offers for previews, and both the list and the choice are logged.
        List<Camera.Size> pictureSizeList = param.getSupportedPictureSizes();
        LogUtils2.logAll(TAG2, new String[]{"pictureSizeList:" + formatPreviewSizes(pictureSizeList)});
        Camera.Size pictureSize = findBestPreviewSize(pictureSizeList);
        LogUtils2.logAll(TAG2, new String[]{"pictureSize: width=" + pictureSize.width + ", height=" + pictureSize.height});
        param.setPictureSize(pictureSize.width, pictureSize.height);
        param.setWhiteBalance("auto");
        // 256 is the JPEG image format, and quality 100 is the top of the 0–100 JPEG scale, so the
        // data given to the JPEG callback is full-quality JPEG.
        param.setPictureFormat(256);
        param.setJpegQuality(100);
        return param;
    }

    @Override
    public void onFlashModesLoaded(List<String> flashModes) {
        if (PatchProxy.isSupport(new Object[]{flashModes}, this, sChangeQuickRedirect, false, "ca2d0e8337a8de02907d4989b2c705d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flashModes}, this, sChangeQuickRedirect, false, "ca2d0e8337a8de02907d4989b2c705d3");
            return;
        }
        super.onFlashModesLoaded(flashModes);
        // When the camera reports no flash modes, the button shows the off icon and is disabled,
        // and no mode is set.
        if (flashModes == null || flashModes.isEmpty()) {
            this.flashModeButton.setImageResource(R.drawable.bio_capture_flash_off);
            this.flashModeButton.setEnabled(false);
            return;
        }
        // An existing choice, for example from before a camera switch, is kept; otherwise "off" is
        // preferred, then "on", and "off" is set even when neither is listed.
        if (!TextUtils.isEmpty(this.flashMode)) {
            setFlashMode(this.flashMode);
        } else if (flashModes.contains("off")) {
            setFlashMode("off");
        } else if (flashModes.contains("on")) {
            setFlashMode("on");
        } else {
            setFlashMode("off");
        }
        this.flashModeButton.setEnabled(true);
    }

    @Override
    public void onFlashModeChanged(String flashMode) {
        if (PatchProxy.isSupport(new Object[]{flashMode}, this, sChangeQuickRedirect, false, "a4c180e2a873aab63c2826e1a5bbaa95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flashMode}, this, sChangeQuickRedirect, false, "a4c180e2a873aab63c2826e1a5bbaa95");
            return;
        }
        super.onFlashModeChanged(flashMode);
        // The icon follows the reported mode: only "off" shows the off icon, and null or any other
        // mode shows the on icon.
        if (flashMode != null && flashMode.equals("off")) {
            this.flashModeButton.setImageResource(R.drawable.bio_capture_flash_off);
        } else {
            this.flashModeButton.setImageResource(R.drawable.bio_capture_flash_on);
        }
    }

    public void onPreviewTap() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "4f948d4fd6bbd3b0d7091afaeb4296b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "4f948d4fd6bbd3b0d7091afaeb4296b8");
        } else {
            // Tapping the preview area only triggers autofocus and does not take a picture.
            autoFocus();
        }
    }

    public void capturePhoto() {
        if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "46c80711bef96ca6b594f6252eb5c468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "46c80711bef96ca6b594f6252eb5c468");
            return;
        }
        // The shutter and raw callbacks do nothing; only the JPEG callback carries the image
        // onward.
        Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
            public static ChangeQuickRedirect sChangeQuickRedirect;

            @Override
            public void onShutter() {
            }
        };
        Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
            public static ChangeQuickRedirect sChangeQuickRedirect;

            @Override
            public void onPictureTaken(byte[] rawPictureData, Camera camera) {
            }
        };
        // Runs once the camera delivers the compressed image, creates the target file and starts
        // the save.
        Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {
            public static ChangeQuickRedirect sChangeQuickRedirect;

            @Override
            public void onPictureTaken(byte[] jpegPictureData, Camera camera) {
                if (PatchProxy.isSupport(new Object[]{jpegPictureData, camera}, this, sChangeQuickRedirect, false, "8b2ed3ca9e18a5798c0c4ca8983b316e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{jpegPictureData, camera}, this, sChangeQuickRedirect, false, "8b2ed3ca9e18a5798c0c4ca8983b316e");
                    return;
                }
                // Exceptions from creating the file or from the synchronous part of savePicture,
                // the decode and rotation, are logged, reported and shown as a retry toast here.
                try {
                    File file = CameraFragment.this.createPictureFile();
                    CameraFragment.this.savePicture(jpegPictureData, file);
                } catch (Exception e) {
                    LogUtils2.logException(CameraFragment.TAG2, e);
                    CrashReporter.report(CameraFragment.TAG2, "save picture error", Log.getStackTraceString(e));
                    ToastUtils.show(CameraFragment.this.getActivity(), R.string.save_picture_error_retry, true);
                }
            }
        };
        // A null camera means opening failed, so a toast asks for a retry instead of capturing.
        if (this.camera != null) {
            try {
                // A throwing takePicture, for example when called while a capture is already in
                // progress, is reported and shown as a retry toast.
                this.camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
                return;
            } catch (Exception e) {
                LogUtils2.log(TAG2, "调用系统相机拍照失败，msg：" + e.getMessage());
                CrashReporter.report(TAG2, "take picture error", Log.getStackTraceString(e));
                ToastUtils.show(getActivity(), R.string.take_picture_error_retry, true);
                return;
            }
        }
        LogUtils2.log(TAG2, "打开相机失败, mCamera is null");
        ToastUtils.show(getActivity(), R.string.open_camera_error_retry, true);
    }

    public void savePicture(byte[] jpegPictureData, final File file) {
        if (PatchProxy.isSupport(new Object[]{jpegPictureData, file}, this, sChangeQuickRedirect, false, "94a0983b9cbcc33db4f9d3769ae42fcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jpegPictureData, file}, this, sChangeQuickRedirect, false, "94a0983b9cbcc33db4f9d3769ae42fcd");
        } else if (!StorageChecker.hasEnoughSpace(jpegPictureData.length, file.getParent())) {
            LogUtils2.log(TAG2, "不能保存图片，因为存储空间已经满了: data length = " + jpegPictureData.length);
            ToastUtils.show(getActivity(), R.string.save_picture_error_storage_full, true);
        } else {
            // The loading indicator is dismissed in handlePictureFile once the file exists, in
            // onComplete when the write reports an exception, or when the checker gives up.
            showLoading(getString(R.string.taking_picture));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, so a 4000×3000 image takes about
            // 24 MB instead of 48 MB, at the cost of an alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmapSrc = BitmapFactory.decodeByteArray(jpegPictureData, 0, jpegPictureData.length, options);
            int rotationAngle = getPictureRotation(bitmapSrc);
            // Only a positive angle triggers a copy; at 0 the decoded bitmap is used as it is.
            if (rotationAngle > 0) {
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotationAngle);
                // The rotated copy is built with filtering on, and for 90 or 270 its width and
                // height are swapped, e.g. 4000×3000 becomes 3000×4000.
                bitmapSrc = Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight(), matrix, true);
            }
            // processPicture lets subclasses alter the rotated bitmap before it is written in the
            // base class's default pixel format.
            BitmapSaver.save(processPicture(bitmapSrc), getDefaultPixelFormat(), file, new SaveCallback() {
                public static ChangeQuickRedirect sChangeQuickRedirect;

                // exception is null when the bitmap was written successfully
                @Override
                public void onComplete(Exception exception) {
                    if (PatchProxy.isSupport(new Object[]{exception}, this, sChangeQuickRedirect, false, "6cbca72be391c1b78eed2b4f4f7d359a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{exception}, this, sChangeQuickRedirect, false, "6cbca72be391c1b78eed2b4f4f7d359a");
                    } else if (exception != null) {
                        // On a reported write error the loading indicator is closed before the
                        // failure toast, so the screen is not left blocked.
                        CameraFragment.this.dismissProgress();
                        CameraFragment.this.onSaveFailed(file);
                        LogUtils2.log(CameraFragment.TAG2, "拍照失败,msg:" + exception.getMessage());
                        CrashReporter.report(CameraFragment.TAG2, "save picture error", Log.getStackTraceString(exception));
                    } else {
                        // A successful write still goes through the existence check, which may
                        // start polling if the file is not yet visible.
                        CameraFragment.dispatchPictureFile(CameraFragment.this, file);
                    }
                }
            });
        }
    }

    public int getPictureRotation(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, sChangeQuickRedirect, false, "1794bc8f8ba10cc7ffabb41ccb652937", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{bitmap}, this, sChangeQuickRedirect, false, "1794bc8f8ba10cc7ffabb41ccb652937")).intValue();
        }
        int rotation = 0;
        // On devices or systems flagged as fixed-rotation, the bitmap's shape is ignored and the
        // angle depends only on the camera position: 90 when getCameraPosition returns 2,
        // otherwise 270.
        if (OrientationHelper.isFixedRotationDevice() || OrientationHelper.isFixedRotationSystem()) {
            if (getCameraPosition() == 2) {
                rotation = 90;
            } else {
                rotation = 270;
            }
        } else if (bitmap.getWidth() > bitmap.getHeight()) {
            // Otherwise only a landscape bitmap is turned, by the inherited rotation field; a
            // 3000×4000 or square bitmap gets 0 and is left as decoded.
            rotation = this.rotation;
        }
        return rotation;
    }

    /**
     * Called after a successful write and again from each PictureSaveTask, it either finishes the
     * capture or hands the file to the checker for another try.
     */
    private void handlePictureFile(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, sChangeQuickRedirect, false, "055ac17bfe455d7e59356f8d81a8a196", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{file}, this, sChangeQuickRedirect, false, "055ac17bfe455d7e59356f8d81a8a196");
        } else if (file.exists()) {
            dismissProgress();
            // Resetting the counter on success lets the next capture get the full retry budget.
            this.pictureSaveChecker.checkCount = 0;
            // Exceptions thrown by onPictureSaved, including those from the host listener, are
            // turned into the save-failed toast and a crash report instead of propagating.
            try {
                onPictureSaved(file.getAbsolutePath());
            } catch (Exception e) {
                onSaveFailed(file);
                LogUtils2.log(TAG2, "拍照失败,msg:" + e.getMessage());
                CrashReporter.report(TAG2, "save picture error", Log.getStackTraceString(e));
            }
        } else {
            // The missing file goes to the checker, which either schedules another look in one
            // second or gives up and reports the failure.
            this.pictureSaveChecker.checkPictureSaved(file);
        }
    }

    public void onSaveFailed(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, sChangeQuickRedirect, false, "cdbdbea9503f07ac6edcc28c77a10447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{file}, this, sChangeQuickRedirect, false, "cdbdbea9503f07ac6edcc28c77a10447");
            return;
        }
        // Only the toast and a log line happen here; the loading indicator must already be
        // dismissed by the caller, as the write-error and give-up paths do.
        ToastUtils.show(getActivity(), R.string.take_picture_error_retry, true);
        LogUtils2.log(TAG2, "图片保存失败, filePath:" + file.getAbsolutePath());
    }

    public void onPictureSaved(String absolutePath) {
        if (PatchProxy.isSupport(new Object[]{absolutePath}, this, sChangeQuickRedirect, false, "ea0061ee6c4cf9f952a8b84bae5136ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{absolutePath}, this, sChangeQuickRedirect, false, "ea0061ee6c4cf9f952a8b84bae5136ca");
            return;
        }
        // The platform stops the preview after takePicture, so it is restarted before the listener
        // is told, readying the screen for another shot.
        if (this.camera != null) {
            this.camera.startPreview();
        }
        if (this.cameraListener != null) {
            this.cameraListener.onPictureSaved(absolutePath);
        }
    }

    /**
     * The default keeps the picture unchanged; subclasses may return a changed or new bitmap,
     * which is what gets saved.
     */
    public Bitmap processPicture(Bitmap picture) {
        return picture;
    }

    /**
     * Polls once per second until the picture file exists, giving up after 15 tries.
     */
    class PictureSaveChecker {
        public static ChangeQuickRedirect sChangeQuickRedirect;
        /**
         * Matches the literal 15 used in checkPictureSaved.
         */
        public static final int MAX_CHECK_TIMES = 15;
        public Handler handler;
        private int checkCount;

        public PictureSaveChecker() {
            if (PatchProxy.isSupport(new Object[]{CameraFragment.this}, this, sChangeQuickRedirect, false, "15e76ab65945de0f744a7b2062d1a0d2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CameraFragment.this}, this, sChangeQuickRedirect, false, "15e76ab65945de0f744a7b2062d1a0d2");
                return;
            }
            // The no-argument Handler binds to the Looper of the thread that constructs the
            // fragment, so every recheck runs on that thread.
            this.handler = new Handler();
            this.checkCount = 0;
        }

        public void checkPictureSaved(File file) {
            if (PatchProxy.isSupport(new Object[]{file}, this, sChangeQuickRedirect, false, "da11ee4b39ad3c8bd9b29b9536337b0c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{file}, this, sChangeQuickRedirect, false, "da11ee4b39ad3c8bd9b29b9536337b0c");
                return;
            }
            this.checkCount++;
            // checkCount is raised before the test, so counts 1 through 15 each post a one-second
            // recheck and the sixteenth call reports failure, about 15 seconds after the first
            // miss. The counter is reset here and in handlePictureFile once the file turns up, so
            // the next picture starts from zero.
            if (this.checkCount > 15) {
                this.checkCount = 0;
                CameraFragment.this.dismissProgress();
                CameraFragment.this.onSaveFailed(file);
                return;
            }
            // Each miss schedules exactly one PictureSaveTask, so checks stay one second apart and
            // never overlap.
            this.handler.postDelayed(new PictureSaveTask(file), 1000L);
            LogUtils2.logObject(CameraFragment.TAG2, (Object) ("check picture saved times:" + this.checkCount));
        }
    }

    /**
     * Carries the file into the delayed recheck, so the checker itself does not need to remember
     * which file it is waiting for.
     */
    class PictureSaveTask implements Runnable {
        public static ChangeQuickRedirect sChangeQuickRedirect;
        public File file;

        public PictureSaveTask(File file) {
            if (PatchProxy.isSupport(new Object[]{CameraFragment.this, file}, this, sChangeQuickRedirect, false, "8181ecfd33d9598601f6160831fd8e48", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CameraFragment.this, file}, this, sChangeQuickRedirect, false, "8181ecfd33d9598601f6160831fd8e48");
            } else {
                this.file = file;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, sChangeQuickRedirect, false, "3a3993328700533af8ca23b31080493f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, sChangeQuickRedirect, false, "3a3993328700533af8ca23b31080493f");
            } else {
                // Re-entering through dispatchPictureFile runs the full existence test again, so
                // success and further retries follow the same path as the first check.
                CameraFragment.dispatchPictureFile(CameraFragment.this, this.file);
            }
        }
    }
}

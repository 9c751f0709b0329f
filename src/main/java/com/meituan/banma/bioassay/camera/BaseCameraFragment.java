/*
 * Runs a legacy android.hardware.Camera for a fragment that subclasses extend. openCamera follows
 * a fixed sequence. findCameraIds records the first front and first back camera ids, getCameraId
 * maps cameraPosition to one of them and the camera is opened. prepareParameters then picks a
 * preview size through findBestPreviewSize, configureOrientation sets rotation, and the parameters
 * are applied. Flash modes are reported, and startPreview attaches a CameraPreview whose start
 * callback schedules autofocus. restartCamera flips cameraPosition, releases the camera and
 * reopens it. The camera, position, flash mode, preview size and rotations are shared fields, and
 * the position and flash mode survive recreation through the saved-state bundle.
 */
package com.meituan.banma.bioassay.camera;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.banma.bioassay.CrashReporter;
import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.camera.util.CameraFileUtil;
import com.meituan.banma.bioassay.camera.util.Degrees;
import com.meituan.banma.bioassay.camera.util.OrientationHelper;
import com.meituan.banma.bioassay.ui.BaseFragment;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.StorageConfig;
import com.meituan.banma.bioassay.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseCameraFragment extends BaseFragment {
    /**
     * Redirect hook read by the PatchProxy.isSupport checks in this class's methods; while it
     * reports support, the method body is skipped and accessDispatch supplies the result instead.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "BaseCameraFragment";
    public static final int INVALID_ID = -1;
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int POSITION_BACK = 0x02;
    private static final String KEY_CAMERA_POSITION = "cameraPosition";
    private static final String KEY_FLASH_MODE = "flashMode";
    protected Camera camera;
    /**
     * Holds FACING_BACK, FACING_FRONT or POSITION_BACK. Only POSITION_BACK makes getCameraId
     * return the back camera id, and any other value selects the front id. FACING_BACK is the
     * starting value that findCameraIds resolves once the ids are known.
     */
    protected int cameraPosition;
    /**
     * displayOrientation goes to the preview via setDisplayOrientation and rotation to captured
     * pictures via Parameters.setRotation; configureOrientation sets both.
     */
    protected int displayOrientation;
    protected int rotation;
    protected int frontCameraId;
    protected int backCameraId;
    protected String flashMode;
    protected CameraPreview cameraPreview;
    /**
     * Chosen preview size with its axes swapped: x holds the camera size's height and y its width,
     * so a 1440x1080 camera size is stored as (1080, 1440) and passed to CameraPreview in that
     * form.
     */
    protected Point previewSize;
    /**
     * Together with the ratio below this gives the target in findBestPreviewSize: 1080 * 1.3333334
     * truncates to a width of 1440, so the ideal size is 1440x1080.
     */
    public static final int PREVIEW_HEIGHT = 1080;
    public static final float PREVIEW_ASPECT_RATIO = 1.3333334F;
    public static final int PIXEL_FORMAT = 4348848;

    /**
     * Starts with no camera ids known and cameraPosition at FACING_BACK, so the first
     * findCameraIds call resolves the position from the hardware. When PatchProxy reports a
     * redirect, the call goes to accessDispatch and the body below is skipped; the same guard
     * opens many methods here.
     */
    public BaseCameraFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ca84f84dfefbc0bdee0c928a5844c79d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ca84f84dfefbc0bdee0c928a5844c79d");
            return;
        }
        previewSize = new Point();
        cameraPosition = FACING_BACK;
        frontCameraId = INVALID_ID;
        backCameraId = INVALID_ID;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "8f5fbbee45438a5e5551c49168297526", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "8f5fbbee45438a5e5551c49168297526");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Without camera support the hosting activity is finished and saved state is not restored.
        if (!CameraFileUtil.isCameraSupported(getActivity())) {
            ToastUtils.show(getActivity(), "您的手机不支持拍照", true);
            getActivity().finish();
            return;
        }
        // Restores what onSaveInstanceState wrote, so a recreated fragment reopens the same side.
        // A restored POSITION_BACK or FACING_FRONT is kept by findCameraIds, which re-resolves
        // only FACING_BACK.
        if (savedInstanceState != null) {
            this.cameraPosition = savedInstanceState.getInt(KEY_CAMERA_POSITION);
            this.flashMode = savedInstanceState.getString(KEY_FLASH_MODE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, quickRedirect, false, "d744cf6182c04c06f0d97c25623387a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, quickRedirect, false, "d744cf6182c04c06f0d97c25623387a8");
            return;
        }
        if (outState != null) {
            outState.putInt(KEY_CAMERA_POSITION, this.cameraPosition);
            outState.putString(KEY_FLASH_MODE, this.flashMode);
        }
        super.onSaveInstanceState(outState);
    }

    public void openCamera() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "33506aa6e8162a30e967fbe41f0c719b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "33506aa6e8162a30e967fbe41f0c719b");
            return;
        }
        // Returns without touching the camera when detached or finishing.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {

            // Order matters here. The ids must be known before getCameraId, and the camera must be
            // open before prepareParameters reads from it. configureOrientation writes rotation
            // into the same Parameters object before setParameters applies it.
            findCameraIds();

            int id = getCameraId();
            // Example: if no front or back id was found, cameraPosition stays FACING_BACK,
            // getCameraId returns frontCameraId (-1), and camera 0 is opened instead.
            if (id == INVALID_ID) {
                id = 0;
            }
            camera = Camera.open(id);

            Camera.Parameters parameters = prepareParameters();

            configureOrientation(parameters);

            camera.setParameters(parameters);
            List<String> flashModes = CameraFileUtil.getFlashModes(getActivity(), parameters);
            onFlashModesLoaded(flashModes);
            startPreview();
            LogUtils2.log(TAG, "camera opened");
        } catch (IllegalStateException e) {
            ToastUtils.show(getActivity(), R.string.open_camera_error_retry, true);
            LogUtils2.log(TAG, e);
            CrashReporter.report(TAG, "camera error", Log.getStackTraceString(e));
        } catch (RuntimeException e) {
            // Other runtime failures get a permission message naming the app by its label
            // resource, or a built-in generic name when the label resource is 0.
            String app = "当前应用";
            ApplicationInfo info = getActivity().getApplicationInfo();
            if (info != null && info.labelRes != 0) {
                app = getString(info.labelRes);
            }
            ToastUtils.show(getActivity(), getString(R.string.open_camera_error_check_permission, app), true);
            LogUtils2.log(TAG, e);
            CrashReporter.report(TAG, "camera error", Log.getStackTraceString(e));
        } catch (Exception e) {
            ToastUtils.show(getActivity(), R.string.open_camera_error_retry, true);
            LogUtils2.log(TAG, e);
            CrashReporter.report(TAG, "camera error", Log.getStackTraceString(e));
        }
    }

    /**
     * Scans only while either id is unset, keeping the first front-facing and first back-facing
     * index and stopping once both are known. Once both are set they persist across restarts and
     * later calls skip the scan; cameras with other facing values are ignored.
     */
    public void findCameraIds() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "83d2597c7a0fde3e6706c023b1208b2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "83d2597c7a0fde3e6706c023b1208b2b");
            return;
        }
        if (backCameraId != INVALID_ID && frontCameraId != INVALID_ID) {
            //found them
        } else {
            int cameraNumbers = Camera.getNumberOfCameras();
            // With no cameras the activity is finished and the method returns before
            // cameraPosition is resolved.
            if (cameraNumbers == 0) {
                LogUtils2.log(TAG, "openCamera error, msg:No cameras are available on this device.");
                ToastUtils.show(getActivity(), R.string.open_camera_error_retry, true);
                CrashReporter.report(TAG, "camera error", "No cameras are available on this device");
                getActivity().finish();
                return;
            } else {
                for (int i = 0; i < cameraNumbers; i++) {
                    if (frontCameraId != INVALID_ID && backCameraId != INVALID_ID) {
                        break;
                    }
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontCameraId == INVALID_ID) {
                        frontCameraId = i;
                    } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backCameraId == INVALID_ID) {
                        backCameraId = i;
                    }
                }
            }
        }
        // Only the initial FACING_BACK value is resolved here; a FACING_FRONT or POSITION_BACK
        // already chosen or restored is left as is.
        if (getCameraPosition() == FACING_BACK) {
            updateCameraPosition();
        }
    }

    public void updateCameraPosition() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c467894236331159c7a3249003ba6414", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c467894236331159c7a3249003ba6414");
            return;
        }
        // Prefers the back camera. A found back id gives POSITION_BACK, else a found front id
        // gives FACING_FRONT, else FACING_BACK remains, which getCameraId maps to the front id.
        if (backCameraId != INVALID_ID) {
            this.cameraPosition = POSITION_BACK;
        } else if (frontCameraId != INVALID_ID) {
            this.cameraPosition = FACING_FRONT;
        } else {
            this.cameraPosition = FACING_BACK;
        }
    }

    /**
     * Requires camera to be open, since it reads parameters from it; returns them with a preview
     * size set but not yet applied.
     */
    public Camera.Parameters prepareParameters() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5bec51169a8f6fde97f6b7d1f6db0eef", 4611686018427387904L)) {
            return (Camera.Parameters) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5bec51169a8f6fde97f6b7d1f6db0eef");
        }
        // Gets camera parameters.
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        LogUtils2.log(TAG, new String[]{"previewSizeList:" + formatPreviewSizes(previewSizeList)});
        Camera.Size preViewSize = findBestPreviewSize(previewSizeList);
        previewSize.set(preViewSize.height, preViewSize.width);
        LogUtils2.log(TAG, new String[]{"preViewSize:" + previewSize});
        // A fixed size from OrientationHelper overrides the chosen size only in the camera
        // parameters. previewSize above still holds the chosen size, so CameraPreview is sized
        // from it.
        if (OrientationHelper.hasFixedPreviewSize()) {
            parameters.setPreviewSize(OrientationHelper.fixedPreviewWidth, OrientationHelper.fixedPreviewHeight);
        } else {
            parameters.setPreviewSize(preViewSize.width, preViewSize.height);
        }
        return parameters;
    }

    /**
     * Creates a new CameraPreview on each call, replacing the field. Autofocus is scheduled from
     * the preview's start callback, because Camera.autoFocus needs an active preview.
     */
    public void startPreview() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ea13d7af97f1f4ca37fd487045fd30e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ea13d7af97f1f4ca37fd487045fd30e9");
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        cameraPreview = new CameraPreview(getActivity(), camera);
        cameraPreview.setPreviewSize(previewSize.x, previewSize.y);
        cameraPreview.setPreviewCallback(new CameraPreview.PreviewCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onPreviewStarted() {

                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3eb428ebfc74266172becc2f1ed596d2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3eb428ebfc74266172becc2f1ed596d2");
                    return;
                }

                scheduleAutoFocus();
            }

            @Override
            public void onPreviewStopped() {
            }

        });
    }

    /**
     * Nulls camera after release so autoFocus and setFlashMode see no camera and skip their work;
     * failures are logged, not rethrown.
     */
    public void releaseCamera() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b0dc0f01920c6a6725ddb9126e012bbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b0dc0f01920c6a6725ddb9126e012bbc");
            return;
        }
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            LogUtils2.log(TAG, "camera closed");
        } catch (Exception e) {
            LogUtils2.log(TAG, e);
        }
    }

    /**
     * Hook that openCamera calls after the parameters are applied, with the modes from
     * CameraFileUtil.getFlashModes; empty here.
     */
    public void onFlashModesLoaded(List<String> flashModes) {
    }

    /**
     * The field is updated even when nothing is applied, so onSaveInstanceState still keeps the
     * choice. An empty mode or a closed camera returns before the parameters are touched and
     * before onFlashModeChanged.
     */
    public void setFlashMode(String flashMode) {
        if (PatchProxy.isSupport(new Object[]{flashMode}, this, quickRedirect, false, "a70782f6cea46bb255411fecb1acd2d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flashMode}, this, quickRedirect, false, "a70782f6cea46bb255411fecb1acd2d6");
            return;
        }
        this.flashMode = flashMode;
        if (TextUtils.isEmpty(flashMode) || camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
        onFlashModeChanged(flashMode);
    }

    public void onFlashModeChanged(String mode) {
    }

    /**
     * The position is flipped before releasing so that openCamera picks the other id, and
     * onPositionChanged runs last and receives the new position.
     */
    public void restartCamera() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e55798bf1c7ad8034d2bf779034ab146", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e55798bf1c7ad8034d2bf779034ab146");
            return;
        }
        adjustCameraPosition();
        releaseCamera();
        openCamera();
        onPositionChanged(cameraPosition);
    }

    /**
     * Schedules another autofocus after a switch, in addition to the one from startPreview's start
     * callback.
     */
    public void onPositionChanged(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, "0b42442046d1bb28d3d4736635f6b27f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, "0b42442046d1bb28d3d4736635f6b27f");
            return;
        }
        scheduleAutoFocus();
    }

    public void autoFocus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8ee0cd6367f3902c3bdf7ed1bc7bf365", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8ee0cd6367f3902c3bdf7ed1bc7bf365");
            return;
        }
        // cancelAutoFocus clears any focus cycle in progress before a new one starts. The callback
        // ignores the result, and any Throwable, such as one raised when the preview is not
        // running, is only logged.
        if (camera == null) return;
        try {
            camera.cancelAutoFocus();
            camera.autoFocus(new Camera.AutoFocusCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        } catch (Throwable e) {
            LogUtils2.log(TAG, e);
        }
    }

    /**
     * Runs autoFocus 500 ms later on the view's message queue. getView() is dereferenced directly,
     * so this needs the fragment's view to exist when called.
     */
    public void scheduleAutoFocus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e4f8a493313cf10d6b08992e90372bbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e4f8a493313cf10d6b08992e90372bbc");
            return;
        }
        getView().postDelayed(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1b542638170ba5e9c21d5656fe5a61d7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1b542638170ba5e9c21d5656fe5a61d7");
                    return;
                }

                autoFocus();
            }
        }, 500);
    }

    /**
     * Toggles the side. FACING_FRONT moves to POSITION_BACK, and POSITION_BACK or FACING_BACK
     * moves to FACING_FRONT, each only when the target id is known; otherwise cameraPosition is
     * unchanged.
     */
    public void adjustCameraPosition() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "10040624de362e6785c8816fdd8b3c54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "10040624de362e6785c8816fdd8b3c54");
            return;
        }
        if (getCameraPosition() == FACING_FRONT) {
            if (backCameraId != INVALID_ID) {
                cameraPosition = POSITION_BACK;
            }
        } else {
            if (frontCameraId != INVALID_ID) {
                cameraPosition = FACING_FRONT;
            }
        }
    }

    /**
     * Creates a .jpg file in a Pictures folder under StorageConfig.rootDir through CameraFileUtil.
     */
    public File createPictureFile() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0afb3a55c672fe693e92d8a83bbe84a3", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0afb3a55c672fe693e92d8a83bbe84a3");
        }
        return CameraFileUtil.createImageFile(getActivity(), StorageConfig.rootDir + "/Pictures/", ".jpg");
    }

    public final int getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Only POSITION_BACK maps to the back id; FACING_FRONT and FACING_BACK both map to the front
     * id, and either result may be INVALID_ID.
     */
    public int getCameraId() {
        return getCameraPosition() == POSITION_BACK ? backCameraId : frontCameraId;
    }

    /**
     * Order of choice: an exact target size ends the loop, else the last size at least the target
     * area with the target aspect ratio, else the smallest qualifying size by area, else the
     * largest size. Example with target 1440x1080 (area 1555200) and sizes 1920x1080, 1280x960 and
     * 2048x1536: 1280x960 is too small, and 1920x1080 qualifies but is 16:9. 2048x1536 is 4:3 and
     * wins; without it, 1920x1080 would be chosen.
     */
    public Camera.Size findBestPreviewSize(List<Camera.Size> sizes) {
        if (PatchProxy.isSupport(new Object[]{sizes}, this, quickRedirect, false, "fb701bd8c337da3ff4ce4005854aa953", 4611686018427387904L)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{sizes}, this, quickRedirect, false, "fb701bd8c337da3ff4ce4005854aa953");
        }

        int targetHeight = getTargetPreviewHeight();
        int targetWidth = (int) (targetHeight * getPreviewAspectRatio());
        Camera.Size bestSize = null;
        List<Camera.Size> sizeList = new ArrayList<>();
        for (Camera.Size size : sizes) {
            if (size.height == targetHeight && size.width == targetWidth) {
                bestSize = size;
                break;
            }
            if (size.height * size.width >= targetHeight * targetWidth) {
                sizeList.add(size);
                // The ratio is width over height, so only landscape-ordered sizes can match 4:3;
                // the small tolerance absorbs float rounding.
                if (Math.abs((float) size.width / size.height - getPreviewAspectRatio()) < 0.00001) {
                    bestSize = size;
                }
            }
        }
        if (bestSize == null) {
            if (sizeList.size() > 0) {
                bestSize = Collections.min(sizeList, new SizeComparator());
            } else {
                LogUtils2.log(TAG, "Couldn't find any suitable preview size");
                // No size reaches the target area, so the largest available size is used; an empty
                // list makes Collections.max throw NoSuchElementException.
                bestSize = Collections.max(sizes, new SizeComparator());
            }
        }
        return bestSize;
    }

    /**
     * Must run before camera.setParameters so the picture rotation written into parameters takes
     * effect, while the display orientation is set on the camera directly. It reads CameraInfo for
     * getCameraId(), so that id must be a valid camera index.
     */
    public void configureOrientation(Camera.Parameters parameters) {
        if (PatchProxy.isSupport(new Object[]{parameters}, this, quickRedirect, false, "a9685fdd9dc6f3223ff98b387e5946c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parameters}, this, quickRedirect, false, "a9685fdd9dc6f3223ff98b387e5946c6");
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getCameraId(), info);

        int displayRotation = Degrees.getDisplayRotation(getActivity());
        boolean mirrorX = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        rotation = Degrees.computeRotation(info.orientation, displayRotation, mirrorX);

        LogUtils2.log(TAG, (Object) String.format("Orientations: Sensor = %d˚, Device = %d˚, Display = %d˚",
                info.orientation, displayRotation, rotation));

        // When CameraFileUtil reports a fixed orientation, preview and picture rotation are both
        // zeroed, overriding the computed value.
        if (CameraFileUtil.isOrientationFixed()) {
            displayOrientation = 0;
            rotation = 0;
        } else {
            displayOrientation = rotation;

            // This tests cameraPosition, not info.facing, so the opposite preview rotation applies
            // only while FACING_FRONT is selected; otherwise the preview uses the picture
            // rotation.
            if (Degrees.isPortraitRotation(displayRotation) && getCameraPosition() == FACING_FRONT) {
                // On portrait rotation, change camera orientation
                displayOrientation = Degrees.getOppositeRotation(rotation);
            }
        }
        parameters.setRotation(rotation);
        if (camera != null) {
            camera.setDisplayOrientation(displayOrientation);
        }
    }

    /**
     * Writes each size as (width, height, height/width) for logging; an empty list yields an empty
     * string.
     */
    public String formatPreviewSizes(List<Camera.Size> previewSizeList) {
        if (PatchProxy.isSupport(new Object[]{previewSizeList}, this, quickRedirect, false, "bbc9e5a3a7ab1a72230866a0a59eacc1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{previewSizeList}, this, quickRedirect, false, "bbc9e5a3a7ab1a72230866a0a59eacc1");
        }

        StringBuilder sb = new StringBuilder();
        for (Camera.Size size : previewSizeList) {
            sb.append("(").append(size.width).append(", ").append(size.height)
                    .append(", ").append(size.height * 1.0 / size.width).append(")");
        }
        return sb.toString();
    }

    /**
     * Orders sizes by pixel area only, so sizes of equal area compare equal whatever their shape;
     * Long.signum reduces the result to -1, 0 or 1.
     */
    static class SizeComparator implements Comparator<Camera.Size> {
        public static ChangeQuickRedirect quickRedirect;
        @Override
        public int compare(Camera.Size size, Camera.Size size2) {
            if (PatchProxy.isSupport(new Object[]{size, size2}, this, quickRedirect, false, "d0bfa29736a708900596f4be080d54e1", 5188146770730811392L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{size, size2}, this, quickRedirect, false, "d0bfa29736a708900596f4be080d54e1");
            }

            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) size.width * size.height -
                    (long) size2.width * size2.height);
        }
    }

    public int getDefaultPixelFormat() {
        return PIXEL_FORMAT;
    }

    /**
     * This getter and getPreviewAspectRatio supply findBestPreviewSize's target, and being public
     * and non-final they can be overridden by subclasses.
     */
    public int getTargetPreviewHeight() {
        return PREVIEW_HEIGHT;
    }

    public float getPreviewAspectRatio() {
        return PREVIEW_ASPECT_RATIO;
    }
}

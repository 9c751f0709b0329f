package com.meituan.banma.bioassay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.banma.bioassay.BioassayManager;
import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.banma.bioassay.bean.BioassayDetectResult;
import com.meituan.banma.bioassay.camera.CameraPreview;
import com.meituan.banma.bioassay.utils.RecorderState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The liveness screen asks for a head shake; preview frames that turn left and right pass the
 * action, and the detection reports success with the action's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BioassayActivityTest {

    @Test
    public void shakingHeadPassesTheLivenessCheck() {
        RecorderState.setPreviewUnsupported(false);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);

        ArrayList<ActionBean> actions = new ArrayList<>();
        actions.add(new ActionBean(ActionBean.TYPE_SHAKE_HEAD, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BioassayActivity.class)
                .putParcelableArrayListExtra(BioassayActivity.ACTIONS_EXTRA, actions);
        ActivityController<BioassayActivity> controller =
                Robolectric.buildActivity(BioassayActivity.class, intent).setup();
        BioassayActivity activity = controller.get();

        AtomicReference<BioassayDetectResult> passed = new AtomicReference<>();
        BioassayManager.getInstance().setDetectListener(new BioassayManager.DetectListener() {
            @Override
            public void onDetectSuccess(BioassayDetectResult detectResult) {
                passed.set(detectResult);
            }
        });

        // The preview surface comes up and the front camera cannot focus: detection starts with
        // the first action.
        CameraPreview preview = findPreview(activity.getWindow().getDecorView());
        assertNotNull(preview);
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview))
                .getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        BioassayFragment fragment = (BioassayFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.meituan.banma.bioassay.R.id.fragment_container);
        Camera camera = BioassayFragment.getCamera(fragment);
        ShadowCamera shadowCamera = shadowOf(camera);
        shadowOf(Looper.getMainLooper()).idle();
        GuideView guide = findGuide(activity.getWindow().getDecorView());
        assertNotNull(guide);
        TextView action = guide.findViewById(com.meituan.banma.bioassay.R.id.bio_guide_action);
        assertEquals("", action.getText().toString());
        shadowCamera.invokeAutoFocusCallback(false, camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("摇摇头", action.getText().toString());

        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < 12; i++) {
            shadowCamera.invokePreviewCallback(frame(size.width, size.height, i % 2 == 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Frames arrived while recording, so the one-second timeout must not mark the device as
        // unable to preview during recording.
        assertFalse(RecorderState.isPreviewUnsupported());

        BioassayDetectResult result = passed.get();
        assertNotNull(result);
        assertEquals(1, result.liveDetectPass);
        assertEquals(1, result.actionDetectResultList.size());
        assertEquals(1, result.actionDetectResultList.get(0).isSuccess);
        assertTrue(result.actionDetectResultList.get(0).attempts > 3);
    }

    /** A face turned to one side: one half of the luminance plane bright, the other dark. */
    private static byte[] frame(int width, int height, boolean left) {
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean bright = (x < width / 2) == left;
                data[y * width + x] = (byte) (bright ? 200 : 60);
            }
        }
        return data;
    }

    private static CameraPreview findPreview(View view) {
        if (view instanceof CameraPreview) {
            return (CameraPreview) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CameraPreview found = findPreview(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static GuideView findGuide(View view) {
        if (view instanceof GuideView) {
            return (GuideView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GuideView found = findGuide(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.meituan.qcs.r.module.face.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.meituan.banma.bioassay.camera.CameraPreview;
import com.meituan.banma.bioassay.ui.BioassayFragment;
import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.module.face.FaceDetectFinishActivity;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.face.mt.util.FaceMtDetectActivityRouter;
import com.meituan.qcs.rider.android.MApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The in-house face check ends on the result page: from the launcher, the home's face-check prompt
 * opens the check whether the camera's focus succeeds or fails, and a face that stays still fails
 * the head shake and shows the failure with no count of tries, on each try; a passed check uploads
 * the saved frame and shows the pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MtFaceFlowTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    /**
     * Opens the check of this intent as the host does: the preview's surface is made and the front
     * camera answers the focus request (a fixed-focus camera says it focused); returns the check,
     * which asks for a face.
     */
    private static MtFaceActivity openCheck(Intent started, boolean focused) throws Exception {
        assertEquals(MtFaceActivity.class.getName(), started.getComponent().getClassName());
        MtFaceActivity activity = Robolectric.buildActivity(MtFaceActivity.class, started).setup().get();
        CameraPreview preview = find(activity.getWindow().getDecorView(), CameraPreview.class);
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(preview))
                .getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = camera(activity);
        shadowOf(camera).invokeAutoFocusCallback(focused, camera);
        shadowOf(Looper.getMainLooper()).idle();
        TextView prompt = activity.findViewById(R.id.tv_action_prompt);
        assertEquals(activity.getString(R.string.face_prompt_face), prompt.getText().toString());
        return activity;
    }

    private static Camera camera(MtFaceActivity activity) throws Exception {
        BioassayFragment fragment = (BioassayFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        java.lang.reflect.Method getCamera = BioassayFragment.class.getDeclaredMethod("getCamera", BioassayFragment.class);
        getCamera.setAccessible(true);
        return (Camera) getCamera.invoke(null, fragment);
    }

    /** The camera delivers frames of this kind (see frame), then the check runs for that long. */
    private static void show(MtFaceActivity activity, int count, int side, long millis) throws Exception {
        Camera camera = camera(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < count; i++) {
            shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, side == 2 ? (i % 2 == 0 ? 1 : -1) : side));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The result page the ended check opened. */
    private static FaceDetectFinishActivity resultOf(MtFaceActivity check) throws InterruptedException {
        DriverTestSupport.await(check::isFinishing);
        assertTrue(check.isFinishing());
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(FaceDetectFinishActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FaceDetectFinishActivity.class, next).setup().get();
    }

    private static String resultText(FaceDetectFinishActivity page) {
        return ((TextView) page.findViewById(R.id.tv_face_detect_result)).getText().toString();
    }

    @Test
    public void stillFaceFromTheHomePromptEndsOnTheResultPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DriverBackend.start();
        DriverTestSupport.admin("admin/driver", "name=Wang&phone=13900009191&faceDetectMessage="
                + java.net.URLEncoder.encode("请完成人脸识别", "UTF-8"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900009191");

        for (int tries = 0; tries < 2; tries++) {
            DriverTestSupport.viewWithText(ShadowDialog.getLatestDialog(), home.getString(R.string.face_detect_dialog_positive))
                    .performClick();
            // A camera whose focus succeeds, then one whose focus fails.
            MtFaceActivity check = openCheck(shadowOf(home).getNextStartedActivity(), tries == 0);
            show(check, 8, 0, 1500);
            show(check, 8, 0, 9000);
            FaceDetectFinishActivity page = resultOf(check);
            assertEquals(page.getString(R.string.face_detect_result_fail), resultText(page));
            // Nothing counted the tries, so the page shows no count of them.
            assertEquals(View.GONE, page.findViewById(R.id.tv_face_detect_times_warn).getVisibility());
            // Back on the home, its status comes again with the prompt.
            page.finish();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
            DriverTestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void passedCheckUploadsTheFrameAndShowsThePass() throws Exception {
        AtomicInteger uploads = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/face/mt/upload", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0) {
                uploads.incrementAndGet();
            }
            byte[] answer = "{\"code\":0,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Replaces the app's declared provider (same key), so the upload reaches this server.
        MagnetManager.register(IFaceFunctionProvider.class, "FaceFunctionProviderImpl", new IFaceFunctionProvider() {
            @Override
            public int getFaceConfigValue() {
                return 0;
            }

            @Override
            public ExecutorService getExecutor() {
                return executor;
            }

            @Override
            public String getFaceServerUrl() {
                return url;
            }
        });
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(0, info);
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            new FaceMtDetectActivityRouter().launch(caller);
            MtFaceActivity check = openCheck(shadowOf(caller).getNextStartedActivity(), false);
            show(check, 8, 0, 1500);
            assertEquals(check.getString(R.string.face_detect_pos_yaw),
                    ((TextView) check.findViewById(R.id.tv_action_prompt)).getText().toString());
            show(check, 12, 2, 1500);

            FaceDetectFinishActivity page = resultOf(check);
            assertEquals(1, uploads.get());
            assertEquals(page.getString(R.string.face_detect_result_success), resultText(page));
        } finally {
            MagnetManager.unregister(IFaceFunctionProvider.class);
            executor.shutdownNow();
            server.stop(0);
        }
    }

    /** side 0: left and right alike (facing the camera); 1 / -1: one half bright (head turned). */
    private static byte[] frame(int width, int height, int side) {
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean left = x < width / 2;
                int value = side == 0 ? (y < height / 2 ? 180 : 100) : ((left == (side > 0)) ? 200 : 60);
                data[y * width + x] = (byte) value;
            }
        }
        return data;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

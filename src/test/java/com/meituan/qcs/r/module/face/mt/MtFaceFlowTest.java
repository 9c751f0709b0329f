package com.meituan.qcs.r.module.face.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.meituan.banma.bioassay.camera.CameraPreview;
import com.meituan.banma.bioassay.ui.BioassayFragment;
import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.face.base.FaceResultNavigator;
import com.meituan.qcs.r.module.face.mt.util.FaceMtDetectActivityRouter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The face-check prompt's route: with the camera granted the router opens MtFaceActivity; the
 * driver looks at the camera and shakes the head, the saved frame is uploaded and the passed
 * result goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtFaceFlowTest {

    @Test
    public void passedCheckUploadsTheFrameAndReturnsTheResult() throws Exception {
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
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(0, info);

            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            new FaceMtDetectActivityRouter().launch(caller);
            Intent started = shadowOf(caller).getNextStartedActivity();
            assertEquals(MtFaceActivity.class.getName(), started.getComponent().getClassName());

            MtFaceActivity activity = Robolectric.buildActivity(MtFaceActivity.class, started).setup().get();
            CameraPreview preview = find(activity.getWindow().getDecorView(), CameraPreview.class);
            assertNotNull(preview);
            for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(preview))
                    .getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(preview.getHolder());
            }
            shadowOf(Looper.getMainLooper()).idle();
            TextView prompt = activity.findViewById(R.id.tv_action_prompt);
            assertEquals(activity.getString(R.string.face_prompt_face), prompt.getText().toString());

            BioassayFragment fragment = (BioassayFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            java.lang.reflect.Method getCamera = BioassayFragment.class.getDeclaredMethod("getCamera", BioassayFragment.class);
            getCamera.setAccessible(true);
            Camera camera = (Camera) getCamera.invoke(null, fragment);
            Camera.Size size = camera.getParameters().getPreviewSize();
            ShadowCamera shadowCamera = shadowOf(camera);
            for (int i = 0; i < 8; i++) {
                shadowCamera.invokePreviewCallback(frame(size.width, size.height, 0));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertEquals(activity.getString(R.string.face_detect_pos_yaw), prompt.getText().toString());
            for (int i = 0; i < 12; i++) {
                shadowCamera.invokePreviewCallback(frame(size.width, size.height, i % 2 == 0 ? 1 : -1));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

            long end = System.currentTimeMillis() + 5000;
            while (!activity.isFinishing() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, uploads.get());
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(FaceResultNavigator.EXTRA_PASSED, false));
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
